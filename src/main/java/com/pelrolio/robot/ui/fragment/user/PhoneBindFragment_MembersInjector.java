/*
 * Dagger members injector for PhoneBindFragment. It keeps the CommunityFragment injector and one
 * provider for each field, and injectMembers runs the parent injection before setting mDataManager
 * and mUserService from fresh get() calls. create builds a new injector from the same three
 * arguments.
 */
package com.pelrolio.robot.ui.fragment.user;

import com.pelrolio.robot.apis.UserService;
import com.pelrolio.robot.base.CommunityFragment;
import com.pelrolio.robot.manager.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhoneBindFragment_MembersInjector
    implements MembersInjector<PhoneBindFragment> {
  private final MembersInjector<CommunityFragment> supertypeInjector;
  private final Provider<DataManager> mDataManagerProvider;
  private final Provider<UserService> mUserServiceProvider;

  public PhoneBindFragment_MembersInjector(
      MembersInjector<CommunityFragment> supertypeInjector,
      Provider<DataManager> mDataManagerProvider,
      Provider<UserService> mUserServiceProvider) {  
    // Checked only when assertions are enabled; otherwise a null is stored and fails on first use.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mDataManagerProvider != null;
    this.mDataManagerProvider = mDataManagerProvider;
    assert mUserServiceProvider != null;
    this.mUserServiceProvider = mUserServiceProvider;
  }

  @Override
  public void injectMembers(PhoneBindFragment instance) {
    // A null fragment is rejected before any provider is asked for an instance.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mDataManager = mDataManagerProvider.get();
    instance.mUserService = mUserServiceProvider.get();
  }

  public static MembersInjector<PhoneBindFragment> create(
      MembersInjector<CommunityFragment> supertypeInjector,
      Provider<DataManager> mDataManagerProvider,
      Provider<UserService> mUserServiceProvider) {  
      return new PhoneBindFragment_MembersInjector(
      supertypeInjector, mDataManagerProvider, mUserServiceProvider);
  }
}
