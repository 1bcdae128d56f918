/*
 * Fills a NoticeBuildFragment's mBasedataService and mDataManager from two providers. The
 * BaseListFragment injector runs first.
 */
package com.pelrolio.robot.ui.fragment.notice;

import com.pelrolio.robot.apis.PropertyService;
import com.pelrolio.robot.base.BaseListFragment;
import com.pelrolio.robot.manager.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NoticeBuildFragment_MembersInjector implements MembersInjector<NoticeBuildFragment> {
  private final MembersInjector<BaseListFragment> supertypeInjector;
  private final Provider<PropertyService> mBasedataServiceProvider;
  private final Provider<DataManager> mDataManagerProvider;

  public NoticeBuildFragment_MembersInjector(
      MembersInjector<BaseListFragment> supertypeInjector,
      Provider<PropertyService> mBasedataServiceProvider,
      Provider<DataManager> mDataManagerProvider) {  
    // These asserts are active only when Java assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mBasedataServiceProvider != null;
    this.mBasedataServiceProvider = mBasedataServiceProvider;
    assert mDataManagerProvider != null;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public void injectMembers(NoticeBuildFragment instance) {
    // A null target is rejected before any provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members are injected before this class's own two fields.
    supertypeInjector.injectMembers(instance);
    // The field receives a PropertyService from the provider.
    instance.mBasedataService = mBasedataServiceProvider.get();
    instance.mDataManager = mDataManagerProvider.get();
  }

  /**
   * Static factory returning an injector built exactly as the constructor would build it.
   */
  public static MembersInjector<NoticeBuildFragment> create(
      MembersInjector<BaseListFragment> supertypeInjector,
      Provider<PropertyService> mBasedataServiceProvider,
      Provider<DataManager> mDataManagerProvider) {  
    return new NoticeBuildFragment_MembersInjector(
        supertypeInjector, mBasedataServiceProvider, mDataManagerProvider);
  }
}
