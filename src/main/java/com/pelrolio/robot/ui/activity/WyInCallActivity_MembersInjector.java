/*
 * Fills the DataManager field of WyInCallActivity. injectMembers rejects null, runs the injector
 * for the Activity supertype first, and then takes the manager from its provider. create builds
 * the injector from both arguments.
 */
package com.pelrolio.robot.ui.activity;

import android.app.Activity;

import com.pelrolio.robot.manager.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class WyInCallActivity_MembersInjector implements MembersInjector<WyInCallActivity> {
  private final MembersInjector<Activity> supertypeInjector;
  private final Provider<DataManager> mDataManagerProvider;

    public WyInCallActivity_MembersInjector(MembersInjector<Activity> supertypeInjector, Provider<DataManager> mDataManagerProvider){
    // Asserts only act when assertions are enabled. Otherwise a null argument fails later, on
    // first use.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mDataManagerProvider != null;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public void injectMembers(WyInCallActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The provider is asked on every call, so whether instances are shared depends on its scope.
    instance.mDataManager = mDataManagerProvider.get();
  }

  public static MembersInjector<WyInCallActivity> create(MembersInjector<Activity> supertypeInjector, Provider<DataManager> mDataManagerProvider) {
    return new WyInCallActivity_MembersInjector(supertypeInjector, mDataManagerProvider);
  }
}
