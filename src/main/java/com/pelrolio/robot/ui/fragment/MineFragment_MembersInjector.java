/*
 * Fills a MineFragment's injected fields: injectMembers first runs the LazyFragment injector, then
 * sets mUserService and mDataManager from their providers. The static create method builds the
 * injector from the supertype injector and the two providers.
 */
package com.pelrolio.robot.ui.fragment;

import com.pelrolio.robot.apis.UserService;
import com.pelrolio.robot.base.LazyFragment;
import com.pelrolio.robot.manager.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MineFragment_MembersInjector implements MembersInjector<MineFragment> {
  private final MembersInjector<LazyFragment> supertypeInjector;
  private final Provider<UserService> mUserServiceProvider;
  private final Provider<DataManager> mDataManagerProvider;

  public MineFragment_MembersInjector(MembersInjector<LazyFragment> supertypeInjector,
      Provider<UserService> mUserServiceProvider,
      Provider<DataManager> mDataManagerProvider) {
    // These asserts check for null only when the JVM runs with assertions enabled; otherwise null
    // arguments are stored as given.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mUserServiceProvider != null;
    this.mUserServiceProvider = mUserServiceProvider;
    assert mDataManagerProvider != null;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public void injectMembers(MineFragment instance) {
    // A null target fails with a NullPointerException before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are injected before this class's own.
    supertypeInjector.injectMembers(instance);
    instance.mUserService = mUserServiceProvider.get();
    instance.mDataManager = mDataManagerProvider.get();
  }

  public static MembersInjector<MineFragment> create(
      MembersInjector<LazyFragment> supertypeInjector,
      Provider<UserService> mUserServiceProvider,
      Provider<DataManager> mDataManagerProvider) {
    return new MineFragment_MembersInjector(
        supertypeInjector, mUserServiceProvider, mDataManagerProvider);
  }
}
