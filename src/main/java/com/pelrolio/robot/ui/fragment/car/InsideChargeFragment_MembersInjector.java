/*
 * Fills the injected fields of an InsideChargeFragment. Fields declared in CommunityFragment are
 * handled first by the supertype injector, then mDataManager and mParkAppService are set from
 * their providers.
 */
package com.pelrolio.robot.ui.fragment.car;

import com.pelrolio.robot.apis.ParkAppService;
import com.pelrolio.robot.base.CommunityFragment;
import com.pelrolio.robot.manager.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InsideChargeFragment_MembersInjector
    implements MembersInjector<InsideChargeFragment> {
  /**
   * The injector for the CommunityFragment part of the instance; delegating to it fills the
   * inherited fields without repeating them here.
   */
  private final MembersInjector<CommunityFragment> supertypeInjector;
  private final Provider<DataManager> mDataManagerProvider;
  private final Provider<ParkAppService> mParkAppServiceProvider;

  public InsideChargeFragment_MembersInjector(
      MembersInjector<CommunityFragment> supertypeInjector,
      Provider<DataManager> mDataManagerProvider,
      Provider<ParkAppService> mParkAppServiceProvider) {
    // These checks run only when the JVM enables assertions; otherwise a null argument is kept and
    // fails only at the first injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mDataManagerProvider != null;
    this.mDataManagerProvider = mDataManagerProvider;
    assert mParkAppServiceProvider != null;
    this.mParkAppServiceProvider = mParkAppServiceProvider;
  }

  @Override
  public void injectMembers(InsideChargeFragment instance) {
    // A null target fails at once with a clear message, instead of a bare NullPointerException on
    // the first field.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // This runs before the fragment's own fields are set, so the superclass part is complete
    // first.
    supertypeInjector.injectMembers(instance);
    // get() is called on every injection; whether each fragment gets a new DataManager or a shared
    // one depends on how that provider is scoped.
    instance.mDataManager = mDataManagerProvider.get();
    instance.mParkAppService = mParkAppServiceProvider.get();
  }

  /**
   * A static factory taking the same arguments as the constructor.
   */
  public static MembersInjector<InsideChargeFragment> create(
      MembersInjector<CommunityFragment> supertypeInjector,
      Provider<DataManager> mDataManagerProvider,
      Provider<ParkAppService> mParkAppServiceProvider) {
    return new InsideChargeFragment_MembersInjector(supertypeInjector, mDataManagerProvider,
        mParkAppServiceProvider);
  }
}
