/*
 * Fills a TabListFragment's injected fields after running the CommunityFragment injector. Two of
 * those fields, mReviewService and mWyService, both draw from the single ReviewService provider.
 */
package com.pelrolio.robot.ui.fragment.need;

import com.pelrolio.robot.apis.ReviewService;
import com.pelrolio.robot.base.CommunityFragment;
import com.pelrolio.robot.manager.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TabListFragment_MembersInjector implements MembersInjector<TabListFragment> {
  private final MembersInjector<CommunityFragment> supertypeInjector;
  private final Provider<ReviewService> reviewServiceProvider;
  private final Provider<DataManager> mDataManagerProvider;

  public TabListFragment_MembersInjector(
      MembersInjector<CommunityFragment> supertypeInjector,
      Provider<ReviewService> reviewServiceProvider,
      Provider<DataManager> mDataManagerProvider) {  
    // These asserts are active only when Java assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert reviewServiceProvider != null;
    this.reviewServiceProvider = reviewServiceProvider;
    assert mDataManagerProvider != null;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public void injectMembers(TabListFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members are injected first, then this class's fields.
    supertypeInjector.injectMembers(instance);
    instance.mReviewService = reviewServiceProvider.get();
    instance.mDataManager = mDataManagerProvider.get();
    // This is a second get() on the same provider, so whether it returns the same object as
    // mReviewService depends on that provider's binding.
    instance.mWyService = reviewServiceProvider.get();
  }

  /**
   * Static factory matching the constructor's argument order.
   */
  public static MembersInjector<TabListFragment> create(
      MembersInjector<CommunityFragment> supertypeInjector,
      Provider<ReviewService> reviewServiceProvider,
      Provider<DataManager> mDataManagerProvider) {  
    return new TabListFragment_MembersInjector(
        supertypeInjector, reviewServiceProvider, mDataManagerProvider);
  }
}
