package com.pelrolio.robot.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelrolio.robot.R;
import com.pelrolio.robot.models.bean.Unit;

import java.util.List;

/**
 * Unit (project) rows for UnitFragment, in the item_atzone_city row without its section letter.
 * Tapping a row posts what 1 (UnitFragment.WHAT_CHOOSE_LIVEPLACE) with the Unit to the handler.
 */
public class AtzoneLiveplaceAdapter extends BaseAdapter {
    private final LayoutInflater mInflate;
    private final List<Unit> mUnits;
    private final Handler mHandler;

    public AtzoneLiveplaceAdapter(Context context, List<Unit> units, Handler handler) {
        mInflate = LayoutInflater.from(context);
        mUnits = units;
        mHandler = handler;
    }

    @Override
    public int getCount() {
        return mUnits.size();
    }

    @Override
    public Object getItem(int position) {
        return mUnits.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflate.inflate(R.layout.item_atzone_city, parent, false);
            convertView.findViewById(R.id.tv_city_section).setVisibility(View.GONE);
        }
        final Unit unit = mUnits.get(position);
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_city_name);
        tvName.setText(unit.getName());
        // Replaced on every bind so a recycled row posts the unit it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHandler.sendMessage(mHandler.obtainMessage(1, unit));
            }
        });
        return convertView;
    }
}
