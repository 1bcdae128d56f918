/*
 * Fills a NoticeCommentFragment's injected fields from providers. The constructor stores the
 * CommunityFragment injector and one provider per field, checking each with assert, which only
 * takes effect when assertions are enabled. injectMembers rejects a null instance, runs the parent
 * injector first so inherited fields are set, then assigns a ReviewService, DataManager and
 * WyService from their providers. create is a static shortcut to the constructor.
 */
package com.pelrolio.robot.ui.fragment.notice;

import com.pelrolio.robot.apis.ReviewService;
import com.pelrolio.robot.apis.WyService;
import com.pelrolio.robot.base.CommunityFragment;
import com.pelrolio.robot.manager.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NoticeCommentFragment_MembersInjector implements MembersInjector<NoticeCommentFragment> {
  private final MembersInjector<CommunityFragment> supertypeInjector;
  private final Provider<ReviewService> mReviewServiceProvider;
  private final Provider<DataManager> mDataManagerProvider;
  private final Provider<WyService> mWyServiceProvider;

  public NoticeCommentFragment_MembersInjector(
      MembersInjector<CommunityFragment> supertypeInjector,
      Provider<ReviewService> mReviewServiceProvider,
      Provider<DataManager> mDataManagerProvider,
      Provider<WyService> mWyServiceProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mReviewServiceProvider != null;
    this.mReviewServiceProvider = mReviewServiceProvider;
    assert mDataManagerProvider != null;
    this.mDataManagerProvider = mDataManagerProvider;
    assert mWyServiceProvider != null;
    this.mWyServiceProvider = mWyServiceProvider;
  }

  @Override
  public void injectMembers(NoticeCommentFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each provider's get is called once per injection; whether it hands back a shared or a new
    // object depends on how that provider is bound.
    instance.mReviewService = mReviewServiceProvider.get();
    instance.mDataManager = mDataManagerProvider.get();
    instance.mWyService = mWyServiceProvider.get();
  }

  public static MembersInjector<NoticeCommentFragment> create(
      MembersInjector<CommunityFragment> supertypeInjector,
      Provider<ReviewService> mReviewServiceProvider,
      Provider<DataManager> mDataManagerProvider,
      Provider<WyService> mWyServiceProvider) {  
      return new NoticeCommentFragment_MembersInjector(
          supertypeInjector, mReviewServiceProvider, mDataManagerProvider, mWyServiceProvider);
      }
}
