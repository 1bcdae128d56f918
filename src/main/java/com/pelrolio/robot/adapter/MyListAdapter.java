/*
 * Shows a list of image URLs in a RecyclerView. Each item loads its image through ImageLoadHelper
 * and falls back to a default image. Clicking an item opens a PopupImageExplorer over the whole
 * list, starting at the item that was clicked. The adapter is the click listener for every item
 * view, and it finds the position from the view's tag.
 */
package com.pelrolio.robot.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talleno.lib.widget.PopupImageExplorer;
import com.pelrolio.robot.R;
import com.pelrolio.robot.network.imageloader.ImageLoadHelper;

import java.util.List;

public class MyListAdapter extends RecyclerView.Adapter<MyListAdapter.MyHoder>
		implements View.OnClickListener {
	private static final String TAG = "MyListAdapter";
	private List<String> mDataSets;
	private Context mContext;

	public MyListAdapter(Context context, List<String> dataSets) {
		mDataSets = dataSets;
		mContext = context;
	}

	@Override
	public MyHoder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The item view is inflated without a parent, so the layout params from the layout's root
		// are not applied.
		View itemView = View.inflate(parent.getContext(),
				R.layout.item_sugges_detail, null);
		itemView.setOnClickListener(this);
		MyHoder hoder = new MyHoder(itemView);
		return hoder;
	}

	@Override
	public void onBindViewHolder(MyHoder holder, int position) {
		String url = mDataSets.get(position);
		holder.setDataAndRefreshUI(url);
		// The position is stored in the tag because onClick reads it back. The tag is rewritten on
		// every bind, so it stays correct when views are recycled.
		holder.mItemView.setTag(position);
	}

	@Override
	public int getItemCount() {
		// A null list counts as zero items, so nothing is bound.
		return mDataSets != null ? mDataSets.size() : 0;
	}

	public class MyHoder extends RecyclerView.ViewHolder {
		public View mItemView;
		public ImageView mIvIcon;

		public MyHoder(View itemView) {
			super(itemView);
			mItemView = itemView;
			mIvIcon = (ImageView) itemView.findViewById(R.id.frag_sugges_detail_iv);
		}

		public void setDataAndRefreshUI(String url) {
			// The default image is used both as the placeholder and as the error image.
			ImageLoadHelper.loadImage(mContext, mIvIcon, url,
					R.mipmap.iv_default_image, R.mipmap.iv_default_image, 0);
		}
	}


	@Override
	public void onClick(View v) {
		int position = (int) v.getTag();
		// The context must be an Activity, or this cast throws. The explorer receives the whole
		// URL list and opens at the clicked position, anchored on the clicked view.
		PopupImageExplorer explorer = new PopupImageExplorer.Builder((Activity) mContext)
				.addImages(mDataSets)
				.setDefaultResource(R.mipmap.iv_default_image)
				.setEntryPos(position)
				.setAnchorView(v)
				.Builder();
		explorer.show();
	}
}
