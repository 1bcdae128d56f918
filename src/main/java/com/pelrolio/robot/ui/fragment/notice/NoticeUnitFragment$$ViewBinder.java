/*
 * Binds the three bottom-bar views of NoticeUnitFragment by resource id after the base list binder
 * has bound its own views, and sets them back to null on unbind. Each lookup passes a field
 * description that findRequiredView uses in its error message when the id is missing from the
 * layout.
 */
package com.pelrolio.robot.ui.fragment.notice;

import android.view.View;

import butterknife.ButterKnife;

import com.pelrolio.robot.R;
import com.pelrolio.robot.base.BaseListFragment$$ViewBinder;

public class NoticeUnitFragment$$ViewBinder<T extends com.pelrolio.robot.ui.fragment.notice.NoticeUnitFragment> extends BaseListFragment$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first so the inherited list fields are bound along with these three.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.rl_bottomLayout, "field 'mBottomLayout'");
    target.mBottomLayout = finder.castView(view, R.id.rl_bottomLayout, "field 'mBottomLayout'");
    view = finder.findRequiredView(source, R.id.iv_all_notice, "field 'mIvAll'");
    target.mIvAll = finder.castView(view, R.id.iv_all_notice, "field 'mIvAll'");
    view = finder.findRequiredView(source, R.id.tv_done_notice, "field 'mDone'");
    target.mDone = finder.castView(view, R.id.tv_done_notice, "field 'mDone'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mBottomLayout = null;
    target.mIvAll = null;
    target.mDone = null;
  }
}
