/*
 * Lists cities for selection, either as plain search results or as a full list headed by two
 * special rows. In ALL_CITY mode, position 0 shows the location set through attatchLocation and
 * position 1 holds a grid of hot cities. From position 2 on, each row shows the entry of mCitys at
 * position minus 2. The constructor builds indexMap from the first letter of each city id so that
 * getStartPositionOfSection can jump a section bar to a letter, and rows show a letter header only
 * where the letter changes. Every tap sends a message with what=1 and the chosen LocationBean to
 * the Handler.
 */
package com.pelrolio.robot.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.talleno.lib.widget.sectionbar.Indexer;
import com.pelrolio.robot.R;
import com.pelrolio.robot.models.bean.LocationBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AtzoneCityAdapter extends ArrayAdapter implements Indexer {

    private Context mContext;

    /**
     * SEARCH_RESULT is set by the three-argument constructor and ALL_CITY by the four-argument
     * one; the mode decides the row count, the view types and the header offset.
     */
    public static enum ListType {
        SEARCH_RESULT, ALL_CITY
    }
    private ListType mType;
    public List<LocationBean> mCitys;
    public List<LocationBean> mHotCitys;
    private final LayoutInflater mInflate;
    private Handler mHandler = null;

    /**
     * Maps an upper-cased first letter to the index in mCitys of the first city whose id starts
     * with it; the two-row offset is added only at lookup time.
     */
    private HashMap<String, Integer> indexMap = new HashMap<String, Integer>();

    private LocationBean mCurLocation;

    private final int VIEW_DEFAULT = 0;
    private final int VIEW_LOCATION = 1;
    private final int VIEW_HOT = 2;

    private SimpleAdapter mHotCitysAdapter;

    public AtzoneCityAdapter(Context context, List<LocationBean> citys, Handler handler) {
        super(context, -1, citys);
        this.mContext = context;
        this.mType = ListType.SEARCH_RESULT;
        this.mCitys = citys;
        this.mInflate = LayoutInflater.from(context);
        this.mHandler = handler;
    }

    public AtzoneCityAdapter(Context context, List<LocationBean> hotCitys, List<LocationBean> citys, Handler handler) {
        super(context, -1, citys);
        this.mType = ListType.ALL_CITY;
        this.mCitys = citys;
        this.mInflate = LayoutInflater.from(context);
        this.mHandler = handler;

        this.mHotCitys = hotCitys;

        // 生成索引数据
        for (int i = 0; i < mCitys.size(); i++) {
            LocationBean city = mCitys.get(i);
            String cityId = city.getId();
            // Cities with a null or empty id get no index entry.
            if (cityId != null && !"".equals(cityId)) {
                String section = cityId.toUpperCase().substring(0, 1);
                if (!indexMap.containsKey(section)) {
                    indexMap.put(section, i);
                }
            }
        }

        // 热门城市
        List<Map<String, Object>> values = new ArrayList<>();
        for (int i = 0; i < hotCitys.size(); i++) {
            Map<String, Object> value = new HashMap<String, Object>();
            // Only the name key is filled, matched to tvText by the SimpleAdapter below, with a
            // trailing 市 removed.
            value.put("name", simpfyCityName(hotCitys.get(i).getCityName()));
            values.add(value);
        }
        mHotCitysAdapter = new SimpleAdapter(getContext(), values, R.layout.item_atzone_hot_city,
                new String[]{"name"}, new int[]{R.id.tvText});
    }

    /**
     * Stores the location for row 0 and refreshes the list so that the location row is rebound.
     */
    public void attatchLocation(LocationBean location) {
        this.mCurLocation = location;
        this.notifyDataSetChanged();
    }

    /**
     * Strips one trailing 市 character; a null name throws NullPointerException at endsWith.
     */
    private String simpfyCityName(String cityName) {
        if (cityName.endsWith("市")) {
            return cityName.substring(0, cityName.length() - 1);
        }
        return cityName;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 and 1 are special rows only in ALL_CITY mode; every returned value stays
        // below getViewTypeCount, as ListView requires.
        if (mType == ListType.ALL_CITY) {
            switch (position) {
                case 0:
                    return VIEW_LOCATION;
                case 1:
                    return VIEW_HOT;
            }
            return VIEW_DEFAULT;
        }
        return VIEW_DEFAULT;
    }

    @Override
    public int getViewTypeCount() {
        if (mType == ListType.ALL_CITY) {
            return 3;
        }
        return 1;
    }

    @Override
    public int getCount() {
        if (mType == ListType.ALL_CITY) {
            // Adds the location row and the hot-city row to the city count.
            return mCitys.size() + 2;
        }
        return mCitys.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        ViewHolder holder;
        switch (viewType) {
            case VIEW_DEFAULT:
                // 正常
                int actualPosition = position;
                if (mType == ListType.ALL_CITY) {
                    // Undoes the two-row header offset; for example, position 5 binds
                    // mCitys.get(3).
                    actualPosition = position - 2;
                }
                if (convertView == null) {
                    convertView = mInflate.inflate(R.layout.item_atzone_city, parent, false);
                    holder = new ViewHolder();
                    holder.tvName = (TextView) convertView.findViewById(R.id.tv_city_name);
                    holder.tvSection = (TextView) convertView.findViewById(R.id.tv_city_section);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                // bind data
                final LocationBean city = mCitys.get(actualPosition);
                holder.tvName.setText(city.getCityName());
                // A new listener is set on each bind, so a recycled row sends the city it now
                // shows.
                holder.tvName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mHandler.sendMessage(mHandler.obtainMessage(1, city));
                    }
                });
                holder.tvName.setTag(city);

                // 显示首字母
                String id = city.getId();
                // Reads the first character of the id, so every bound city needs a non-empty id.
                char idFirstChar = id.toUpperCase().charAt(0);
                if (mType == ListType.ALL_CITY) {
                    if (actualPosition == 0) {
                        // 第一项必定显示首字母
                        setIndex(holder.tvSection, String.valueOf(idFirstChar));
                    } else {
                        // 判断当前首字母是否与上一个相同，如果相同不显示首字母
                        String preLabel = mCitys.get(actualPosition - 1).getId();
                        char preFirstChar = preLabel.toUpperCase().charAt(0);
                        // Example: a previous id starting with B and a current one starting with C
                        // shows header C, while two B ids hide it; setting GONE explicitly clears
                        // a header left on a recycled row.
                        if (idFirstChar != preFirstChar) {
                            setIndex(holder.tvSection, String.valueOf(idFirstChar));
                        } else {
                            holder.tvSection.setVisibility(View.GONE);
                        }
                    }
                } else {
                    holder.tvSection.setVisibility(View.GONE);
                }
                break;
            case VIEW_LOCATION:
                if (null == convertView) {
                    convertView = mInflate.inflate(R.layout.item_atzone_location, parent, false);
                }

                TextView tvLocation = (TextView) convertView.findViewById(R.id.tv_city_location);
                // Without an attached location, the text and the listener of this row are not set.
                if (mCurLocation != null) {
                    tvLocation.setText(simpfyCityName(mCurLocation.getCityName()));
                    tvLocation.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mHandler.sendMessage(mHandler.obtainMessage(1, mCurLocation));
                        }
                    });
                }
                break;
            case VIEW_HOT:
                if (null == convertView) {
                    convertView = mInflate.inflate(R.layout.item_atzone_hot_ctiys, parent, false);
                }
                GridView gvHotCitys = (GridView) convertView.findViewById(R.id.mgv_city_hot);
                // Reuses the one SimpleAdapter built in the constructor; the grid position indexes
                // mHotCitys directly because the adapter's values were built in the same order.
                gvHotCitys.setAdapter(mHotCitysAdapter);
                gvHotCitys.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long itemid) {
                        mHandler.sendMessage(mHandler.obtainMessage(1, mHotCitys.get(position)));
                    }
                });
                break;
        }

        return convertView;
    }

    static class ViewHolder {
        TextView tvName;
        TextView tvSection;
    }

    private void setIndex(TextView section, String str) {
        section.setVisibility(View.VISIBLE);
        section.setText(str);
    }

    @Override
    public int getStartPositionOfSection(String section) {
        int position = -1;
        if (indexMap.containsKey(section)) {
            // Returns -1 for an unknown letter; otherwise shifts the stored city index by 2 to a
            // list position. For example, B→0 returns 2.
            position = indexMap.get(section) + 2;
        }
        return position;
    }
}
