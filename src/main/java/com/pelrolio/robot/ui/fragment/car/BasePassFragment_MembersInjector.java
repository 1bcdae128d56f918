/*
 * Injects a BasePassFragment. The CommunityFragment supertype injector runs first, then mService
 * and mDataManager are each taken from their own provider. The constructor stores all three
 * collaborators, asserting each is non-null when assertions are enabled, and the static create
 * method is a factory for the same object.
 */
package com.pelrolio.robot.ui.fragment.car;

import com.pelrolio.robot.apis.ParkAppService;
import com.pelrolio.robot.base.CommunityFragment;
import com.pelrolio.robot.manager.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BasePassFragment_MembersInjector implements MembersInjector<BasePassFragment> {
  private final MembersInjector<CommunityFragment> supertypeInjector;
  private final Provider<ParkAppService> mServiceProvider;
  private final Provider<DataManager> mDataManagerProvider;

  public BasePassFragment_MembersInjector(
      MembersInjector<CommunityFragment> supertypeInjector,
      Provider<ParkAppService> mServiceProvider,
      Provider<DataManager> mDataManagerProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mServiceProvider != null;
    this.mServiceProvider = mServiceProvider;
    assert mDataManagerProvider != null;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public void injectMembers(BasePassFragment instance) {
    // A null target throws before anything is injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are set before this class's two fields.
    supertypeInjector.injectMembers(instance);
    // Each provider's get is called on every injection; whether it returns a shared instance is up
    // to the provider.
    instance.mService = mServiceProvider.get();
    instance.mDataManager = mDataManagerProvider.get();
  }

  public static MembersInjector<BasePassFragment> create(
      MembersInjector<CommunityFragment> supertypeInjector,
      Provider<ParkAppService> mServiceProvider,
      Provider<DataManager> mDataManagerProvider) {
    return new BasePassFragment_MembersInjector(
        supertypeInjector, mServiceProvider, mDataManagerProvider);
  }
}
