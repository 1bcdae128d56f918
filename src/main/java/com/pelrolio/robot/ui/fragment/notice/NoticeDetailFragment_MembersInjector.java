/*
 * Fills the injectable fields of a NoticeDetailFragment. The CommunityFragment injector runs
 * first, and then the WyService and DataManager fields are set from their providers. The static
 * create method builds an injector from the same three sources.
 */
package com.pelrolio.robot.ui.fragment.notice;

import com.pelrolio.robot.apis.WyService;
import com.pelrolio.robot.base.CommunityFragment;
import com.pelrolio.robot.manager.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NoticeDetailFragment_MembersInjector
    implements MembersInjector<NoticeDetailFragment> {
  /**
   * Sets the fields declared on CommunityFragment and runs before this class's own assignments, so
   * inherited state is in place first.
   */
  private final MembersInjector<CommunityFragment> supertypeInjector;
  private final Provider<WyService> mWyServiceProvider;
  private final Provider<DataManager> mDataManagerProvider;

  public NoticeDetailFragment_MembersInjector(
      MembersInjector<CommunityFragment> supertypeInjector,
      Provider<WyService> mWyServiceProvider,
      Provider<DataManager> mDataManagerProvider) {
    // These asserts check for null only when Java assertions are enabled; otherwise a null
    // provider is stored and throws a NullPointerException when injectMembers calls get() on it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mWyServiceProvider != null;
    this.mWyServiceProvider = mWyServiceProvider;
    assert mDataManagerProvider != null;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public void injectMembers(NoticeDetailFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // get() is called on each injection, so whether fragments share one instance depends on how
    // the binding is scoped.
    instance.mWyService = mWyServiceProvider.get();
    instance.mDataManager = mDataManagerProvider.get();
  }

  public static MembersInjector<NoticeDetailFragment> create(
      MembersInjector<CommunityFragment> supertypeInjector,
      Provider<WyService> mWyServiceProvider,
      Provider<DataManager> mDataManagerProvider) {
    return new NoticeDetailFragment_MembersInjector(
        supertypeInjector, mWyServiceProvider, mDataManagerProvider);
  }
}
