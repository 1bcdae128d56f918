/*
 * Fills a TaskFragment's injected fields. It first runs the BaseListFragment injector for the
 * inherited members, then sets mDataManager and service from their providers. create builds it
 * from the three providers, and the constructor's null checks are assert statements that run only
 * with assertions enabled.
 */
package com.pelrolio.robot.ui.fragment.msg;

import com.pelrolio.robot.apis.WyService;
import com.pelrolio.robot.base.BaseListFragment;
import com.pelrolio.robot.manager.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TaskFragment_MembersInjector implements MembersInjector<TaskFragment> {
  private final MembersInjector<BaseListFragment> supertypeInjector;
  private final Provider<DataManager> mDataManagerProvider;
  private final Provider<WyService> serviceProvider;

  public TaskFragment_MembersInjector(
      MembersInjector<BaseListFragment> supertypeInjector,
      Provider<DataManager> mDataManagerProvider,
      Provider<WyService> serviceProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mDataManagerProvider != null;
    this.mDataManagerProvider = mDataManagerProvider;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public void injectMembers(TaskFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mDataManager = mDataManagerProvider.get();
    instance.service = serviceProvider.get();
  }

  public static MembersInjector<TaskFragment> create(
      MembersInjector<BaseListFragment> supertypeInjector,
      Provider<DataManager> mDataManagerProvider,
      Provider<WyService> serviceProvider) {  
    return new TaskFragment_MembersInjector(supertypeInjector, mDataManagerProvider, serviceProvider);
  }
}
