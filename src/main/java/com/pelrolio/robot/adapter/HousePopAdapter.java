/*
 * Supplies one TextView cell per RefusePopBean to a grid, reading each bean's msgRes and isSelect
 * on every bind. The adapter holds the caller's list itself, so edits to the beans or the list
 * show up after the next notifyDataSetChanged.
 */
package com.pelrolio.robot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelrolio.robot.R;
import com.pelrolio.robot.models.bean.RefusePopBean;

import java.util.List;

/**
 * Refuse-reason cells of HouseDetailFragment's popup grid. A selected reason is drawn in the
 * main colour; the fragment changes isSelect and calls notifyDataSetChanged.
 */
public class HousePopAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<RefusePopBean> mData;

    public HousePopAdapter(Context context, List<RefusePopBean> data) {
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The layout root itself is cast to TextView, so item_house_reason must be a bare
        // TextView; a recycled cell is reused as it is.
        TextView textView = convertView == null ? (TextView) LayoutInflater.from(mContext).inflate(
                R.layout.item_house_reason, parent, false) : (TextView) convertView;
        RefusePopBean bean = mData.get(position);
        textView.setText(bean.msgRes);
        // Selected state, text colour and background are all set on each bind, so a cell recycled
        // from a selected bean is fully reset when it shows an unselected one.
        textView.setSelected(bean.isSelect);
        textView.setTextColor(mContext.getResources().getColor(bean.isSelect ? R.color.font_white : R.color.font_primary));
        textView.setBackgroundResource(bean.isSelect ? R.color.main_primary : R.color.background_white);
        return textView;
    }
}
