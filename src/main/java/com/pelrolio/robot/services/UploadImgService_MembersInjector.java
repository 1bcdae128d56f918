/*
 * Fills the injectable fields of an UploadImgService. The superclass injector runs first, then
 * mParkRecordService and mDataManager are set from their providers. UploadImgService.onCreate
 * reaches this through the app's inject graph.
 */
package com.pelrolio.robot.services;

import android.app.Service;

import com.pelrolio.robot.apis.ParkCommonService;
import com.pelrolio.robot.manager.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UploadImgService_MembersInjector
    implements MembersInjector<UploadImgService> {
  private final MembersInjector<Service> supertypeInjector;
  private final Provider<ParkCommonService> mParkRecordServiceProvider;
  private final Provider<DataManager> mDataManagerProvider;

  public UploadImgService_MembersInjector(
      MembersInjector<Service> supertypeInjector,
      Provider<ParkCommonService> mParkRecordServiceProvider,
      Provider<DataManager> mDataManagerProvider) {
    // These assertions reject null arguments only when the VM runs with assertions enabled;
    // otherwise a null provider fails later, in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mParkRecordServiceProvider != null;
    this.mParkRecordServiceProvider = mParkRecordServiceProvider;
    assert mDataManagerProvider != null;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public void injectMembers(UploadImgService instance) {
    // A null service fails at once rather than partway through injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each injection asks the provider again, so whether the service gets a fresh instance or a
    // shared one depends on the provider's scope.
    instance.mParkRecordService = mParkRecordServiceProvider.get();
    instance.mDataManager = mDataManagerProvider.get();
  }

  /**
   * Static factory that does the same as calling the constructor.
   */
  public static MembersInjector<UploadImgService> create(
      MembersInjector<Service> supertypeInjector,
      Provider<ParkCommonService> mParkRecordServiceProvider,
      Provider<DataManager> mDataManagerProvider) {
    return new UploadImgService_MembersInjector(
        supertypeInjector, mParkRecordServiceProvider, mDataManagerProvider);
  }
}
