/*
 * Fills the injected field of a MineAdapter. It first runs the injector for the ArrayAdapter
 * supertype, then sets mDataManager from its provider. The create method only passes both
 * injectors on to the constructor.
 */
package com.pelrolio.robot.adapter;

import android.widget.ArrayAdapter;

import com.pelrolio.robot.manager.DataManager;
import com.pelrolio.robot.models.bean.ShowMoudle;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MineAdapter_MembersInjector implements MembersInjector<MineAdapter> {
  private final MembersInjector<ArrayAdapter<ShowMoudle>> supertypeInjector;
  private final Provider<DataManager> mDataManagerProvider;

  public MineAdapter_MembersInjector(
      MembersInjector<ArrayAdapter<ShowMoudle>> supertypeInjector,
      Provider<DataManager> mDataManagerProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mDataManagerProvider != null;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public void injectMembers(MineAdapter instance) {
    // An injector cannot work on a null target, so it fails at once with a clear message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype injector runs first, so any members of ArrayAdapter are set before
    // MineAdapter's own field.
    supertypeInjector.injectMembers(instance);
    instance.mDataManager = mDataManagerProvider.get();
  }

  public static MembersInjector<MineAdapter> create(
      MembersInjector<ArrayAdapter<ShowMoudle>> supertypeInjector,
      Provider<DataManager> mDataManagerProvider) {
    return new MineAdapter_MembersInjector(supertypeInjector, mDataManagerProvider);
  }
}
