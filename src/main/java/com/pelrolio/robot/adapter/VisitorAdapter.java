/*
 * Shows VisitorInfo records as rows of item_visitor_car: the plate, a colored state label, the
 * visit period, the creation time, the reason and the room. getView inflates a row when none is
 * recycled and binds its views through a ButterKnife-backed ViewHolder. It then fills every field
 * from the item at that position.
 */
package com.pelrolio.robot.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelrolio.robot.R;
import com.pelrolio.robot.models.bean.VisitorInfo;

import java.util.List;

public class VisitorAdapter extends ArrayAdapter<VisitorInfo> {

    private Activity mContext;

    public VisitorAdapter(Activity context , List<VisitorInfo> objects) {
        super(context, -1, objects);
        this.mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_visitor_car, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row gets a fresh holder, so ButterKnife looks up its six views again on
            // every call; the tag set above is not read back.
            viewHolder = new ViewHolder(convertView);
        }
        VisitorInfo model = getItem(position);
        viewHolder.mTvVisitorPlate.setText(model.getPlate());
        // State 1 shows 等待审核 in red and 2 shows 通过 in green; every other value, including 0 or a
        // negative, falls through to 拒绝 in the primary color.
        if (model.getState() == 1) {
            viewHolder.mTvVisitorState.setText("等待审核");
            viewHolder.mTvVisitorState.setTextColor(ContextCompat.getColor(mContext,R.color.font_red));
        } else if (model.getState() == 2) {
            viewHolder.mTvVisitorState.setText("通过");
            viewHolder.mTvVisitorState.setTextColor(ContextCompat.getColor(mContext,R.color.font_green));
        } else {
            viewHolder.mTvVisitorState.setText("拒绝");
            viewHolder.mTvVisitorState.setTextColor(ContextCompat.getColor(mContext,R.color.font_primary));
        }
        // The start and end strings are joined with a dash, so "A" and "B" become "A-B".
        viewHolder.mTvVisitorTime.setText(model.getVisitorDateString() + "-" + model.getVisitorEndDateString());
        viewHolder.mTvCreateTime.setText(model.getCreateTimeString());
        // The reason and room text are each prefixed by a string resource label.
        viewHolder.mTvVisitorReason.setText(mContext.getString(R.string.visitor_reason) + model.getVisitorEvent());
        viewHolder.mTvVisitorRoom.setText(mContext.getString(R.string.visit_room) + model.getOwnerRoom());
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_visitor_plate)
        TextView mTvVisitorPlate;
        @Bind(R.id.tv_visitor_state)
        TextView mTvVisitorState;
        @Bind(R.id.tv_visitor_time)
        TextView mTvVisitorTime;
        @Bind(R.id.tv_visitor_reason)
        TextView mTvVisitorReason;
        @Bind(R.id.tv_visitor_room)
        TextView mTvVisitorRoom;
        @Bind(R.id.tv_create_time)
        TextView mTvCreateTime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
