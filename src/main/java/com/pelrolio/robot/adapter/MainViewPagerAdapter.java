/*
 * Serves one list of MainModule entries to both the pager and the tab strip. FragmentPagerAdapter
 * asks for page fragments by position, while the CustomTabAdapter side inflates a tab view and
 * then rebinds it with a position and whether that tab is selected. Page count, titles and tab
 * order all come from the same list, so page i and tab i describe the same module.
 */
package com.pelrolio.robot.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrolio.robot.R;
import com.pelrolio.robot.models.request.MainModule;
import com.viewpagerindicator.CustomTabAdapter;

import java.util.List;

/**
 * MainActivity's tab pages. Each MainModule gives one page (its fragment) and one tab (icon and
 * title); the selected tab shows the module's selected icon.
 */
public class MainViewPagerAdapter extends FragmentPagerAdapter implements CustomTabAdapter {
    private final Context mContext;
    private final List<MainModule> mData;

    public MainViewPagerAdapter(Context context, FragmentManager fm, List<MainModule> data) {
        super(fm);
        mContext = context;
        mData = data;
    }

    @Override
    public Fragment getItem(int position) {
        // The module supplies the fragment; FragmentPagerAdapter calls this only when it has no
        // fragment for the position yet.
        return mData.get(position).getFragment();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mData.get(position).getTitle();
    }

    @Override
    public View createTabView(ViewGroup parent) {
        // Only inflates; setupTabView fills every field, so the same view can be rebound whenever
        // the selection changes.
        return LayoutInflater.from(mContext).inflate(R.layout.item_main_tab, parent, false);
    }

    @Override
    public void setupTabView(View convertView, int position, boolean isSelected) {
        MainModule module = mData.get(position);
        ImageView icon = (ImageView) convertView.findViewById(R.id.iv_main_tab_icon);
        TextView title = (TextView) convertView.findViewById(R.id.tv_main_tab_title);
        // Icon, title colour and selected state all follow isSelected: the selected tab shows
        // getDrawableResSelected with a main_primary title, and the others show getDrawableRes
        // with font_light.
        icon.setImageResource(isSelected ? module.getDrawableResSelected() : module.getDrawableRes());
        title.setText(module.getTitle());
        title.setTextColor(mContext.getResources().getColor(isSelected ? R.color.main_primary : R.color.font_light));
        convertView.setSelected(isSelected);
    }
}
