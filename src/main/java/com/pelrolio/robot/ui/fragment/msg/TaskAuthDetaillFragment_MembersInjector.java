/*
 * Sets the data manager and property service fields on a TaskAuthDetaillFragment from their
 * providers. The CommunityFragment injector fills the inherited fields first. create and the
 * constructor take the same three arguments, which must not be null.
 */
package com.pelrolio.robot.ui.fragment.msg;

import com.pelrolio.robot.apis.PropertyService;
import com.pelrolio.robot.base.CommunityFragment;
import com.pelrolio.robot.manager.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TaskAuthDetaillFragment_MembersInjector implements MembersInjector<TaskAuthDetaillFragment> {
  private final MembersInjector<CommunityFragment> supertypeInjector;
  private final Provider<DataManager> mDataManagerProvider;
  private final Provider<PropertyService> serviceProvider;

  public TaskAuthDetaillFragment_MembersInjector(
      MembersInjector<CommunityFragment> supertypeInjector,
      Provider<DataManager> mDataManagerProvider,
      Provider<PropertyService> serviceProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mDataManagerProvider != null;
    this.mDataManagerProvider = mDataManagerProvider;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public void injectMembers(TaskAuthDetaillFragment instance) {
    // A null target fails here with a direct message, not inside a provider.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are set before this class's own fields.
    supertypeInjector.injectMembers(instance);
    // Each injection calls get() once per field; whether the instances are shared depends on the
    // providers.
    instance.mDataManager = mDataManagerProvider.get();
    instance.service = serviceProvider.get();
  }

  public static MembersInjector<TaskAuthDetaillFragment> create(
      MembersInjector<CommunityFragment> supertypeInjector,
      Provider<DataManager> mDataManagerProvider,
      Provider<PropertyService> serviceProvider) {
    return new TaskAuthDetaillFragment_MembersInjector(
        supertypeInjector, mDataManagerProvider, serviceProvider);
  }
}
