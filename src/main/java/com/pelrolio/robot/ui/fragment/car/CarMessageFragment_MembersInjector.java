/*
 * Fills the fragment's two injected fields. After rejecting a null instance, it first runs the
 * LazyFragment injector, then sets mParkAppService and mDataManager from their providers, calling
 * each provider's get once per injection. create is a static factory that passes its arguments to
 * the constructor.
 */
package com.pelrolio.robot.ui.fragment.car;

import com.pelrolio.robot.apis.ParkAppService;
import com.pelrolio.robot.base.LazyFragment;
import com.pelrolio.robot.manager.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CarMessageFragment_MembersInjector
        implements MembersInjector<CarMessageFragment> {
  private final MembersInjector<LazyFragment> supertypeInjector;
  private final Provider<ParkAppService> mParkAppServiceProvider;
  private final Provider<DataManager> mDataManagerProvider;

  public CarMessageFragment_MembersInjector(
      MembersInjector<LazyFragment> supertypeInjector,
      Provider<ParkAppService> mParkAppServiceProvider,
      Provider<DataManager> mDataManagerProvider) {
    // These asserts only check for null providers when assertions are enabled at runtime;
    // otherwise a null provider fails later, inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mParkAppServiceProvider != null;
    this.mParkAppServiceProvider = mParkAppServiceProvider;
    assert mDataManagerProvider != null;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public void injectMembers(CarMessageFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are injected before this class's own, so LazyFragment's fields are
    // already set when the two here are assigned.
    supertypeInjector.injectMembers(instance);
    instance.mParkAppService = mParkAppServiceProvider.get();
    instance.mDataManager = mDataManagerProvider.get();
  }

  public static MembersInjector<CarMessageFragment> create(
      MembersInjector<LazyFragment> supertypeInjector,
      Provider<ParkAppService> mParkAppServiceProvider,
      Provider<DataManager> mDataManagerProvider) {
    return new CarMessageFragment_MembersInjector(
        supertypeInjector, mParkAppServiceProvider, mDataManagerProvider);
  }
}
