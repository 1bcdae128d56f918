/*
 * Fills the fragment's injected fields. injectMembers rejects a null instance and runs the
 * CommunityFragment injector first, so inherited members are set before the fragment's own. It
 * then takes a value from each provider for visitorService and dataManager. The constructor keeps
 * the supertype injector and both providers for reuse across calls, and create is a static factory
 * that wraps it.
 */
package com.pelrolio.robot.ui.fragment.car;

import com.pelrolio.robot.apis.VisitorService;
import com.pelrolio.robot.base.CommunityFragment;
import com.pelrolio.robot.manager.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VisitorRegisterFragment_MembersInjector
    implements MembersInjector<VisitorRegisterFragment> {
  private final MembersInjector<CommunityFragment> supertypeInjector;
  private final Provider<VisitorService> visitorServiceProvider;
  private final Provider<DataManager> dataManagerProvider;

  public VisitorRegisterFragment_MembersInjector(
      MembersInjector<CommunityFragment> supertypeInjector,
      Provider<VisitorService> visitorServiceProvider,
      Provider<DataManager> dataManagerProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null argument is
    // stored as given.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert visitorServiceProvider != null;
    this.visitorServiceProvider = visitorServiceProvider;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public void injectMembers(VisitorRegisterFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype runs first, so the fragment's own fields are assigned after everything the
    // base class injects.
    supertypeInjector.injectMembers(instance);
    instance.visitorService = visitorServiceProvider.get();
    instance.dataManager = dataManagerProvider.get();
  }

  public static MembersInjector<VisitorRegisterFragment> create(
      MembersInjector<CommunityFragment> supertypeInjector,
      Provider<VisitorService> visitorServiceProvider,
      Provider<DataManager> dataManagerProvider) {
    return new VisitorRegisterFragment_MembersInjector(
        supertypeInjector, visitorServiceProvider, dataManagerProvider);
  }
}
