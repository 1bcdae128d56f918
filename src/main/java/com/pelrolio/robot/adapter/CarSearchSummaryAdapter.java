/*
 * Shows car search results in one list using three row layouts, monthly, hourly and payment,
 * chosen for each item by its car type. For a new row, getView inflates the layout, creates the
 * matching holder, which binds its views in the base constructor, and stores it in the row tag.
 * Recycled rows reuse that holder, and setData then writes the item's values into it through
 * string resources. Dates are formatted with the shared static formatters.
 */
package com.pelrolio.robot.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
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
import com.pelrolio.robot.models.bean.CarSearchSummary;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class CarSearchSummaryAdapter extends ArrayAdapter<CarSearchSummary> {
    private Handler mHandler;
    private final LayoutInflater mInflate;
    private static final long ONE_DAY = 1000 * 60 * 60 * 24;
    final static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    final static SimpleDateFormat sdf2 = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");
    /**
     * These values must equal what CarSearchSummary.getCarType returns for each row kind; the list
     * uses them directly as view types.
     */
    private static final int MONTH_CAR = 0;
    private static final int HOUR_CAR = 1;
    private static final int PAY_CAR = 2;
    private Context mContext;
    /**
     * kenge is the one-space separator put between a label string and its value.
     */
    static final String kenge = " ";

    public CarSearchSummaryAdapter(Context context, List<CarSearchSummary> citys) {
        super(context, -1, citys);
        mInflate = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public int getItemViewType(int position) {
        // The list only recycles correctly when this lies in 0 to 2, matching getViewTypeCount, so
        // getCarType must return one of the three constants.
        return getItem(position).getCarType();
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any type other than hourly or monthly takes the payment layout. Because recycled views
        // are matched by view type, a recycled convertView already carries a holder of the kind
        // this type creates.
        final int type = getItemViewType(position);
        ViewHolder holder;
        if (convertView == null) {
            if (type == HOUR_CAR) {
                convertView = mInflate.inflate(R.layout.item_hourcar, parent,
                        false);
                holder = new HourViewHolder(convertView);

            } else if (type == MONTH_CAR) {
                convertView = mInflate.inflate(R.layout.item_monthcar, parent,
                        false);
                holder = new MonthViewHolder(convertView);

            } else {
                convertView = mInflate
                        .inflate(R.layout.item_carpay, parent, false);
                holder = new PayViewHolder(convertView);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CarSearchSummary item = getItem(position);
        // setData runs for both new and recycled rows, so whatever it writes replaces the values
        // left from the row's previous item.
        holder.setData(item);
        return convertView;
    }

    /**
     * Subclasses get their annotated fields bound in this constructor, so those fields are usable
     * as soon as the holder exists.
     */
    abstract class ViewHolder {
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        abstract void setData(CarSearchSummary car);
    }

    class MonthViewHolder extends ViewHolder {

        @Bind(R.id.monthcar_detail_carnum)
        TextView carnum;
        @Bind(R.id.monthcar_detail_side)
        TextView side;
        @Bind(R.id.monthcar_detail_house)
        TextView house;
        @Bind(R.id.monthcar_detail_phonenum)
        TextView phonenum;
        @Bind(R.id.monthcar_detail_monthtype)
        TextView monthtype;
        @Bind(R.id.monthcar_detail_port)
        TextView port;
        @Bind(R.id.monthcar_detail_time)
        TextView time;
        @Bind(R.id.monthcar_detail_time_iv)
        ImageView timeIv;

        MonthViewHolder(View view) {
            super(view);
        }

        @Override
        void setData(CarSearchSummary car) {
            final Resources resources = mContext.getResources();
            carnum.setText(resources.getString(R.string.car_detail_carnum)
                    + kenge + car.getPlate());
            // Only 0 counts as inside; any other value shows the outside text.
            if (car.getIsEnterOrOut() == 0) {
                side.setText(resources.getString(R.string.car_detail_inside));
            } else {
                side.setText(resources.getString(R.string.car_detail_outside));
            }
            String roomNo = "";
            // A null or empty room number, and likewise the phone below, becomes an empty string
            // after the label.
            if (TextUtils.isEmpty(car.getRoomNo())) {

            } else {
                roomNo = car.getRoomNo();
            }
            house.setText(resources.getString(R.string.car_detail_house)
                    + kenge + roomNo);
            String phoneNo = "";
            if (TextUtils.isEmpty(car.getTelephone())) {

            } else {
                phoneNo = car.getTelephone();
            }
            phonenum.setText(resources.getString(R.string.car_detail_phone)
                    + kenge + phoneNo);
            monthtype.setText(resources
                    .getString(R.string.car_detail_monthtype)
                    + car.getMonthCarType());
            port.setText(resources.getString(R.string.car_detail_port)
                    + car.getCarPlace());
            // The range shows both ends as yyyy-MM-dd in the device's default time zone, joined by
            // a fixed separator.
            time.setText(resources.getString(R.string.car_detail_time) + kenge
                    + longToDateStr(car.getStartDate()) + " 至 "
                    + longToDateStr(car.getEndDate()));

            // When TimeTools.dateBetween accepts the start and end, the text uses the primary
            // color and the icon is hidden but keeps its space. Otherwise the negative color and
            // the visible icon flag the row.
            if (TimeTools.dateBetween(car.getStartDate(), car.getEndDate())) {
                time.setTextColor(ContextCompat.getColor(mContext,
                        R.color.font_primary));
                timeIv.setVisibility(View.INVISIBLE);
            } else {
                time.setTextColor(ContextCompat.getColor(mContext,
                        R.color.font_negative));
                timeIv.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Converts epoch milliseconds to a yyyy-MM-dd string in the default zone through the shared
     * sdf formatter; longToDateStr2 does the same with the seconds-precision format sdf2.
     */
    static String longToDateStr(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return sdf.format(calendar.getTime());
    }

    static String longToDateStr2(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return sdf2.format(calendar.getTime());
    }

    class HourViewHolder extends ViewHolder {

        @Bind(R.id.hourcar_detail_carnum)
        TextView carnum;
        @Bind(R.id.hourcar_detail_side)
        TextView side;
        @Bind(R.id.hourcar_detail_type)
        TextView type;
        @Bind(R.id.hourcar_detail_time)
        TextView time;

        HourViewHolder(View view) {
            super(view);
        }

        @Override
        void setData(CarSearchSummary car) {
            final Resources resources = mContext.getResources();
            carnum.setText(resources.getString(R.string.car_detail_carnum)
                    + kenge + car.getPlate());
            if (car.getIsEnterOrOut() == 0) {
                side.setText(resources.getString(R.string.car_detail_inside));
            } else {
                side.setText(resources.getString(R.string.car_detail_outside));
            }
            // The enter time is formatted with sdf2, giving the date plus hours, minutes and
            // seconds.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(car.getEnterTime());
            time.setText(resources.getString(R.string.car_enter_time) + kenge
                    + sdf2.format(calendar.getTime()));
        }
    }

    class PayViewHolder extends ViewHolder {

        @Bind(R.id.hourcar_detail_carnum)
        TextView mHourcarDetailCarnum;
        @Bind(R.id.hourcar_detail_side)
        TextView mHourcarDetailSide;
        @Bind(R.id.search_pay_type)
        TextView mSearchPayType;
        @Bind(R.id.search_pay_num)
        TextView mSearchPayNum;
        @Bind(R.id.search_pay_time)
        TextView mSearchPayTime;

        PayViewHolder(View view) {
            super(view);
        }

        @Override
        void setData(CarSearchSummary car) {
            final Resources resources = mContext.getResources();
            mHourcarDetailCarnum.setText(resources
                    .getString(R.string.car_detail_carnum) + kenge +
                    car.getPlate());//车牌号
            // Search type 1 shows the deposit channel, amount and date; a deposit type of "2"
            // picks the first of the two channel labels and any other value the second. Every
            // other search type shows change amount, red pack state and pay time in the same three
            // views.
            if (1 == car.getSearchType()) {
                mSearchPayType.setText(resources.getString(R.string.search_pay_type,
                        ("2".equals(car.getDepositType()) ? "支付宝" : "微信")));
                mSearchPayNum.setText(resources.getString(R.string.search_pay_num,
                        car.getDepositMoney()));
                mSearchPayTime.setText(resources.getString(R.string.search_pay_time,
                        car.getDepositDate()));
            } else {
                mSearchPayType.setText(resources.getString(R.string.search_change_num,
                        car.getChangeAmount()));
                mSearchPayNum.setText(resources.getString(R.string.search_change_state,
                        car.getRedPackState()));
                mSearchPayTime.setText(resources.getString(R.string.search_pay_time,
                        car.getPayTime()));
            }
        }
    }

}
