/*
 * Checks a drawn gesture against the password kept by DataManager and closes on success.
 * onViewCreated injects the fragment before setUpViews, because setUpViews reads the stored
 * password when it builds the GestureContentView with true and that password. The view then
 * reports through checkedSuccess or checkedFail. Success clears the drawing, shows a message and
 * finishes; failure shows a red tip that shakes. Only the cancel text acts on clicks. The forget
 * and other-account texts get this listener but fall through to the default branch.
 */
package com.pelrolio.robot.ui.fragment.user;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.talleno.lib.helper.Utils;
import com.pelrolio.robot.App;
import com.pelrolio.robot.R;
import com.pelrolio.robot.base.CommunityFragment;
import com.pelrolio.robot.common.gesture.GestureContentView;
import com.pelrolio.robot.common.gesture.GestureDrawline;
import com.pelrolio.robot.manager.DataManager;

import javax.inject.Inject;

public class GestureVerifyFragment extends CommunityFragment implements View.OnClickListener {

    @Bind(R.id.text_title)
    TextView mTextTitle;
    @Bind(R.id.text_cancel)
    TextView mTextCancel;
    @Bind(R.id.top_layout)
    RelativeLayout mTopLayout;
    @Bind(R.id.user_logo)
    ImageView mImgUserLogo;
    @Bind(R.id.text_phone_number)
    TextView mTextPhoneNumber;
    @Bind(R.id.text_tip)
    TextView mTextTip;
    @Bind(R.id.gesture_container)
    FrameLayout mGestureContainer;
    @Bind(R.id.text_forget_gesture)
    TextView mTextForget;
    @Bind(R.id.text_other_account)
    TextView mTextOther;

    /**
     * 启动Activity的参数名称, 电话号码
     */
    public static final String PARAM_PHONE_NUMBER = "PARAM_PHONE_NUMBER";
    /**
     * 启动Activity的参数名称, 意图代号
     */
    public static final String PARAM_INTENT_CODE = "PARAM_INTENT_CODE";
    /**
     * 初始化启动参数
     */
    private String mParamPhoneNumber;
    private int mParamIntentCode;

    /**
     * 手势控制视图
     */
    private GestureContentView mGestureContentView;

    @Inject
    DataManager mDataManager;

    private long mExitTime = 0;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_gesture_verify;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This must run before setUpViews, which reads the stored password from mDataManager.
        App.getInjectGraph().inject(this);
        setBarTitle(R.string.shoushi);
        setUpViews();
        setUpListeners();
    }

    @Override
    public ActionBarType getActionBarType() {
        return ActionBarType.DEFAULT;
    }

    /**
     * 设置默认启动参数
     */
    private void ObtainExtraData() {
        mParamPhoneNumber = "188888888";
        mParamIntentCode = 0;
    }

    private void setUpViews() {
        // The stored password is read once, when the view is built. A password saved later is not
        // seen by this instance.
        mGestureContentView = new GestureContentView(getActivity(), true, mDataManager.getPrefGesturePassword(), new GestureDrawline.GestureCallBack() {
            @Override
            public void onGestureCodeInput(String inputCode) {

            }

            @Override
            public void checkedSuccess() {
                // Clears immediately with 0L, because the fragment finishes right after.
                mGestureContentView.clearDrawlineState(0L);
                Utils.showMsg(getActivity(), "密码正确");
                finish();
            }

            @Override
            public void checkedFail() {
                // Uses 1300L instead of the 0L used on success, so the wrong drawing is not
                // cleared at once while the tip shakes.
                mGestureContentView.clearDrawlineState(1300L);
                // The tip is made visible before its text is set, so the message and the shake
                // show whatever the tip's earlier visibility.
                mTextTip.setVisibility(View.VISIBLE);
                mTextTip.setText(Html.fromHtml("<font color='#c70c1e'>密码错误</font>"));
                Animation shakeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
                mTextTip.startAnimation(shakeAnimation);
            }
        });
        mGestureContentView.setParentView(mGestureContainer);
    }

    private void setUpListeners() {
        mTextCancel.setOnClickListener(this);
        mTextForget.setOnClickListener(this);
        mTextOther.setOnClickListener(this);
    }



    /**
     * 获取受保护的手机号码, 格式如： 189****1888
     */

    private String getProtectedMobile(final String phoneNumber) {
        String protectedMobile = "";
        if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() >= 11) {
            protectedMobile = new StringBuilder().append(phoneNumber.subSequence(0, 3))
                    .append("****")
                    .append(phoneNumber.subSequence(7, 11))
                    .toString();
        }
        return protectedMobile;
    }

    @Override
    public void onClick(View v) {
        // Only text_cancel is handled. Clicks on the forget and other-account texts reach the
        // default branch and do nothing.
        switch (v.getId()) {
            case R.id.text_cancel:
                finish();
                break;
            default:break;
        }
    }
}
