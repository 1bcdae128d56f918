/*
 * Fills the injectable fields of a CallListActivity. The CommunityActivity injector runs first,
 * then mParkRecordService and mDataManager are taken from their providers.
 * CallListActivity.onCreate reaches this through the app's inject graph right after
 * super.onCreate, so the fields stay null until then.
 */
package com.pelrolio.robot.ui.activity;

import com.pelrolio.robot.apis.ParkCommonService;
import com.pelrolio.robot.base.CommunityActivity;
import com.pelrolio.robot.manager.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CallListActivity_MembersInjector
    implements MembersInjector<CallListActivity> {
  private final MembersInjector<CommunityActivity> supertypeInjector;
  private final Provider<ParkCommonService> mParkRecordServiceProvider;
  private final Provider<DataManager> mDataManagerProvider;

  public CallListActivity_MembersInjector(
      MembersInjector<CommunityActivity> supertypeInjector,
      Provider<ParkCommonService> mParkRecordServiceProvider,
      Provider<DataManager> mDataManagerProvider) {
    // These assertions reject null arguments only when the VM runs with assertions enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mParkRecordServiceProvider != null;
    this.mParkRecordServiceProvider = mParkRecordServiceProvider;
    assert mDataManagerProvider != null;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public void injectMembers(CallListActivity instance) {
    // A null activity fails at once rather than partway through injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are filled before this class's own fields.
    supertypeInjector.injectMembers(instance);
    instance.mParkRecordService = mParkRecordServiceProvider.get();
    instance.mDataManager = mDataManagerProvider.get();
  }

  /**
   * Static factory that does the same as calling the constructor.
   */
  public static MembersInjector<CallListActivity> create(
      MembersInjector<CommunityActivity> supertypeInjector,
      Provider<ParkCommonService> mParkRecordServiceProvider,
      Provider<DataManager> mDataManagerProvider) {
    return new CallListActivity_MembersInjector(
        supertypeInjector, mParkRecordServiceProvider, mDataManagerProvider);
  }
}
