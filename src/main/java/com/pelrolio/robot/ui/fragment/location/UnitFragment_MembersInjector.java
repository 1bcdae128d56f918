/*
 * Fills UnitFragment's injected fields. injectMembers first runs the CommunityFragment injector,
 * so members of the base class are set, and then takes DataManager, PropertyService and
 * ParkAppService from their providers. create is the factory for this injector; the constructor's
 * asserts reject null arguments only when Java assertions are enabled.
 */
package com.pelrolio.robot.ui.fragment.location;

import com.pelrolio.robot.apis.ParkAppService;
import com.pelrolio.robot.apis.PropertyService;
import com.pelrolio.robot.base.CommunityFragment;
import com.pelrolio.robot.manager.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UnitFragment_MembersInjector implements MembersInjector<UnitFragment> {
  private final MembersInjector<CommunityFragment> supertypeInjector;
  private final Provider<DataManager> mDataManagerProvider;
  private final Provider<PropertyService> mBasedataServiceProvider;
  private final Provider<ParkAppService> mParkAppServiceProvider;

  public UnitFragment_MembersInjector(MembersInjector<CommunityFragment> supertypeInjector,
      Provider<DataManager> mDataManagerProvider,
      Provider<PropertyService> mBasedataServiceProvider,
      Provider<ParkAppService> mParkAppServiceProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mDataManagerProvider != null;
    this.mDataManagerProvider = mDataManagerProvider;
    assert mBasedataServiceProvider != null;
    this.mBasedataServiceProvider = mBasedataServiceProvider;
    assert mParkAppServiceProvider != null;
    this.mParkAppServiceProvider = mParkAppServiceProvider;
  }

  @Override
  public void injectMembers(UnitFragment instance) {  
    // A null fragment fails here with an explicit message, before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each injection calls get on the provider again; whether this returns a shared or a new
    // object depends on how that provider is scoped.
    instance.mDataManager = mDataManagerProvider.get();
    instance.mBasedataService = mBasedataServiceProvider.get();
    instance.mParkAppService = mParkAppServiceProvider.get();
  }

  public static MembersInjector<UnitFragment> create(
      MembersInjector<CommunityFragment> supertypeInjector,
      Provider<DataManager> mDataManagerProvider,
      Provider<PropertyService> mBasedataServiceProvider,
      Provider<ParkAppService> mParkAppServiceProvider) {  
      return new UnitFragment_MembersInjector(supertypeInjector, mDataManagerProvider, mBasedataServiceProvider, mParkAppServiceProvider);
  }
}
