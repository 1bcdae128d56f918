/*
 * Describes the empty-data state view for MultiStateView: it names the layout to inflate and, once
 * handed the inflated view, fills in an icon and a hint text from resource ids. The constructor
 * used decides the extras. The four-argument constructor enables an action button, and the
 * three-argument one puts a click listener on the icon.
 */
package com.pelrolio.robot.common.widgets;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talleno.lib.widget.MultiStateView;
import com.pelrolio.robot.R;

/**
 * 检测空显示物建造者
 */
public class EmptyViewBuilder extends MultiStateView.ViewBuilder {
    private Integer mHintStr;

    private Integer mIcon;

    private Integer mBtnStr;

    private View.OnClickListener mNoDataListener;

    private View.OnClickListener mTextClickListener;


    public EmptyViewBuilder(Integer mHintStr, Integer mIcon) {
        this.mHintStr = mHintStr;
        this.mIcon = mIcon;
    }

    public EmptyViewBuilder setHintStr(Integer mHintStr) {
        this.mHintStr = mHintStr;
        return this;
    }

    public EmptyViewBuilder(Integer mHintStr, Integer mIcon, View.OnClickListener mTextClickListener) {
        this.mTextClickListener = mTextClickListener;
        this.mIcon = mIcon;
        this.mHintStr = mHintStr;
    }

    public EmptyViewBuilder(Integer mHintStr, Integer mIcon, Integer mBtnStr, View.OnClickListener mNoDataListener) {
        this.mNoDataListener = mNoDataListener;
        this.mIcon = mIcon;
        this.mHintStr = mHintStr;
        this.mBtnStr = mBtnStr;
    }


    @Override
    public int getLayoutId() {
        return R.layout.view_empty_data;
    }

    @Override
    public void initView(View view) {
        ImageView hintIcon = (ImageView) view.findViewById(R.id.iv_empty_icon);
        TextView hintText = (TextView) view.findViewById(R.id.tv_empty_hint);
        Button actionBtn = (Button) view.findViewById(R.id.btn_empty_action);


        hintIcon.setImageResource(mIcon);
        hintText.setText(mHintStr);

        // The action button is made visible only when both a label and a listener were given;
        // otherwise it keeps the visibility the layout gives it.
        if (mBtnStr != null && mNoDataListener != null) {
            actionBtn.setVisibility(View.VISIBLE);
            actionBtn.setText(mBtnStr);
            actionBtn.setOnClickListener(mNoDataListener);
        }

        // The listener stored as mTextClickListener is set on the icon view, not on the hint text.
        if (hintIcon != null && mTextClickListener != null) {
            hintIcon.setOnClickListener(mTextClickListener);
        }


    }

}
