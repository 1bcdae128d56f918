/*
 * Fills the injectable fields of an ExceptionDetailFragment from Dagger providers. The
 * constructor, or the static create that forwards to it, stores a CommunityFragment injector and
 * two providers. injectMembers first runs the supertype injector and then assigns
 * parkRecordService and mDataManager from fresh get() calls. Whether those instances are shared
 * between fragments depends on the providers' scope, not on this class.
 */
package com.pelrolio.robot.ui.fragment.car;

import com.pelrolio.robot.apis.ParkCommonService;
import com.pelrolio.robot.base.CommunityFragment;
import com.pelrolio.robot.manager.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExceptionDetailFragment_MembersInjector
    implements MembersInjector<ExceptionDetailFragment> {
  private final MembersInjector<CommunityFragment> supertypeInjector;
  private final Provider<ParkCommonService> parkRecordServiceProvider;
  private final Provider<DataManager> mDataManagerProvider;

  public ExceptionDetailFragment_MembersInjector(
      MembersInjector<CommunityFragment> supertypeInjector,
      Provider<ParkCommonService> parkRecordServiceProvider,
      Provider<DataManager> mDataManagerProvider) {
    // These null checks are asserts, so they only run when the JVM has assertions enabled.
    // Otherwise a null provider goes unnoticed until injectMembers calls get() on it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert parkRecordServiceProvider != null;
    this.parkRecordServiceProvider = parkRecordServiceProvider;
    assert mDataManagerProvider != null;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public void injectMembers(ExceptionDetailFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.parkRecordService = parkRecordServiceProvider.get();
    instance.mDataManager = mDataManagerProvider.get();
  }

  public static MembersInjector<ExceptionDetailFragment> create(
      MembersInjector<CommunityFragment> supertypeInjector,
      Provider<ParkCommonService> parkRecordServiceProvider,
      Provider<DataManager> mDataManagerProvider) {
    return new ExceptionDetailFragment_MembersInjector(
        supertypeInjector, parkRecordServiceProvider, mDataManagerProvider);
  }
}
