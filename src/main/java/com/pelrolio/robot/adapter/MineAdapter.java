/*
 * Builds the rows of the "Mine" screen list from ShowMoudle entries. Each row shows an icon, a
 * title, right-side text and an optional divider. Row views are inflated once, and their
 * ViewHolder is stored in the view tag so recycled rows skip both the inflate and the view lookup.
 * Titles that match the settings string or the phone string also get an arrow drawable at the
 * right end.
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelrolio.robot.App;
import com.pelrolio.robot.R;
import com.pelrolio.robot.manager.DataManager;
import com.pelrolio.robot.models.bean.ShowMoudle;

import java.util.List;

import javax.inject.Inject;

/**
 * [我的]模块适配器
 */
public class MineAdapter extends ArrayAdapter<ShowMoudle> {
	private final LayoutInflater mInflate;
	private Context mContext;
	private Handler mHandler;
	@Inject
	DataManager mDataManager;

	public MineAdapter(Context context, List<ShowMoudle> citys, Handler handler) {
		this(context, citys);
		mHandler = handler;
	}

	/**
	 * 我的界面默认构造函数
	 */
	public MineAdapter(Context context, List<ShowMoudle> citys) {
		super(context, -1, citys);
		// Injection runs in the shared constructor, so the three-argument constructor also gets
		// mDataManager before its own body sets mHandler.
		App.getInjectGraph().inject(this);
		// 获取可以填充成view的布局解析器
		mInflate = LayoutInflater.from(context);
		this.mContext = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder;
		// A null convertView means no recycled row is available. The row is then inflated against
		// the parent without attaching it, and its holder is kept in the tag for later reuse.
		if (convertView == null) {
			convertView = mInflate.inflate(R.layout.item_mine_lv, arg2, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ShowMoudle city = getItem(position);
		holder.mItemMineMoudleImage.setImageResource(city.getDrawableRes());
		holder.mItemMineMoudleTitle.setText(city.getTitle());
		String title = city.getTitle();
		// Visibility is set in both branches because a recycled row may still show the divider
		// from an earlier item.
		if (city.isHaveDivider()) {
			holder.mDivider.setVisibility(View.VISIBLE);
		} else {
			holder.mDivider.setVisibility(View.GONE);
		}
		holder.mItemMineMoudleTitleRight.setText(city.getRightText());
		// The title is compared with localized strings, so the arrow follows the current language.
		// Every other row clears its drawables, so a recycled row does not keep a stale arrow.
		if (getContext().getString(R.string.shezhi).equals(title)
				|| getContext().getString(R.string.shouji).equals(title)) {
			holder.mItemMineMoudleTitleRight.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.mipmap.tip_more, 0);
		} else {
			holder.mItemMineMoudleTitleRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
		return convertView;
	}

	class ViewHolder {
		@Bind(R.id.item_mine_lv_ll)
		LinearLayout mLayout;
		@Bind(R.id.item_mine_lv_image)
		ImageView mItemMineMoudleImage;
		@Bind(R.id.item_mine_lv_text)
		TextView mItemMineMoudleTitle;
		@Bind(R.id.item_mine_lv_text_right)
		TextView mItemMineMoudleTitleRight;
		@Bind(R.id.item_mine_lv_divider)
		TextView mDivider;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
