/*
 * Lets a signed-in user change the phone number bound to the account in two requests. Typing in
 * the number field enables the get-code button. A tap on it checks the number, asks the user
 * service to send a code and, on success, starts a sixty-second countdown that keeps that button
 * disabled and shows the seconds left. The bind button checks the number and the code, sends both
 * with the stored token, and on success updates the stored user, notifies MineFragment and leaves
 * the screen. The countdown is cancelled on success, on back and when the view is destroyed.
 */
package com.pelrolio.robot.ui.fragment.user;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.pelrolio.robot.App;
import com.pelrolio.robot.R;
import com.pelrolio.robot.apis.UserService;
import com.pelrolio.robot.base.CommunityFragment;
import com.pelrolio.robot.common.tools.ProgressDlgHelper;
import com.pelrolio.robot.manager.DataManager;
import com.pelrolio.robot.models.bean.User;
import com.pelrolio.robot.network.http.BaseAction;
import com.pelrolio.robot.network.http.BaseResponse;
import com.pelrolio.robot.network.http.ThrowableAction;
import com.pelrolio.robot.ui.fragment.MineFragment;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 修改绑定手机号
 */
public class PhoneBindFragment extends CommunityFragment {
  private static final String TAG = "PhoneBindFragment";
  @Bind(R.id.frg_phone_bind_num) EditText mFrgPhoneBindNum;
  @Bind(R.id.frg_phone_bind_getcode) Button mFrgPhoneBindGetcode;
  @Bind(R.id.frg_phone_bind_do) Button mFrgPhoneBindDo;
  @Bind(R.id.frg_phone_bind_code) EditText mFrgPhoneBindCode;
  @Inject UserService mUserService;

  @Inject DataManager mDataManager;
  /**
   * Created in onViewCreated; the get-code flow starts it, and its onFinish gives the button back.
   */
  private TimeCount time;

  @Override protected int getContentViewLayoutId() {
    return R.layout.fragment_phone_bind;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    App.getInjectGraph().inject(this);
    setBarTitle(R.string.shouji);
    // Sixty seconds in one-second steps, so onTick runs about once a second with the time left.
    time = new TimeCount(60 * 1000, 1000);

    // Disabled until the watcher below sees a non-empty number.
    mFrgPhoneBindGetcode.setEnabled(false);

    mFrgPhoneBindNum.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      // Only emptiness is checked here; the number's format is checked on tap by verifyPhoneNum.
      @Override public void afterTextChanged(Editable s) {
        if (!TextUtils.isEmpty(s.toString())) {
          mFrgPhoneBindGetcode.setEnabled(true);
        } else {
          mFrgPhoneBindGetcode.setEnabled(false);
        }
      }
    });
  }

  @Override public ActionBarType getActionBarType() {
    return ActionBarType.DEFAULT;
  }

  @OnClick({ R.id.frg_phone_bind_getcode, R.id.frg_phone_bind_do }) public void onClick(View v) {
    switch (v.getId()) {

      case R.id.frg_phone_bind_getcode:
        final String phone = mFrgPhoneBindNum.getText().toString();
        // An invalid number stops here, before the dialog is opened, so there is nothing to close.
        if (!verifyPhoneNum(phone)) {
          showMsg(R.string.phone_bind_tip);
          return;
        }
        ProgressDlgHelper.openDialog(getActivity());
        mUserService.getIdentifyCode(phone, mDataManager.getToken())

            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BaseAction<BaseResponse>(this) {
              @Override public void onSuccessedCall(BaseResponse response) {
                ProgressDlgHelper.closeDialog();
                showMsg(R.string.phone_bind_isend);
                // The countdown starts only once the server accepts the request, so a failed send
                // leaves the button usable.
                time.start();
              }

              @Override public void onFailedCall(BaseResponse response) {
                super.onFailedCall(response);
                ProgressDlgHelper.closeDialog();
              }
            }, new ThrowableAction(this) {
              @Override public void onError(Throwable throwable) {
                super.onError(throwable);
                throwable.printStackTrace();
              }
            });
        break;
      case R.id.frg_phone_bind_do:
        final String phone1 = mFrgPhoneBindNum.getText().toString();
        if (!verifyPhoneNum(phone1)) {
          showMsg(R.string.phone_bind_tip);
          return;
        }
        String code = mFrgPhoneBindCode.getText().toString();
        // An empty code stops here with a prompt; its length and content are left to the server.
        if (code == null || code.equals("")) {
          showMsg(R.string.phone_bind_pleasecode);
          return;
        }

        ProgressDlgHelper.openDialog(getActivity());

        mUserService.bindTelephone(mFrgPhoneBindNum.getText().toString(), code,
            mDataManager.getToken())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BaseAction<BaseResponse>(this) {
              @Override public void onSuccessedCall(BaseResponse response) {
                ProgressDlgHelper.closeDialog();
                showMsg(R.string.phone_bind_succes);
                // The stored user gets phone1, the number read when the tap was checked, so later
                // screens see the new number without a reload.
                User user = mDataManager.getUserInfo();
                user.setBindPhone(phone1);
                mDataManager.saveUserInfo(user);
                MineFragment.notifyDataChanged(getActivity(), "bind_phone",
                    mFrgPhoneBindNum.getText().toString(),
                    "com.pelrolio.robot.change.BINDPHONE");
                // Cancelled before finish so no later tick touches the button after the screen is
                // gone.
                time.cancel();
                finish();
              }

              @Override public void onFailedCall(BaseResponse response) {
                super.onFailedCall(response);
                ProgressDlgHelper.closeDialog();
              }
            }, new ThrowableAction(this) {
              @Override public void onError(Throwable throwable) {
                super.onError(throwable);
                throwable.printStackTrace();
              }
            });


        break;
    }
  }

  /**
   * A number passes only if it starts with "1" and has exactly 11 characters, e.g. "10000000000"
   * passes while "1000000000" (10 characters) and "20000000000" fail. The other characters are not
   * checked.
   */
  private boolean verifyPhoneNum(String phoneNum) {
    if (!TextUtils.isEmpty(phoneNum)
        && phoneNum.startsWith("1")
        && phoneNum.length() == 11) {
      return true;
    } else {
      return false;
    }
  }

  @Override public void onBackPressed() {
    time.cancel();
    super.onBackPressed();
  }

  /**
   * time is assigned in onViewCreated, so the null check covers a view destroyed before that ran.
   */
  @Override public void onDestroyView() {
    if (time != null) {
      time.cancel();
    }
    super.onDestroyView();
  }

  /**
   * An inner class, so its callbacks can reach the enclosing fragment's get-code button and
   * getString.
   */
  class TimeCount extends CountDownTimer {

    public TimeCount(long millisInFuture, long countDownInterval) {
      super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
    }

    @Override public void onFinish() {// 计时完毕时触发
      mFrgPhoneBindGetcode.setText(R.string.phone_bid_geode);
      mFrgPhoneBindGetcode.setEnabled(true);
    }

    /**
     * Seconds come from integer division, e.g. 59400 ms left shows 59, and each tick disables the
     * button again.
     */
    @Override public void onTick(long millisUntilFinished) {// 计时过程显示
      mFrgPhoneBindGetcode.setEnabled(false);
      mFrgPhoneBindGetcode.setText(
          String.format(getString(R.string.phone_bind_rest), millisUntilFinished / 1000));
    }
  }
}
