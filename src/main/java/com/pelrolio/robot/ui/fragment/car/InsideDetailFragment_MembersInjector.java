/*
 * Fills the injectable fields of an InsideDetailFragment under Dagger's MembersInjector contract.
 * The constructor, or the static create factory, keeps one injector for the CommunityFragment
 * supertype and one Provider per field. injectMembers then reads each provider once per call. An
 * instance holds only these final references, so one injector can serve any number of fragments.
 */
package com.pelrolio.robot.ui.fragment.car;

import com.pelrolio.robot.apis.ParkAppService;
import com.pelrolio.robot.apis.ParkCommonService;
import com.pelrolio.robot.base.CommunityFragment;
import com.pelrolio.robot.manager.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InsideDetailFragment_MembersInjector
    implements MembersInjector<InsideDetailFragment> {
  private final MembersInjector<CommunityFragment> supertypeInjector;
  private final Provider<ParkAppService> mParkAppServiceProvider;
  private final Provider<ParkCommonService> mCashpayServiceProvider;
  private final Provider<DataManager> mDataManagerProvider;

  public InsideDetailFragment_MembersInjector(
      MembersInjector<CommunityFragment> supertypeInjector,
      Provider<ParkAppService> mParkAppServiceProvider,
      Provider<ParkCommonService> mCashpayServiceProvider,
      Provider<DataManager> mDataManagerProvider) {
    // These asserts only run when the JVM has assertions enabled; otherwise a null argument is
    // stored silently and only fails later, inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mParkAppServiceProvider != null;
    this.mParkAppServiceProvider = mParkAppServiceProvider;
    assert mCashpayServiceProvider != null;
    this.mCashpayServiceProvider = mCashpayServiceProvider;
    assert mDataManagerProvider != null;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public void injectMembers(InsideDetailFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype injector runs first so the CommunityFragment fields are in place before this
    // class's three fields are set.
    supertypeInjector.injectMembers(instance);
    // Each call overwrites the field with whatever get() returns, which may be a shared or a fresh
    // object depending on how the provider is bound.
    instance.mParkAppService = mParkAppServiceProvider.get();
    instance.mCashpayService = mCashpayServiceProvider.get();
    instance.mDataManager = mDataManagerProvider.get();
  }

  public static MembersInjector<InsideDetailFragment> create(
      MembersInjector<CommunityFragment> supertypeInjector,
      Provider<ParkAppService> mParkAppServiceProvider,
      Provider<ParkCommonService> mCashpayServiceProvider,
      Provider<DataManager> mDataManagerProvider) {
    return new InsideDetailFragment_MembersInjector(supertypeInjector, mParkAppServiceProvider,
        mCashpayServiceProvider, mDataManagerProvider);
  }
}
