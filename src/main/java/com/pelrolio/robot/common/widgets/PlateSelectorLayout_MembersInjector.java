/*
 * Dagger members injector for PlateSelectorLayout: it first runs the LinearLayout injector, then
 * sets mDataManager from its provider. The constructor asserts both dependencies are non-null,
 * which is checked only when assertions are enabled. injectMembers throws NullPointerException for
 * a null instance.
 */
package com.pelrolio.robot.common.widgets;

import android.widget.LinearLayout;

import com.pelrolio.robot.manager.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlateSelectorLayout_MembersInjector
    implements MembersInjector<PlateSelectorLayout> {
  private final MembersInjector<LinearLayout> supertypeInjector;
  private final Provider<DataManager> mDataManagerProvider;

  public PlateSelectorLayout_MembersInjector(
      MembersInjector<LinearLayout> supertypeInjector,
      Provider<DataManager> mDataManagerProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mDataManagerProvider != null;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public void injectMembers(PlateSelectorLayout instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each injection takes a fresh get() from the provider; whether that returns a shared instance
    // depends on the provider.
    instance.mDataManager = mDataManagerProvider.get();
  }

  public static MembersInjector<PlateSelectorLayout> create(
      MembersInjector<LinearLayout> supertypeInjector,
      Provider<DataManager> mDataManagerProvider) {
    return new PlateSelectorLayout_MembersInjector(supertypeInjector, mDataManagerProvider);
  }
}
