/*
 * Turns each Notice into a row by filling a cached ViewHolder of four TextViews, inflating and
 * looking up views only when no recycled row is offered. The date column shows publishTime through
 * TimeTools.longToTimeStr, the content column shows the unit name, and the status column shows a
 * label and colour chosen by noticeType.
 */
package com.pelrolio.robot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelrolio.robot.R;
import com.pelrolio.robot.common.tools.TimeTools;
import com.pelrolio.robot.models.bean.Notice;

import java.util.List;

/**
 * Notice rows (item_task): title, publish time, unit name and the notice type, urgent ones in the
 * special colour. Row i is mData.get(i).
 */
public class NoticeAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<Notice> mData;

    public NoticeAdapter(Context context, List<Notice> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the row's four TextViews so recycled rows skip findViewById; it is stored as the row's
     * tag.
     */
    static class ViewHolder {
        TextView mItemTitle;
        TextView mItemDate;
        TextView mItemContent;
        TextView mItemStatus;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_task, parent, false);
            holder = new ViewHolder();
            holder.mItemDate = (TextView) convertView.findViewById(R.id.item_notice_date);
            holder.mItemStatus = (TextView) convertView.findViewById(R.id.item_status);
            holder.mItemTitle = (TextView) convertView.findViewById(R.id.item_notice_title);
            holder.mItemContent = (TextView) convertView.findViewById(R.id.item_notice_content);
            // The else branch reads this tag back, so any convertView handed in must be a row
            // built by this adapter.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Notice notice = mData.get(position);
        holder.mItemTitle.setText(notice.title);
        holder.mItemDate.setText(TimeTools.longToTimeStr(notice.publishTime));
        holder.mItemContent.setText(notice.unitName);
        // Only noticeType 2 is urgent; any other value, such as 0 or 1, gets the normal label.
        boolean urgent = notice.noticeType == 2;
        holder.mItemStatus.setText(urgent ? R.string.notice_type_urgent : R.string.notice_type_normal);
        // The colour is set on every bind, so a recycled row that showed an urgent notice returns
        // to font_light.
        holder.mItemStatus.setTextColor(mContext.getResources().getColor(urgent ? R.color.font_special : R.color.font_light));
        return convertView;
    }
}
