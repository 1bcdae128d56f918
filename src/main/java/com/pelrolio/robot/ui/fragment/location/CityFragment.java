/*
 * Shows a searchable list of cities and acts on the user's choice according to a launch mode read
 * from the request. When the view is created, a background task loads the hot cities and all
 * cities, fills the main list, binds the section bar to it and keeps the full list that later
 * searches run over. Typing in the search box swaps the main list for a result list that
 * TextListSearchHandle fills on a worker thread, and clearing the box swaps back. Taps arrive as
 * WHAT_CHOICE_CITY messages on EventHandler, which either returns the city to the caller or opens
 * UnitFragment with the city's name and code.
 */
package com.pelrolio.robot.ui.fragment.location;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.fragmentmaster.app.Request;
import com.talleno.lib.helper.SafeHandler;
import com.talleno.lib.helper.Utils;
import com.talleno.lib.widget.sectionbar.SectionBar;
import com.pelrolio.robot.App;
import com.pelrolio.robot.R;
import com.pelrolio.robot.adapter.AtzoneCityAdapter;
import com.pelrolio.robot.base.CommunityFragment;
import com.pelrolio.robot.common.tools.AtzoneHandle;
import com.pelrolio.robot.common.tools.QuickSearchHandler;
import com.pelrolio.robot.common.widgets.PrivacyProtocolDialog;
import com.pelrolio.robot.models.bean.LocationBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 城市列表fragment
 */
public class CityFragment extends CommunityFragment {
    /**
     * Request extra holding one of the MODE_ constants; when it is absent, MODE_RESET_LOCATION is
     * used.
     */
    public static final String LAUNCH_MODE = "launchmode";
    public static final String RESULT_CITY_INFO = "cityInfo";
    /**
     * Request code used when opening UnitFragment in MODE_GET_LIVE; onFragmentResult matches on it
     * to pass the result back up.
     */
    public static final int REQUEST_GET_LIVEPLACE = 101;
    /**
     * 仅选择城市
     */
    public static final int MODE_ONLY_CITY = 2;
    /**
     * 获取地址
     */
    public static final int MODE_GET_LIVE = 3;
    /**
     * 重置地址
     */
    public static final int MODE_RESET_LOCATION = 4;
    /**
     * 选择城市消息
     */
    public static final int WHAT_CHOICE_CITY = 1;

    @Bind(R.id.txtSearchKey)
    EditText mTxtSearchKey;
    @Bind(R.id.rl_searchbar_container)
    RelativeLayout mRlSearchbarContainer;
    @Bind(R.id.sbCity)
    SectionBar mSbCity;
    @Bind(R.id.lv_city)
    ListView mLvCity;
    @Bind(R.id.lv_search_result)
    ListView mLvSearchResult;

    private double mLng;
    private double mLat;
    private AtzoneCityAdapter mAdapter;
    /**
     * 全部地区列表
     */
    private List<LocationBean> mLocationData = new ArrayList<>();
    private int mLaunchMode = MODE_RESET_LOCATION;
    /**
     * Passed to every adapter built here, so the main list and the result list both post city
     * choices to this one handler.
     */
    private EventHandler mEventHandler = new EventHandler(this);
    /**
     * 异步搜索助手
     */
    private QuickSearchHandler mQuickSearchUtil = new QuickSearchHandler();
    private TextListSearchHandle mQueryHandler = new TextListSearchHandle();

    /**
     * Injection runs in the constructor, before any lifecycle callback.
     */
    public CityFragment() {
        App.getInjectGraph().inject(this);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_atzone;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setBarTitle(R.string.title_choice_citys);

        // Must be set before a city can be chosen, since EventHandler branches on it; a missing
        // extra falls back to MODE_RESET_LOCATION.
        mLaunchMode = getRequest().getIntExtra(LAUNCH_MODE, MODE_RESET_LOCATION);

        initView();
        PrivacyProtocolDialog.showPrivacyProtocolDialog(getActivity());
    }

    private void initView() {
        Utils.setImageHint(mTxtSearchKey, getActivity(),
                getString(R.string.atzone_hint_search_city), R.mipmap.ic_search,
                getResources().getDimension(R.dimen.font14));
        setupSearchEvent();
        // Until this task publishes its progress, mLocationData is still the empty initial list,
        // so any search typed earlier finds nothing.
        new CitysLoadingTask().execute();
    }

    private void setStatus() {
        // Clearing the text fires afterTextChanged with an empty key, which already hides the
        // results; the explicit call below restores the main list regardless.
        mTxtSearchKey.setText("");
        showSearchResult(false);
    }

    private void setupSearchEvent() {
        mTxtSearchKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String searchKey = s.toString();
                // An empty key shows the full city list again; any other key hides it and starts a
                // new search, once per edit.
                if (TextUtils.isEmpty(searchKey)) {
                    showSearchResult(false);
                } else {
                    showSearchResult(true);
                    executeSearch(searchKey);
                }
            }
        });
    }

    /**
     * 根据关键字搜索
     *
     * @param key
     */
    private void executeSearch(final String key) {
        mQuickSearchUtil.addTask(new QuickSearchHandler.SearchTask<List<LocationBean>>() {
            @Override
            public void progress() {
                // The match runs off the main thread and its result goes to notifyProgressEnd; the
                // list later handed to refreshUI replaces the result list's adapter with a new
                // one.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        List<LocationBean> result = mQueryHandler.executeSearch(key, mLocationData);
                        notifyProgressEnd(result);
                    }
                }).start();
            }

            @Override
            public void refreshUI(List<LocationBean> data) {
                mLvSearchResult.setAdapter(new AtzoneCityAdapter(getActivity(), data, mEventHandler));
            }
        });
    }

    private void showSearchResult(boolean show) {
        if (show) {
            mSbCity.setVisibility(View.GONE);
            mLvSearchResult.setVisibility(View.VISIBLE);
            mLvCity.setVisibility(View.GONE);
        } else {
            mSbCity.setVisibility(View.VISIBLE);
            mLvSearchResult.setVisibility(View.GONE);
            // Dropping the adapter makes the result list start empty the next time it is shown,
            // until refreshUI supplies a new one.
            mLvSearchResult.setAdapter(null);
            mLvCity.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Empty body; it is called once the city data has been bound in onProgressUpdate.
     */
    public void requestLocation() {
    }

    @Override
    public ActionBarType getActionBarType() {
        return ActionBarType.DEFAULT;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Request data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only the MODE_GET_LIVE path starts UnitFragment with this code; an OK result is
        // forwarded unchanged to this fragment's caller, and this fragment then closes as well.
        if (requestCode == REQUEST_GET_LIVEPLACE && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    /**
     * 事件处理器
     */
    private static class EventHandler extends SafeHandler<CityFragment> {
        public EventHandler(CityFragment objs) {
            super(objs);
        }

        @Override
        public void handlerMessageAction(Message msg) {
            // As a static nested class it reaches the fragment only through getObj; msg.obj is
            // expected to be the chosen LocationBean.
            CityFragment cityFragment = getObj();
            switch (msg.what) {
                case WHAT_CHOICE_CITY:
                    LocationBean city = (LocationBean) msg.obj;
                    Request request = new Request(UnitFragment.class);
                    int launchmode = cityFragment.mLaunchMode;
                    // In MODE_ONLY_CITY the Request only carries the city under RESULT_CITY_INFO
                    // back to the caller, and UnitFragment is never opened.
                    if (launchmode == MODE_ONLY_CITY) {
                        request.putExtra(RESULT_CITY_INFO, city);
                        cityFragment.setResult(Activity.RESULT_OK, request);
                        cityFragment.finish();
                    } else if (launchmode == MODE_GET_LIVE) {
                        //获取地址时选择城市
                        request.putExtra("cityName", city.getCityName());
                        request.putExtra("cityCode", city.getCityCode());
                        request.putExtra("returnData", true);
                        // The outcome arrives in onFragmentResult under REQUEST_GET_LIVEPLACE.
                        cityFragment.startFragmentForResult(request, REQUEST_GET_LIVEPLACE);
                    } else {
                        request.putExtra("cityName", city.getCityName());
                        request.putExtra("cityCode", city.getCityCode());
                        // Any other mode, including the default MODE_RESET_LOCATION, opens
                        // UnitFragment without waiting for a result and keeps this fragment open.
                        // The search box is therefore cleared and the full list shown again.
                        cityFragment.startFragment(request);
                        cityFragment.setStatus();
                    }
                    break;
            }
        }
    }

    class CitysLoadingTask extends AsyncTask<String, List<LocationBean>, List<LocationBean>> {
        @Override
        protected List<LocationBean> doInBackground(String... params) {
            // Skips loading when the view is already gone; returning null leaves mLocationData and
            // both lists untouched.
            if (isViewDestroy()) {
                return null;
            }

            List<LocationBean> hotCity = AtzoneHandle.getHotCityData(getActivity());
            List<LocationBean> all = AtzoneHandle.getAllCityData(getActivity());
            // Both lists are published together, so in onProgressUpdate values[0] is the hot
            // cities and values[1] the full list.
            publishProgress(hotCity, all);
            return all;
        }

        @Override
        protected void onProgressUpdate(List<LocationBean>... values) {
            super.onProgressUpdate(values);
            // AsyncTask runs this on the main thread, so the list views can be touched here. The
            // view is checked again because it may have been destroyed while loading.
            if (!isViewDestroy()) {
                mLocationData = values[1];
                mAdapter = new AtzoneCityAdapter(getActivity(), values[0],
                        values[1], mEventHandler);
                mLvCity.setAdapter(mAdapter);
                mSbCity.setListView(mLvCity);

                requestLocation();
            }
        }
    }

    public class TextListSearchHandle implements Comparator<LocationBean> {
        String mPreSearchKey = "";
        List<LocationBean> mPreRetList;

        /**
         * Returns starts-with matches first, then contains matches, with each group sorted by city
         * name length. Example: key "j" with ids "jinan" and "beijing" puts jinan first and
         * beijing second. A key that does not start with a letter is matched against trimmed city
         * names instead.
         */
        public List<LocationBean> executeSearch(String key, List<LocationBean> listSearchTarget) {
            if (!TextUtils.isEmpty(mPreSearchKey) && mPreSearchKey.equals(key)) {
                return mPreRetList;
            }
            // A null or empty key yields null rather than an empty list.
            if (TextUtils.isEmpty(key)) {
                return null;
            } else {
                // With a null target list nothing is searched, and the previous mPreRetList is
                // returned; it is null until a search has run.
                if (null != listSearchTarget)
                {
                    List<LocationBean> listStart = new ArrayList<>();
                    List<LocationBean> listContanins = new ArrayList<>();
                    LocationBean locationBean;
                    for (int i = 0; i < listSearchTarget.size(); i++) {
                        locationBean = listSearchTarget.get(i);
                        //根据关键字第一个字符串类型 分为两种处理方式
                        if ((key.charAt(0) <= (char) 'Z' && key.charAt(0) >= (char) 'A')
                                || (key.charAt(0) <= (char) 'z' && key.charAt(0) >= (char) 'a')) {//第一个字符为字母 如key="j"
                            // Only a key whose first character is an ASCII letter is lowercased;
                            // the lowercased key is then tested against getId with startsWith and
                            // then contains.
                            key = key.toLowerCase();
                            if (locationBean.getId().startsWith(key)) {
                                listStart.add(locationBean);
                            } else if (locationBean.getId().contains(key)) {
                                listContanins.add(locationBean);
                            }
                        } else {
                            // Beans without a city name are skipped in this branch; names are
                            // trimmed before matching, but the key is not.
                            if (!TextUtils.isEmpty(locationBean.getCityName())) {
                                if (locationBean.getCityName().trim().startsWith(key)) {
                                    listStart.add(locationBean);
                                } else if (locationBean.getCityName().trim().contains(key)) {
                                    listContanins.add(locationBean);
                                }
                            }
                        }
                    }
                    // Collections.sort is stable, so entries whose names have equal length keep
                    // their order from the full list.
                    if (listStart.size() > 0) {
                        Collections.sort(listStart, this);
                    }
                    if (listContanins.size() > 0) {
                        Collections.sort(listContanins, this);
                        // Contains-matches are appended after the starts-with matches, so the
                        // whole starts-with group comes ahead of them.
                        listStart.addAll(listContanins);
                    }
                    mPreRetList = listStart;
                }
                return mPreRetList;
            }
        }

        @Override
        public int compare(LocationBean o1, LocationBean o2) {
            int len1 = o1.getCityName().length();
            int len2 = o2.getCityName().length();
            if (len1 > len2) {
                return 1;
            } else if (len1 < len2) {
                return -1;
            }

            return 0;
        }
    }

}
