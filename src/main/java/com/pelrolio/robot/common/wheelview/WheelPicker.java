package com.pelrolio.robot.common.wheelview;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrolio.robot.R;

/**
 * Dialog with a title, a wheel of choices and a confirm button. Turning the wheel reports each new
 * row; confirming reports the chosen row and closes the dialog.
 */
public class WheelPicker extends DialogFragment {

    private WheelViewAdapter mAdapter;
    private int mCurrentIndex;
    private String mTitle;
    private int mVisibleItems;
    private OnWheelChangeListener mOnWheelChangeListener;

    /**
     * @param currentIndex the row shown first
     * @param title        shown above the wheel; an empty title is hidden
     * @param visibleItems how many rows the wheel shows
     */
    public static WheelPicker createDialog(WheelViewAdapter adapter, int currentIndex, String title, int visibleItems) {
        WheelPicker picker = new WheelPicker();
        picker.mAdapter = adapter;
        picker.mCurrentIndex = currentIndex;
        picker.mTitle = title;
        picker.mVisibleItems = visibleItems;
        return picker;
    }

    public WheelPicker setOnWheelChangeListener(OnWheelChangeListener listener) {
        mOnWheelChangeListener = listener;
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        if (mAdapter == null) {
            // Made again by the system (a restored process): the caller's choices and listener are
            // gone, so nothing is shown and the dialog goes.
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mAdapter == null) {
            return null;
        }
        View view = inflater.inflate(R.layout.dialog_wheel_picker, container, false);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_wheel_picker_title);
        if (TextUtils.isEmpty(mTitle)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(mTitle);
        }

        final WheelView wheelView = (WheelView) view.findViewById(R.id.wv_wheel_picker);
        wheelView.setViewAdapter(mAdapter);
        wheelView.setVisibleItems(mVisibleItems);
        // Set before the listeners, so the first row is not reported as a change.
        wheelView.setCurrentItem(mCurrentIndex);
        final int[] reported = {-1};
        wheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                reported[0] = newValue;
                if (mOnWheelChangeListener != null) {
                    mOnWheelChangeListener.OnWheelChange(newValue);
                }
            }
        });
        // A tapped row becomes the current one.
        wheelView.addClickingListener(new OnWheelClickedListener() {
            @Override
            public void onItemClicked(WheelView wheel, int itemIndex) {
                wheel.setCurrentItem(itemIndex);
            }
        });

        view.findViewById(R.id.tv_wheel_picker_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mOnWheelChangeListener != null) {
                    // Callers take the picked row's values in OnWheelChange, so a row confirmed
                    // without turning the wheel is reported there first.
                    if (reported[0] != wheelView.getCurrentItem()) {
                        mOnWheelChangeListener.OnWheelChange(wheelView.getCurrentItem());
                    }
                    mOnWheelChangeListener.OnWheelFinish(wheelView.getCurrentItem());
                }
            }
        });
        return view;
    }

    public interface OnWheelChangeListener {
        /**
         * The wheel has turned to a new row.
         */
        void OnWheelChange(int position);

        /**
         * The row was confirmed; the dialog is closing.
         */
        void OnWheelFinish(int position);
    }
}
