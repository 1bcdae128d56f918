/*
 * Fills the injectable fields of a CcInCallActivity. The CommunityActivity injector runs first,
 * then mDataManager and mParkAppService are set from their providers, in that order.
 */
package com.pelrolio.robot.ui.activity;

import com.pelrolio.robot.apis.ParkAppService;
import com.pelrolio.robot.base.CommunityActivity;
import com.pelrolio.robot.manager.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CcInCallActivity_MembersInjector
    implements MembersInjector<CcInCallActivity> {
  private final MembersInjector<CommunityActivity> supertypeInjector;
  private final Provider<DataManager> mDataManagerProvider;
  private final Provider<ParkAppService> mParkAppServiceProvider;

  public CcInCallActivity_MembersInjector(
      MembersInjector<CommunityActivity> supertypeInjector,
      Provider<DataManager> mDataManagerProvider,
      Provider<ParkAppService> mParkAppServiceProvider) {
    // These assertions reject null arguments only when the VM runs with assertions enabled;
    // otherwise a null provider fails later, in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mDataManagerProvider != null;
    this.mDataManagerProvider = mDataManagerProvider;
    assert mParkAppServiceProvider != null;
    this.mParkAppServiceProvider = mParkAppServiceProvider;
  }

  @Override
  public void injectMembers(CcInCallActivity instance) {
    // A null activity fails at once rather than partway through injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each injection asks the provider again, so whether the activity gets a fresh instance or a
    // shared one depends on the provider's scope.
    instance.mDataManager = mDataManagerProvider.get();
    instance.mParkAppService = mParkAppServiceProvider.get();
  }

  /**
   * Static factory that does the same as calling the constructor.
   */
  public static MembersInjector<CcInCallActivity> create(
      MembersInjector<CommunityActivity> supertypeInjector,
      Provider<DataManager> mDataManagerProvider,
      Provider<ParkAppService> mParkAppServiceProvider) {
    return new CcInCallActivity_MembersInjector(
        supertypeInjector, mDataManagerProvider, mParkAppServiceProvider);
  }
}
