/*
 * On bind, finds the list view with id prlv_search_result as a required view, casts it to the
 * field's type and stores it in mPrlvSearchResult; on unbind, clears that field again.
 */
package com.pelrolio.robot.ui.fragment.search;

import android.view.View;

import butterknife.ButterKnife;

import com.talleno.lib.widget.pullrefresh.PullRefreshListView;
import com.pelrolio.robot.R;

public class SearchResultFragment$$ViewBinder<T extends SearchResultFragment> implements ButterKnife.ViewBinder<T> {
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
