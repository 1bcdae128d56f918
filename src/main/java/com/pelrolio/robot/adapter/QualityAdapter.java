/*
 * Shows QualityItem entries in the item_sugges row layout. Each row shows a fixed title, a message
 * built from the item's name, the formatted time and a pending or passed status. A ViewHolder
 * stored as the row's tag lets recycled rows skip the view lookups. Only the first constructor
 * receives a Handler, and getView does not read it.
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

import com.talleno.lib.widget.MaskedImage;
import com.pelrolio.robot.R;
import com.pelrolio.robot.common.tools.TimeTools;
import com.pelrolio.robot.models.bean.QualityItem;

import java.util.List;

public class QualityAdapter extends ArrayAdapter<QualityItem> {
    private final LayoutInflater mInflate;
    private Handler mHandler;
    private Context mContext;

    public QualityAdapter(Context context, List<QualityItem> citys, Handler handler) {
        super(context, -1, citys);
        mInflate = LayoutInflater.from(context);
        mHandler = handler;
        mContext = context;
    }

    /**
     * With this constructor mHandler stays null.
     */
    public QualityAdapter(Context context, List<QualityItem> citys) {
        super(context, -1, citys);
        mInflate = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and bound once; a recycled row brings its holder back through
        // getTag.
        if (convertView == null) {
            convertView = mInflate.inflate(R.layout.item_sugges, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        QualityItem item = getItem(position);
        String title = item.getBuildingName() + item.getRoomName();
        holder.mItemTitle.setText(title);
        String owner = mContext.getString(R.string.taskauthadapter_owner);
        if (item.getType() == 1) {
            owner = mContext.getString(R.string.taskauthadapter_tenant);
        } else if (item.getType() == 3) {
            owner = mContext.getString(R.string.taskauthadapter_kinsfolk);
        }
        // The item's name is the format argument of the TaskAuthAdapter_msgs string.
        holder.mItemContent.setText(mContext.getString(
                R.string.TaskAuthAdapter_msgs, item.getName()));
        holder.mItemTitle.setText(R.string.need_quality);
        // The item's time is passed to TimeTools.longToTimeStr for display.
        holder.mItemDate.setText(TimeTools.longToTimeStr(item.getTime()));
        // Status 1 and 3 show the waiting background, icon and text; any other value, including
        // unknown codes, shows the passed state.
        switch (item.getStatus()) {
            case 1:
            case 3:
                holder.mItemStatus.setBackgroundResource(R.mipmap.daiban_bg_bg_weichuli);
                holder.mItemImg.setImageResource(R.mipmap.daiban_icon_renzheng);
                holder.mItemStatus.setText(R.string.property_status_wait);
                break;
            default:
                holder.mItemStatus.setBackgroundResource(R.mipmap.daiban_bg_bg_yichuli);
                holder.mItemImg.setImageResource(R.mipmap.daiban_icon_baoxiu_yichuli);
                holder.mItemStatus.setText(R.string.property_status_pass);
                break;
        }
        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.item_img)
        MaskedImage mItemImg;
        @Bind(R.id.item_date)
        TextView mItemDate;
        @Bind(R.id.item_status)
        TextView mItemStatus;
        @Bind(R.id.item_title)
        TextView mItemTitle;
        @Bind(R.id.item_content)
        TextView mItemContent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
