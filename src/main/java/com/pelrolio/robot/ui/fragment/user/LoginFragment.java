/*
 * Runs the sign-in screen: the account field starts with the last account, and a tap on the login
 * button checks both fields before sending the account and the encrypted password to the user
 * service. On success a chain of callbacks runs, each starting the next step: the permission list
 * is refreshed, the user record is stored, the current park is fetched, and the screen is left for
 * either the city picker or the main activity. A progress dialog opens before the login call and
 * is closed by the later steps or by the failure callbacks.
 */
package com.pelrolio.robot.ui.fragment.user;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.talleno.greendao.Permission;
import com.talleno.lib.helper.Utils;
import com.pelrolio.robot.App;
import com.pelrolio.robot.R;
import com.pelrolio.robot.apis.MsgService;
import com.pelrolio.robot.apis.ParkAppService;
import com.pelrolio.robot.apis.ParkCommonService;
import com.pelrolio.robot.apis.UserService;
import com.pelrolio.robot.base.CommunityFragment;
import com.pelrolio.robot.common.tools.ProgressDlgHelper;
import com.pelrolio.robot.common.widgets.PrivacyProtocolDialog;
import com.pelrolio.robot.manager.DataManager;
import com.pelrolio.robot.manager.PermissionManager;
import com.pelrolio.robot.manager.ServiceManager;
import com.pelrolio.robot.models.bean.CarHomeItem;
import com.pelrolio.robot.models.bean.User;
import com.pelrolio.robot.models.request.CallState;
import com.pelrolio.robot.network.http.BaseAction;
import com.pelrolio.robot.network.http.BaseResponse;
import com.pelrolio.robot.network.http.ThrowableAction;
import com.pelrolio.robot.ui.activity.MainActivity;
import com.pelrolio.robot.ui.fragment.location.CityFragment;

import java.util.List;

import javax.inject.Inject;

import org.linphone.mediastream.Log;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginFragment extends CommunityFragment {

  /**
   * Filled in by the generated view binder when the view is built, and set back to null by its
   * unbind.
   */
  @Bind(R.id.et_username) EditText mEtUsername;
  @Bind(R.id.et_password) EditText mEtPassword;
  @Bind(R.id.bt_login) Button mBtLogin;
  /**
   * Filled in by the dependency graph in onViewCreated, so none of these may be used before that
   * call.
   */
  @Inject DataManager mDataManager;
  @Inject UserService mService;
  @Inject ParkAppService mParkAppService;
  @Inject ParkCommonService mParkRecordService;
  @Inject MsgService mMsgService;

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Injection must run before initView, which reads mDataManager.
    App.getInjectGraph().inject(this);
    initView();

    // Pan mode shifts the window to keep the focused field visible when the keyboard opens,
    // instead of resizing the layout.
    setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

    PrivacyProtocolDialog.showPrivacyProtocolDialog(getActivity());
  }

  public void initView() {
    mEtUsername.setText(mDataManager.getLastAccount());
  }

  @Override protected int getContentViewLayoutId() {
    return R.layout.fragment_login_final;
  }

  @OnClick(R.id.bt_login) public void onClick() {
    handleLogin();
  }

  /**
   * The fields are checked in order and only the first empty one gets an error, e.g. both empty
   * shows only the account message. setError(null) first clears marks left from an earlier tap.
   * Text is taken as typed, without trimming, so a password of spaces passes.
   */
  private void handleLogin() {
    final String username = mEtUsername.getText().toString();
    final String password = mEtPassword.getText().toString();
    mEtUsername.setError(null);
    mEtPassword.setError(null);
    if (TextUtils.isEmpty(username)) {
      mEtUsername.setError(getString(R.string.account_msg_empty_name));
      mEtUsername.setText("");
      mEtUsername.requestFocus();
    } else if (TextUtils.isEmpty(password)) {
      mEtPassword.setError(getString(R.string.account_msg_empty_pwd));
      mEtPassword.setText("");
      mEtPassword.requestFocus();
    } else {
      ProgressDlgHelper.openDialog(getActivity());
      // The request runs on the io scheduler and its callbacks run on the main thread, since they
      // touch views and the dialog.
      mService.login(username, Utils.encryptPassword(password)).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseAction<BaseResponse<User>>(this) {
        @Override public void onSuccessedCall(BaseResponse<User> baseResponse) {
          User user = baseResponse.getData();
          // Kept as sent, so the plain password is stored nowhere.
          user.setPassword(Utils.encryptPassword(password));
          // Nothing is saved yet; the user object is carried through the permission refresh to
          // handleUserInfo.
          requirePermission(user);
        }

        @Override public void onFailedCall(BaseResponse<User> baseResponse) {
          // The base handling runs first, then the dialog is closed so the form can be used again.
          super.onFailedCall(baseResponse);
          ProgressDlgHelper.closeDialog();
        }
      }, new ThrowableAction(this) {
        @Override public void onError(Throwable throwable) {
          super.onError(throwable);
          throwable.printStackTrace();
        }
      });
    }
  }

  //区分厂家准备推送消息
  private void uploadDeviceInfo(final User user, final String pushtoken) {
    // Registers the push token together with the maker name from Build.MANUFACTURER, and on
    // success goes on to the same permission step as a plain login.
    mMsgService.registerDeviceToken(user.getUserId(), user.getToken(), pushtoken, Build.MANUFACTURER)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseAction<BaseResponse>(this) {
          @Override public void onSuccessedCall(BaseResponse response) {

            requirePermission(user);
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
  }

  /**
   * Asks PermissionManager to reload permissions with the user's token. The list given to
   * onSuccess is not read here; only the success of the refresh matters. On failure the message is
   * shown and the chain stops on this screen.
   */
  private void requirePermission(final User userInfo) {
    PermissionManager permissionManager = new PermissionManager(getActivity());
    permissionManager.refreshPermission(userInfo.getToken(),
        new PermissionManager.RefreshCallback() {
          @Override public void onSuccess(List<Permission> permissionsList) {
            ProgressDlgHelper.closeDialog();
            handleUserInfo(userInfo);
          }

          @Override public void onFailed(String errorMsg) {
            Utils.showMsg(getActivity(), errorMsg);
            ProgressDlgHelper.closeDialog();
          }
        });
  }

  /**
   * When the stored last user id differs from the new one, the unit info and gesture password are
   * cleared and three settings are set back to true before anything is saved, so one account's
   * settings do not carry over to another.
   */
  private void handleUserInfo(final User user) {
    final String lastUserId = mDataManager.getLastUserId();
    if (!lastUserId.equals(user.getUserId())) {//判断是否是为同一用户，不同则清除信息
      mDataManager.saveUnitInfo(null);
      mDataManager.setPrefGesturePassword(null);
      mDataManager.setCommentSet(true);
      mDataManager.setMsgSet(true);
      mDataManager.setTaskSet(true);
    }
    // The unit model is saved on its own and then removed from the user, so the stored user record
    // does not hold a copy of it.
    mDataManager.saveUnitInfo(user.getUnitModel());
    user.setUnitModel(null);
    mDataManager.saveUserInfo(user);
    ProgressDlgHelper.closeDialog();
    // getParkId reads the unit id and token from mDataManager, not from user, so it has to follow
    // the saves above.
    getParkId(getActivity());
  }

  /**
   * Success, failure and error all end in nextProspect, so the screen is left whatever the park
   * lookup returns. Only on success is the park info stored, the duty service started and the call
   * state reported.
   */
  private void getParkId(final Context context) {
    mParkAppService.getCurrentParkInfo(mDataManager.getUnitId(), mDataManager.getToken())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseAction<BaseResponse<CarHomeItem>>(context) {
          @Override public void onSuccessedCall(BaseResponse<CarHomeItem> carHomeItemBaseResponse) {
            mDataManager.saveParkInfo(carHomeItemBaseResponse.getData());
            Log.e("GHG", "parkId=" + carHomeItemBaseResponse.getData().parkId);
            ServiceManager.startDutyService(context);
            // setCurCallState is not awaited; navigation starts as soon as its request has been
            // sent.
            setCurCallState();
            nextProspect();
          }

          @Override
          public void onFailedCall(BaseResponse<CarHomeItem> carHomeItemBaseResponse) {
            nextProspect();
          }
        }, new ThrowableAction(context) {
          @Override public void onError(Throwable throwable) {
            nextProspect();
          }
        });
  }

  /**
   * Builds the request from the park id just saved and the stored user's id, with an empty channel
   * id and status "0". Its result only goes through the default handlers.
   */
  private void setCurCallState() { //初始化任务占线状态
    final CallState request = new CallState();
    request.setParkId(mDataManager.getCurParkId());
    request.setChannelId("");
    request.setUserId(mDataManager.getUserInfo().getId());
    request.setUserStatus("0");
    mParkRecordService.uploadCallState(request)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseAction<BaseResponse>(this) {
          @Override public void onSuccessedCall(BaseResponse response) {

          }

          @Override public void onFailedCall(BaseResponse response) {
            super.onFailedCall(response);
          }
        }, new ThrowableAction(this) {
          @Override public void onError(Throwable throwable) {
            super.onError(throwable);
            throwable.printStackTrace();
          }
        });
  }

  /**
   * An empty unit id opens the city screen, any other value starts the main activity, and in both
   * cases this fragment then finishes.
   */
  private void nextProspect() {
    if (TextUtils.isEmpty(mDataManager.getUnitId())) {
      startFragment(CityFragment.class);//到小区界面
    } else {
      MainActivity.startMainActivity(getActivity(), 0, 0, 0);
    }
    finish();
  }
}
