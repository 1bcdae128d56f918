/*
 * Fills the injectable fields of a SuggesDetailFragment for Dagger: injectMembers rejects null,
 * runs the CommunityFragment injector first so inherited fields are set, then assigns mDataManager
 * and wyService from their providers. create is a static factory taking the same three arguments
 * as the constructor.
 */
package com.pelrolio.robot.ui.fragment.need;

import com.pelrolio.robot.apis.WyService;
import com.pelrolio.robot.base.CommunityFragment;
import com.pelrolio.robot.manager.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SuggesDetailFragment_MembersInjector
    implements MembersInjector<SuggesDetailFragment> {
  private final MembersInjector<CommunityFragment> supertypeInjector;
  private final Provider<DataManager> mDataManagerProvider;
  private final Provider<WyService> wyServiceProvider;

  public SuggesDetailFragment_MembersInjector(
      MembersInjector<CommunityFragment> supertypeInjector,
      Provider<DataManager> mDataManagerProvider,
      Provider<WyService> wyServiceProvider) {
    // Active only with Java assertions enabled; without them a null provider fails later inside
    // injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mDataManagerProvider != null;
    this.mDataManagerProvider = mDataManagerProvider;
    assert wyServiceProvider != null;
    this.wyServiceProvider = wyServiceProvider;
  }

  @Override
  public void injectMembers(SuggesDetailFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype injector runs first, so this class's own fields are assigned last.
    supertypeInjector.injectMembers(instance);
    instance.mDataManager = mDataManagerProvider.get();
    // Each injection asks the provider again, so sharing of the service depends on the provider's
    // scope.
    instance.wyService = wyServiceProvider.get();
  }

  public static MembersInjector<SuggesDetailFragment> create(
      MembersInjector<CommunityFragment> supertypeInjector,
      Provider<DataManager> mDataManagerProvider,
      Provider<WyService> wyServiceProvider) {
    return new SuggesDetailFragment_MembersInjector(
        supertypeInjector, mDataManagerProvider, wyServiceProvider);
  }
}
