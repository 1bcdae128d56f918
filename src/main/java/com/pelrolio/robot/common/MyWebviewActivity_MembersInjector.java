/*
 * Fills the two injected manager fields of MyWebviewActivity from Dagger providers. The
 * constructor, or create, stores the Activity injector and the two providers. injectMembers first
 * runs the Activity injector on the instance, then assigns the result of each provider's get().
 * The managers are therefore set once onCreate's inject call returns.
 */
package com.pelrolio.robot.common;

import android.app.Activity;

import com.pelrolio.robot.manager.ConfigManager;
import com.pelrolio.robot.manager.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyWebviewActivity_MembersInjector
    implements MembersInjector<MyWebviewActivity> {
  private final MembersInjector<Activity> supertypeInjector;
  private final Provider<DataManager> mDataManagerProvider;
  private final Provider<ConfigManager> mConfigManagerProvider;

  public MyWebviewActivity_MembersInjector(
      MembersInjector<Activity> supertypeInjector,
      Provider<DataManager> mDataManagerProvider,
      Provider<ConfigManager> mConfigManagerProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null argument shows up later
    // as a NullPointerException in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mDataManagerProvider != null;
    this.mDataManagerProvider = mDataManagerProvider;
    assert mConfigManagerProvider != null;
    this.mConfigManagerProvider = mConfigManagerProvider;
  }

  @Override
  public void injectMembers(MyWebviewActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are injected before this class's own two fields, matching Dagger's
    // parent-first order.
    supertypeInjector.injectMembers(instance);
    instance.mDataManager = mDataManagerProvider.get();
    instance.mConfigManager = mConfigManagerProvider.get();
  }

  public static MembersInjector<MyWebviewActivity> create(
      MembersInjector<Activity> supertypeInjector,
      Provider<DataManager> mDataManagerProvider,
      Provider<ConfigManager> mConfigManagerProvider) {
    return new MyWebviewActivity_MembersInjector(
        supertypeInjector, mDataManagerProvider, mConfigManagerProvider);
  }
}
