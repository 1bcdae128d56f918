/*
 * Shows a grid of ImageItemInfo pictures, each sized to about a third of the screen width. An item
 * with an in-memory bitmap is shown as is and is not clickable. Otherwise its path is loaded
 * through ImageLoadHelper, or a default image is used, and a tap opens PopupImageExplorer over the
 * paths of all items, starting at the tapped one. The caller sets the cell layout with
 * setLayoutId, and may set an aspect ratio with setWidthAndHeightRatio, before the list is drawn.
 */
package com.pelrolio.robot.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talleno.lib.widget.PopupImageExplorer;
import com.pelrolio.robot.R;
import com.pelrolio.robot.models.bean.ImageItemInfo;
import com.pelrolio.robot.network.imageloader.ImageLoadHelper;

import java.util.ArrayList;
import java.util.List;

public class ImageListAdapter extends BaseAdapter {

    List<ImageItemInfo> mList;
    Activity mContext;
    /**
     * This is the cell layout resource that getView inflates. It stays 0 until setLayoutId is
     * called, so it must be set before the first getView.
     */
    int layoutId;
    /**
     * While either ratio field is 0, getView uses the default 4:3 cell shape.
     */
    private int mWidthRatio = 0;
    private int mHeightRatio = 0;

    public ImageListAdapter(List<ImageItemInfo> mList, Activity mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setWidthAndHeightRatio(int width, int height) {
        mWidthRatio = width;
        mHeightRatio = height;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ImageItemInfo item = mList.get(position);
        ViewHolder viewHolder;
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(mContext).inflate(layoutId, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        int screenWidth = mContext.getWindowManager().getDefaultDisplay().getWidth();
        // Requiring both ratios to be non-zero also keeps the division below from using a zero
        // width ratio.
        if (mWidthRatio != 0 && mHeightRatio != 0) {
            int itemWidth = screenWidth / 3 - 30;
            // Multiplying before dividing keeps integer precision. A 1080 px screen gives width
            // 1080/3-30 = 330, and a 16:9 ratio gives height 9*330/16 = 185.
            int itemHeight = (mHeightRatio * itemWidth) / mWidthRatio;
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(itemWidth, itemHeight);
            viewHolder.Image.setLayoutParams(itemParams);

        } else {
            // For the default cell, a 1080 px screen gives width 360-20 = 340 and height 340*3/4 =
            // 255.
            int itemWidth = screenWidth / 3 - 20;
            int itemHeight = (itemWidth * 3) / 4;
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(itemWidth, itemHeight);
            viewHolder.Image.setLayoutParams(itemParams);
        }

        if (item.getBitmap() != null) {
            viewHolder.Image.setImageBitmap(item.getBitmap());
            // The listener is cleared because the recycled view may still hold one from a
            // path-based item.
            viewHolder.Image.setOnClickListener(null);
        } else {
            if (!TextUtils.isEmpty(item.getPath())) {
                ImageLoadHelper.loadFamilyImage(mContext, viewHolder.Image, item.getPath());
            } else {
                viewHolder.Image.setImageResource(R.mipmap.iv_default_image);
            }

            viewHolder.Image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Paths are collected from every item in list order, so setEntryPos(position)
                    // points at the tapped image.
                    List<String> imageUrls = new ArrayList<>();
                    for (int i = 0; i < mList.size(); i++) {
                        imageUrls.add(mList.get(i).getPath());
                    }
                    new PopupImageExplorer.Builder(mContext)
                            .addImages(imageUrls)
                            .setDefaultResource(R.mipmap.iv_default_image)
                            .setEntryPos(position)
                            .setAnchorView(v)
                            .Builder().show();
                }
            });
        }
        return convertView;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public static class ViewHolder {
        @Bind(R.id.iv_shop_evaluate)
        ImageView Image;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
