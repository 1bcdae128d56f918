/*
 * Dagger injector for EntryAccessFragment that first applies the CommunityFragment injector for
 * inherited members. It then sets three fields from their providers: the common park service, the
 * data manager and the park app service.
 */
package com.pelrolio.robot.ui.fragment.car;

import com.pelrolio.robot.apis.ParkAppService;
import com.pelrolio.robot.apis.ParkCommonService;
import com.pelrolio.robot.base.CommunityFragment;
import com.pelrolio.robot.manager.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EntryAccessFragment_MembersInjector implements MembersInjector<EntryAccessFragment> {
  private final MembersInjector<CommunityFragment> supertypeInjector;
  private final Provider<ParkCommonService> mParkCommonServiceProvider;
  private final Provider<DataManager> mDataManagerProvider;
  private final Provider<ParkAppService> mParkAppServiceProvider;

  /**
   * Stores one provider per injected field; the asserts check for null only when Java assertions
   * are enabled.
   */
  public EntryAccessFragment_MembersInjector(
      MembersInjector<CommunityFragment> supertypeInjector,
      Provider<ParkCommonService> mParkCommonServiceProvider,
      Provider<DataManager> mDataManagerProvider,
      Provider<ParkAppService> mParkAppServiceProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mParkCommonServiceProvider != null;
    this.mParkCommonServiceProvider = mParkCommonServiceProvider;
    assert mDataManagerProvider != null;
    this.mDataManagerProvider = mDataManagerProvider;
    assert mParkAppServiceProvider != null;
    this.mParkAppServiceProvider = mParkAppServiceProvider;
  }

  /**
   * A null target raises NullPointerException before any provider is asked for a value.
   */
  @Override
  public void injectMembers(EntryAccessFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members are filled first; each field afterwards is set from a fresh provider.get()
    // call on every injection.
    supertypeInjector.injectMembers(instance);
    instance.mParkCommonService = mParkCommonServiceProvider.get();
    instance.mDataManager = mDataManagerProvider.get();
    instance.mParkAppService = mParkAppServiceProvider.get();
  }

  /**
   * Static factory taking the same four arguments as the constructor.
   */
  public static MembersInjector<EntryAccessFragment> create(
      MembersInjector<CommunityFragment> supertypeInjector,
      Provider<ParkCommonService> mParkCommonServiceProvider,
      Provider<DataManager> mDataManagerProvider,
      Provider<ParkAppService> mParkAppServiceProvider) {  
      return new EntryAccessFragment_MembersInjector(
          supertypeInjector, mParkCommonServiceProvider, mDataManagerProvider, mParkAppServiceProvider);
  }
}
