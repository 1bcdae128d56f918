/*
 * Fills a SuggestionsFragment's injected fields. The BaseListFragment injector runs first, then
 * mDataManager and wyService each receive a value from their own Provider.
 */
package com.pelrolio.robot.ui.fragment.need;

import com.pelrolio.robot.apis.WyService;
import com.pelrolio.robot.base.BaseListFragment;
import com.pelrolio.robot.manager.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SuggestionsFragment_MembersInjector implements MembersInjector<SuggestionsFragment> {
  private final MembersInjector<BaseListFragment> supertypeInjector;
  private final Provider<DataManager> mDataManagerProvider;
  private final Provider<WyService> wyServiceProvider;

  public SuggestionsFragment_MembersInjector(
      MembersInjector<BaseListFragment> supertypeInjector,
      Provider<DataManager> mDataManagerProvider,
      Provider<WyService> wyServiceProvider) {  
    // These assert statements are checked only when Java assertions are enabled. Otherwise a null
    // argument is stored here and fails later when get() is called on it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mDataManagerProvider != null;
    this.mDataManagerProvider = mDataManagerProvider;
    assert wyServiceProvider != null;
    this.wyServiceProvider = wyServiceProvider;
  }

  @Override
  public void injectMembers(SuggestionsFragment instance) {
    // A null target is rejected at once, before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members are injected before this class's own fields, so the fragment's base part
    // is filled first.
    supertypeInjector.injectMembers(instance);
    instance.mDataManager = mDataManagerProvider.get();
    instance.wyService = wyServiceProvider.get();
  }

  /**
   * Static factory that builds the same injector as the constructor, with the same argument order.
   */
  public static MembersInjector<SuggestionsFragment> create(
      MembersInjector<BaseListFragment> supertypeInjector,
      Provider<DataManager> mDataManagerProvider,
      Provider<WyService> wyServiceProvider) {  
    return new SuggestionsFragment_MembersInjector(
        supertypeInjector, mDataManagerProvider, wyServiceProvider);
  }
}
