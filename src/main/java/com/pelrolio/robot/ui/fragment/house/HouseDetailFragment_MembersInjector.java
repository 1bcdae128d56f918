/*
 * Fills the two injectable fields of a HouseDetailFragment. injectMembers first runs the injector
 * for CommunityFragment so that inherited fields are set. It then asks each Provider for a value
 * and stores it in the matching field. The providers are fixed at construction, either directly or
 * through the static create factory.
 */
package com.pelrolio.robot.ui.fragment.house;

import com.pelrolio.robot.apis.PropertyService;
import com.pelrolio.robot.base.CommunityFragment;
import com.pelrolio.robot.manager.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HouseDetailFragment_MembersInjector implements MembersInjector<HouseDetailFragment> {
  private final MembersInjector<CommunityFragment> supertypeInjector;
  private final Provider<DataManager> mDataManagerProvider;
  private final Provider<PropertyService> serviceProvider;

  public HouseDetailFragment_MembersInjector(
      MembersInjector<CommunityFragment> supertypeInjector,
      Provider<DataManager> mDataManagerProvider,
      Provider<PropertyService> serviceProvider) {
    // These asserts only take effect when the JVM runs with assertions enabled, so they are a
    // check during testing and not a runtime guarantee.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mDataManagerProvider != null;
    this.mDataManagerProvider = mDataManagerProvider;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public void injectMembers(HouseDetailFragment instance) {
    // A null target is rejected with NullPointerException before the supertype injector or any
    // provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mDataManager = mDataManagerProvider.get();
    instance.service = serviceProvider.get();
  }

  public static MembersInjector<HouseDetailFragment> create(
      MembersInjector<CommunityFragment> supertypeInjector,
      Provider<DataManager> mDataManagerProvider,
      Provider<PropertyService> serviceProvider) {
    return new HouseDetailFragment_MembersInjector(
        supertypeInjector, mDataManagerProvider, serviceProvider);
  }
}
