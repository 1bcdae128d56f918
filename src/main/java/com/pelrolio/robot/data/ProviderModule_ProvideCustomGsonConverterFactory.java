package com.pelrolio.robot.data;

import com.google.gson.Gson;
import com.pelrolio.robot.network.http.CustomGsonConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a CustomGsonConverter through ProviderModule from the Gson that gsonProvider yields, so
 * the converter uses whatever Gson the graph binds.
 */
public final class ProviderModule_ProvideCustomGsonConverterFactory implements Factory<CustomGsonConverter> {
  private final ProviderModule module;

  private final Provider<Gson> gsonProvider;

  public ProviderModule_ProvideCustomGsonConverterFactory(
      ProviderModule module,
      Provider<Gson> gsonProvider) {
    // These asserts run only with assertions enabled; otherwise a null argument shows up as a
    // NullPointerException in get().
    assert module != null;
    this.module = module;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public CustomGsonConverter get() {
    // Both the Gson lookup and the module call happen on every get(), and this class caches
    // neither.
    CustomGsonConverter provided = module.provideCustomGsonConverter(gsonProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<CustomGsonConverter> create(
      ProviderModule module,
      Provider<Gson> gsonProvider) {
    return new ProviderModule_ProvideCustomGsonConverterFactory(module, gsonProvider);
  }
}
