/*
 * Sets the injected fields of a CarConfirmFragment from providers. injectMembers runs the
 * BaseListFragment injector first and then assigns mParkAppService and mDataManager from their
 * providers' get() calls. create is a static factory that builds the same injector as the
 * constructor.
 */
package com.pelrolio.robot.ui.fragment.car;

import com.pelrolio.robot.apis.ParkAppService;
import com.pelrolio.robot.base.BaseListFragment;
import com.pelrolio.robot.manager.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CarConfirmFragment_MembersInjector implements MembersInjector<CarConfirmFragment> {
  private final MembersInjector<BaseListFragment> supertypeInjector;
  private final Provider<ParkAppService> mParkAppServiceProvider;
  private final Provider<DataManager> mDataManagerProvider;

  public CarConfirmFragment_MembersInjector(
      MembersInjector<BaseListFragment> supertypeInjector,
      Provider<ParkAppService> mParkAppServiceProvider,
      Provider<DataManager> mDataManagerProvider) {
    // These null checks run only when Java assertions are enabled. Otherwise a null provider is
    // stored and throws only later, when get() is called on it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mParkAppServiceProvider != null;
    this.mParkAppServiceProvider = mParkAppServiceProvider;
    assert mDataManagerProvider != null;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public void injectMembers(CarConfirmFragment instance) {
    // A null instance is rejected with a NullPointerException before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The superclass fields are filled first, and the subclass fields are set after them.
    supertypeInjector.injectMembers(instance);
    instance.mParkAppService = mParkAppServiceProvider.get();
    instance.mDataManager = mDataManagerProvider.get();
  }

  public static MembersInjector<CarConfirmFragment> create(
      MembersInjector<BaseListFragment> supertypeInjector,
      Provider<ParkAppService> mParkAppServiceProvider,
      Provider<DataManager> mDataManagerProvider) {
    return new CarConfirmFragment_MembersInjector(
        supertypeInjector, mParkAppServiceProvider, mDataManagerProvider);
  }
}
