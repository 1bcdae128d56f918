/*
 * Fills MainActivity's injected fields. injectMembers rejects null, lets the CommunityActivity
 * injector handle the inherited fields first, and then takes a UserService and a DataManager from
 * their providers. create builds the injector from the supertype injector and both providers.
 */
package com.pelrolio.robot.ui.activity;

import com.pelrolio.robot.apis.UserService;
import com.pelrolio.robot.base.CommunityActivity;
import com.pelrolio.robot.manager.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final MembersInjector<CommunityActivity> supertypeInjector;
  private final Provider<UserService> mServiceProvider;
  private final Provider<DataManager> mDataManagerProvider;

    public MainActivity_MembersInjector(MembersInjector<CommunityActivity> supertypeInjector, Provider<UserService> mServiceProvider, Provider<DataManager> mDataManagerProvider){
    // Asserts only run with assertions enabled. Otherwise a null argument fails later, when
    // injection first uses it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mServiceProvider != null;
    this.mServiceProvider = mServiceProvider;
    assert mDataManagerProvider != null;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public void injectMembers(MainActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Both providers are asked again on every injection, so whether instances are shared depends
    // on their scope.
    instance.mService = mServiceProvider.get();
    instance.mDataManager = mDataManagerProvider.get();
  }

  public static MembersInjector<MainActivity> create(MembersInjector<CommunityActivity> supertypeInjector, Provider<UserService> mServiceProvider, Provider<DataManager> mDataManagerProvider) {
    return new MainActivity_MembersInjector(supertypeInjector, mServiceProvider, mDataManagerProvider);
  }
}
