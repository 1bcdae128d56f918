/*
 * Fills a TaskDetailFragment's injected fields. The supertype injector sets CommunityFragment's
 * members first, then mDataManager and wyService are taken from their providers. create builds the
 * injector from the three providers; the constructor checks them for null only through assert, so
 * those checks run only when assertions are enabled.
 */
package com.pelrolio.robot.ui.fragment.msg;

import com.pelrolio.robot.apis.WyService;
import com.pelrolio.robot.base.CommunityFragment;
import com.pelrolio.robot.manager.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TaskDetailFragment_MembersInjector implements MembersInjector<TaskDetailFragment> {
  private final MembersInjector<CommunityFragment> supertypeInjector;
  private final Provider<DataManager> mDataManagerProvider;
  private final Provider<WyService> wyServiceProvider;

  public TaskDetailFragment_MembersInjector(
      MembersInjector<CommunityFragment> supertypeInjector,
      Provider<DataManager> mDataManagerProvider,
      Provider<WyService> wyServiceProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mDataManagerProvider != null;
    this.mDataManagerProvider = mDataManagerProvider;
    assert wyServiceProvider != null;
    this.wyServiceProvider = wyServiceProvider;
  }

  @Override
  public void injectMembers(TaskDetailFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mDataManager = mDataManagerProvider.get();
    instance.wyService = wyServiceProvider.get();
  }

  public static MembersInjector<TaskDetailFragment> create(
      MembersInjector<CommunityFragment> supertypeInjector,
      Provider<DataManager> mDataManagerProvider,
      Provider<WyService> wyServiceProvider) {  
    return new TaskDetailFragment_MembersInjector(supertypeInjector, mDataManagerProvider, wyServiceProvider);
  }
}
