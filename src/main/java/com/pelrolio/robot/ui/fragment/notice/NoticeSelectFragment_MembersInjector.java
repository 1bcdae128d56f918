/*
 * Injects a NoticeSelectFragment: first the inherited CommunityFragment fields, then DataManager
 * into mDataManager and WyService into mService. create is a static factory for the same three
 * sources.
 */
package com.pelrolio.robot.ui.fragment.notice;

import com.pelrolio.robot.apis.WyService;
import com.pelrolio.robot.base.CommunityFragment;
import com.pelrolio.robot.manager.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NoticeSelectFragment_MembersInjector
    implements MembersInjector<NoticeSelectFragment> {
  private final MembersInjector<CommunityFragment> supertypeInjector;
  private final Provider<DataManager> mDataManagerProvider;
  private final Provider<WyService> mServiceProvider;

  public NoticeSelectFragment_MembersInjector(
      MembersInjector<CommunityFragment> supertypeInjector,
      Provider<DataManager> mDataManagerProvider,
      Provider<WyService> mServiceProvider) {
    // These null checks run only when Java assertions are enabled; otherwise a null provider fails
    // when get() is first called on it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mDataManagerProvider != null;
    this.mDataManagerProvider = mDataManagerProvider;
    assert mServiceProvider != null;
    this.mServiceProvider = mServiceProvider;
  }

  @Override
  public void injectMembers(NoticeSelectFragment instance) {
    // A null target stops injection before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mDataManager = mDataManagerProvider.get();
    // Each injection calls get() on both providers, and whether instances are shared follows the
    // bindings' scopes.
    instance.mService = mServiceProvider.get();
  }

  public static MembersInjector<NoticeSelectFragment> create(
      MembersInjector<CommunityFragment> supertypeInjector,
      Provider<DataManager> mDataManagerProvider,
      Provider<WyService> mServiceProvider) {
    return new NoticeSelectFragment_MembersInjector(
        supertypeInjector, mDataManagerProvider, mServiceProvider);
  }
}
