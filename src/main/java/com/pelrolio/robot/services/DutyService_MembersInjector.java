/*
 * Fills the four injected fields of DutyService from their providers, after running the injector
 * for the Service supertype. Callers obtain an instance through create. injectMembers sets each
 * field to the provider's get() result, so whether a value is shared depends on how the provider
 * is bound.
 */
package com.pelrolio.robot.services;

import android.app.Service;

import com.pelrolio.robot.apis.CallService;
import com.pelrolio.robot.apis.ParkAppService;
import com.pelrolio.robot.apis.ParkCommonService;
import com.pelrolio.robot.manager.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DutyService_MembersInjector implements MembersInjector<DutyService> {
  private final MembersInjector<Service> supertypeInjector;
  private final Provider<ParkAppService> mParkAppServiceProvider;
  private final Provider<ParkCommonService> mParkRecordServiceProvider;
  private final Provider<CallService> mCallServiceProvider;
  private final Provider<DataManager> mDataManagerProvider;

  public DutyService_MembersInjector(
      MembersInjector<Service> supertypeInjector,
      Provider<ParkAppService> mParkAppServiceProvider,
      Provider<ParkCommonService> mParkRecordServiceProvider,
      Provider<CallService> mCallServiceProvider,
      Provider<DataManager> mDataManagerProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider surfaces
    // later, in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mParkAppServiceProvider != null;
    this.mParkAppServiceProvider = mParkAppServiceProvider;
    assert mParkRecordServiceProvider != null;
    this.mParkRecordServiceProvider = mParkRecordServiceProvider;
    assert mCallServiceProvider != null;
    this.mCallServiceProvider = mCallServiceProvider;
    assert mDataManagerProvider != null;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public void injectMembers(DutyService instance) {
    // Rejects a null target before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype injection runs first, then each field is set from its own provider.
    supertypeInjector.injectMembers(instance);
    instance.mParkAppService = mParkAppServiceProvider.get();
    instance.mParkRecordService = mParkRecordServiceProvider.get();
    instance.mCallService = mCallServiceProvider.get();
    instance.mDataManager = mDataManagerProvider.get();
  }

  /**
   * Static factory that passes its arguments straight to the constructor.
   */
  public static MembersInjector<DutyService> create(
      MembersInjector<Service> supertypeInjector,
      Provider<ParkAppService> mParkAppServiceProvider,
      Provider<ParkCommonService> mParkRecordServiceProvider,
      Provider<CallService> mCallServiceProvider,
      Provider<DataManager> mDataManagerProvider) {
    return new DutyService_MembersInjector(
        supertypeInjector,
        mParkAppServiceProvider,
        mParkRecordServiceProvider,
        mCallServiceProvider,
        mDataManagerProvider);
  }
}
