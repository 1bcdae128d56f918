package com.pelrolio.robot.data;

import android.content.Context;

import com.pelrolio.robot.manager.ConfigManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a ConfigManager through ProviderModule from the Context that appProvider yields, checking
 * that the module does not return null.
 */
public final class ProviderModule_ProvideConfigManagerFactory implements Factory<ConfigManager> {
  private final ProviderModule module;

  private final Provider<Context> appProvider;

  public ProviderModule_ProvideConfigManagerFactory(
      ProviderModule module,
      Provider<Context> appProvider) {
    // These asserts run only with assertions enabled; otherwise a null argument shows up as a
    // NullPointerException in get().
    assert module != null;
    this.module = module;
    assert appProvider != null;
    this.appProvider = appProvider;
  }

  @Override
  public ConfigManager get() {
    // Both the Context lookup and the module call happen on every get(), and this class caches
    // neither.
    ConfigManager provided = module.provideConfigManager(appProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ConfigManager> create(
      ProviderModule module,
      Provider<Context> appProvider) {
    return new ProviderModule_ProvideConfigManagerFactory(module, appProvider);
  }
}
