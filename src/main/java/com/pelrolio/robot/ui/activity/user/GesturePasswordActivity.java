/*
 * Screen that asks for the stored gesture pattern and stays open until a drawing matches it. The
 * pattern view reports each finished drawing to unlockListener. The listener turns the cells into
 * a string and checks it through the shared GesturePasswordManager. A match turns off the
 * manager's show-immediately flag and closes the screen, while a mismatch redraws the pattern in
 * the wrong state. Pressing back does not close the screen.
 */
package com.pelrolio.robot.ui.activity.user;

import android.os.Bundle;
import android.view.KeyEvent;

import butterknife.Bind;

import com.pelrolio.robot.R;
import com.pelrolio.robot.base.CommunityActivity;
import com.pelrolio.robot.common.gesture.GesturePasswordManager;
import com.pelrolio.robot.common.gesture.LockPatternView;

import java.util.List;

/**
 * 输入手势密码界面
 *
 */
public class GesturePasswordActivity extends CommunityActivity {
    private LockPatternView.OnPatternListener unlockListener = new LockPatternView.OnPatternListener() {
        @Override
        public void onPatternStart() {

        }

        @Override
        public void onPatternCleared() {

        }

        @Override
        public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {

        }

        @Override
        public void onPatternDetected(List<LockPatternView.Cell> pattern) {
            // The cell list is turned into the same string form that the manager compares against
            // the saved pattern.
            String inputString = LockPatternView.patternToString(pattern);
            GesturePasswordManager manager = GesturePasswordManager.getInstance();
            if (manager.verifyGesturePassword(inputString)) {
                showMsg(R.string.gesture_password_true);
                GesturePasswordManager.getInstance().setShowGestureImmediately(false);
                finish();
            } else {
                // Stealth mode is switched off so the wrong drawing stays visible in the Wrong
                // display mode, and invalidate forces the redraw.
                lockPatternView.setInStealthMode(false);
                lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                lockPatternView.invalidate();
                showMsg(R.string.gesture_password_wrong);
            }
        }
    };

    @Bind(R.id.lockPatternView)
    LockPatternView lockPatternView;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_gesture_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarType(ActionBarType.DEFAULT);
        setBarTitle(R.string.gesture_password);
        lockPatternView.setOnPatternListener(unlockListener);
        // Both settings need the bound lockPatternView, so they can only run after super.onCreate
        // has set up the views.
        lockPatternView.setDiameterFactor(0.10f);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's down event is consumed; every other key, and the back key's up
        // event, go to the default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
