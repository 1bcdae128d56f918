/*
 * Supplies ImageListFragment with its two injected services. injectMembers rejects a null
 * fragment, runs the CommunityFragment injector for inherited fields, and then assigns
 * mParkCommonService and mDataManager from their providers. The fragment's loadData reads both
 * fields, so injection must have run before it is called.
 */
package com.pelrolio.robot.ui.fragment.car;

import com.pelrolio.robot.apis.ParkCommonService;
import com.pelrolio.robot.base.CommunityFragment;
import com.pelrolio.robot.manager.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ImageListFragment_MembersInjector
    implements MembersInjector<ImageListFragment> {
  private final MembersInjector<CommunityFragment> supertypeInjector;
  private final Provider<ParkCommonService> mParkCommonServiceProvider;
  private final Provider<DataManager> mDataManagerProvider;

  public ImageListFragment_MembersInjector(
      MembersInjector<CommunityFragment> supertypeInjector,
      Provider<ParkCommonService> mParkCommonServiceProvider,
      Provider<DataManager> mDataManagerProvider) {
    // The asserts guard the constructor only when assertions are enabled. Otherwise a null
    // provider is stored as is, and it fails when injectMembers calls get() on it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mParkCommonServiceProvider != null;
    this.mParkCommonServiceProvider = mParkCommonServiceProvider;
    assert mDataManagerProvider != null;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public void injectMembers(ImageListFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype injector runs before the subclass fields are set, and each injectMembers call
    // fetches new values from the providers.
    supertypeInjector.injectMembers(instance);
    instance.mParkCommonService = mParkCommonServiceProvider.get();
    instance.mDataManager = mDataManagerProvider.get();
  }

  public static MembersInjector<ImageListFragment> create(
      MembersInjector<CommunityFragment> supertypeInjector,
      Provider<ParkCommonService> mParkCommonServiceProvider,
      Provider<DataManager> mDataManagerProvider) {
    return new ImageListFragment_MembersInjector(
        supertypeInjector, mParkCommonServiceProvider, mDataManagerProvider);
  }
}
