/*
 * Shows a list of charge records, one inflated row per item, with recycled rows keeping their
 * bound holder in the view tag. getView writes plate, park type, entry and deposit times, stay
 * time and amount into the holder's text views through formatted string resources. Empty values
 * are replaced with an empty string or a zero-minutes default. The handler constructor stores a
 * handler beside the list data.
 */
package com.pelrolio.robot.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talleno.lib.helper.TextViewUtils;
import com.pelrolio.robot.R;
import com.pelrolio.robot.models.bean.ChargeItem;

import java.util.List;

public class ChargeAdapter extends ArrayAdapter<ChargeItem> {

    private final LayoutInflater mInflate;
    private Context mContext;
    private Handler mHandler;
    private static final String TAG = "ChargeItemAdapter";

    public ChargeAdapter(Context context, List<ChargeItem> citys, Handler handler) {
        this(context, citys);
        mHandler = handler;
    }

    public ChargeAdapter(Context context, List<ChargeItem> citys) {
        super(context, -1, citys);
        mInflate = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // A fresh row gets its holder bound once and tagged onto it; recycled rows skip
            // inflation and read that holder back, so every convertView passed in must come from
            // this branch.
            convertView = mInflate.inflate(R.layout.item_chargeitem, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ChargeItem item = getItem(position);
        holder.mItemChargeCarnum.setText(mContext.getString(R.string.charge_search_carnum,
                item.plate));
        holder.mItemChargeCartype.setText(item.parkTypeText);
        holder.mItemChargeIntime.setText(mContext.getString(R.string.charge_search_intime,
                getText(item.beginDate)));
        holder.mItemChargeOutime.setText(mContext.getString(R.string.charge_search_outtime,
                getText(item.depositDate)));
        String stayTime = item.stayTime;
        // An empty or null stay time is shown as a zero-minutes text rather than leaving the
        // format argument blank.
        if (TextUtils.isEmpty(stayTime)) {
			stayTime = "0分钟";
		}
        holder.mItemChargeStaytime.setText(mContext.getString(R.string.charge_search_staytime,
        		stayTime));

        // Label and amount go to TextViewUtils with separate styles, normal for the label and red
        // for the amount followed by the currency suffix.
        TextViewUtils.setSpeText(mContext, holder.mItemChargeMoney,
                mContext.getString(R.string.charge_search_moneys),
                R.style.TextNormalStyle, item.depositMoney + "元",
                R.style.TextRedStyle);
        return convertView;
    }

    /**
     * Turns null or empty into an empty string and returns any other text unchanged; for example
     * null gives "" and "10:00" gives "10:00".
     */
    private String getText(String text) {
        String temp = "";
        if (!TextUtils.isEmpty(text)) {
            temp = text;
        }
        return temp;
    }

    class ViewHolder {
        @Bind(R.id.item_charge_carnum)
        TextView mItemChargeCarnum;
        @Bind(R.id.item_charge_cartype)
        TextView mItemChargeCartype;
        @Bind(R.id.item_charge_intime)
        TextView mItemChargeIntime;
        @Bind(R.id.item_charge_outime)
        TextView mItemChargeOutime;
        @Bind(R.id.item_charge_staytime)
        TextView mItemChargeStaytime;
        @Bind(R.id.item_charge_money)
        TextView mItemChargeMoney;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
