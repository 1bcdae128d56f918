package com.pelrolio.robot.data;

import com.google.gson.Gson;

import dagger.internal.Factory;

/**
 * Supplies a Gson from ProviderModule, which the converter factory can draw on through its Gson
 * provider.
 */
public final class ProviderModule_ProvideGsonFactory implements Factory<Gson> {
  private final ProviderModule module;

  public ProviderModule_ProvideGsonFactory(
      ProviderModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Gson get() {
    Gson provided = module.provideGson();
    // A null from the module becomes a NullPointerException at lookup.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Gson> create(
      ProviderModule module) {
    return new ProviderModule_ProvideGsonFactory(module);
  }
}
