/*
 * Fills a NoticeUnitFragment, the page that NoticeSelectFragment opens from its area row. The
 * BaseListFragment injector runs first; then mBasedataService is set from the PropertyService
 * provider and mDataManager from the DataManager provider.
 */
package com.pelrolio.robot.ui.fragment.notice;

import com.pelrolio.robot.apis.PropertyService;
import com.pelrolio.robot.base.BaseListFragment;
import com.pelrolio.robot.manager.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NoticeUnitFragment_MembersInjector
    implements MembersInjector<NoticeUnitFragment> {
  private final MembersInjector<BaseListFragment> supertypeInjector;
  private final Provider<PropertyService> mBasedataServiceProvider;
  private final Provider<DataManager> mDataManagerProvider;

  public NoticeUnitFragment_MembersInjector(
      MembersInjector<BaseListFragment> supertypeInjector,
      Provider<PropertyService> mBasedataServiceProvider,
      Provider<DataManager> mDataManagerProvider) {
    // These asserts act only when Java assertions are enabled; otherwise a null provider is kept
    // and first fails when injectMembers calls get() on it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mBasedataServiceProvider != null;
    this.mBasedataServiceProvider = mBasedataServiceProvider;
    assert mDataManagerProvider != null;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public void injectMembers(NoticeUnitFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are set before the subclass fields, following the order of the class
    // hierarchy.
    supertypeInjector.injectMembers(instance);
    // get() runs on every injection, so whether the fragment gets a shared instance or a new one
    // depends on the binding's scope.
    instance.mBasedataService = mBasedataServiceProvider.get();
    instance.mDataManager = mDataManagerProvider.get();
  }

  public static MembersInjector<NoticeUnitFragment> create(
      MembersInjector<BaseListFragment> supertypeInjector,
      Provider<PropertyService> mBasedataServiceProvider,
      Provider<DataManager> mDataManagerProvider) {
    return new NoticeUnitFragment_MembersInjector(
        supertypeInjector, mBasedataServiceProvider, mDataManagerProvider);
  }
}
