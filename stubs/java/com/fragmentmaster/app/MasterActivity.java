// Stand-in for FragmentMaster: only the members this app calls.
package com.fragmentmaster.app;

import android.support.v4.app.FragmentActivity;

/**
 * Activity owning one FragmentMaster. A back press goes to the top page first.
 */
public class MasterActivity extends FragmentActivity {

    private final FragmentMaster mFragmentMaster = new FragmentMaster(this);

    public FragmentMaster getFragmentMaster() {
        return mFragmentMaster;
    }

    @Override
    public void onBackPressed() {
        if (!mFragmentMaster.dispatchBackPressed()) {
            super.onBackPressed();
        }
    }
}
