/*
 * Fills a list of exception-detail rows from a List of PassExcDetail. Each row layout holds two
 * blocks: getView shows the first block for position 0 and the second for every other position. It
 * writes the item's detail text and creation time into whichever block is visible. Rows are
 * recycled through a ViewHolder stored as the view's tag.
 */
package com.pelrolio.robot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelrolio.robot.R;
import com.pelrolio.robot.models.bean.PassExcDetail;

import java.util.List;

/**
 * Exception detail list Adapter; the first item is shown as the newest entry.
 */
public class ExcDetailAdapter extends ArrayAdapter<PassExcDetail> {
    private final LayoutInflater mInflate;

    public ExcDetailAdapter(Context context, List<PassExcDetail> objects) {
        super(context, -1, objects);
        mInflate = LayoutInflater.from(context);

    }

    /**
     * Inflation runs only when no recycled view is offered; otherwise the holder saved in the tag
     * is reused, so all view state below must be set again on each call.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflate.inflate(R.layout.item_exc_detail, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both blocks get their visibility set on every call because a recycled row may have
        // served position 0 before; a view reused for position 3 must hide the new block it showed
        // earlier.
        if (position == 0) {
            holder.mLlExcNew.setVisibility(View.VISIBLE);
            holder.mLlExcOld.setVisibility(View.GONE);
        } else {
            holder.mLlExcNew.setVisibility(View.GONE);
            holder.mLlExcOld.setVisibility(View.VISIBLE);
        }
        PassExcDetail item = getItem(position);
        // A null item leaves the text already in the visible block unchanged.
        if (item != null) {
            if (position == 0) {
                holder.mTvExcNew.setText(item.getExceptionDetail());
                holder.mTvTimeNew.setText(item.getCreateTime());
            } else {
                holder.mTvExcOld.setText(item.getExceptionDetail());
                holder.mTvTimeOld.setText(item.getCreateTime());
            }

        }


        return convertView;
    }


    static class ViewHolder {
        @Bind(R.id.tv_exc_new)
        TextView mTvExcNew;
        @Bind(R.id.tv_time_new)
        TextView mTvTimeNew;
        @Bind(R.id.ll_exc_new)
        LinearLayout mLlExcNew;
        @Bind(R.id.tv_exc_old)
        TextView mTvExcOld;
        @Bind(R.id.tv_time_old)
        TextView mTvTimeOld;
        @Bind(R.id.ll_exc_old)
        LinearLayout mLlExcOld;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
