/*
 * Fills the injected fields of a QualityDetailFragment. injectMembers runs the CommunityFragment
 * injector on the instance first, then sets mDataManager and service from their Providers, and
 * rejects a null instance with a NullPointerException.
 */
package com.pelrolio.robot.ui.fragment.need;

import com.pelrolio.robot.apis.PropertyService;
import com.pelrolio.robot.base.CommunityFragment;
import com.pelrolio.robot.manager.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QualityDetailFragment_MembersInjector implements MembersInjector<QualityDetailFragment> {
  private final MembersInjector<CommunityFragment> supertypeInjector;
  private final Provider<DataManager> mDataManagerProvider;
  private final Provider<PropertyService> serviceProvider;

  public QualityDetailFragment_MembersInjector(
      MembersInjector<CommunityFragment> supertypeInjector,
      Provider<DataManager> mDataManagerProvider,
      Provider<PropertyService> serviceProvider) {  
    // These asserts take effect only with JVM assertions enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;  
    assert mDataManagerProvider != null;
    this.mDataManagerProvider = mDataManagerProvider;  
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public void injectMembers(QualityDetailFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members are injected before this class's two fields, so both steps see a
    // base-class state that is already set up.
    supertypeInjector.injectMembers(instance);
    instance.mDataManager = mDataManagerProvider.get();
    instance.service = serviceProvider.get();
  }

  /**
   * Static factory that builds the injector from the same three providers as the constructor.
   */
  public static MembersInjector<QualityDetailFragment> create(
      MembersInjector<CommunityFragment> supertypeInjector,
      Provider<DataManager> mDataManagerProvider,
      Provider<PropertyService> serviceProvider) {
    return new QualityDetailFragment_MembersInjector(
        supertypeInjector, mDataManagerProvider, serviceProvider);
  }
}
