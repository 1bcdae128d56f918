/*
 * Fills HouseFragment's FragmentFactory field. injectMembers runs the CommunityFragment injector
 * first so that inherited fields are set. It then stores the value from the provider given at
 * construction or through create.
 */
package com.pelrolio.robot.ui.fragment.house;

import com.pelrolio.robot.base.CommunityFragment;
import com.pelrolio.robot.manager.FragmentFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HouseFragment_MembersInjector implements MembersInjector<HouseFragment> {
  private final MembersInjector<CommunityFragment> supertypeInjector;
  private final Provider<FragmentFactory> mFragmentFactoryProvider;

  public HouseFragment_MembersInjector(
      MembersInjector<CommunityFragment> supertypeInjector,
      Provider<FragmentFactory> mFragmentFactoryProvider) {
    // The asserts take effect only when assertions are enabled in the JVM; without them the
    // constructor accepts nulls.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mFragmentFactoryProvider != null;
    this.mFragmentFactoryProvider = mFragmentFactoryProvider;
  }

  @Override
  public void injectMembers(HouseFragment instance) {
    // A null target raises NullPointerException before the supertype injector or the provider is
    // used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mFragmentFactory = mFragmentFactoryProvider.get();
  }

  public static MembersInjector<HouseFragment> create(
      MembersInjector<CommunityFragment> supertypeInjector,
      Provider<FragmentFactory> mFragmentFactoryProvider) {
    return new HouseFragment_MembersInjector(supertypeInjector, mFragmentFactoryProvider);
  }
}
