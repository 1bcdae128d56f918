package com.pelrolio.robot.data;

import android.app.Application;

import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds an OkHttpClient through ProviderModule. Unlike the Context-based factories, it draws on
 * the Application binding rather than Context.
 */
public final class ProviderModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final ProviderModule module;

  private final Provider<Application> appProvider;

  public ProviderModule_ProvideOkHttpClientFactory(
      ProviderModule module,
      Provider<Application> appProvider) {
    // These asserts run only with assertions enabled; otherwise a null argument shows up as a
    // NullPointerException in get().
    assert module != null;
    this.module = module;
    assert appProvider != null;
    this.appProvider = appProvider;
  }

  @Override
  public OkHttpClient get() {
    // The Application lookup and the module call happen on every get(), and a null client is
    // rejected below.
    OkHttpClient provided = module.provideOkHttpClient(appProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<OkHttpClient> create(
      ProviderModule module,
      Provider<Application> appProvider) {
    return new ProviderModule_ProvideOkHttpClientFactory(module, appProvider);
  }
}
