package com.pelrolio.robot.data;

import android.content.Context;

import com.pelrolio.robot.manager.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a DataManager through ProviderModule from the Context that appProvider yields, checking
 * that the module does not return null.
 */
public final class ProviderModule_ProvideDataManagerFactory implements Factory<DataManager> {
  private final ProviderModule module;

  private final Provider<Context> appProvider;

  public ProviderModule_ProvideDataManagerFactory(
      ProviderModule module,
      Provider<Context> appProvider) {
    // These asserts run only with assertions enabled; otherwise a null argument surfaces later in
    // get().
    assert module != null;
    this.module = module;
    assert appProvider != null;
    this.appProvider = appProvider;
  }

  @Override
  public DataManager get() {
    // The Context is fetched on each call, so it is resolved when get() runs, not when the factory
    // is built.
    DataManager provided = module.provideDataManager(appProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DataManager> create(
      ProviderModule module,
      Provider<Context> appProvider) {
    return new ProviderModule_ProvideDataManagerFactory(module, appProvider);
  }
}
