/*
 * Sets the two injected fields of a SystemFragment from their providers, after the
 * BaseListFragment injector has filled the inherited fields. create and the constructor take the
 * same three arguments, which must not be null.
 */
package com.pelrolio.robot.ui.fragment.msg;

import com.pelrolio.robot.apis.ReviewService;
import com.pelrolio.robot.base.BaseListFragment;
import com.pelrolio.robot.manager.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SystemFragment_MembersInjector implements MembersInjector<SystemFragment> {
  private final MembersInjector<BaseListFragment> supertypeInjector;
  private final Provider<ReviewService> mReviewServiceProvider;
  private final Provider<DataManager> mDataManagerProvider;

  public SystemFragment_MembersInjector(
      MembersInjector<BaseListFragment> supertypeInjector,
      Provider<ReviewService> mReviewServiceProvider,
      Provider<DataManager> mDataManagerProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mReviewServiceProvider != null;
    this.mReviewServiceProvider = mReviewServiceProvider;
    assert mDataManagerProvider != null;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public void injectMembers(SystemFragment instance) {
    // A null target fails at once with a clear message, not later inside a provider.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are filled first, so the subclass fields are set on a fully injected base.
    supertypeInjector.injectMembers(instance);
    // A fresh get() is made on each injection; whether it returns a shared instance depends on the
    // provider.
    instance.mReviewService = mReviewServiceProvider.get();
    instance.mDataManager = mDataManagerProvider.get();
  }

  public static MembersInjector<SystemFragment> create(
      MembersInjector<BaseListFragment> supertypeInjector,
      Provider<ReviewService> mReviewServiceProvider,
      Provider<DataManager> mDataManagerProvider) {
    return new SystemFragment_MembersInjector(
        supertypeInjector, mReviewServiceProvider, mDataManagerProvider);
  }
}
