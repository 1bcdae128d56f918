/*
 * ButterKnife binder that finds the required prlv_search_result view in the source, casts it into
 * the target's mPrlvSearchResult, and clears that field on unbind.
 */
package com.pelrolio.robot.base;

import android.view.View;

import butterknife.ButterKnife;

import com.talleno.lib.widget.pullrefresh.PullRefreshListView;
import com.pelrolio.robot.R;

public class BaseListFragment$$ViewBinder<T extends com.pelrolio.robot.base.BaseListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.prlv_search_result, "field 'mPrlvSearchResult'");
        target.mPrlvSearchResult = finder.castView(view, R.id.prlv_search_result, "field 'mPrlvSearchResult'");
    }

    @Override
    public void unbind(T target) {
        target.mPrlvSearchResult = null;
    }
}
