/*
 * Fills the injectable fields of a PassConfirmFragment under Dagger's MembersInjector contract:
 * parkCommonService, mDataManager and mConfigManager. The constructor, or the static create
 * factory, keeps the CommunityFragment supertype injector and one Provider per field. Each
 * injectMembers call first delegates to the supertype injector and then assigns the three fields.
 * No other state is held, so one injector serves many fragments.
 */
package com.pelrolio.robot.ui.fragment.car;

import com.pelrolio.robot.apis.ParkCommonService;
import com.pelrolio.robot.base.CommunityFragment;
import com.pelrolio.robot.manager.ConfigManager;
import com.pelrolio.robot.manager.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PassConfirmFragment_MembersInjector
    implements MembersInjector<PassConfirmFragment> {
  private final MembersInjector<CommunityFragment> supertypeInjector;
  private final Provider<ParkCommonService> parkCommonServiceProvider;
  private final Provider<DataManager> mDataManagerProvider;
  private final Provider<ConfigManager> mConfigManagerProvider;

  public PassConfirmFragment_MembersInjector(
      MembersInjector<CommunityFragment> supertypeInjector,
      Provider<ParkCommonService> parkCommonServiceProvider,
      Provider<DataManager> mDataManagerProvider,
      Provider<ConfigManager> mConfigManagerProvider) {
    // These asserts are skipped unless the JVM runs with assertions enabled, in which case a null
    // provider is only noticed when injectMembers calls it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert parkCommonServiceProvider != null;
    this.parkCommonServiceProvider = parkCommonServiceProvider;
    assert mDataManagerProvider != null;
    this.mDataManagerProvider = mDataManagerProvider;
    assert mConfigManagerProvider != null;
    this.mConfigManagerProvider = mConfigManagerProvider;
  }

  @Override
  public void injectMembers(PassConfirmFragment instance) {
    // A null fragment fails at once with an explicit message, before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each field receives whatever its provider returns on this call; whether that object is
    // shared depends on the provider's binding.
    instance.parkCommonService = parkCommonServiceProvider.get();
    instance.mDataManager = mDataManagerProvider.get();
    instance.mConfigManager = mConfigManagerProvider.get();
  }

  public static MembersInjector<PassConfirmFragment> create(
      MembersInjector<CommunityFragment> supertypeInjector,
      Provider<ParkCommonService> parkCommonServiceProvider,
      Provider<DataManager> mDataManagerProvider,
      Provider<ConfigManager> mConfigManagerProvider) {
    return new PassConfirmFragment_MembersInjector(supertypeInjector, parkCommonServiceProvider,
        mDataManagerProvider, mConfigManagerProvider);
  }
}
