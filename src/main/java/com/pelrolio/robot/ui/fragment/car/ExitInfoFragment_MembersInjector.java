/*
 * Wires an ExitInfoFragment by running the CommunityFragment injector and then filling three
 * fields from the providers given to the constructor or to create. The field named
 * mParkRecordService is typed ParkCommonService, so it is fed by a ParkCommonService provider.
 * Each injectMembers call asks every provider anew.
 */
package com.pelrolio.robot.ui.fragment.car;

import com.pelrolio.robot.apis.ParkAppService;
import com.pelrolio.robot.apis.ParkCommonService;
import com.pelrolio.robot.base.CommunityFragment;
import com.pelrolio.robot.manager.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExitInfoFragment_MembersInjector
    implements MembersInjector<ExitInfoFragment> {
  private final MembersInjector<CommunityFragment> supertypeInjector;
  private final Provider<ParkCommonService> mParkRecordServiceProvider;
  private final Provider<DataManager> mDataManagerProvider;
  private final Provider<ParkAppService> mParkAppServiceProvider;

  public ExitInfoFragment_MembersInjector(
      MembersInjector<CommunityFragment> supertypeInjector,
      Provider<ParkCommonService> mParkRecordServiceProvider,
      Provider<DataManager> mDataManagerProvider,
      Provider<ParkAppService> mParkAppServiceProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mParkRecordServiceProvider != null;
    this.mParkRecordServiceProvider = mParkRecordServiceProvider;
    assert mDataManagerProvider != null;
    this.mDataManagerProvider = mDataManagerProvider;
    assert mParkAppServiceProvider != null;
    this.mParkAppServiceProvider = mParkAppServiceProvider;
  }

  @Override
  public void injectMembers(ExitInfoFragment instance) {
    // A null fragment throws instead of being skipped, so the caller learns at once that injection
    // did not happen.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class injection runs before the subclass fields, the same order the other member
    // injectors in this package use.
    supertypeInjector.injectMembers(instance);
    instance.mParkRecordService = mParkRecordServiceProvider.get();
    instance.mDataManager = mDataManagerProvider.get();
    instance.mParkAppService = mParkAppServiceProvider.get();
  }

  public static MembersInjector<ExitInfoFragment> create(
      MembersInjector<CommunityFragment> supertypeInjector,
      Provider<ParkCommonService> mParkRecordServiceProvider,
      Provider<DataManager> mDataManagerProvider,
      Provider<ParkAppService> mParkAppServiceProvider) {
    return new ExitInfoFragment_MembersInjector(
        supertypeInjector,
        mParkRecordServiceProvider,
        mDataManagerProvider,
        mParkAppServiceProvider);
  }
}
