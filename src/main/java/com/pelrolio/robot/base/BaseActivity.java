package com.pelrolio.robot.base;

import android.widget.Toast;

import com.fragmentmaster.app.MasterActivity;

/**
 * Root of every activity that hosts FragmentMaster pages. It sets no content view and binds
 * nothing; CommunityActivity does both after super.onCreate.
 */
public abstract class BaseActivity extends MasterActivity {

    private boolean mIsActivityDestroyed = false;

    @Override
    protected void onDestroy() {
        mIsActivityDestroyed = true;
        super.onDestroy();
    }

    /**
     * True once onDestroy has run; Rx callbacks check it before touching the screen.
     */
    public boolean isActivityDestroyed() {
        return mIsActivityDestroyed;
    }

    public void toastMsg(int str) {
        toastMsg(getString(str));
    }

    public void toastMsg(String str) {
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }
}
