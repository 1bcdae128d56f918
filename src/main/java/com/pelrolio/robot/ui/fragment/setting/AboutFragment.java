/*
 * Shows the About screen. It gives its base class the layout and a default action bar. Once the
 * view exists, it sets the bar title and writes the app's version name into the version label. The
 * binder fills the view fields, and only the version label is changed in code.
 */
package com.pelrolio.robot.ui.fragment.setting;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.talleno.lib.helper.Utils;
import com.pelrolio.robot.R;
import com.pelrolio.robot.base.CommunityFragment;

public class AboutFragment extends CommunityFragment {

    @Bind(R.id.frg_about_icon)
    ImageView mFrgAboutIcon;
    @Bind(R.id.frg_about_version)
    TextView mFrgAboutVersion;
    @Bind(R.id.frg_about_intro)
    TextView mFrgAboutIntro;
    @Bind(R.id.frg_about_customer)
    TextView mFrgAboutCustomer;
    @Bind(R.id.frg_about_customer_number)
    TextView mFrgAboutCustomerNumber;
    @Bind(R.id.frg_about_business)
    TextView mFrgAboutBusiness;
    @Bind(R.id.frg_about_business_number)
    TextView mFrgAboutBusinessNumber;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setBarTitle(R.string.set_about);
        // The version name is logged and then substituted into the about_version format string's
        // placeholder.
        String versionName = Utils.getVersionName(getActivity());
        Log.d("AboutFragment","versionName== "+versionName);
            mFrgAboutVersion.setText(getString(R.string.about_version,versionName));
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_about;
    }

    @Override
    public ActionBarType getActionBarType() {
        return ActionBarType.DEFAULT;
    }
}
