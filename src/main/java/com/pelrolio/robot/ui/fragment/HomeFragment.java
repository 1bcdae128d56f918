/*
 * Home screen fragment that shows a grid of feature modules filtered by permission, the current
 * unit name and a weather panel. Each resume requests the weather through WeatherService on an IO
 * thread and handles the result on the main thread; the request is cancelled again on pause. The
 * module list lives in mShowModuleData, which the grid adapter shares. It is rebuilt only when
 * isChangePermission is set, which starts true and is set again by a PermissionManager listener.
 * That listener is registered in initContentView and removed in onRelease. Tapping a module opens
 * its fragment or its request in DetailActivity.
 */
package com.pelrolio.robot.ui.fragment;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.fragmentmaster.app.Request;
import com.talleno.lib.helper.Utils;
import com.talleno.lib.widget.ScrollGridView;
import com.pelrolio.robot.App;
import com.pelrolio.robot.R;
import com.pelrolio.robot.adapter.HomeAdapter;
import com.pelrolio.robot.apis.ParkAppService;
import com.pelrolio.robot.apis.WeatherService;
import com.pelrolio.robot.base.CommunityFragment;
import com.pelrolio.robot.base.LazyFragment;
import com.pelrolio.robot.manager.ConfigManager;
import com.pelrolio.robot.manager.DataManager;
import com.pelrolio.robot.manager.PermissionManager;
import com.pelrolio.robot.models.bean.ShowMoudle;
import com.pelrolio.robot.models.bean.Weather;
import com.pelrolio.robot.ui.activity.DetailActivity;
import com.pelrolio.robot.ui.fragment.car.CarFragment;
import com.pelrolio.robot.ui.fragment.location.CityFragment;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Describe: 主页
 */ 
public class HomeFragment extends LazyFragment {
	private static final String TAG = HomeFragment.class.getSimpleName();
	@Bind(R.id.frament_home_gview) ScrollGridView mFramentHomeGview;
	@Bind(R.id.location_tv) TextView mLocationTv;
	@Bind(R.id.tv_cur_temperature) TextView mTvCurTemperature;
	@Bind(R.id.iv_weather_icon) ImageView mIvWeatherIcon;
	@Bind(R.id.v_divider) View mVDivider;
	@Bind(R.id.tv_weather) TextView mTvWeather;
	@Bind(R.id.tv_air_quality) TextView mTvAirQuality;
	@Bind(R.id.tv_wind) TextView mTvWind;
	@Bind(R.id.tv_date) TextView mTvDate;
	@Bind(R.id.tv_nongli) TextView mTvNongli;
	/**
	 * Latest weather data from a successful response; setWeatherView shows default hints when it
	 * is null.
	 */
	private Weather.ResultEntity.DataEntity weaData;
	private List<ShowMoudle> mShowModuleData = new ArrayList<>();
	private ColorDrawable mActionBarBackground;
	private HomeAdapter mHomeAdapter;
	/**
	 * Starts true so the first refresh after the adapter exists builds the module list, then it
	 * goes back to false once the list is rebuilt.
	 */
	private boolean isChangePermission = true;
	private PermissionManager.PermissionChangeListener mPermissionChangedListener;
	public static final String EXTRA_WEB_DATA = "DATA";
	@Inject WeatherService mWeatherService;
	@Inject ConfigManager mConfigManager;
	@Inject ParkAppService mParkAppService;
	@Inject DataManager mDataManager;
	private boolean isGetParkInfoSuc;
	/**
	 * Kept so onPause can cancel the weather request; every resume starts a new one.
	 */
	private Subscription mWeatherSubscription;

	@Override protected int getContentViewLayoutId() {
		return R.layout.item_homecontent;
	}

	@Override public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Injection happens here, so the injected services can be used only from onViewCreated on.
		App.getInjectGraph().inject(this);

		if (Utils.isBelowStatusBar()) {
			view.setPadding(0, Utils.getStatusBarHeight(getActivity().getResources()), 0,
				0);
		}
		convertToContentView();
	}

	@Override public void onResume() {
		super.onResume();
		initWeatherData();
		refreshData();
	}

	@Override public void onPause() {
		super.onPause();
		// Unsubscribing stops a late response from updating the views after the fragment has
		// paused.
		if (mWeatherSubscription != null) {
			mWeatherSubscription.unsubscribe();
			mWeatherSubscription = null;
		}
	}

	/**
	 * The null checks let this run before the views are bound or the adapter exists; the module
	 * list is rebuilt only when a permission change is pending.
	 */
	private void refreshData() {
		if (mLocationTv != null) {
			mLocationTv.setText(mDataManager.getUnitName());
		}
		//隐藏某控制栏后 立即去掉该控制栏
		if (isChangePermission && mHomeAdapter != null) {
			initModuleData();
			mHomeAdapter.notifyDataSetChanged();
			isChangePermission = false;
		}
	}

	@Override public void initContentView() {
		initListener();
		//初始化动态数据
		mHomeAdapter = new HomeAdapter(getActivity(), mShowModuleData);
		setupView();
	}

	@Override public void refreshContentView() {
		refreshData();
	}

	private void initListener() {
		// The guard stops a second registration if the content view is set up again.
		if (mPermissionChangedListener == null) {
			mPermissionChangedListener = new PermissionManager.PermissionChangeListener() {

				@Override
				public void onChanged() {
					isChangePermission = true;
					// When the fragment is not resumed, only the flag is set and the rebuild waits
					// for the next refreshData call.
					if (isInResume()) {
						refreshData();
					}
				}
			};
			PermissionManager.addFunctionChangeListener(mPermissionChangedListener);
		}
	}

	/**
	 * A failure to open the asset is printed and leaves the image view unchanged, and the stream
	 * is closed whenever it was opened.
	 */
	private void setImageFromAssets(ImageView imageView, String fileNamePath) {
		AssetManager am = getActivity().getAssets();
		InputStream is = null;
		try {
			is = am.open(fileNamePath);
			BitmapFactory.Options options = new BitmapFactory.Options();
			Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
			imageView.setImageBitmap(bitmap);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void setupView() {
		mFramentHomeGview.setFocusable(false);
		mFramentHomeGview.setAdapter(mHomeAdapter);
		mLocationTv.setText(mDataManager.getUnitName());
		mFramentHomeGview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
				// Modules with a null permission ignore taps. A module with neither a class nor a
				// request shows a tip; one with a class opens that fragment, and any other opens
				// its request.
				String permission = mShowModuleData.get(position).getPermission();
				if (permission != null) {
					Class<? extends CommunityFragment> cls =
							mShowModuleData.get(position).getCls();
					Request request = mShowModuleData.get(position).getRequest();
					//弹出提示
					if (cls == null && request == null) {
						showMsg(R.string.main_name_tips);
					} else if (cls != null) {
						// The park module needs a current park id; without one a message is shown
						// and nothing opens.
						if ("park".equals(permission)) {
							String parkId = mDataManager.getCurParkId();
							if (TextUtils.isEmpty(parkId)) {
								//没有小区id
								showMsg(R.string.msg_no_park);
								return;
							}
						}
						DetailActivity.startFragment(getActivity(),cls);
					} else {
						DetailActivity.startFragment(getActivity(),request);
					}
				}
			}
		});
	}

	/**
	 * The city comes from the current unit info and the key from ConfigManager. Errors are only
	 * printed, so the previous weather display stays.
	 */
	private void initWeatherData() {
		mWeatherSubscription = mWeatherService.queryWeather(mDataManager.getCurUnitInfo().getCityName(),
						mConfigManager.getWeatherKey()).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Weather>() {
			@Override public void call(Weather response) {
				// Only error_code 0 counts as success; any other response is ignored.
				if (response != null && response.error_code == 0) {
					weaData = response.result.data;
					setWeatherView();
				}
			}
		},new Action1<Throwable>() {
			@Override public void call(Throwable throwable) {
				throwable.printStackTrace();
			}
		});
	}

	private void setWeatherView() {
		Context mContext = App.getAppContext();
		// With no data, the default hint fills both the weather line and the temperature.
		if (weaData == null) {
			String defaultWeatherInfo = mContext.getString(R.string.home_hint_default_weather);
			mTvWeather.setText(defaultWeatherInfo);
			mTvCurTemperature.setText(mContext.getString(R.string.home_hint_cur_temp,
                    defaultWeatherInfo));
		} else {
			Weather.ResultEntity.DataEntity.RealtimeEntity reallInfo =
					weaData.realtime;
			Weather.ResultEntity.DataEntity.RealtimeEntity.WeatherEntity weatherItem =
					reallInfo.weather;
			String curTemp = weatherItem.temperature;
			mTvCurTemperature.setText(getActivity().getString(R.string.home_hint_cur_temp,
                    curTemp));
			mTvNongli.setText(reallInfo.moon);
			mTvDate.setText(reallInfo.date);
			Weather.ResultEntity.DataEntity.Pm25EntityX.Pm25Entity pmItem = weaData
					.pm25.pm25;
			// The quality text and the pm25 value are joined with no separator before they are put
			// into the format string.
			mTvAirQuality.setText(getActivity().getString(R.string.home_hint_air_quality,
                    pmItem.quality + pmItem.pm25));
			String img = weatherItem.img;
			// The icon value from the response is parsed as an int and names a file under
			// weather_images. Before 18:00 local time the day folder is used and from 18:00 on the
			// night folder, so img "3" at 20:00 loads weather_images/night/3.png.
			int curImg = Integer.parseInt(img);
			Calendar now = Calendar.getInstance();
			if (now.get(Calendar.HOUR_OF_DAY) < 18) {
				setImageFromAssets(mIvWeatherIcon, "weather_images/day/" + curImg + ".png");
			} else {
				setImageFromAssets(mIvWeatherIcon, "weather_images/night/" + curImg +
                        ".png");
			}
			Weather.ResultEntity.DataEntity.WeatherEntityX.InfoEntityX firstWeather =
					weaData.weather.get(0).info;
			// Only the first forecast entry is read, and index 2 of its night and day lists
			// supplies the low and high of the range.
			List<String> lowTemp = firstWeather.night;
			List<String> highTemp = firstWeather.day;
			String weatherInfo = this.getString(R.string.home_hint_temp_scope,
					weatherItem.info, lowTemp.get(2), highTemp.get(2));
			mTvWeather.setText(weatherInfo);
		
			// The wind line is hidden whenever weather data is shown.
			mTvWind.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化模块数据
	 */
	public void initModuleData() {
		//判断每个展示的模块的权限
		mShowModuleData.clear();
		// Only the parking module is offered, under the park permission, so the grid holds at most
		// one item.
		addModule(new ShowMoudle(R.mipmap.home_btn_chechang,
				App.getAppContext().getString(R.string.chechang), CarFragment.class,
				"park"));
	}

	public void addModule(ShowMoudle module) {
		String permission = module.getPermission();
		//权限判断，分别在哪个类型上显示哪个模块
		if (PermissionManager.hasPermission(permission) || permission == null) {
			// A module is listed when the user holds its permission or when it has none.
			mShowModuleData.add(module);
		}
	}

	@OnClick({R.id.location_tv}) public void onClick(View view) {
		switch (view.getId()) {
		case R.id.location_tv:
			DetailActivity.startFragment(getActivity(), CityFragment.class);
			break;
		}
	}

	@Override public void onRelease() {
		super.onRelease();
		if (mPermissionChangedListener != null) {
			// Removing the listener here matches its registration in initListener.
			PermissionManager.removeFunctionChangeListener(mPermissionChangedListener);
		}
	}
}
