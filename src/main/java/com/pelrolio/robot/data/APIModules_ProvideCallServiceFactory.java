/*
 * Dagger Factory that yields a CallService each time get() is called, by taking the current
 * ConfigManager, OkHttpClient and CustomGsonConverter from their providers and passing them to
 * APIModules.provideCallService. Whether that call builds a new Retrofit service or returns a held
 * one is decided inside the module.
 */
package com.pelrolio.robot.data;

import com.pelrolio.robot.apis.CallService;
import com.pelrolio.robot.manager.ConfigManager;
import com.pelrolio.robot.network.http.CustomGsonConverter;
import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class APIModules_ProvideCallServiceFactory implements Factory<CallService> {
  private final APIModules module;

  private final Provider<ConfigManager> configProvider;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<CustomGsonConverter> converterProvider;

  public APIModules_ProvideCallServiceFactory(
      APIModules module,
      Provider<ConfigManager> configProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<CustomGsonConverter> converterProvider) {
    // The asserts run only when the JVM has assertions enabled; otherwise a null argument is
    // stored and fails later inside get().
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
  public CallService get() {
    // All three providers are asked on every call, even when the module then returns a held
    // instance.
    CallService provided = module.provideCallService(configProvider.get(), clientProvider.get(), converterProvider.get());
    // The provider method is not marked @Nullable, so a null result becomes an immediate
    // NullPointerException rather than being injected.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static entry point equal to calling the constructor.
   */
  public static Factory<CallService> create(
      APIModules module,
      Provider<ConfigManager> configProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<CustomGsonConverter> converterProvider) {
    return new APIModules_ProvideCallServiceFactory(module, configProvider, clientProvider, converterProvider);
  }
}
