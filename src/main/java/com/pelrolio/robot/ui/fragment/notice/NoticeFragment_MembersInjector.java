/*
 * Sets the WyService and DataManager fields of a NoticeFragment after the BaseListFragment
 * injector has filled the inherited fields. create builds an injector from the three sources.
 */
package com.pelrolio.robot.ui.fragment.notice;

import com.pelrolio.robot.apis.WyService;
import com.pelrolio.robot.base.BaseListFragment;
import com.pelrolio.robot.manager.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NoticeFragment_MembersInjector implements MembersInjector<NoticeFragment> {
  private final MembersInjector<BaseListFragment> supertypeInjector;
  private final Provider<WyService> mWyServiceProvider;
  private final Provider<DataManager> mDataManagerProvider;

  public NoticeFragment_MembersInjector(
      MembersInjector<BaseListFragment> supertypeInjector,
      Provider<WyService> mWyServiceProvider,
      Provider<DataManager> mDataManagerProvider) {
    // These null checks run only when Java assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mWyServiceProvider != null;
    this.mWyServiceProvider = mWyServiceProvider;
    assert mDataManagerProvider != null;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public void injectMembers(NoticeFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are injected first, so base-class state is in place before the subclass
    // fields are assigned.
    supertypeInjector.injectMembers(instance);
    // get() is called on every injection, and whether instances are shared across fragments
    // follows the binding's scope.
    instance.mWyService = mWyServiceProvider.get();
    instance.mDataManager = mDataManagerProvider.get();
  }

  public static MembersInjector<NoticeFragment> create(
      MembersInjector<BaseListFragment> supertypeInjector,
      Provider<WyService> mWyServiceProvider,
      Provider<DataManager> mDataManagerProvider) {
    return new NoticeFragment_MembersInjector(
        supertypeInjector, mWyServiceProvider, mDataManagerProvider);
  }
}
