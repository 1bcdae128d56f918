/*
 * Fills the injected fields of an AnswerDetailFragment. injectMembers first passes the instance to
 * the injector for BaseListFragment, then assigns the DataManager, the ReviewService and the
 * WyService, each taken from its own Provider. The providers are stored once at construction and
 * queried again on every injection, so whether a fragment gets a shared or a fresh service depends
 * on those providers.
 */
package com.pelrolio.robot.ui.fragment.need;

import com.pelrolio.robot.apis.ReviewService;
import com.pelrolio.robot.apis.WyService;
import com.pelrolio.robot.base.BaseListFragment;
import com.pelrolio.robot.manager.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AnswerDetailFragment_MembersInjector implements MembersInjector<AnswerDetailFragment> {
  private final MembersInjector<BaseListFragment> supertypeInjector;
  private final Provider<DataManager> mDataManagerProvider;
  private final Provider<ReviewService> mReviewServiceProvider;
  private final Provider<WyService> mWyServiceProvider;

  public AnswerDetailFragment_MembersInjector(
      MembersInjector<BaseListFragment> supertypeInjector,
      Provider<DataManager> mDataManagerProvider,
      Provider<ReviewService> mReviewServiceProvider,
      Provider<WyService> mWyServiceProvider) {  
    // These asserts run only when the JVM has assertions enabled; without them a null provider is
    // accepted here as is.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;  
    assert mDataManagerProvider != null;
    this.mDataManagerProvider = mDataManagerProvider;  
    assert mReviewServiceProvider != null;
    this.mReviewServiceProvider = mReviewServiceProvider;  
    assert mWyServiceProvider != null;
    this.mWyServiceProvider = mWyServiceProvider;
  }

  @Override
  public void injectMembers(AnswerDetailFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are filled before this class's own fields, so the superclass members are
    // already set when the three assignments below run.
    supertypeInjector.injectMembers(instance);
    instance.mDataManager = mDataManagerProvider.get();
    instance.mReviewService = mReviewServiceProvider.get();
    instance.mWyService = mWyServiceProvider.get();
  }

  /**
   * Static factory that builds the injector from the same four arguments as the constructor.
   */
  public static MembersInjector<AnswerDetailFragment> create(
      MembersInjector<BaseListFragment> supertypeInjector,
      Provider<DataManager> mDataManagerProvider,
      Provider<ReviewService> mReviewServiceProvider,
      Provider<WyService> mWyServiceProvider) {
    return new AnswerDetailFragment_MembersInjector(
        supertypeInjector, mDataManagerProvider, mReviewServiceProvider, mWyServiceProvider);
  }
}
