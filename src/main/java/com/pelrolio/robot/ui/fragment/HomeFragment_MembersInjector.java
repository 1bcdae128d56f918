/*
 * Fills the dependency fields of a HomeFragment. injectMembers first hands the instance to the
 * LazyFragment injector and then sets four fields, one from each of four providers. The
 * constructor and the static create factory only store the injector and providers, so nothing is
 * fetched until injectMembers runs. Each run calls get once on every provider.
 */
package com.pelrolio.robot.ui.fragment;

import com.pelrolio.robot.apis.ParkAppService;
import com.pelrolio.robot.apis.WeatherService;
import com.pelrolio.robot.base.LazyFragment;
import com.pelrolio.robot.manager.ConfigManager;
import com.pelrolio.robot.manager.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("UnnecessaryUnboxing")
public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  private final MembersInjector<LazyFragment> supertypeInjector;
  private final Provider<ParkAppService> mParkAppServiceProvider;
  private final Provider<DataManager> mDataManagerProvider;
  private final Provider<WeatherService> mWeatherServiceProvider;
  private final Provider<ConfigManager> mConfigManagerProvider;

  public HomeFragment_MembersInjector(MembersInjector<LazyFragment> supertypeInjector,
      Provider<ParkAppService> mParkAppServiceProvider, Provider<DataManager> mDataManagerProvider,
      Provider<WeatherService> mWeatherServiceProvider,
      Provider<ConfigManager> mConfigManagerProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later, inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mParkAppServiceProvider != null;
    this.mParkAppServiceProvider = mParkAppServiceProvider;
    assert mDataManagerProvider != null;
    this.mDataManagerProvider = mDataManagerProvider;
    assert mWeatherServiceProvider != null;
    this.mWeatherServiceProvider = mWeatherServiceProvider;
    assert mConfigManagerProvider != null;
    this.mConfigManagerProvider = mConfigManagerProvider;
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype goes first, so the fields LazyFragment receives are in place before this
    // class's own four are set.
    supertypeInjector.injectMembers(instance);
    // The fields are assigned directly, so they must stay non-private in HomeFragment. get() is
    // called on every injection, so whether instances are shared depends on how each provider is
    // bound.
    instance.mParkAppService = mParkAppServiceProvider.get();
    instance.mDataManager = mDataManagerProvider.get();
    instance.mWeatherService = mWeatherServiceProvider.get();
    instance.mConfigManager = mConfigManagerProvider.get();
  }

  public static MembersInjector<HomeFragment> create(
      MembersInjector<LazyFragment> supertypeInjector,
      Provider<ParkAppService> mParkAppServiceProvider, Provider<DataManager> mDataManagerProvider,
      Provider<WeatherService> mWeatherServiceProvider,
      Provider<ConfigManager> mConfigManagerProvider) {
    return new HomeFragment_MembersInjector(supertypeInjector, mParkAppServiceProvider,
        mDataManagerProvider, mWeatherServiceProvider, mConfigManagerProvider);
  }
}
