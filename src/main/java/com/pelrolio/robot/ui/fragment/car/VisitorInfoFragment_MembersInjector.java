/*
 * Supplies VisitorInfoFragment's injected members. injectMembers first runs the injector for
 * CommunityFragment, then takes a VisitorService from its provider and stores it in the field.
 */
package com.pelrolio.robot.ui.fragment.car;

import com.pelrolio.robot.apis.VisitorService;
import com.pelrolio.robot.base.CommunityFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VisitorInfoFragment_MembersInjector implements MembersInjector<VisitorInfoFragment> {
  private final MembersInjector<CommunityFragment> supertypeInjector;
  private final Provider<VisitorService> visitorServiceProvider;

  public VisitorInfoFragment_MembersInjector(MembersInjector<CommunityFragment> supertypeInjector, Provider<VisitorService> visitorServiceProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert visitorServiceProvider != null;
    this.visitorServiceProvider = visitorServiceProvider;
  }

  @Override
  public void injectMembers(VisitorInfoFragment instance) {  
    // A null instance throws NullPointerException here; the constructor's asserts only fire when
    // assertions are enabled.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members go first, so the superclass's fields are set before this class's own
    // field.
    supertypeInjector.injectMembers(instance);
    instance.visitorService = visitorServiceProvider.get();
  }

  public static MembersInjector<VisitorInfoFragment> create(MembersInjector<CommunityFragment> supertypeInjector, Provider<VisitorService> visitorServiceProvider) {  
      return new VisitorInfoFragment_MembersInjector(supertypeInjector, visitorServiceProvider);
  }
}
