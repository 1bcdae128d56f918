/*
 * Shows CarConfirmItem rows in a list using the item_car_confirm layout. getView inflates a row
 * only when no recycled view is given, and creates a ViewHolder whose constructor has ButterKnife
 * fill its fields. On each bind it writes the plate and the creation time formatted by TimeTools.
 */
package com.pelrolio.robot.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelrolio.robot.R;
import com.pelrolio.robot.common.tools.TimeTools;
import com.pelrolio.robot.models.bean.CarConfirmItem;

import java.util.List;

public class CarConfirmAdapter extends ArrayAdapter<CarConfirmItem> {

    static final private String TAG = "CarConfirmItemAdapter";
    private final LayoutInflater mInflate;
    private Handler mHandler = null;
    private Context mContext;


    public CarConfirmAdapter(Context context, List<CarConfirmItem> citys, Handler handler) {
        // Delegates so that the inflater and the context are set in one place, then keeps the
        // Handler.
        this(context, citys);
        this.mHandler = handler;
    }

    public CarConfirmAdapter(Context context, List<CarConfirmItem> citys) {
        super(context, -1, citys);
        this.mInflate = LayoutInflater.from(context);
        this.mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflate.inflate(R.layout.item_car_confirm, parent, false);
            // The holder is kept in the row's tag so that recycled rows skip the ButterKnife
            // lookup.
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // bind data
        CarConfirmItem item = getItem(position);

        // 车牌号
        holder.mItemConfirmCarnum.setText(item.plate);
        // 创建时间
        holder.mItemConfirmTime.setText(TimeTools.longToTimeStr(item.createTime));
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.item_confirm_iv)
        ImageView mItemConfirmIv;
        @Bind(R.id.item_confirm_carnum)
        TextView mItemConfirmCarnum;
        @Bind(R.id.item_confirm_time)
        TextView mItemConfirmTime;

        ViewHolder(View view) {
            // Fills the @Bind fields from the view; a layout missing one of the required ids makes
            // the lookup fail.
            ButterKnife.bind(this, view);
        }
    }
}
