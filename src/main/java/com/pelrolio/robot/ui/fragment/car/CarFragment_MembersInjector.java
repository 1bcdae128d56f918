/*
 * Dagger member injector for CarFragment. injectMembers rejects null, runs the LazyFragment
 * injector first so inherited fields are set, then assigns mParkAppService and mDataManager from
 * their providers; create is the factory that wires the three collaborators.
 */
package com.pelrolio.robot.ui.fragment.car;

import com.pelrolio.robot.apis.ParkAppService;
import com.pelrolio.robot.base.LazyFragment;
import com.pelrolio.robot.manager.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CarFragment_MembersInjector implements MembersInjector<CarFragment> {
  private final MembersInjector<LazyFragment> supertypeInjector;
  private final Provider<ParkAppService> mParkAppServiceProvider;
  private final Provider<DataManager> mDataManagerProvider;

  public CarFragment_MembersInjector(
      MembersInjector<LazyFragment> supertypeInjector,
      Provider<ParkAppService> mParkAppServiceProvider,
      Provider<DataManager> mDataManagerProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null argument surfaces
    // later as a NullPointerException in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mParkAppServiceProvider != null;
    this.mParkAppServiceProvider = mParkAppServiceProvider;
    assert mDataManagerProvider != null;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public void injectMembers(CarFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each injection asks the provider again, so whether instances are shared depends on the
    // provider's binding scope.
    instance.mParkAppService = mParkAppServiceProvider.get();
    instance.mDataManager = mDataManagerProvider.get();
  }

  public static MembersInjector<CarFragment> create(
      MembersInjector<LazyFragment> supertypeInjector,
      Provider<ParkAppService> mParkAppServiceProvider,
      Provider<DataManager> mDataManagerProvider) {
    return new CarFragment_MembersInjector(
        supertypeInjector, mParkAppServiceProvider, mDataManagerProvider);
  }
}
