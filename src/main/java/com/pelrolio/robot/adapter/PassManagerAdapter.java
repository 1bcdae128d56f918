/*
 * Lists pass channels, each with a picture and gate controls, after one fixed hint row. getCount
 * adds that row when the list is not empty, getItemViewType gives position 0 the hint type, and
 * getView subtracts one from the position to reach the PassInfo. A tap on a row's control writes a
 * permission string into its PassInfo, then posts a Handler message whose what code names the
 * action and whose obj is the PassInfo. The channel type given to the constructor picks the allow
 * button's icon and label, and whether that button sends an enter or an exit action.
 */
package com.pelrolio.robot.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talleno.lib.helper.Utils;
import com.pelrolio.robot.R;
import com.pelrolio.robot.models.bean.PassInfo;
import com.pelrolio.robot.network.imageloader.ImageLoadHelper;

import java.util.List;

public class PassManagerAdapter extends ArrayAdapter<PassInfo> {

    /**
     * View type ids must stay within 0 to getViewTypeCount()-1, because the list recycles views by
     * these indexes.
     */
    private final int TYPE_HINT = 0;
    private final int TYPE_VIDEO = 1;
    private int mPicWidth;
    private int mPicHeight;
    private Handler mHandler;
    /**
     * Channel type: 2 puts the charge icon and label on the allow button; 1 makes allow send what
     * 2, and any other value makes it send what 5.
     */
    private int mChannelType;

    public PassManagerAdapter(Context context, List<PassInfo> objects, Handler handler, int type) {
        super(context, -1, objects);
        mPicWidth = Utils.getWidth(context);
        // Keeps a 720:400 aspect from the width: a width of 1080 gives 1080*400/720 = 600. Integer
        // division truncates.
        mPicHeight = mPicWidth * 400 / 720;
        mHandler = handler;
        mChannelType = type;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the hint row whatever the data holds; every other position is a channel.
        if (position == 0) {
            return TYPE_HINT;
        }
        return TYPE_VIDEO;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int type = getItemViewType(position);
        switch (type) {
            case TYPE_VIDEO:
                final ViewHolder holder;
                if (convertView == null) {
                    // Inflating with the parent and attachToRoot false gives the row layout params
                    // from the parent without adding it.
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_pass_manager, parent, false);
                    holder = new ViewHolder(convertView);
                    // Sets the picture to full width and the ratio-derived height, so every row's
                    // image is the same size.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mPicHeight);
                    holder.mIvShowPicture.setLayoutParams(layoutParams);
                    convertView.setTag(holder);

                    // The allow icon and label depend only on the channel type, which is fixed for
                    // the adapter, so they are set once when the row is inflated.
                    if (mChannelType == 2) {
                        holder.mIvPassAllow.setImageResource(R.mipmap.ic_pass_charge);
                        holder.mTvPassAllow.setText(R.string.pass_btn_charge);
                    } else {
                        holder.mIvPassAllow.setImageResource(R.mipmap.ic_pass_allow);
                        holder.mTvPassAllow.setText(R.string.pass_btn_allow);
                    }

                } else {
                    holder = new ViewHolder(convertView);
                }

                // the first row is the hint, so items are shifted by one
                final PassInfo model = getItem(position - 1);

                holder.mTvLocation.setText(model.getChannelName());
                ImageLoadHelper.loadImageWithNothing(getContext(), holder.mIvShowPicture, model.getPictureUrl());
                // A new listener is made on each getView call and captures this position's model,
                // so a recycled row reports the item it now shows.
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Codes: 1 open gate, 2 enter, 5 exit, 3 close gate, 4 video talk, 6
                        // picture tap with a null permission. Each view given this listener has
                        // one of the five ids.
                        int what = -1;
                        switch (v.getId()) {
                            case R.id.ll_pass_on:
                                what = 1;
                                model.setPermission("channel_openGate");
                                break;
                            case R.id.ll_pass_allow:
                                if (mChannelType == 1) {
                                    what = 2;
                                    model.setPermission("channel_enterPass");
                                } else {
                                    what = 5;
                                    model.setPermission("channel_outPass");
                                }
                                break;
                            case R.id.ll_pass_off:
                                what = 3;
                                model.setPermission("channel_closeGate");
                                break;
                            case R.id.ll_pass_video:
                                what = 4;
                                model.setPermission("channel_visibletalk");
                                break;
                            case R.id.iv_show_picture:
                                what = 6;
                                model.setPermission(null);
                                break;
                        }
                        // The permission is set just before sending, so the receiver reads a
                        // permission that matches what.
                        mHandler.obtainMessage(what, model).sendToTarget();
                    }
                };

                holder.mLlPassAllow.setOnClickListener(onClickListener);
                holder.mLlPassOn.setOnClickListener(onClickListener);
                holder.mLlPassOff.setOnClickListener(onClickListener);
                holder.mLlPassVideo.setOnClickListener(onClickListener);
                holder.mIvShowPicture.setOnClickListener(onClickListener);
                break;
            case TYPE_HINT:
                // The hint row has no data. A recycled view is reused as is, because the list
                // hands back only views of the same type.
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_pass_hint, parent, false);
                }
                break;
        }
        return convertView;
    }

    @Override
    public int getCount() {
        int count = super.getCount();
        // The hint row appears only when there is data. With 0 items there are 0 rows; with 3
        // items there are 4 rows, and positions 1 to 3 map to items 0 to 2.
        return count == 0 ? count : count + 1;
    }

    static class ViewHolder {
        @Bind(R.id.iv_show_picture)
        ImageView mIvShowPicture;
        @Bind(R.id.tv_location)
        TextView mTvLocation;
        @Bind(R.id.ll_pass_on)
        LinearLayout mLlPassOn;
        @Bind(R.id.ll_pass_off)
        LinearLayout mLlPassOff;
        @Bind(R.id.ll_pass_video)
        LinearLayout mLlPassVideo;
        @Bind(R.id.iv_pass_allow)
        ImageView mIvPassAllow;
        @Bind(R.id.tv_pass_allow)
        TextView mTvPassAllow;
        @Bind(R.id.ll_pass_allow)
        LinearLayout mLlPassAllow;
        @Bind(R.id.tl_selection_panel)
        TableLayout mTlSelectionPanel;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Picture size computed in the constructor, for callers that must size images to match the
     * rows.
     */
    public int getPicHeight() {
        return mPicHeight;
    }

    public int getPicWidth() {
        return mPicWidth;
    }
}
