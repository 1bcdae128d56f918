/*
 * Fills a ParkResultFragment's injected fields. injectMembers throws NullPointerException for a
 * null target, injects the SearchResultFragment members first, then assigns mParkAppService and
 * mDataManager with one get call on each provider. create is a static factory over the
 * constructor.
 */
package com.pelrolio.robot.ui.fragment.search;

import com.pelrolio.robot.apis.ParkAppService;
import com.pelrolio.robot.manager.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ParkResultFragment_MembersInjector implements MembersInjector<ParkResultFragment> {
  private final MembersInjector<SearchResultFragment> supertypeInjector;
  private final Provider<ParkAppService> mParkAppServiceProvider;
  private final Provider<DataManager> mDataManagerProvider;

  public ParkResultFragment_MembersInjector(MembersInjector<SearchResultFragment> supertypeInjector, Provider<ParkAppService> mParkAppServiceProvider, Provider<DataManager> mDataManagerProvider) {  
    // Java asserts are checked only when assertions are enabled, so without them null providers
    // are kept.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mParkAppServiceProvider != null;
    this.mParkAppServiceProvider = mParkAppServiceProvider;
    assert mDataManagerProvider != null;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public void injectMembers(ParkResultFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype injector runs first, so the base class's fields are set before these two.
    supertypeInjector.injectMembers(instance);
    instance.mParkAppService = mParkAppServiceProvider.get();
    instance.mDataManager = mDataManagerProvider.get();
  }

  /**
   * Each call returns a new injector that holds the given providers.
   */
  public static MembersInjector<ParkResultFragment> create(MembersInjector<SearchResultFragment> supertypeInjector, Provider<ParkAppService> mParkAppServiceProvider, Provider<DataManager> mDataManagerProvider) {  
      return new ParkResultFragment_MembersInjector(supertypeInjector, mParkAppServiceProvider, mDataManagerProvider);
  }
}
