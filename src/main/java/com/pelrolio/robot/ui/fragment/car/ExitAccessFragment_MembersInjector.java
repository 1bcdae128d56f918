/*
 * Injects an ExitAccessFragment's three dependencies. Once the CommunityFragment injector has
 * filled the inherited fields, injectMembers sets mParkCommonService, mDataManager and
 * mParkAppService from their providers, in that order. The static create factory only forwards its
 * arguments to the constructor, so both ways of building the injector give the same result.
 */
package com.pelrolio.robot.ui.fragment.car;

import com.pelrolio.robot.apis.ParkAppService;
import com.pelrolio.robot.apis.ParkCommonService;
import com.pelrolio.robot.base.CommunityFragment;
import com.pelrolio.robot.manager.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExitAccessFragment_MembersInjector
    implements MembersInjector<ExitAccessFragment> {
  private final MembersInjector<CommunityFragment> supertypeInjector;
  private final Provider<ParkCommonService> mParkCommonServiceProvider;
  private final Provider<DataManager> mDataManagerProvider;
  private final Provider<ParkAppService> mParkAppServiceProvider;

  public ExitAccessFragment_MembersInjector(
      MembersInjector<CommunityFragment> supertypeInjector,
      Provider<ParkCommonService> mParkCommonServiceProvider,
      Provider<DataManager> mDataManagerProvider,
      Provider<ParkAppService> mParkAppServiceProvider) {
    // Each argument is checked only by an assert, which applies only with assertions enabled. A
    // null argument otherwise passes silently and fails later, when injectMembers dereferences it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mParkCommonServiceProvider != null;
    this.mParkCommonServiceProvider = mParkCommonServiceProvider;
    assert mDataManagerProvider != null;
    this.mDataManagerProvider = mDataManagerProvider;
    assert mParkAppServiceProvider != null;
    this.mParkAppServiceProvider = mParkAppServiceProvider;
  }

  @Override
  public void injectMembers(ExitAccessFragment instance) {
    // A null fragment is rejected before any provider is consulted, so nothing is fetched for a
    // call that cannot succeed.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype injection comes first, so the base-class fields are in place before this class's
    // own fields are set.
    supertypeInjector.injectMembers(instance);
    instance.mParkCommonService = mParkCommonServiceProvider.get();
    instance.mDataManager = mDataManagerProvider.get();
    instance.mParkAppService = mParkAppServiceProvider.get();
  }

  public static MembersInjector<ExitAccessFragment> create(
      MembersInjector<CommunityFragment> supertypeInjector,
      Provider<ParkCommonService> mParkCommonServiceProvider,
      Provider<DataManager> mDataManagerProvider,
      Provider<ParkAppService> mParkAppServiceProvider) {
    return new ExitAccessFragment_MembersInjector(
        supertypeInjector,
        mParkCommonServiceProvider,
        mDataManagerProvider,
        mParkAppServiceProvider);
  }
}
