/*
 * Fills DetailActivity's injected field. injectMembers rejects null, lets the CommunityActivity
 * injector set the inherited fields first, and then takes a FragmentFactory from its provider.
 * create builds this injector from those two pieces.
 */
package com.pelrolio.robot.ui.activity;

import com.pelrolio.robot.base.CommunityActivity;
import com.pelrolio.robot.manager.FragmentFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class DetailActivity_MembersInjector implements MembersInjector<DetailActivity> {
  private final MembersInjector<CommunityActivity> supertypeInjector;
  private final Provider<FragmentFactory> mFragmentFactoryProvider;

    public DetailActivity_MembersInjector(MembersInjector<CommunityActivity> supertypeInjector, Provider<FragmentFactory> mFragmentFactoryProvider){
    // These asserts only run when assertions are enabled. Otherwise a null supertype injector
    // fails later, at the first injection.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mFragmentFactoryProvider != null;
    this.mFragmentFactoryProvider = mFragmentFactoryProvider;
  }

  @Override
  public void injectMembers(DetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The provider is asked again on each injection, so whether instances are shared depends on
    // the provider's scope.
    instance.mFragmentFactory = mFragmentFactoryProvider.get();
  }

  public static MembersInjector<DetailActivity> create(MembersInjector<CommunityActivity> supertypeInjector, Provider<FragmentFactory> mFragmentFactoryProvider) {
    return new DetailActivity_MembersInjector(supertypeInjector, mFragmentFactoryProvider);
  }
}
