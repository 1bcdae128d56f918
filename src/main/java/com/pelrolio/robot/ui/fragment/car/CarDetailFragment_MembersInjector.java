/*
 * Fills the three injected fields of a CarDetailFragment. injectMembers runs the BaseListFragment
 * injector first, then sets service, commonService and mDataManager, each from its own provider's
 * get(). The constructor stores the supertype injector and the three providers. create is a static
 * factory that builds the same injector as the constructor.
 */
package com.pelrolio.robot.ui.fragment.car;

import com.pelrolio.robot.apis.ParkAppService;
import com.pelrolio.robot.apis.ParkCommonService;
import com.pelrolio.robot.base.BaseListFragment;
import com.pelrolio.robot.manager.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CarDetailFragment_MembersInjector implements MembersInjector<CarDetailFragment> {
  private final MembersInjector<BaseListFragment> supertypeInjector;
  private final Provider<ParkAppService> serviceProvider;
  private final Provider<ParkCommonService> commonServiceProvider;
  private final Provider<DataManager> mDataManagerProvider;

  public CarDetailFragment_MembersInjector(
      MembersInjector<BaseListFragment> supertypeInjector,
      Provider<ParkAppService> serviceProvider,
      Provider<ParkCommonService> commonServiceProvider,
      Provider<DataManager> mDataManagerProvider) {
    // These checks run only when Java assertions are enabled. Otherwise a null argument is stored,
    // and the failure appears later, when the injector or provider is used.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
    assert commonServiceProvider != null;
    this.commonServiceProvider = commonServiceProvider;
    assert mDataManagerProvider != null;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public void injectMembers(CarDetailFragment instance) {
    // A null instance is rejected with a NullPointerException before any field is set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The superclass injection runs first, so any BaseListFragment fields are set before these
    // three.
    supertypeInjector.injectMembers(instance);
    // Each field is fetched from its provider at injection time, so whether fragments share an
    // instance depends on how that provider is scoped.
    instance.service = serviceProvider.get();
    instance.commonService = commonServiceProvider.get();
    instance.mDataManager = mDataManagerProvider.get();
  }

  public static MembersInjector<CarDetailFragment> create(
      MembersInjector<BaseListFragment> supertypeInjector,
      Provider<ParkAppService> serviceProvider,
      Provider<ParkCommonService> commonServiceProvider,
      Provider<DataManager> mDataManagerProvider) {
    return new CarDetailFragment_MembersInjector(
        supertypeInjector, serviceProvider, commonServiceProvider, mDataManagerProvider);
  }
}
