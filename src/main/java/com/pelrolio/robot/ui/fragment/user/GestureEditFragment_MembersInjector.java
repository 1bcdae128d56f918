/*
 * Dagger members injector for GestureEditFragment. It first runs the CommunityFragment injector on
 * the instance, then writes mDataManager from its provider. The field is assigned directly, so
 * mDataManager must stay non-private.
 */
package com.pelrolio.robot.ui.fragment.user;

import com.pelrolio.robot.base.CommunityFragment;
import com.pelrolio.robot.manager.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GestureEditFragment_MembersInjector implements MembersInjector<GestureEditFragment> {
  private final MembersInjector<CommunityFragment> supertypeInjector;
  private final Provider<DataManager> mDataManagerProvider;

  public GestureEditFragment_MembersInjector(
      MembersInjector<CommunityFragment> supertypeInjector,
      Provider<DataManager> mDataManagerProvider) {
    // The asserts only run when assertions are enabled. Otherwise a null provider is stored and
    // fails later, during injection.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mDataManagerProvider != null;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public void injectMembers(GestureEditFragment instance) {
    // A null instance fails here with an explicit message instead of at the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype runs first, so inherited fields are set before this class's own field.
    supertypeInjector.injectMembers(instance);
    // get() is called on every injection, so each fragment receives whatever the provider returns
    // at that moment.
    instance.mDataManager = mDataManagerProvider.get();
  }

  public static MembersInjector<GestureEditFragment> create(
      MembersInjector<CommunityFragment> supertypeInjector,
      Provider<DataManager> mDataManagerProvider) {    return new GestureEditFragment_MembersInjector(supertypeInjector, mDataManagerProvider);
  }
}
