/*
 * Wires the views of a TaskDetailFragment's layout into its fields, and clears them again. bind
 * finds each required view in source by its resource id and casts it to the field's type, one
 * field after another. unbind sets the same nine fields back to null. The fragment's @Bind ids
 * match these, so a field added there must also be added to both methods here.
 */
package com.pelrolio.robot.ui.fragment.msg;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talleno.lib.widget.ScrollRecyclerView;
import com.pelrolio.robot.R;

public class TaskDetailFragment$$ViewBinder<T extends com.pelrolio.robot.ui.fragment.msg.TaskDetailFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * If the inflated view lacks any of these ids, findRequiredView fails and its error names the
     * quoted field. Binding stops at that field, so the fields after it stay unset.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source,
                R.id.frg_message_detail_owner, "field 'tv_owner'");
        // castView casts the found view to the field's declared type, so each element in the
        // layout must be a TextView, or a ScrollRecyclerView for srv_images.
        target.tv_owner = finder.castView(view,
                R.id.frg_message_detail_owner, "field 'tv_owner'");

        view = finder.findRequiredView(source,
                R.id.frg_message_detail_location, "field 'tv_location'");
        target.tv_location = finder.castView(view,
                R.id.frg_message_detail_location, "field 'tv_location'");

        view = finder.findRequiredView(source,
                R.id.frg_message_detail_time, "field 'tv_time'");
        target.tv_time = finder.castView(view,
                R.id.frg_message_detail_time, "field 'tv_time'");

        view = finder.findRequiredView(source,
                R.id.frg_message_detail_content_desc, "field 'tv_contentDesc'");
        target.tv_contentDesc = finder.castView(view,
                R.id.frg_message_detail_content_desc, "field 'tv_contentDesc'");

        view = finder.findRequiredView(source,
                R.id.frg_message_detail_content, "field 'tv_content'");
        target.tv_content = finder.castView(view,
                R.id.frg_message_detail_content, "field 'tv_content'");

        view = finder.findRequiredView(source,
                R.id.frg_message_detail_number, "field 'tv_number'");
        target.tv_number = finder.castView(view,
                R.id.frg_message_detail_number, "field 'tv_number'");

        view = finder.findRequiredView(source,
                R.id.frg_message_detail_grid, "field 'srv_images'");
        target.srv_images = finder.castView(view,
                R.id.frg_message_detail_grid, "field 'srv_images'");

        view = finder.findRequiredView(source,
                R.id.frg_message_detail_appoint, "field 'tv_appoint'");
        target.tv_appoint = finder.castView(view,
                R.id.frg_message_detail_appoint, "field 'tv_appoint'");

        view = finder.findRequiredView(source,
                R.id.frg_sugges_detail_msg, "field 'tv_detail_msg'");
        target.tv_detail_msg = finder.castView(view,
                R.id.frg_sugges_detail_msg, "field 'tv_detail_msg'");


    }

    @Override
    public void unbind(T target) {
        target.tv_owner = null;
        target.tv_location = null;
        target.tv_time = null;
        target.tv_contentDesc = null;
        target.tv_content = null;
        target.tv_number = null;
        target.srv_images = null;
        target.tv_appoint = null;
        target.tv_detail_msg = null;
    }
}
