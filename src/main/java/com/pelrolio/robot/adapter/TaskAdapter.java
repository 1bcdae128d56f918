/*
 * Renders each TaskItem as a row of the item_task layout for a list view. getView inflates a row
 * only when none is recycled and keeps its four text views in a ViewHolder stored as the row's
 * tag, so a recycled row skips the lookups. It then fills the title, detail and creation time, and
 * styles the status line by the item's isView flag. Colors come from the Context given to the
 * constructor.
 */
package com.pelrolio.robot.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pelrolio.robot.R;
import com.pelrolio.robot.common.tools.TimeTools;
import com.pelrolio.robot.models.bean.TaskItem;

import java.util.List;

public class TaskAdapter extends ArrayAdapter<TaskItem> {

    private final LayoutInflater mInflate;

    private Handler mHandler;

    private Context mContext;

    public TaskAdapter(Context context, List<TaskItem> citys, Handler handler) {
        // The -1 layout id is never inflated by this class's getView, which inflates item_task
        // itself.
        super(context, -1, citys);
        mInflate = LayoutInflater.from(context);
        mHandler = handler;
        mContext = context;
    }

    public TaskAdapter(Context context, List<TaskItem> citys) {
        super(context, -1, citys);
        mInflate = LayoutInflater.from(context);
        mContext = context;
    }

    class ViewHolder {
        TextView mItemTitle;
        TextView mItemDate;
        TextView mItemContent;
        TextView mItemStatus;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A null convertView means no recycled row is available, so the layout is inflated with
        // attachToRoot false (the list attaches it) and its views are looked up once.
        if (convertView == null) {
            convertView = mInflate.inflate(R.layout.item_task, parent, false);
            holder = new ViewHolder();
            holder.mItemDate = (TextView) convertView.findViewById(R.id.item_notice_date);
            holder.mItemStatus = (TextView) convertView.findViewById(R.id.item_status);
            holder.mItemTitle = (TextView) convertView.findViewById(R.id.item_notice_title);
            holder.mItemContent = (TextView) convertView.findViewById(R.id.item_notice_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TaskItem item = getItem(position);
        holder.mItemTitle.setText(item.getTitle());
        holder.mItemContent.setText(item.getDetail());
        // The creation value is a long and is turned into display text by TimeTools.longToTimeStr.
        holder.mItemDate.setText(TimeTools.longToTimeStr(item.getCreateDate()));
        // isView 1 greys out the title, date and status and shows the viewed label and icon; 0
        // uses the primary colors with the not-viewed label in the special color; any other value
        // sets none of these styles.
        if(item.getIsView() == 1){
            holder.mItemTitle.setTextColor(mContext.getResources().getColor(R.color.font_light));
            holder.mItemDate.setTextColor(mContext.getResources().getColor(R.color.font_light));
            holder.mItemStatus.setText(R.string.has_view);
            holder.mItemStatus.setTextColor(mContext.getResources().getColor(R.color.font_light));
            holder.mItemStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_yichakan,0,0,0);
        }else if(item.getIsView() == 0){
            holder.mItemTitle.setTextColor(mContext.getResources().getColor(R.color.font_primary));
            holder.mItemDate.setTextColor(mContext.getResources().getColor(R.color.font_primary));
            holder.mItemStatus.setText(R.string.not_view);
            holder.mItemStatus.setTextColor(mContext.getResources().getColor(R.color.font_special));
            holder.mItemStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.daiban_icon_chakan_pre,0,0,0);

        }
        return convertView;
    }
}
