/*
 * Supplies WyService objects to Dagger through the module's provideWYServiceService, passing the
 * current values of its ConfigManager, OkHttpClient and CustomGsonConverter providers on each
 * get(). The static create method calls the constructor. The factory stores only its inputs, never
 * a built service, so every get() repeats the module call.
 */
package com.pelrolio.robot.data;

import com.pelrolio.robot.apis.WyService;
import com.pelrolio.robot.manager.ConfigManager;
import com.pelrolio.robot.network.http.CustomGsonConverter;
import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class APIModules_ProvideWYServiceServiceFactory implements Factory<WyService> {
  private final APIModules module;

  private final Provider<ConfigManager> configProvider;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<CustomGsonConverter> converterProvider;

  public APIModules_ProvideWYServiceServiceFactory(
      APIModules module,
      Provider<ConfigManager> configProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<CustomGsonConverter> converterProvider) {
    // These null checks run only when assertions are enabled; otherwise a null input fails later,
    // during get().
    assert module != null;
    this.module = module;
    assert configProvider != null;
    this.configProvider = configProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert converterProvider != null;
    this.converterProvider = converterProvider;
  }

  @Override
  public WyService get() {
    // Note that the module method is provideWYServiceService, which differs in spelling from the
    // WyService type. The providers are re-read on every call.
    WyService provided = module.provideWYServiceService(configProvider.get(), clientProvider.get(), converterProvider.get());
    // A null result is converted to a NullPointerException, which keeps injected WyService
    // references non-null.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<WyService> create(
      APIModules module,
      Provider<ConfigManager> configProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<CustomGsonConverter> converterProvider) {
    return new APIModules_ProvideWYServiceServiceFactory(module, configProvider, clientProvider, converterProvider);
  }
}
