/*
 * Lists owner-authentication records as rows, one QualityItem each, showing a time, address, name,
 * card-type label and review status badge. getView recycles rows through the tag-stored
 * ViewHolder, formats the time with TimeTools and looks the type up in a string array. It passes
 * status codes 4, 5 and 6 to setStatusView, which colours the badge's text and border; any other
 * status hides the badge.
 */
package com.pelrolio.robot.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelrolio.robot.R;
import com.pelrolio.robot.common.tools.TimeTools;
import com.pelrolio.robot.models.bean.QualityItem;

import java.util.List;

/**
 * 作用: 业主认证（房屋信息列表适配器）
 */
public class HouseListAdapter extends ArrayAdapter<QualityItem> {
    private final LayoutInflater mInflate;
    private Context mContext;


    public HouseListAdapter(Context context, List<QualityItem> citys) {
        super(context, -1, citys);
        mInflate = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflate.inflate(R.layout.item_house_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        QualityItem item = getItem(position);

        holder.mTime.setText(TimeTools.longToTimeStr(item.getTime()));
        holder.mAdress.setText(item.getAddress());
        holder.mName.setText(item.getName());
        // item.getType() is used directly as an index into the auth_owner_type array, so it must
        // lie between 0 and the array length minus one; type 1 picks the second entry.
        String cardType = getContext().getResources().getStringArray(R.array.auth_owner_type)[item.getType()];
        holder.mType.setText(cardType);
        int status = item.getStatus();
        switch (status) {
            case 4:
                setStatusView(holder.mStatus, R.string.house_owner_refuse, R.color.shape_green);
                break;
            case 5:
                setStatusView(holder.mStatus, R.string.house_manager_agree, R.color.shape_soft_green);
                break;
            case 6:
                setStatusView(holder.mStatus, R.string.house_manager_refuse, R.color.main_primary);
                break;
            default:
                // INVISIBLE rather than GONE keeps the badge's space in the row. A recycled row
                // hidden here is shown again by setStatusView when its next item has status 4, 5
                // or 6.
                holder.mStatus.setVisibility(View.INVISIBLE);
                break;
        }

        return convertView;
    }


    /**
     * Sets the text and makes the view visible. One colour is used for both the background stroke
     * and the text, and the stroke width comes from the space1 dimension.
     */
    private void setStatusView(TextView statusView, int textRes, int colorRes) {
        // The cast requires the status view's background to be a GradientDrawable; otherwise a
        // ClassCastException is thrown.
        GradientDrawable myGrad = (GradientDrawable) statusView.getBackground();
        statusView.setText(textRes);
        statusView.setVisibility(View.VISIBLE);
        myGrad.setStroke(getContext().getResources().getDimensionPixelOffset(R.dimen.space1),
                getContext().getResources().getColor(colorRes));
        statusView.setTextColor(getContext().getResources().getColor(colorRes));
    }


    class ViewHolder {
        @Bind(R.id.adress)
        TextView mAdress;
        @Bind(R.id.time)
        TextView mTime;
        @Bind(R.id.name)
        TextView mName;
        @Bind(R.id.status)
        TextView mStatus;
        @Bind(R.id.type)
        TextView mType;
        @Bind(R.id.house_item_name)
        TextView mHouseItemName;
        @Bind(R.id.house_item_type)
        TextView mHouseItemType;
        @Bind(R.id.house_item_address)
        TextView mHouseItemAddress;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
