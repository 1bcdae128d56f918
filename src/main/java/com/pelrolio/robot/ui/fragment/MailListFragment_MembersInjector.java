/*
 * Fills MailListFragment's two injected fields. injectMembers first passes the instance to the
 * LazyFragment injector, then assigns mService and mDataManager from their providers. The
 * constructor and create only store the injector and providers.
 */
package com.pelrolio.robot.ui.fragment;

import com.pelrolio.robot.apis.WyglService;
import com.pelrolio.robot.base.LazyFragment;
import com.pelrolio.robot.manager.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("UnnecessaryUnboxing")
public final class MailListFragment_MembersInjector implements MembersInjector<MailListFragment> {
  private final MembersInjector<LazyFragment> supertypeInjector;
  private final Provider<WyglService> mServiceProvider;
  private final Provider<DataManager> mDataManagerProvider;

  public MailListFragment_MembersInjector(MembersInjector<LazyFragment> supertypeInjector,
      Provider<WyglService> mServiceProvider, Provider<DataManager> mDataManagerProvider) {
    // Checked only when assertions are enabled at run time; otherwise a null is stored and fails
    // in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mServiceProvider != null;
    this.mServiceProvider = mServiceProvider;
    assert mDataManagerProvider != null;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public void injectMembers(MailListFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype first, so LazyFragment's fields are set before these two. The fields are assigned
    // directly, so they must stay non-private in MailListFragment.
    supertypeInjector.injectMembers(instance);
    instance.mService = mServiceProvider.get();
    instance.mDataManager = mDataManagerProvider.get();
  }

  public static MembersInjector<MailListFragment> create(
      MembersInjector<LazyFragment> supertypeInjector, Provider<WyglService> mServiceProvider,
      Provider<DataManager> mDataManagerProvider) {
    return new MailListFragment_MembersInjector(
        supertypeInjector, mServiceProvider, mDataManagerProvider);
  }
}
