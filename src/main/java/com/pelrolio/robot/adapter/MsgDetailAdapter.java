/*
 * Shows entry and exit messages as list rows. The title is always the channel name. The time and
 * detail text come from alarm fields or device fields, depending on the message type given at
 * construction. Rows are inflated from item_car_msg once and reused through a ViewHolder kept in
 * the view tag.
 */
package com.pelrolio.robot.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelrolio.robot.R;
import com.pelrolio.robot.models.bean.PassExcResponse;

import java.util.List;

/**
 * 进出场消息
 */

public class MsgDetailAdapter extends ArrayAdapter<PassExcResponse> {
	private final LayoutInflater mInflate;
	/**
	 * A value of 1 selects the alarm fields. Any other value selects the device fields.
	 */
	private int mMessageType;

	public MsgDetailAdapter(Context context, List<PassExcResponse> objects,
			int messageType) {
		super(context, -1, objects);
		mInflate = LayoutInflater.from(context);
		mMessageType = messageType;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflate.inflate(R.layout.item_car_msg, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PassExcResponse data = getItem(position);
		holder.mTvMsgTitle.setText(data.getChannelName());
		// Alarm messages show the alarm time. The detail is the plate followed by the alarm type,
		// for example plate "A12345" and type "enter" give "A12345 enter".
		if (1 == mMessageType) {
			holder.mTvMsgTime.setText(data.getAlarmTimeStr());
			// With an empty or null plate, only the alarm type is shown, so the detail does not
			// start with a stray space.
			if(TextUtils.isEmpty(data.getPlateCn())){
				holder.mTvMsgDetail.setText(data.getAlarmTypeDesc());
			}else{
				holder.mTvMsgDetail.setText(data.getPlateCn() + " " + data.getAlarmTypeDesc());
			}
		} else {
			holder.mTvMsgTime.setText(data.getUpdateTime());
			String details = data.getDeviceDetail();
			// For device messages with no device detail, the status description is shown.
			// Otherwise the detail is the device type and the details joined by a space.
			if (TextUtils.isEmpty(details)) {
				holder.mTvMsgDetail.setText(data.getDeviceStatusDes());
			} else {
				holder.mTvMsgDetail.setText(data.getDeviceTypeDes() + " "
						+ details);
			}
		}
		return convertView;
	}

	static class ViewHolder {
		@Bind(R.id.tv_msg_title)
		TextView mTvMsgTitle;
		@Bind(R.id.tv_msg_detail)
		TextView mTvMsgDetail;
		@Bind(R.id.tv_msg_time)
		TextView mTvMsgTime;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
