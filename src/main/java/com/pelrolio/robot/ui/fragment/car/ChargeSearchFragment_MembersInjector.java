/*
 * Dagger injector for ChargeSearchFragment. It first lets the CommunityFragment injector fill the
 * inherited members, then sets the service and data manager fields from their providers.
 */
package com.pelrolio.robot.ui.fragment.car;

import com.pelrolio.robot.apis.ParkCommonService;
import com.pelrolio.robot.base.CommunityFragment;
import com.pelrolio.robot.manager.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChargeSearchFragment_MembersInjector implements MembersInjector<ChargeSearchFragment> {
  private final MembersInjector<CommunityFragment> supertypeInjector;
  private final Provider<ParkCommonService> mCashpayServiceProvider;
  private final Provider<DataManager> mDataManagerProvider;

  /**
   * Asserts catch a missing provider only when assertions are enabled; otherwise a null shows up
   * at injection time.
   */
  public ChargeSearchFragment_MembersInjector(
      MembersInjector<CommunityFragment> supertypeInjector,
      Provider<ParkCommonService> mCashpayServiceProvider,
      Provider<DataManager> mDataManagerProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mCashpayServiceProvider != null;
    this.mCashpayServiceProvider = mCashpayServiceProvider;
    assert mDataManagerProvider != null;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  /**
   * Rejects a null target before touching it, and injects the superclass members before this
   * class's own fields.
   */
  @Override
  public void injectMembers(ChargeSearchFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mCashpayService = mCashpayServiceProvider.get();
    instance.mDataManager = mDataManagerProvider.get();
  }

  /**
   * Static factory with the same arguments as the constructor.
   */
  public static MembersInjector<ChargeSearchFragment> create(
      MembersInjector<CommunityFragment> supertypeInjector,
      Provider<ParkCommonService> mCashpayServiceProvider,
      Provider<DataManager> mDataManagerProvider) {  
      return new ChargeSearchFragment_MembersInjector(
          supertypeInjector, mCashpayServiceProvider, mDataManagerProvider);
  }
}
