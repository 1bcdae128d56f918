/*
 * Fills a NoticeRoomFragment. The BaseListFragment injector sets the inherited fields first; then
 * the PropertyService goes into mBasedataService and the DataManager into mDataManager. create is
 * a static factory over the same three sources.
 */
package com.pelrolio.robot.ui.fragment.notice;

import com.pelrolio.robot.apis.PropertyService;
import com.pelrolio.robot.base.BaseListFragment;
import com.pelrolio.robot.manager.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NoticeRoomFragment_MembersInjector
    implements MembersInjector<NoticeRoomFragment> {
  private final MembersInjector<BaseListFragment> supertypeInjector;
  private final Provider<PropertyService> mBasedataServiceProvider;
  private final Provider<DataManager> mDataManagerProvider;

  public NoticeRoomFragment_MembersInjector(
      MembersInjector<BaseListFragment> supertypeInjector,
      Provider<PropertyService> mBasedataServiceProvider,
      Provider<DataManager> mDataManagerProvider) {
    // The asserts reject null only when Java assertions are enabled; with assertions off, a null
    // provider is stored and the first injectMembers call throws a NullPointerException when it
    // uses that provider.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mBasedataServiceProvider != null;
    this.mBasedataServiceProvider = mBasedataServiceProvider;
    assert mDataManagerProvider != null;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public void injectMembers(NoticeRoomFragment instance) {
    // A null target is rejected up front with an explicit message, before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each injection calls get() again, and whether instances are shared depends on the provider's
    // scope.
    instance.mBasedataService = mBasedataServiceProvider.get();
    instance.mDataManager = mDataManagerProvider.get();
  }

  public static MembersInjector<NoticeRoomFragment> create(
      MembersInjector<BaseListFragment> supertypeInjector,
      Provider<PropertyService> mBasedataServiceProvider,
      Provider<DataManager> mDataManagerProvider) {
    return new NoticeRoomFragment_MembersInjector(
        supertypeInjector, mBasedataServiceProvider, mDataManagerProvider);
  }
}
