/*
 * Binds PassConfirmFragment's eight view fields to their layout views by resource id, in
 * ButterKnife's ViewBinder form. bind looks each view up in the source through the Finder and
 * casts it to the field's declared type. unbind sets the same eight fields back to null so the
 * fragment stops holding views after teardown. The quoted field names only serve as the
 * description used in the Finder's error text.
 */
package com.pelrolio.robot.ui.fragment.car;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelrolio.robot.R;
import com.pelrolio.robot.common.widgets.PlateSelectorLayout;

public class PassConfirmFragment$$ViewBinder<T extends PassConfirmFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the source, naming the quoted field, so
    // every one of these ids must exist in fragment_pass_confirm.
    view = finder.findRequiredView(source, R.id.iv_pass_pic, "field 'mIvPassPic'");
    // castView converts the found view to the field's type, so a view of the wrong class at that
    // id fails here during binding rather than at first use.
    target.mIvPassPic = finder.castView(view, R.id.iv_pass_pic, "field 'mIvPassPic'");
    view = finder.findRequiredView(source, R.id.tv_pass_type, "field 'mTvPassType'");
    target.mTvPassType = finder.castView(view, R.id.tv_pass_type, "field 'mTvPassType'");
    view = finder.findRequiredView(source, R.id.psl_entry_access, "field 'mPlateSelectorLayout'");
    target.mPlateSelectorLayout = finder.castView(view, R.id.psl_entry_access, "field 'mPlateSelectorLayout'");
    view = finder.findRequiredView(source, R.id.ll_select_charge, "field 'mLlSelectCharge'");
    target.mLlSelectCharge = finder.castView(view, R.id.ll_select_charge, "field 'mLlSelectCharge'");
    view = finder.findRequiredView(source, R.id.sp_charge_list, "field 'mSpChargeList'");
    target.mSpChargeList = finder.castView(view, R.id.sp_charge_list, "field 'mSpChargeList'");
    view = finder.findRequiredView(source, R.id.tv_warn_plate, "field 'mTvWarnPlate'");
    target.mTvWarnPlate = finder.castView(view, R.id.tv_warn_plate, "field 'mTvWarnPlate'");
    view = finder.findRequiredView(source, R.id.ll_select_vistor, "field 'mLlSelectVistor'");
    target.mLlSelectVistor = finder.castView(view, R.id.ll_select_vistor, "field 'mLlSelectVistor'");
    view = finder.findRequiredView(source, R.id.sp_vistor_list, "field 'mSpVistorList'");
    target.mSpVistorList = finder.castView(view, R.id.sp_vistor_list, "field 'mSpVistorList'");
  }

  @Override
  public void unbind(T target) {
    // After unbind these fields are null, which is why PassConfirmFragment checks mTvWarnPlate for
    // null before using the views from a background result.
    target.mIvPassPic = null;
    target.mTvPassType = null;
    target.mPlateSelectorLayout = null;
    target.mLlSelectCharge = null;
    target.mSpChargeList = null;
    target.mTvWarnPlate = null;
    target.mLlSelectVistor = null;
    target.mSpVistorList = null;
  }
}
