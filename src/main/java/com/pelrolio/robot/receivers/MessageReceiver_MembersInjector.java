/*
 * Fills MessageReceiver's three injected fields. injectMembers first runs the BroadcastReceiver
 * supertype injector, then assigns each field from its own Provider, calling get once per field on
 * every injection. create is a static factory that takes the same four dependencies as the
 * constructor.
 */
package com.pelrolio.robot.receivers;

import android.content.BroadcastReceiver;

import com.pelrolio.robot.manager.ConfigManager;
import com.pelrolio.robot.manager.DataManager;
import com.pelrolio.robot.manager.MyNotificationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageReceiver_MembersInjector implements MembersInjector<MessageReceiver> {
  private final MembersInjector<BroadcastReceiver> supertypeInjector;
  private final Provider<MyNotificationManager> mNotiManagerProvider;
  private final Provider<DataManager> mDataManagerProvider;
  private final Provider<ConfigManager> mConfigManagerProvider;

  public MessageReceiver_MembersInjector(
      MembersInjector<BroadcastReceiver> supertypeInjector,
      Provider<MyNotificationManager> mNotiManagerProvider,
      Provider<DataManager> mDataManagerProvider,
      Provider<ConfigManager> mConfigManagerProvider) {
    // These checks run only when JVM assertions are enabled; otherwise a null provider surfaces
    // later as a NullPointerException inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mNotiManagerProvider != null;
    this.mNotiManagerProvider = mNotiManagerProvider;
    assert mDataManagerProvider != null;
    this.mDataManagerProvider = mDataManagerProvider;
    assert mConfigManagerProvider != null;
    this.mConfigManagerProvider = mConfigManagerProvider;
  }

  @Override
  public void injectMembers(MessageReceiver instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype runs first, so the subclass fields are assigned after any inherited ones.
    supertypeInjector.injectMembers(instance);
    instance.mNotiManager = mNotiManagerProvider.get();
    instance.mDataManager = mDataManagerProvider.get();
    instance.mConfigManager = mConfigManagerProvider.get();
  }

  public static MembersInjector<MessageReceiver> create(
      MembersInjector<BroadcastReceiver> supertypeInjector,
      Provider<MyNotificationManager> mNotiManagerProvider,
      Provider<DataManager> mDataManagerProvider,
      Provider<ConfigManager> mConfigManagerProvider) {
    return new MessageReceiver_MembersInjector(
        supertypeInjector, mNotiManagerProvider, mDataManagerProvider, mConfigManagerProvider);
  }
}
