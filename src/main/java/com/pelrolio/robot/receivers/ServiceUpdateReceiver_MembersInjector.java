/*
 * Fills ServiceUpdateReceiver's one injected field. It runs the BroadcastReceiver supertype
 * injector, then assigns mDataManager from its Provider. create is a static factory with the
 * constructor's arguments.
 */
package com.pelrolio.robot.receivers;

import android.content.BroadcastReceiver;

import com.pelrolio.robot.manager.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ServiceUpdateReceiver_MembersInjector
    implements MembersInjector<ServiceUpdateReceiver> {
  private final MembersInjector<BroadcastReceiver> supertypeInjector;
  private final Provider<DataManager> mDataManagerProvider;

  public ServiceUpdateReceiver_MembersInjector(
      MembersInjector<BroadcastReceiver> supertypeInjector,
      Provider<DataManager> mDataManagerProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mDataManagerProvider != null;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public void injectMembers(ServiceUpdateReceiver instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype runs first; after that, mDataManager gets a value from a fresh get call on
    // each injection.
    supertypeInjector.injectMembers(instance);
    instance.mDataManager = mDataManagerProvider.get();
  }

  public static MembersInjector<ServiceUpdateReceiver> create(
      MembersInjector<BroadcastReceiver> supertypeInjector,
      Provider<DataManager> mDataManagerProvider) {
    return new ServiceUpdateReceiver_MembersInjector(supertypeInjector, mDataManagerProvider);
  }
}
