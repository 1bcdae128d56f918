/*
 * Injects a NeedFragment. The LazyFragment supertype injector runs first, then the fragment's
 * FragmentFactory field is set from its provider. The constructor stores both collaborators, and
 * the static create method is a factory for the same object.
 */
package com.pelrolio.robot.ui.fragment;

import com.pelrolio.robot.base.LazyFragment;
import com.pelrolio.robot.manager.FragmentFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NeedFragment_MembersInjector implements MembersInjector<NeedFragment> {
  private final MembersInjector<LazyFragment> supertypeInjector;
  private final Provider<FragmentFactory> mFragmentFactoryProvider;

  public NeedFragment_MembersInjector(
      MembersInjector<LazyFragment> supertypeInjector,
      Provider<FragmentFactory> mFragmentFactoryProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mFragmentFactoryProvider != null;
    this.mFragmentFactoryProvider = mFragmentFactoryProvider;
  }

  @Override
  public void injectMembers(NeedFragment instance) {
    // A null target throws before any injection starts.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The order matters: superclass members are set before the subclass field.
    supertypeInjector.injectMembers(instance);
    // Each injection calls the provider again; whether instances are shared depends on that
    // provider.
    instance.mFragmentFactory = mFragmentFactoryProvider.get();
  }

  public static MembersInjector<NeedFragment> create(
      MembersInjector<LazyFragment> supertypeInjector,
      Provider<FragmentFactory> mFragmentFactoryProvider) {
    return new NeedFragment_MembersInjector(supertypeInjector, mFragmentFactoryProvider);
  }
}
