package com.pelrolio.robot.data;

import com.pelrolio.robot.manager.FragmentFactory;

import dagger.internal.Factory;

/**
 * Supplies a FragmentFactory from ProviderModule; the module method takes no arguments, so this
 * factory needs no providers.
 */
public final class ProviderModule_ProvideFragmentFactoryFactory implements Factory<FragmentFactory> {
  private final ProviderModule module;

  public ProviderModule_ProvideFragmentFactoryFactory(
      ProviderModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public FragmentFactory get() {
    // Each get() calls the module again, and a null result becomes a NullPointerException at
    // lookup.
    FragmentFactory provided = module.provideFragmentFactory();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<FragmentFactory> create(
      ProviderModule module) {
    return new ProviderModule_ProvideFragmentFactoryFactory(module);
  }
}
