/*
 * Fills a HouseResultFragment's injected fields. injectMembers rejects a null target, runs the
 * SearchResultFragment injector first, then sets mPropertyService and mDataManager from their
 * providers, calling get on each provider once per injection. The static create method wraps the
 * constructor.
 */
package com.pelrolio.robot.ui.fragment.search;

import com.pelrolio.robot.apis.PropertyService;
import com.pelrolio.robot.manager.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HouseResultFragment_MembersInjector implements MembersInjector<HouseResultFragment> {
  private final MembersInjector<SearchResultFragment> supertypeInjector;
  private final Provider<PropertyService> mPropertyServiceProvider;
  private final Provider<DataManager> mDataManagerProvider;

  public HouseResultFragment_MembersInjector(MembersInjector<SearchResultFragment> supertypeInjector, Provider<PropertyService> mPropertyServiceProvider, Provider<DataManager> mDataManagerProvider) {  
    // These asserts run only when Java assertions are enabled; otherwise a null argument is stored
    // as is.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mPropertyServiceProvider != null;
    this.mPropertyServiceProvider = mPropertyServiceProvider;
    assert mDataManagerProvider != null;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public void injectMembers(HouseResultFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members are injected before this class's own fields, so anything the base sets is
    // already in place.
    supertypeInjector.injectMembers(instance);
    instance.mPropertyService = mPropertyServiceProvider.get();
    instance.mDataManager = mDataManagerProvider.get();
  }

  public static MembersInjector<HouseResultFragment> create(MembersInjector<SearchResultFragment> supertypeInjector, Provider<PropertyService> mPropertyServiceProvider, Provider<DataManager> mDataManagerProvider) {  
      return new HouseResultFragment_MembersInjector(supertypeInjector, mPropertyServiceProvider, mDataManagerProvider);
  }
}
