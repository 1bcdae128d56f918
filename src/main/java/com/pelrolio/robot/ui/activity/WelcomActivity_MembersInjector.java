/*
 * Fills WelcomActivity's DataManager field. injectMembers rejects null, runs the FragmentActivity
 * supertype injector first, and then takes the manager from its provider. create wraps the two
 * arguments in a new injector.
 */
package com.pelrolio.robot.ui.activity;

import android.support.v4.app.FragmentActivity;

import com.pelrolio.robot.manager.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class WelcomActivity_MembersInjector implements MembersInjector<WelcomActivity> {
  private final MembersInjector<FragmentActivity> supertypeInjector;
  private final Provider<DataManager> mDataManagerProvider;

    public WelcomActivity_MembersInjector(MembersInjector<FragmentActivity> supertypeInjector, Provider<DataManager> mDataManagerProvider){
    // Asserts only act when assertions are enabled. Otherwise a null argument fails later, on
    // first use.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mDataManagerProvider != null;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public void injectMembers(WelcomActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // onCreate injects before it schedules the routing task, so this field is set before that task
    // reads it.
    instance.mDataManager = mDataManagerProvider.get();
  }

  public static MembersInjector<WelcomActivity> create(MembersInjector<FragmentActivity> supertypeInjector, Provider<DataManager> mDataManagerProvider) {
    return new WelcomActivity_MembersInjector(supertypeInjector, mDataManagerProvider);
  }
}
