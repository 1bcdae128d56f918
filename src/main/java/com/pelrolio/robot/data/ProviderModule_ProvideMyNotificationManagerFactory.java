package com.pelrolio.robot.data;

import android.content.Context;

import com.pelrolio.robot.manager.MyNotificationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a MyNotificationManager through ProviderModule from the Context that contextProvider
 * yields. get() fetches the Context and calls the module on every call, and it rejects a null
 * result.
 */
public final class ProviderModule_ProvideMyNotificationManagerFactory implements Factory<MyNotificationManager> {
  private final ProviderModule module;

  private final Provider<Context> contextProvider;

  public ProviderModule_ProvideMyNotificationManagerFactory(
      ProviderModule module,
      Provider<Context> contextProvider) {
    // These asserts run only with assertions enabled; otherwise a null argument shows up as a
    // NullPointerException in get().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public MyNotificationManager get() {
    // Whatever the module returns is handed out unchanged; this factory sets no fields on it.
    MyNotificationManager provided = module.provideMyNotificationManager(contextProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<MyNotificationManager> create(
      ProviderModule module,
      Provider<Context> contextProvider) {
    return new ProviderModule_ProvideMyNotificationManagerFactory(module, contextProvider);
  }
}
