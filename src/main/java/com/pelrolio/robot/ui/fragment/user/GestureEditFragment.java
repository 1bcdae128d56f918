/*
 * Lets the user draw a new unlock gesture twice and saves it once both drawings match. setUpViews
 * builds a GestureContentView with false and an empty code, where the verify fragment passes true
 * and the stored password, and places it in the gesture container. Its callback receives each
 * drawn code. The first valid code is kept in mFirstPassword and shown on the lock indicator. The
 * next valid code is compared with it, and on a match it is written through the injected
 * DataManager before the fragment finishes. The reset text sets mIsFirstInput back to true so that
 * the next drawing starts over.
 */
package com.pelrolio.robot.ui.fragment.user;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.talleno.lib.helper.Utils;
import com.pelrolio.robot.App;
import com.pelrolio.robot.R;
import com.pelrolio.robot.base.CommunityFragment;
import com.pelrolio.robot.common.gesture.GestureContentView;
import com.pelrolio.robot.common.gesture.GestureDrawline;
import com.pelrolio.robot.common.gesture.LockIndicator;
import com.pelrolio.robot.manager.DataManager;

import javax.inject.Inject;

public class GestureEditFragment extends CommunityFragment implements View.OnClickListener {
    private static final String TAG = "GestureEditFragment";

    @Bind(R.id.text_title)
    TextView mTextTitle;
    @Bind(R.id.lock_indicator)
    LockIndicator mLockIndicator;
    @Bind(R.id.text_tip)
    TextView mTextTip;
    @Bind(R.id.gesture_container)
    FrameLayout mGestureContainer;
    @Bind(R.id.text_reset)
    TextView mTextReset;


    /** 启动Activity的参数名称, 电话号码 */
    public static final String PARAM_PHONE_NUMBER = "PARAM_PHONE_NUMBER";
    public static final String PARAM_IS_FIRST_ADVICE = "PARAM_IS_FIRST_ADVICE";
    /** 启动Activity的参数名称, 意图代号 */
    public static final String PARAM_INTENT_CODE = "PARAM_INTENT_CODE";


    private String mParamPhoneNumber;
    private int mParamIntentCode;
    private String mParamSetUpcode = null;


    /** 手势控制视图 */
    private GestureContentView mGestureContentView;
    /** 是否首次输入 */
    private boolean mIsFirstInput = true;
    /** 首次密码 */
    private String mFirstPassword = null;
    /** 确认密码 */
    private String mConfirmPassword = null;

    @Inject
    DataManager mDataManager;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_gesture_edit;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setBarTitle(R.string.shoushi);
        // Injection runs before setUpViews. setUpViews itself never reads mDataManager; only the
        // callback uses it, when a matching second drawing arrives.
        App.getInjectGraph().inject(this);
        setUpViews();
        setUpListeners();
    }

    @Override
    public ActionBarType getActionBarType() {
        return ActionBarType.DEFAULT;
    }

    private void setUpViews() {

        mTextReset.setClickable(false);

        mGestureContentView = new GestureContentView(getActivity(), false, "", new GestureDrawline.GestureCallBack() {
            @Override
            public void onGestureCodeInput(String inputCode) {
                // A null or empty code, or one shorter than four characters (for example a code of
                // length 3), gets a red hint and is cleared at once. mIsFirstInput is not changed,
                // so the user retries the same stage.
                if (!isInputPassValidate(inputCode)) {
                    mTextTip.setText(Html.fromHtml("<font color='#c70c1e'>最少链接4个点, 请重新输入</font>"));
                    mGestureContentView.clearDrawlineState(0L);
                    return;
                }
                // This is the first stage. It always overwrites mFirstPassword, including after a
                // reset, so a stale value is never compared.
                if (mIsFirstInput) {
                    mFirstPassword = inputCode;
                    // Shows the accepted code on the lock indicator as the reference for the
                    // confirming drawing.
                    updateCodeList(inputCode);
                    mGestureContentView.clearDrawlineState(0L);
                    mTextReset.setClickable(true);
                    mTextReset.setText(getString(R.string.reset_gesture_code));
                } else {
                    // On a mismatch, mFirstPassword is kept, so the user can retry the
                    // confirmation without redrawing the first pattern.
                    if (inputCode.equals(mFirstPassword)) {
                        Log.d(TAG, "onGestureCodeInput");
                        // Only a code that was entered identically twice reaches storage.
                        mDataManager.setPrefGesturePassword(mFirstPassword);
                        Utils.showMsg(getActivity(), "设置成功");
                        mGestureContentView.clearDrawlineState(0L);
                        finish();
                    } else {
                        mTextTip.setText(Html.fromHtml("<font color='#c70c1e'>与上一次绘制不一致，请重新绘制</font>"));
                        Animation shakeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
                        mTextTip.startAnimation(shakeAnimation);
                        // This path clears with 1300L, while every other path uses 0L, so the
                        // mismatched drawing is not cleared at once while the tip shakes.
                        mGestureContentView.clearDrawlineState(1300L);
                    }
                }
                // Reached after every valid drawing. The first valid drawing moves the flow to
                // confirmation; after a mismatch the flag is already false and stays false.
                mIsFirstInput = false;
            }

            // Left empty; this fragment handles drawings only through onGestureCodeInput.
            @Override
            public void checkedSuccess() {
            }

            @Override
            public void checkedFail() {
            }
        });
        mGestureContentView.setParentView(mGestureContainer);
        // Starts the indicator with no pattern shown.
        updateCodeList("");
    }

    private void setUpListeners() {
        mTextReset.setOnClickListener(this);
    }


    private void updateCodeList(String inputCode) {
        mLockIndicator.setPath(inputCode);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_reset:
                // Reset only flips the flag, blanks the indicator and restores the tip.
                // mFirstPassword keeps its old value until the next valid drawing overwrites it,
                // and that always happens before any comparison.
                mIsFirstInput = true;
                updateCodeList("");
                mTextTip.setText(getString(R.string.set_gesture_pattern));
                break;
            default:
                break;
        }
    }


    /**
     * TextUtils.isEmpty rejects null and "" before length() is read. For example, length 4 passes
     * and length 3 fails.
     */
    private boolean isInputPassValidate(String inputPassword) {
        return (!TextUtils.isEmpty(inputPassword)) && inputPassword.length() >= 4;
    }
}
