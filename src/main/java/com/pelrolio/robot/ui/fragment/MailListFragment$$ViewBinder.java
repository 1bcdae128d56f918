/*
 * Connects MailListFragment's view fields to the views of its inflated layout and disconnects them
 * again. bind looks up each of eleven ids in the source, casts each view to its field's type and
 * assigns it; unbind sets the same eleven fields to null. The fragment reads these fields
 * directly, so bind must run before any of them is used. After unbind, null checks in the
 * fragment, such as the one in setUserVisibleHint, see the views as gone.
 */
package com.pelrolio.robot.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelrolio.robot.R;

@SuppressWarnings("unchecked")
public class MailListFragment$$ViewBinder<T extends com.pelrolio.robot.ui.fragment.MailListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name in its message when the id is absent from
    // the layout, so a renamed id breaks binding at once rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.eLv_mailList, "field 'mElvMailList'");
    // castView checks the type, so a layout that changes this view to another widget class is
    // reported under the same field name.
    target.mElvMailList = (ExpandableListView) finder.castView(view, R.id.eLv_mailList, "field 'mElvMailList'");
    view = finder.findRequiredView(source, R.id.lv_search_mailList, "field 'mLvSearch'");
    target.mLvSearch = (ListView) finder.castView(view, R.id.lv_search_mailList, "field 'mLvSearch'");
    view = finder.findRequiredView(source, R.id.tv_cancelSearch_mailList, "field 'mTvCancelSearch'");
    target.mTvCancelSearch = (TextView) finder.castView(view, R.id.tv_cancelSearch_mailList, "field 'mTvCancelSearch'");
    view = finder.findRequiredView(source, R.id.rl_searchLayout_mailList, "field 'mRlSearchLayout'");
    target.mRlSearchLayout = (RelativeLayout) finder.castView(view, R.id.rl_searchLayout_mailList, "field 'mRlSearchLayout'");
    view = finder.findRequiredView(source, R.id.dividerLine_mailList, "field 'mDividerLine'");
    // No cast is needed here, since the field is declared as plain View.
    target.mDividerLine = view;
    view = finder.findRequiredView(source, R.id.et_search_mailList, "field 'mEtSearchMailList'");
    target.mEtSearchMailList = (EditText) finder.castView(view, R.id.et_search_mailList, "field 'mEtSearchMailList'");
    view = finder.findRequiredView(source, R.id.ll_dataLayout_mailList, "field 'mLlDataLayoutMailList'");
    target.mLlDataLayoutMailList = (LinearLayout) finder.castView(view, R.id.ll_dataLayout_mailList, "field 'mLlDataLayoutMailList'");
    view = finder.findRequiredView(source, R.id.iv_empty_icon, "field 'mIvEmptyIcon'");
    target.mIvEmptyIcon = (ImageView) finder.castView(view, R.id.iv_empty_icon, "field 'mIvEmptyIcon'");
    view = finder.findRequiredView(source, R.id.tv_empty_hint, "field 'mTvEmptyHint'");
    target.mTvEmptyHint = (TextView) finder.castView(view, R.id.tv_empty_hint, "field 'mTvEmptyHint'");
    view = finder.findRequiredView(source, R.id.btn_empty_action, "field 'mBtnEmptyAction'");
    target.mBtnEmptyAction = (Button) finder.castView(view, R.id.btn_empty_action, "field 'mBtnEmptyAction'");
    view = finder.findRequiredView(source, R.id.rl_emptyLayout_mailList, "field 'mRlEmptyLayoutMailList'");
    target.mRlEmptyLayoutMailList = (RelativeLayout) finder.castView(view, R.id.rl_emptyLayout_mailList, "field 'mRlEmptyLayoutMailList'");
  }

  @Override public void unbind(T target) {
    // Clearing every field drops the references into the destroyed view hierarchy; any field added
    // to bind needs a matching line here.
    target.mElvMailList = null;
    target.mLvSearch = null;
    target.mTvCancelSearch = null;
    target.mRlSearchLayout = null;
    target.mDividerLine = null;
    target.mEtSearchMailList = null;
    target.mLlDataLayoutMailList = null;
    target.mIvEmptyIcon = null;
    target.mTvEmptyHint = null;
    target.mBtnEmptyAction = null;
    target.mRlEmptyLayoutMailList = null;
  }
}
