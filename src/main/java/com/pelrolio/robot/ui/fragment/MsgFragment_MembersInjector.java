/*
 * Fills the injected dependency of a MsgFragment. injectMembers runs the LazyFragment supertype
 * injector first, then sets the fragment's FragmentFactory field from its provider; the static
 * create method builds the injector from those two collaborators.
 */
package com.pelrolio.robot.ui.fragment;

import com.pelrolio.robot.base.LazyFragment;
import com.pelrolio.robot.manager.FragmentFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MsgFragment_MembersInjector implements MembersInjector<MsgFragment> {
  private final MembersInjector<LazyFragment> supertypeInjector;
  private final Provider<FragmentFactory> mFragmentFactoryProvider;

  public MsgFragment_MembersInjector(
      MembersInjector<LazyFragment> supertypeInjector,
      Provider<FragmentFactory> mFragmentFactoryProvider) {
    // Assertions run only when enabled in the VM, so a null argument is otherwise accepted here.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mFragmentFactoryProvider != null;
    this.mFragmentFactoryProvider = mFragmentFactoryProvider;
  }

  @Override
  public void injectMembers(MsgFragment instance) {
    // A null target fails fast, before any injector or provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members are injected before this class's own field.
    supertypeInjector.injectMembers(instance);
    instance.mFragmentFactory = mFragmentFactoryProvider.get();
  }

  public static MembersInjector<MsgFragment> create(
      MembersInjector<LazyFragment> supertypeInjector,
      Provider<FragmentFactory> mFragmentFactoryProvider) {
    return new MsgFragment_MembersInjector(supertypeInjector, mFragmentFactoryProvider);
  }
}
