/*
 * Binds AnswerListItem rows to the item_sugges layout for a list. getView reuses a recycled row
 * through the ViewHolder stored in its tag, then sets the content, the title and a formatted
 * creation date. setWidgetByStatusAndType then picks the status label, its background and the icon
 * from the item's accept flag and project type.
 */
package com.pelrolio.robot.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talleno.lib.widget.MaskedImage;
import com.pelrolio.robot.R;
import com.pelrolio.robot.common.tools.TimeTools;
import com.pelrolio.robot.models.bean.AnswerListItem;

import java.util.List;

public class AnswerAdapter extends ArrayAdapter<AnswerListItem> {

    private final LayoutInflater mInflate;
    private Handler mHandler = null;

    public AnswerAdapter(Context context, List<AnswerListItem> citys, Handler handler) {
        // Passes -1 as the layout resource because getView inflates its own layout and does not
        // rely on ArrayAdapter's default view creation.
        super(context, -1, citys);
        this.mInflate = LayoutInflater.from(context);
        this.mHandler = handler;
    }

    public AnswerAdapter(Context context, List<AnswerListItem> citys) {
        super(context, -1, citys);
        this.mInflate = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Child views are looked up only when a new row is inflated; recycled rows reuse the
        // cached holder, so findViewById is not repeated on every bind.
        if (convertView == null) {
            convertView = mInflate.inflate(R.layout.item_sugges, parent, false);
            holder = new ViewHolder();
            holder.mItemImg = (MaskedImage) convertView.findViewById(R.id.item_img);
            holder.mItemDate = (TextView) convertView.findViewById(R.id.item_date);
            holder.mItemStatus = (TextView) convertView.findViewById(R.id.item_status);
            holder.mItemTitle = (TextView) convertView.findViewById(R.id.item_title);
            holder.mItemContent = (TextView) convertView.findViewById(R.id.item_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // bind data
        AnswerListItem item = getItem(position);
        holder.mItemContent.setText(item.getContent());
        holder.mItemTitle.setText(item.getTitle());
        holder.mItemDate.setText(TimeTools.longToTimeStr(item.getCreateDate()));

        // Every branch of this call sets both the status text and the icon, so a recycled row
        // never keeps the previous item's values.
        setWidgetByStatusAndType(holder, item.getIsAccept(), item.getProjectTypeId());

        return convertView;
    }

    /**
     * 根据建议和反馈的处理情况，以及事件类型确定显示内容
     * @param isReplay
     * @param type
     */
    private void setWidgetByStatusAndType(ViewHolder holder, int isReplay, int type) {
        // Any positive isReplay counts as handled; zero or negative takes the unhandled branch.
        // Example: isReplay 1 with type 2 gives answer_yes, the handled background and the handled
        // repair icon, while isReplay 0 with type 7 gives answer_no and the default reply icon.
        if (isReplay > 0) {
            holder.mItemStatus.setText(R.string.answer_yes);
            holder.mItemStatus.setBackgroundResource(R.mipmap.daiban_bg_bg_yichuli);
            //设置图标
            if (type == 3) {
                holder.mItemImg.setImageResource(R.mipmap.icon_tousu_pre);
            } else if (type == 5) {
                holder.mItemImg.setImageResource(R.mipmap.icon_gonggao_pre);
            } else if (type == 2) {
                holder.mItemImg.setImageResource(R.mipmap.daiban_icon_baoxiu_yichuli);
            } else {
                holder.mItemImg.setImageResource(R.mipmap.daiban_icon_yihuifu);
            }
        } else {
            holder.mItemStatus.setText(R.string.answer_no);
            holder.mItemStatus.setBackgroundResource(R.mipmap.daiban_bg_bg_weichuli);
            //设置图标
            if (type == 3) {
                holder.mItemImg.setImageResource(R.mipmap.icon_tousu);
            } else if (type == 5) {
                holder.mItemImg.setImageResource(R.mipmap.icon_gonggao);
            } else if (type == 2) {
                holder.mItemImg.setImageResource(R.mipmap.daiban_icon_baoxiu);
            } else {
                holder.mItemImg.setImageResource(R.mipmap.daiban_icon_huifu);
            }

        }
    }

    /**
     * Caches the five child views of one row and is stored as that row's tag.
     */
    class ViewHolder {
        TextView mItemTitle;
        TextView mItemContent;
        TextView mItemDate;
        TextView mItemStatus;
        MaskedImage mItemImg;
    }
}
