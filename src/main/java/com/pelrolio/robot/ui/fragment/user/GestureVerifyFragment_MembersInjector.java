/*
 * Dagger members injector for GestureVerifyFragment. It runs the CommunityFragment injector first,
 * then writes mDataManager from its provider. The field is assigned directly, so mDataManager must
 * not be private.
 */
package com.pelrolio.robot.ui.fragment.user;

import com.pelrolio.robot.base.CommunityFragment;
import com.pelrolio.robot.manager.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GestureVerifyFragment_MembersInjector implements MembersInjector<GestureVerifyFragment> {
  private final MembersInjector<CommunityFragment> supertypeInjector;
  private final Provider<DataManager> mDataManagerProvider;

  public GestureVerifyFragment_MembersInjector(
      MembersInjector<CommunityFragment> supertypeInjector,
      Provider<DataManager> mDataManagerProvider) {
    // The asserts only run when assertions are enabled. Otherwise a null provider is stored and
    // only fails at injection.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mDataManagerProvider != null;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public void injectMembers(GestureVerifyFragment instance) {
    // A null instance fails fast here with a clear message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype runs first, so inherited fields are set before mDataManager.
    supertypeInjector.injectMembers(instance);
    // get() is called on every injection; the provider decides whether instances are shared.
    instance.mDataManager = mDataManagerProvider.get();
  }

  /**
   * Static factory that passes both arguments straight to the constructor.
   */
  public static MembersInjector<GestureVerifyFragment> create(
      MembersInjector<CommunityFragment> supertypeInjector,
      Provider<DataManager> mDataManagerProvider) {    return new GestureVerifyFragment_MembersInjector(supertypeInjector, mDataManagerProvider);
  }
}
