/*
 * Dagger members injector for ParkInfoHelper. It keeps one Provider per injected field, and
 * injectMembers takes a value from each provider and writes it into the matching package-private
 * field. The constructor and create both take the providers in the same order: app service, common
 * service, data manager.
 */
package com.pelrolio.robot.common.tools;

import com.pelrolio.robot.apis.ParkAppService;
import com.pelrolio.robot.apis.ParkCommonService;
import com.pelrolio.robot.manager.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ParkInfoHelper_MembersInjector implements MembersInjector<ParkInfoHelper> {
  private final Provider<ParkAppService> mParkAppServiceProvider;

  /**
   * Supplies the ParkCommonService that ParkInfoHelper stores in mParkRecordService.
   */
  private final Provider<ParkCommonService> mParkRecordServiceProvider;

  private final Provider<DataManager> mDataManagerProvider;

  public ParkInfoHelper_MembersInjector(
      Provider<ParkAppService> mParkAppServiceProvider,
      Provider<ParkCommonService> mParkRecordServiceProvider,
      Provider<DataManager> mDataManagerProvider) {
    // These checks run only when JVM assertions are enabled; otherwise a null provider only shows
    // up when injectMembers calls it.
    assert mParkAppServiceProvider != null;
    this.mParkAppServiceProvider = mParkAppServiceProvider;
    assert mParkRecordServiceProvider != null;
    this.mParkRecordServiceProvider = mParkRecordServiceProvider;
    assert mDataManagerProvider != null;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public void injectMembers(ParkInfoHelper instance) {
    // A null target fails at once with a message, before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mParkAppService = mParkAppServiceProvider.get();
    instance.mParkRecordService = mParkRecordServiceProvider.get();
    instance.mDataManager = mDataManagerProvider.get();
  }

  public static MembersInjector<ParkInfoHelper> create(
      Provider<ParkAppService> mParkAppServiceProvider,
      Provider<ParkCommonService> mParkRecordServiceProvider,
      Provider<DataManager> mDataManagerProvider) {
    // Static factory that passes the providers on in constructor order.
    return new ParkInfoHelper_MembersInjector(
        mParkAppServiceProvider, mParkRecordServiceProvider, mDataManagerProvider);
  }
}
