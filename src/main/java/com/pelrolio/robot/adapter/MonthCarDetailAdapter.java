/*
 * Supplies list rows for MonthCarDetail items. A row view is inflated from item_monthcar only when
 * no recycled view is given. A static ViewHolder binds the five text views once and is stored in
 * the view tag, and later calls to getView read it back from there.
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
import com.pelrolio.robot.models.bean.MonthCarDetail;

import java.util.List;

public class MonthCarDetailAdapter extends ArrayAdapter<MonthCarDetail> {
	private final LayoutInflater mInflate;
	private Context mContext;
	private Handler mHandler;

	public MonthCarDetailAdapter(Context context, List<MonthCarDetail> citys,
			Handler handler) {
		this(context, citys);
		mHandler = handler;
	}

	public MonthCarDetailAdapter(Context context, List<MonthCarDetail> citys) {
		// The resource id of -1 is passed to the parent because getView is overridden and inflates
		// its own layout. The list is handed to ArrayAdapter, which uses it for getCount and
		// getItem.
		super(context, -1, citys);
		// 获取可以填充成view的布局解析器
		mInflate = LayoutInflater.from(context);
		this.mContext = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder;
		// Without a recycled view, a new row is inflated against the parent without attaching it.
		// Its holder is then stored in the tag, and the cast in the else branch depends on that.
		if (convertView == null) {
			convertView = mInflate.inflate(R.layout.item_monthcar, arg2, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MonthCarDetail monthCarDetail = getItem(position);

		return convertView;
	}

	/**
	 * The holder is static, so it does not keep a reference to the adapter.
	 */
	static class ViewHolder {
		@Bind(R.id.monthcar_detail_carnum)
		TextView mMonthcarDetailCarnum;
		@Bind(R.id.monthcar_detail_side)
		TextView mMonthcarDetailSide;
		@Bind(R.id.monthcar_detail_house)
		TextView mMonthcarDetailHouse;
		@Bind(R.id.monthcar_detail_phonenum)
		TextView mMonthcarDetailPhonenum;
		@Bind(R.id.monthcar_detail_time)
		TextView mMonthcarDetailTime;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
