/*
 * Connects HouseFragment's tab indicator and pager fields to views in its inflated layout, and
 * clears both fields again on unbind.
 */
package com.pelrolio.robot.ui.fragment.house;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.pelrolio.robot.R;
import com.viewpagerindicator.TabPageIndicator;

public class HouseFragment$$ViewBinder<T extends HouseFragment> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails if the id is absent and castView fails if the view is not the
		// field's type, so the layout must hold a TabPageIndicator and a ViewPager under these
		// ids.
		view = finder.findRequiredView(source, R.id.frg_need_indicator, "field 'mFrgNeedIndicator'");
		target.mFrgNeedIndicator = finder.castView(view, R.id.frg_need_indicator, "field 'mFrgNeedIndicator'");
		view = finder.findRequiredView(source, R.id.frg_need_viewpager, "field 'mFrgNeedViewpager'");
		target.mFrgNeedViewpager = finder.castView(view, R.id.frg_need_viewpager, "field 'mFrgNeedViewpager'");
	}

	@Override
	public void unbind(T target) {
		target.mFrgNeedIndicator = null;
		target.mFrgNeedViewpager = null;
	}
}
