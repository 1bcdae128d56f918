package com.pelrolio.robot.common.gesture;

import android.text.TextUtils;

import com.pelrolio.robot.App;
import com.pelrolio.robot.manager.DataManager;

import javax.inject.Inject;

/**
 * Keeps the gesture password in DataManager's "gesture_password" preference, the same place the
 * gesture fragments use. Passwords are the digit strings of LockPatternView.patternToString.
 */
public class GesturePasswordManager {
    private static GesturePasswordManager sInstance;

    @Inject
    DataManager mDataManager;

    private boolean mShowGestureImmediately;

    private GesturePasswordManager() {
        App.getInjectGraph().inject(this);
    }

    public static synchronized GesturePasswordManager getInstance() {
        if (sInstance == null) {
            sInstance = new GesturePasswordManager();
        }
        return sInstance;
    }

    /**
     * False for an empty input, so an unset password never matches.
     */
    public boolean verifyGesturePassword(String password) {
        return !TextUtils.isEmpty(password) && password.equals(mDataManager.getPrefGesturePassword());
    }

    /**
     * Null removes the stored password.
     */
    public void saveGesturePassword(String password) {
        mDataManager.setPrefGesturePassword(password);
    }

    public void setShowGestureImmediately(boolean showGestureImmediately) {
        mShowGestureImmediately = showGestureImmediately;
    }
}
