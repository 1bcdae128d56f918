/*
 * Two-step screen for creating a gesture pattern. The first valid drawing is held in
 * gesturePassword and the user is asked to draw it again. Only a matching second drawing is saved
 * through GesturePasswordManager. While the user draws, each added cell is copied to the thumbnail
 * and a cleared pattern resets it. On success the screen sends a change notice through
 * MineFragment with a fixed key, label and action string, then closes.
 */
package com.pelrolio.robot.ui.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.pelrolio.robot.R;
import com.pelrolio.robot.base.CommunityActivity;
import com.pelrolio.robot.common.gesture.GesturePasswordManager;
import com.pelrolio.robot.common.gesture.LockPatternThumbailView;
import com.pelrolio.robot.common.gesture.LockPatternView;
import com.pelrolio.robot.ui.fragment.MineFragment;

import java.util.List;

/**
 * 设置手势密码界面
 */
public class SetGesturePasswordActivity extends CommunityActivity {
    private static final String TAG = "SetGesturePActivity";
    @Bind(R.id.gestureExplainText)
    TextView gestureExplainText;
    @Bind(R.id.lockPatternThumbail)
    LockPatternThumbailView lockPatternThumbail;
    @Bind(R.id.lockPatternView)
    LockPatternView lockPatternView;
    /**
     * Null means no first drawing has been taken yet. The first valid pattern sets it, and only
     * the reset button clears it again.
     */
    private String gesturePassword;

    private LockPatternView.OnPatternListener setListener = new LockPatternView.OnPatternListener() {

        @Override
        public void onPatternStart() {
        }

        @Override
        public void onPatternCleared() {
            // Keeps the thumbnail in step with the main view, so clearing the drawing empties the
            // preview too.
            lockPatternThumbail.resetPattern();
        }

        @Override
        public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
            lockPatternThumbail.setPattern(pattern);
        }

        @Override
        public void onPatternDetected(List<LockPatternView.Cell> pattern) {
            String s = LockPatternView.patternToString(pattern);
            // An invalid pattern leaves both gesturePassword and the drawing as they are, so the
            // user simply tries again at the same step.
            if (!isInputPassValidate(s)) {
                showMsg(R.string.set_lockpatter_warn);
            } else {
                // 用户首次创建密码 并且验证密码条件满足
                lockPatternView.clearPattern();
                // The first valid drawing is only remembered, not saved; the explanation text
                // changes to ask for the repeat.
                if (gesturePassword == null) {
                    gesturePassword = s;
                    gestureExplainText.setText(R.string.set_lockpatter_again);

                } else {
                    // 用户第二次确认密码
                    //相等
                    if (gesturePassword.equals(s)) {
                        showMsg(R.string.set_sugges);
                        GesturePasswordManager.getInstance().saveGesturePassword(gesturePassword);
                        gestureExplainText.setText(R.string.input_gesture_password);
                        MineFragment.notifyDataChanged(SetGesturePasswordActivity.this,
                                "set_gesture",
                                getString(R.string.mine_gesture_isset),
                                "com.pelrolio.robot.change.SET_GESTURE");
                        finish();
                    } else {
                        // On a mismatch gesturePassword is kept, so the next drawing is compared
                        // with the same first pattern instead of starting over.
                        lockPatternView.setInStealthMode(false);
                        lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                        lockPatternView.invalidate();
                        showMsg(R.string.set_failed);
                    }
                }
            }
        }
    };

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_set_gesture_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarType(ActionBarType.DEFAULT);
        setBarTitle(R.string.set_gesture_password);
        initViews();
    }

    private boolean isInputPassValidate(String inputPassword) {
        // A pattern counts as valid when it is non-empty and at least four characters long, so a
        // string of length 3 fails and one of length 4 passes. A null input returns false from
        // TextUtils.isEmpty before its length is read.
        return !(TextUtils.isEmpty(inputPassword) || inputPassword.length() < 4);
    }

    private void initViews() {
        lockPatternView.setDiameterFactor(0.1f);
        lockPatternView.setTactileFeedbackEnabled(true);

        lockPatternView.setOnPatternListener(setListener);
    }

    @OnClick(R.id.gesture_reset)
    public void onClick() {
        //每次点击重置后 都要输入两次密码进行重新设置密码
        gesturePassword = null;
        gestureExplainText.setText(R.string.input_gesture_password);
        // Reset also clears any stored pattern by saving null in the manager, not just the first
        // drawing in progress.
        GesturePasswordManager.getInstance().saveGesturePassword(null);
    }
}
