/*
 * Supplies VisitorListFragment's injected members. injectMembers runs the BaseListFragment
 * injector first, then fills visitorService and dataManager from their providers, with one get
 * each per call.
 */
package com.pelrolio.robot.ui.fragment.car;

import com.pelrolio.robot.apis.VisitorService;
import com.pelrolio.robot.base.BaseListFragment;
import com.pelrolio.robot.manager.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VisitorListFragment_MembersInjector implements MembersInjector<VisitorListFragment> {
  private final MembersInjector<BaseListFragment> supertypeInjector;
  private final Provider<VisitorService> visitorServiceProvider;
  private final Provider<DataManager> dataManagerProvider;

  public VisitorListFragment_MembersInjector(MembersInjector<BaseListFragment> supertypeInjector, Provider<VisitorService> visitorServiceProvider, Provider<DataManager> dataManagerProvider) {  
    // These asserts check the three collaborators only when assertions are enabled; otherwise a
    // null provider shows up later as a NullPointerException in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert visitorServiceProvider != null;
    this.visitorServiceProvider = visitorServiceProvider;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public void injectMembers(VisitorListFragment instance) {  
    // Null is rejected before any injector or provider runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.visitorService = visitorServiceProvider.get();
    // dataManager must be set before loadData or updateList read the current park id from it.
    instance.dataManager = dataManagerProvider.get();
  }

  public static MembersInjector<VisitorListFragment> create(MembersInjector<BaseListFragment> supertypeInjector, Provider<VisitorService> visitorServiceProvider, Provider<DataManager> dataManagerProvider) {  
      return new VisitorListFragment_MembersInjector(supertypeInjector, visitorServiceProvider, dataManagerProvider);
  }
}
