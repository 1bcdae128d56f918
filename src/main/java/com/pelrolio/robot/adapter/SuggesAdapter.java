/*
 * Lists SuggesItem entries with their detail, submit time and title, and a status label,
 * background and icon chosen from the item's status. Rows hold their views in a ViewHolder filled
 * by findViewById and kept as the view's tag, so each view is looked up once per inflated row. The
 * Handler-taking constructor stores the Handler after delegating to the two-argument constructor;
 * getView does not read it.
 */
package com.pelrolio.robot.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talleno.lib.widget.MaskedImage;
import com.pelrolio.robot.R;
import com.pelrolio.robot.common.tools.TimeTools;
import com.pelrolio.robot.models.bean.SuggesItem;

import java.util.List;

public class SuggesAdapter extends ArrayAdapter<SuggesItem> {
    private final LayoutInflater mInflate;
    private Handler mHandler;
    private Context mContext;

    /**
     * Delegating first sets up the inflater and context, so only the Handler is added here.
     */
    public SuggesAdapter(Context context, List<SuggesItem> citys, Handler handler) {
        this(context, citys);
        mHandler = handler;
    }

    public SuggesAdapter(Context context, List<SuggesItem> citys) {
        super(context, -1, citys);
        mInflate = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The views are looked up once per inflated row; the casts require the layout ids to have
        // these view types.
        if (convertView == null) {
            convertView = mInflate.inflate(R.layout.item_sugges, parent, false);
            holder = new ViewHolder();
            holder.mItemImg = (MaskedImage) convertView.findViewById(R.id.item_img);
            holder.mItemDate = (TextView) convertView.findViewById(R.id.item_date);
            holder.mItemStatus = (TextView) convertView.findViewById(R.id.item_status);
            holder.mItemTitle = (TextView) convertView.findViewById(R.id.item_title);
            holder.mItemContent = (TextView) convertView.findViewById(R.id.item_content);
            convertView.setTag(holder);
        } else {
            // A recycled row keeps the holder set on inflate.
            holder = (ViewHolder) convertView.getTag();
        }
        SuggesItem item = getItem(position);
        holder.mItemContent.setText(item.getDetail());
        setState(holder, item.getStatus());
        holder.mItemDate.setText(TimeTools.longToTimeStr(item.getSubmittime()));
        holder.mItemTitle.setText(item.getTitle());
        return convertView;
    }

    /**
     * Status 2 shows sugges_do and status 3 shows sugges_finish, both with the handled background
     * and icon. Every other value, for example 0 or 1, shows sugges_to with the unhandled
     * background and the plain repair icon. Each branch sets all three views, so a recycled row
     * never keeps an older state.
     */
    private void setState(ViewHolder holder, int state) {
        if (state == 2) {
            holder.mItemStatus.setText(mContext.getString(R.string.sugges_do));
            holder.mItemStatus.setBackgroundResource(R.mipmap.daiban_bg_bg_yichuli);
            holder.mItemImg.setImageResource(R.mipmap.daiban_icon_baoxiu_yichuli);
        } else if (state == 3) {
            holder.mItemStatus.setText(mContext.getString(R.string.sugges_finish));
            holder.mItemStatus.setBackgroundResource(R.mipmap.daiban_bg_bg_yichuli);
            holder.mItemImg.setImageResource(R.mipmap.daiban_icon_baoxiu_yichuli);
        } else {
            holder.mItemStatus.setText(mContext.getString(R.string.sugges_to));
            holder.mItemStatus.setBackgroundResource(R.mipmap.daiban_bg_bg_weichuli);
            holder.mItemImg.setImageResource(R.mipmap.daiban_icon_baoxiu);
        }
    }

    /**
     * Plain holder filled by hand in getView rather than through annotations.
     */
    class ViewHolder {
        MaskedImage mItemImg;
        TextView mItemDate;
        TextView mItemStatus;
        TextView mItemTitle;
        TextView mItemContent;
    }

}
