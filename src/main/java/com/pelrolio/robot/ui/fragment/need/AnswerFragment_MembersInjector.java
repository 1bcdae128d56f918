/*
 * Fills the injected fields of an AnswerFragment. injectMembers first runs the BaseListFragment
 * injector on the instance, then sets mDataManager, mReviewService and mWyService from their
 * Providers. A null instance is rejected with a NullPointerException before anything is assigned.
 */
package com.pelrolio.robot.ui.fragment.need;

import com.pelrolio.robot.apis.ReviewService;
import com.pelrolio.robot.apis.WyService;
import com.pelrolio.robot.base.BaseListFragment;
import com.pelrolio.robot.manager.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AnswerFragment_MembersInjector implements MembersInjector<AnswerFragment> {
  private final MembersInjector<BaseListFragment> supertypeInjector;
  private final Provider<DataManager> mDataManagerProvider;
  private final Provider<ReviewService> mReviewServiceProvider;
  private final Provider<WyService> mWyServiceProvider;

  public AnswerFragment_MembersInjector(
      MembersInjector<BaseListFragment> supertypeInjector,
      Provider<DataManager> mDataManagerProvider,
      Provider<ReviewService> mReviewServiceProvider,
      Provider<WyService> mWyServiceProvider) {  
    // These asserts check the providers only when the JVM runs with assertions enabled; otherwise
    // a null is stored unchecked.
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
  public void injectMembers(AnswerFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The superclass injector runs first, so inherited members are in place before this class's
    // three fields are assigned.
    supertypeInjector.injectMembers(instance);
    instance.mDataManager = mDataManagerProvider.get();
    instance.mReviewService = mReviewServiceProvider.get();
    instance.mWyService = mWyServiceProvider.get();
  }

  /**
   * Static factory that takes the same four arguments as the constructor.
   */
  public static MembersInjector<AnswerFragment> create(
      MembersInjector<BaseListFragment> supertypeInjector,
      Provider<DataManager> mDataManagerProvider,
      Provider<ReviewService> mReviewServiceProvider,
      Provider<WyService> mWyServiceProvider) {
    return new AnswerFragment_MembersInjector(
        supertypeInjector, mDataManagerProvider, mReviewServiceProvider, mWyServiceProvider);
  }
}
