/*
 * Lists SystemItem messages, each row showing the formatted creation time and the content text. A
 * ViewHolder bound by annotation and stored as the row's tag lets recycled rows reuse their
 * lookups. The Handler is optional and only stored.
 */
package com.pelrolio.robot.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelrolio.robot.R;
import com.pelrolio.robot.common.tools.TimeTools;
import com.pelrolio.robot.models.bean.SystemItem;

import java.util.List;

public class SystemAdapter extends ArrayAdapter<SystemItem> {
    private final LayoutInflater mInflate;
    private Handler mHandler;

    public SystemAdapter(Context context, List<SystemItem> citys, Handler handler) {
        super(context, -1, citys);
        mInflate = LayoutInflater.from(context);
        mHandler = handler;
    }

    public SystemAdapter(Context context, List<SystemItem> citys) {
        super(context, -1, citys);
        mInflate = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflating and binding happen once per new row; recycled rows bring their holder back
        // through the tag.
        if (convertView == null) {
            convertView = mInflate.inflate(R.layout.item_system, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SystemItem item = getItem(position);
        // The creation time is passed through TimeTools.longToTimeStr for display.
        holder.mItemSystemTime.setText(TimeTools.longToTimeStr(item.getCreateTime()));
        holder.mItemSystemContent.setText(item.getContent());
        return convertView;
    }

    /**
     * Non-static inner holder; its fields are filled by the matching ViewBinder through
     * ButterKnife.bind.
     */
    class ViewHolder {
        @Bind(R.id.item_system_time)
        TextView mItemSystemTime;
        @Bind(R.id.item_system_content)
        TextView mItemSystemContent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
