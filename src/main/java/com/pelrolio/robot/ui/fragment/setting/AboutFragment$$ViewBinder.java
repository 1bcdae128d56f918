/*
 * Connects seven view fields of AboutFragment to the views in its inflated layout, then clears
 * them again. bind looks up each view by resource id in source, casts it to the field's declared
 * type and assigns it to the target. unbind sets the same fields back to null so the fragment no
 * longer holds views after its layout is gone. bind must run before the fragment reads any of
 * these fields.
 */
package com.pelrolio.robot.ui.fragment.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelrolio.robot.R;

public class AboutFragment$$ViewBinder<T extends AboutFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that quotes the description string when the id is
    // absent from the layout, so a removed or renamed view shows up at bind time rather than as a
    // null field later.
    view = finder.findRequiredView(source, R.id.frg_about_icon, "field 'mFrgAboutIcon'");
    target.mFrgAboutIcon = finder.castView(view, R.id.frg_about_icon, "field 'mFrgAboutIcon'");
    view = finder.findRequiredView(source, R.id.frg_about_version, "field 'mFrgAboutVersion'");
    target.mFrgAboutVersion = finder.castView(view, R.id.frg_about_version, "field 'mFrgAboutVersion'");
    view = finder.findRequiredView(source, R.id.frg_about_intro, "field 'mFrgAboutIntro'");
    target.mFrgAboutIntro = finder.castView(view, R.id.frg_about_intro, "field 'mFrgAboutIntro'");
    view = finder.findRequiredView(source, R.id.frg_about_customer, "field 'mFrgAboutCustomer'");
    target.mFrgAboutCustomer = finder.castView(view, R.id.frg_about_customer, "field 'mFrgAboutCustomer'");
    view = finder.findRequiredView(source, R.id.frg_about_customer_number, "field 'mFrgAboutCustomerNumber'");
    target.mFrgAboutCustomerNumber = finder.castView(view, R.id.frg_about_customer_number, "field 'mFrgAboutCustomerNumber'");
    view = finder.findRequiredView(source, R.id.frg_about_business, "field 'mFrgAboutBusiness'");
    target.mFrgAboutBusiness = finder.castView(view, R.id.frg_about_business, "field 'mFrgAboutBusiness'");
    view = finder.findRequiredView(source, R.id.frg_about_business_number, "field 'mFrgAboutBusinessNumber'");
    target.mFrgAboutBusinessNumber = finder.castView(view, R.id.frg_about_business_number, "field 'mFrgAboutBusinessNumber'");
  }

  /**
   * Clears exactly the fields bind assigned, in the same order.
   */
  @Override public void unbind(T target) {
    target.mFrgAboutIcon = null;
    target.mFrgAboutVersion = null;
    target.mFrgAboutIntro = null;
    target.mFrgAboutCustomer = null;
    target.mFrgAboutCustomerNumber = null;
    target.mFrgAboutBusiness = null;
    target.mFrgAboutBusinessNumber = null;
  }
}
