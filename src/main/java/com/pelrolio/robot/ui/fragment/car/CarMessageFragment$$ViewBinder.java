/*
 * Looks up the fragment's tab indicator, pager, root layout and record button in the inflated view
 * and stores them in the fragment's fields. It also sends taps on the record button and on the
 * back icon through a debouncing listener to the fragment's single onClick. unbind clears the four
 * view fields again; the back icon has no field, so only its listener ties it to the fragment.
 */
package com.pelrolio.robot.ui.fragment.car;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelrolio.robot.R;
import com.viewpagerindicator.CustomTabIndicator;

public class CarMessageFragment$$ViewBinder<T extends CarMessageFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each required lookup fails with the quoted description when the id is missing from the
        // layout, so renaming an id in the layout breaks binding here.
        view = finder.findRequiredView(source, R.id.cti_msg_type, "field 'mCtiMsgType'");
        target.mCtiMsgType = finder.castView(view, R.id.cti_msg_type, "field 'mCtiMsgType'");
        view = finder.findRequiredView(source, R.id.vp_msg_list, "field 'mVpMsgList'");
        target.mVpMsgList = finder.castView(view, R.id.vp_msg_list, "field 'mVpMsgList'");
        view = finder.findRequiredView(source, R.id.rl_car_message, "field 'mRlCarMessage'");
        target.mRlCarMessage = finder.castView(view, R.id.rl_car_message, "field 'mRlCarMessage'");
        view = finder.findRequiredView(source, R.id.tv_message_record, "field 'mTvMessageRecord' and method 'onClick'");
        target.mTvMessageRecord = finder.castView(view, R.id.tv_message_record, "field 'mTvMessageRecord'");
        // The record button fills a field and also gets a listener, so the same found view serves
        // both before the next lookup overwrites view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_message_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mCtiMsgType = null;
        target.mVpMsgList = null;
        target.mRlCarMessage = null;
        target.mTvMessageRecord = null;
    }
}
