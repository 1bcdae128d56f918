/*
 * Fills a SettingFragment's injected fields. The CommunityFragment injector runs first for the
 * base class's fields, and then mDataManager is taken from its provider. The constructor and
 * create both take these two dependencies, and the asserts check them only when assertions are
 * enabled.
 */
package com.pelrolio.robot.ui.fragment.setting;

import com.pelrolio.robot.base.CommunityFragment;
import com.pelrolio.robot.manager.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingFragment_MembersInjector implements MembersInjector<SettingFragment> {
  private final MembersInjector<CommunityFragment> supertypeInjector;
  private final Provider<DataManager> mDataManagerProvider;

  public SettingFragment_MembersInjector(
      MembersInjector<CommunityFragment> supertypeInjector,
      Provider<DataManager> mDataManagerProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mDataManagerProvider != null;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public void injectMembers(SettingFragment instance) {
    // A null instance fails at once with a clear message, before any injector touches it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mDataManager = mDataManagerProvider.get();
  }

  public static MembersInjector<SettingFragment> create(
      MembersInjector<CommunityFragment> supertypeInjector,
      Provider<DataManager> mDataManagerProvider) {
    return new SettingFragment_MembersInjector(supertypeInjector, mDataManagerProvider);
  }
}
