/*
 * Fills and clears the three view fields of CarConfirmAdapter.ViewHolder. bind looks up
 * item_confirm_iv, item_confirm_carnum and item_confirm_time in the source view and casts each one
 * to its field's type. If a view is missing, the lookup fails with the quoted field name in its
 * message.
 */
package com.pelrolio.robot.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelrolio.robot.R;

public class CarConfirmAdapter$ViewHolder$$ViewBinder<T extends CarConfirmAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.item_confirm_iv, "field 'mItemConfirmIv'");
        target.mItemConfirmIv = finder.castView(view, R.id.item_confirm_iv, "field 'mItemConfirmIv'");
        view = finder.findRequiredView(source, R.id.item_confirm_carnum, "field 'mItemConfirmCarnum'");
        target.mItemConfirmCarnum = finder.castView(view, R.id.item_confirm_carnum, "field 'mItemConfirmCarnum'");
        view = finder.findRequiredView(source, R.id.item_confirm_time, "field 'mItemConfirmTime'");
        target.mItemConfirmTime = finder.castView(view, R.id.item_confirm_time, "field 'mItemConfirmTime'");
    }

    /**
     * Sets the same three fields back to null so that the holder no longer references the row's
     * views.
     */
    @Override public void unbind(T target) {
        target.mItemConfirmIv = null;
        target.mItemConfirmCarnum = null;
        target.mItemConfirmTime = null;
    }
}
