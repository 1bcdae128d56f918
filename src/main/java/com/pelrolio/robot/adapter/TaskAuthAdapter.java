/*
 * Renders TaskItem records as rows of the same item_task layout, here with a building-and-room
 * title and a formatted message built from the item's name. getView reuses a recycled row through
 * the ViewHolder kept in its tag and fills the text from the item. It writes the isView value to
 * the debug log and styles the status line by that value. Colors and strings come from the Context
 * given to the constructor.
 */
package com.pelrolio.robot.adapter;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pelrolio.robot.R;
import com.pelrolio.robot.common.tools.TimeTools;
import com.pelrolio.robot.models.bean.TaskItem;

import java.util.List;

public class TaskAuthAdapter extends ArrayAdapter<TaskItem> {

    private final LayoutInflater mInflate;
    private Context mContext;
    private Handler mHandler;
    private static final String TAG = "TaskAuthAdapter";

    public TaskAuthAdapter(Context context, List<TaskItem> citys, Handler handler) {
        // Passing -1 as the layout id works here because getView below inflates item_task itself.
        super(context, -1, citys);
        mInflate = LayoutInflater.from(context);
        mHandler = handler;
        mContext = context;
    }

    public TaskAuthAdapter(Context context, List<TaskItem> citys) {
        super(context, -1, citys);
        mContext = context;
        mInflate = LayoutInflater.from(context);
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
        // Views are found once per inflated row and cached on it with setTag; later calls for a
        // recycled row read them back from getTag.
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
        // Building and room names are joined with no separator, so building "A" and room "101"
        // give "A101"; a null name appears as the text "null".
        String tiele = item.getBuildingName() + item.getRoomName();
        holder.mItemTitle.setText(tiele);
        String owner = mContext.getString(R.string.taskauthadapter_owner);
        if(item.getType() == 1){
            owner = mContext.getString(R.string.taskauthadapter_tenant);
        }else if(item.getType() == 3){
            owner = mContext.getString(R.string.taskauthadapter_kinsfolk);
        }
        // The item's name is passed as the format argument of the TaskAuthAdapter_msgs string
        // resource.
        holder.mItemContent.setText(mContext.getString(R.string.TaskAuthAdapter_msgs,item.getName()));
        holder.mItemDate.setText(TimeTools.longToTimeStr(item.getCreateDate()));
        Log.d(TAG, "item.getIsView()++ " + item.getIsView());
        // 1 means viewed and uses light colors with the viewed icon; 0 means not viewed and uses
        // primary colors with a special-colored label; other values leave the row's styling as it
        // was.
        if (item.getIsView() == 1) {
            holder.mItemTitle.setTextColor(mContext.getResources().getColor(R.color.font_light));
            holder.mItemDate.setTextColor(mContext.getResources().getColor(R.color.font_light));
            holder.mItemStatus.setText(R.string.has_view);
            holder.mItemStatus.setTextColor(mContext.getResources().getColor(R.color.font_light));
            holder.mItemStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_yichakan, 0, 0, 0);
        } else if (item.getIsView() == 0) {
            holder.mItemTitle.setTextColor(mContext.getResources().getColor(R.color.font_primary));
            holder.mItemDate.setTextColor(mContext.getResources().getColor(R.color.font_primary));
            holder.mItemStatus.setText(R.string.not_view);
            holder.mItemStatus.setTextColor(mContext.getResources().getColor(R.color.font_special));
            holder.mItemStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.daiban_icon_chakan_pre, 0, 0, 0);
        }
        return convertView;
    }
}
