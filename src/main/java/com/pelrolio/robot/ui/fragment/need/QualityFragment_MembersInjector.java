/*
 * Fills the injectable fields of a QualityFragment for Dagger: injectMembers rejects null, runs
 * the BaseListFragment injector first so inherited fields are set, then assigns mDataManager and
 * mService from their providers. create is a static factory taking the same three arguments as the
 * constructor.
 */
package com.pelrolio.robot.ui.fragment.need;

import com.pelrolio.robot.apis.PropertyService;
import com.pelrolio.robot.base.BaseListFragment;
import com.pelrolio.robot.manager.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QualityFragment_MembersInjector implements MembersInjector<QualityFragment> {
  private final MembersInjector<BaseListFragment> supertypeInjector;
  private final Provider<DataManager> mDataManagerProvider;
  private final Provider<PropertyService> mServiceProvider;

  public QualityFragment_MembersInjector(
      MembersInjector<BaseListFragment> supertypeInjector,
      Provider<DataManager> mDataManagerProvider,
      Provider<PropertyService> mServiceProvider) {
    // These checks run only with Java assertions enabled; otherwise a null provider fails later
    // inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mDataManagerProvider != null;
    this.mDataManagerProvider = mDataManagerProvider;
    assert mServiceProvider != null;
    this.mServiceProvider = mServiceProvider;
  }

  @Override
  public void injectMembers(QualityFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each injection asks the provider again, so whether fragments share an instance depends on
    // the provider's scope.
    instance.mDataManager = mDataManagerProvider.get();
    instance.mService = mServiceProvider.get();
  }

  public static MembersInjector<QualityFragment> create(
      MembersInjector<BaseListFragment> supertypeInjector,
      Provider<DataManager> mDataManagerProvider,
      Provider<PropertyService> mServiceProvider) {
    return new QualityFragment_MembersInjector(
        supertypeInjector, mDataManagerProvider, mServiceProvider);
  }
}
