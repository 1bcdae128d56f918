/*
 * Shows a grid of ShowMoudle entries, each cell with an icon drawable, a title and a small badge
 * shown only when the entry asks for it. getView inflates a cell only when no recycled view is
 * given, and otherwise reuses the ViewHolder kept in the view's tag.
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
import com.pelrolio.robot.models.bean.ShowMoudle;

import java.util.List;

public class HomeAdapter extends ArrayAdapter<ShowMoudle> {
    private final LayoutInflater mInflate;
    private Handler mHandler;

    public HomeAdapter(Context context, List<ShowMoudle> citys, Handler handler) {
        super(context, -1, citys);
        mInflate = LayoutInflater.from(context);
        mHandler = handler;
    }

    /**
     * The two constructors differ only in whether mHandler is set; with this one it stays null.
     */
    public HomeAdapter(Context context, List<ShowMoudle> citys) {
        super(context, -1, citys);
        mInflate = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflate.inflate(R.layout.fragment_home_grideitem, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ShowMoudle item = getItem(position);

        // getItem returns the list element at position, and its drawable id and title overwrite
        // whatever the recycled cell showed.
        holder.mItemMineMoudleImage.setImageResource(item.getDrawableRes());
        holder.mItemMineMoudleTitle.setText(item.getTitle());
        // Visibility is set both ways so a reused cell does not keep the badge of an earlier
        // entry.
        holder.mTvItemRed.setVisibility(item.isShowRed() ? View.VISIBLE : View.GONE);

        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.frag_home_gride_image)
        ImageView mItemMineMoudleImage;
        @Bind(R.id.frag_home_gride_text)
        TextView mItemMineMoudleTitle;
        @Bind(R.id.tv_item_red)
        TextView mTvItemRed;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
