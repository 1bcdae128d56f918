/*
 * Routes the user after a 500 ms splash delay. A user who is not logged in goes to the login page,
 * and a logged-in user without a unit id goes to city selection in DetailActivity. Anyone else
 * goes to MainActivity with the login check. The activity finishes after the delay in every case.
 */
package com.pelrolio.robot.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.pelrolio.robot.App;
import com.pelrolio.robot.common.tools.OEHelper;
import com.pelrolio.robot.manager.DataManager;
import com.pelrolio.robot.ui.fragment.location.CityFragment;

import javax.inject.Inject;

public class WelcomActivity extends FragmentActivity {

    @Inject
    DataManager mDataManager;
    /**
     * Set in onDestroy and read by the delayed task, so no screen is started once the activity is
     * gone.
     */
    private boolean isDestroyed = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getInjectGraph().inject(this);
        enterNextPage();
    }

    private void enterNextPage() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isDestroyed) {
                    if (!mDataManager.isLogin()) {
                        OEHelper.enterLoginPage(WelcomActivity.this);
                    } else if (TextUtils.isEmpty(mDataManager.getUnitId())) {
                        // TextUtils.isEmpty treats a null unit id the same as an empty one.
                        DetailActivity.startFragment(WelcomActivity.this, CityFragment.class);
                    } else {
                        // A check value of 1 makes MainActivity.onCreate re-run the login with the
                        // stored account.
                        MainActivity.startMainActivity(WelcomActivity.this, 0, 0, 1);
                    }
                }
                finish();
            }
        }, 500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestroyed = true;
    }
}
