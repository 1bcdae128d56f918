/*
 * Puts the three injected services into a CarFirmDetailFragment after letting the
 * CommunityFragment injector fill the inherited members. Each provider is asked for a value once
 * per injectMembers call. create is a static way to build the injector from the same four
 * arguments.
 */
package com.pelrolio.robot.ui.fragment.car;

import com.pelrolio.robot.apis.ParkAppService;
import com.pelrolio.robot.apis.ParkCommonService;
import com.pelrolio.robot.base.CommunityFragment;
import com.pelrolio.robot.manager.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CarFirmDetailFragment_MembersInjector implements MembersInjector<CarFirmDetailFragment> {
  private final MembersInjector<CommunityFragment> supertypeInjector;
  private final Provider<ParkAppService> mParkAppServiceProvider;
  private final Provider<ParkCommonService> parkCommonServiceProvider;
  private final Provider<DataManager> mDataManagerProvider;

  public CarFirmDetailFragment_MembersInjector(
      MembersInjector<CommunityFragment> supertypeInjector,
      Provider<ParkAppService> mParkAppServiceProvider,
      Provider<ParkCommonService> parkCommonServiceProvider,
      Provider<DataManager> mDataManagerProvider) {
    // These null checks run only when Java assertions are enabled. Otherwise a null provider is
    // stored and causes a NullPointerException at injection.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mParkAppServiceProvider != null;
    this.mParkAppServiceProvider = mParkAppServiceProvider;
    assert parkCommonServiceProvider != null;
    this.parkCommonServiceProvider = parkCommonServiceProvider;
    assert mDataManagerProvider != null;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public void injectMembers(CarFirmDetailFragment instance) {
    // A null fragment is rejected with a NullPointerException before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are injected first, so the base class is set up before the subclass
    // fields.
    supertypeInjector.injectMembers(instance);
    instance.mParkAppService = mParkAppServiceProvider.get();
    instance.parkCommonService = parkCommonServiceProvider.get();
    instance.mDataManager = mDataManagerProvider.get();
  }

  public static MembersInjector<CarFirmDetailFragment> create(
      MembersInjector<CommunityFragment> supertypeInjector,
      Provider<ParkAppService> mParkAppServiceProvider,
      Provider<ParkCommonService> parkCommonServiceProvider,
      Provider<DataManager> mDataManagerProvider) {
    return new CarFirmDetailFragment_MembersInjector(
        supertypeInjector, mParkAppServiceProvider, parkCommonServiceProvider, mDataManagerProvider);
  }
}
