package com.pelrolio.robot.common.timepicer;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.pelrolio.robot.R;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Date and time picker dialog, made through {@link Builder}: a date tab and a time tab (or the
 * date alone). OK gives the picked minute to
 * {@link SlideDateTimeListener#onDateTimeSet(Date)}; cancel, back or a tap outside calls
 * {@link SlideDateTimeListener#onDateTimeCancel()}.
 */
public class SlideDateTimePicker {

    private FragmentManager mFragmentManager;
    private SlideDateTimeListener mListener;
    private Date mInitialDate;
    private Date mMinDate;
    private Date mMaxDate;
    private boolean mIs24HourTime;
    private String mTitle;
    /**
     * 1 shows the date only; any other count shows the date and the time.
     */
    private int mTabCount = 2;

    private SlideDateTimePicker(FragmentManager fm) {
        mFragmentManager = fm;
    }

    public void show() {
        DateTimeDialogFragment fragment = new DateTimeDialogFragment();
        fragment.mPicker = this;
        fragment.show(mFragmentManager, DateTimeDialogFragment.class.getName());
    }

    public static class Builder {
        private SlideDateTimePicker mPicker;

        public Builder(FragmentManager fm) {
            mPicker = new SlideDateTimePicker(fm);
        }

        public Builder setListener(SlideDateTimeListener listener) {
            mPicker.mListener = listener;
            return this;
        }

        /**
         * The date shown first; now when not set.
         */
        public Builder setInitialDate(Date initialDate) {
            mPicker.mInitialDate = initialDate;
            return this;
        }

        public Builder setMinDate(Date minDate) {
            mPicker.mMinDate = minDate;
            return this;
        }

        public Builder setMaxDate(Date maxDate) {
            mPicker.mMaxDate = maxDate;
            return this;
        }

        public Builder setIs24HourTime(boolean is24HourTime) {
            mPicker.mIs24HourTime = is24HourTime;
            return this;
        }

        public Builder setTitle(String title) {
            mPicker.mTitle = title;
            return this;
        }

        /**
         * @param tabCount 1 for a date-only picker
         */
        public Builder setTabCount(int tabCount) {
            mPicker.mTabCount = tabCount;
            return this;
        }

        public SlideDateTimePicker build() {
            return mPicker;
        }
    }

    public static class DateTimeDialogFragment extends DialogFragment {

        private SlideDateTimePicker mPicker;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setStyle(STYLE_NO_TITLE, 0);
            if (mPicker == null) {
                // Made again by the system (a restored process): the caller's picker and listener
                // are gone, so nothing is shown and the dialog goes.
                setShowsDialog(false);
                dismissAllowingStateLoss();
            }
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            if (mPicker == null) {
                return null;
            }
            View view = inflater.inflate(R.layout.dialog_slide_date_time, container, false);
            Calendar calendar = Calendar.getInstance();
            if (mPicker.mInitialDate != null) {
                calendar.setTime(mPicker.mInitialDate);
            }

            if (mPicker.mTitle != null) {
                TextView tvTitle = (TextView) view.findViewById(R.id.tv_date_time_title);
                tvTitle.setText(mPicker.mTitle);
                tvTitle.setVisibility(View.VISIBLE);
            }

            final DatePicker datePicker = (DatePicker) view.findViewById(R.id.dp_date_time);
            if (mPicker.mMinDate != null) {
                datePicker.setMinDate(mPicker.mMinDate.getTime());
            }
            if (mPicker.mMaxDate != null) {
                datePicker.setMaxDate(mPicker.mMaxDate.getTime());
            }
            // A first date outside the bounds is moved to the nearest bound.
            datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH), null);

            // Date only: the tabs are hidden and the time stays that of the first date.
            final TimePicker timePicker = (TimePicker) view.findViewById(R.id.tp_date_time);
            timePicker.setIs24HourView(mPicker.mIs24HourTime);
            timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
            if (mPicker.mTabCount == 1) {
                view.findViewById(R.id.ll_date_time_tabs).setVisibility(View.GONE);
            } else {
                // One picker at a time, chosen by the date and time tabs; the other tab is dimmed.
                final TextView tabDate = (TextView) view.findViewById(R.id.tv_date_time_tab_date);
                final TextView tabTime = (TextView) view.findViewById(R.id.tv_date_time_tab_time);
                View.OnClickListener tabClick = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean isDate = v == tabDate;
                        datePicker.setVisibility(isDate ? View.VISIBLE : View.GONE);
                        timePicker.setVisibility(isDate ? View.GONE : View.VISIBLE);
                        tabDate.setAlpha(isDate ? 1f : 0.4f);
                        tabTime.setAlpha(isDate ? 0.4f : 1f);
                    }
                };
                tabDate.setOnClickListener(tabClick);
                tabTime.setOnClickListener(tabClick);
                tabTime.setAlpha(0.4f);
            }

            view.findViewById(R.id.tv_date_time_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Date date = new GregorianCalendar(datePicker.getYear(), datePicker.getMonth(),
                            datePicker.getDayOfMonth(), timePicker.getCurrentHour(),
                            timePicker.getCurrentMinute()).getTime();
                    dismiss();
                    mPicker.mListener.onDateTimeSet(date);
                }
            });
            view.findViewById(R.id.tv_date_time_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // cancel() goes through onCancel, as back and a tap outside do.
                    getDialog().cancel();
                }
            });
            return view;
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            super.onCancel(dialog);
            mPicker.mListener.onDateTimeCancel();
        }
    }
}
