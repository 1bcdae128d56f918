/*
 * Fills a NoticeCreateFragment's DataManager and WyService fields from providers. The constructor
 * asserts each argument is non-null, which only takes effect with assertions enabled.
 * injectMembers throws on a null instance, runs the CommunityFragment injector first and then
 * assigns both fields. create simply calls the constructor.
 */
package com.pelrolio.robot.ui.fragment.notice;

import com.pelrolio.robot.apis.WyService;
import com.pelrolio.robot.base.CommunityFragment;
import com.pelrolio.robot.manager.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NoticeCreateFragment_MembersInjector implements MembersInjector<NoticeCreateFragment> {
  private final MembersInjector<CommunityFragment> supertypeInjector;
  private final Provider<DataManager> mDataManagerProvider;
  private final Provider<WyService> mServiceProvider;

  public NoticeCreateFragment_MembersInjector(
      MembersInjector<CommunityFragment> supertypeInjector,
      Provider<DataManager> mDataManagerProvider,
      Provider<WyService> mServiceProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mDataManagerProvider != null;
    this.mDataManagerProvider = mDataManagerProvider;
    assert mServiceProvider != null;
    this.mServiceProvider = mServiceProvider;
  }

  @Override
  public void injectMembers(NoticeCreateFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Runs before the subclass fields are assigned, so inherited fields are already set when they
    // are.
    supertypeInjector.injectMembers(instance);
    instance.mDataManager = mDataManagerProvider.get();
    instance.mService = mServiceProvider.get();
  }

  public static MembersInjector<NoticeCreateFragment> create(
      MembersInjector<CommunityFragment> supertypeInjector,
      Provider<DataManager> mDataManagerProvider,
      Provider<WyService> mServiceProvider) {  
      return new NoticeCreateFragment_MembersInjector(
          supertypeInjector, mDataManagerProvider, mServiceProvider);
      }
}
