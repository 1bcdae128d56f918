/*
 * Fills HouseListFragment's four service fields. injectMembers runs the BaseListFragment injector
 * first so that inherited fields are set, then takes one value from each provider in turn. The
 * providers are handed in at construction, directly or through the static create factory, and are
 * kept final.
 */
package com.pelrolio.robot.ui.fragment.house;

import com.pelrolio.robot.apis.PropertyService;
import com.pelrolio.robot.apis.ReviewService;
import com.pelrolio.robot.apis.WyService;
import com.pelrolio.robot.base.BaseListFragment;
import com.pelrolio.robot.manager.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HouseListFragment_MembersInjector implements MembersInjector<HouseListFragment> {
  private final MembersInjector<BaseListFragment> supertypeInjector;
  private final Provider<DataManager> mDataManagerProvider;
  private final Provider<PropertyService> mServiceProvider;
  private final Provider<ReviewService> mReviewServiceProvider;
  private final Provider<WyService> mWyServiceProvider;

  public HouseListFragment_MembersInjector(
      MembersInjector<BaseListFragment> supertypeInjector,
      Provider<DataManager> mDataManagerProvider,
      Provider<PropertyService> mServiceProvider,
      Provider<ReviewService> mReviewServiceProvider,
      Provider<WyService> mWyServiceProvider) {
    // These null checks only run when assertions are enabled in the JVM, so with assertions off a
    // null provider is stored as given.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mDataManagerProvider != null;
    this.mDataManagerProvider = mDataManagerProvider;
    assert mServiceProvider != null;
    this.mServiceProvider = mServiceProvider;
    assert mReviewServiceProvider != null;
    this.mReviewServiceProvider = mReviewServiceProvider;
    assert mWyServiceProvider != null;
    this.mWyServiceProvider = mWyServiceProvider;
  }

  @Override
  public void injectMembers(HouseListFragment instance) {
    // Rejecting a null target first means neither the supertype injector nor any provider is
    // called for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype injector runs before the subclass fields are set, so inherited fields are
    // already in place when the four fields below are assigned.
    supertypeInjector.injectMembers(instance);
    instance.mDataManager = mDataManagerProvider.get();
    instance.mService = mServiceProvider.get();
    instance.mReviewService = mReviewServiceProvider.get();
    instance.mWyService = mWyServiceProvider.get();
  }

  /**
   * Static factory taking the same arguments as the constructor and returning the injector typed
   * as MembersInjector<HouseListFragment>.
   */
  public static MembersInjector<HouseListFragment> create(
      MembersInjector<BaseListFragment> supertypeInjector,
      Provider<DataManager> mDataManagerProvider,
      Provider<PropertyService> mServiceProvider,
      Provider<ReviewService> mReviewServiceProvider,
      Provider<WyService> mWyServiceProvider) {
    return new HouseListFragment_MembersInjector(
        supertypeInjector,
        mDataManagerProvider,
        mServiceProvider,
        mReviewServiceProvider,
        mWyServiceProvider);
  }
}
