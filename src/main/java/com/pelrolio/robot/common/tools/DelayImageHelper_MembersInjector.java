/*
 * Dagger members injector for DelayImageHelper. It holds one provider per injected field, and
 * injectMembers assigns a value from each to mParkCommonService and mDataManager.
 */
package com.pelrolio.robot.common.tools;

import com.pelrolio.robot.apis.ParkCommonService;
import com.pelrolio.robot.manager.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DelayImageHelper_MembersInjector implements MembersInjector<DelayImageHelper> {
  private final Provider<ParkCommonService> mParkCommonServiceProvider;

  private final Provider<DataManager> mDataManagerProvider;

  public DelayImageHelper_MembersInjector(
      Provider<ParkCommonService> mParkCommonServiceProvider,
      Provider<DataManager> mDataManagerProvider) {
    // These checks run only when JVM assertions are enabled, so a null provider is not always
    // rejected here.
    assert mParkCommonServiceProvider != null;
    this.mParkCommonServiceProvider = mParkCommonServiceProvider;
    assert mDataManagerProvider != null;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public void injectMembers(DelayImageHelper instance) {
    // Rejects a null target with an explicit message before setting any field.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mParkCommonService = mParkCommonServiceProvider.get();
    instance.mDataManager = mDataManagerProvider.get();
  }

  /**
   * Static factory with the same effect as the constructor.
   */
  public static MembersInjector<DelayImageHelper> create(
      Provider<ParkCommonService> mParkCommonServiceProvider,
      Provider<DataManager> mDataManagerProvider) {
    return new DelayImageHelper_MembersInjector(mParkCommonServiceProvider, mDataManagerProvider);
  }
}
