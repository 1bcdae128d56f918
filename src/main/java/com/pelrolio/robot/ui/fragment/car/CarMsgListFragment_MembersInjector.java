/*
 * Dagger members injector for CarMsgListFragment. It runs the BaseListFragment injector first,
 * then sets parkRecordService and mDataManager from their providers.
 */
package com.pelrolio.robot.ui.fragment.car;

import com.pelrolio.robot.apis.ParkCommonService;
import com.pelrolio.robot.base.BaseListFragment;
import com.pelrolio.robot.manager.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CarMsgListFragment_MembersInjector implements MembersInjector<CarMsgListFragment> {
  private final MembersInjector<BaseListFragment> supertypeInjector;
  private final Provider<ParkCommonService> parkRecordServiceProvider;
  private final Provider<DataManager> mDataManagerProvider;

  public CarMsgListFragment_MembersInjector(
      MembersInjector<BaseListFragment> supertypeInjector,
      Provider<ParkCommonService> parkRecordServiceProvider,
      Provider<DataManager> mDataManagerProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails when injectMembers calls it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert parkRecordServiceProvider != null;
    this.parkRecordServiceProvider = parkRecordServiceProvider;
    assert mDataManagerProvider != null;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public void injectMembers(CarMsgListFragment instance) {
    // A null instance is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are injected first, then each field takes a value from its provider's
    // get().
    supertypeInjector.injectMembers(instance);
    instance.parkRecordService = parkRecordServiceProvider.get();
    instance.mDataManager = mDataManagerProvider.get();
  }

  /**
   * Static factory that runs the same constructor checks.
   */
  public static MembersInjector<CarMsgListFragment> create(
      MembersInjector<BaseListFragment> supertypeInjector,
      Provider<ParkCommonService> parkRecordServiceProvider,
      Provider<DataManager> mDataManagerProvider) {
    return new CarMsgListFragment_MembersInjector(
        supertypeInjector, parkRecordServiceProvider, mDataManagerProvider);
  }
}
