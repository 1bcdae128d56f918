/*
 * Dagger members injector for LoginFragment. The constructor keeps one provider for each injected
 * field plus the CommunityFragment injector, and injectMembers fills the fragment's fields from
 * them. The parent's fields are set first, then each of the five fields gets its own get() from
 * its provider, so whether instances are shared depends on the providers' scopes. create is a
 * static factory that returns a new injector built from the same arguments.
 */
package com.pelrolio.robot.ui.fragment.user;

import com.pelrolio.robot.apis.MsgService;
import com.pelrolio.robot.apis.ParkAppService;
import com.pelrolio.robot.apis.ParkCommonService;
import com.pelrolio.robot.apis.UserService;
import com.pelrolio.robot.base.CommunityFragment;
import com.pelrolio.robot.manager.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginFragment_MembersInjector
    implements MembersInjector<LoginFragment> {
  private final MembersInjector<CommunityFragment> supertypeInjector;
  private final Provider<DataManager> mDataManagerProvider;
  private final Provider<UserService> mServiceProvider;
  private final Provider<ParkAppService> mParkAppServiceProvider;
  private final Provider<ParkCommonService> mParkRecordServiceProvider;
  private final Provider<MsgService> mMsgServiceProvider;

  public LoginFragment_MembersInjector(
      MembersInjector<CommunityFragment> supertypeInjector,
      Provider<DataManager> mDataManagerProvider,
      Provider<UserService> mServiceProvider,
      Provider<ParkAppService> mParkAppServiceProvider,
      Provider<ParkCommonService> mParkRecordServiceProvider,
      Provider<MsgService> mMsgServiceProvider) {  
    // These asserts run only when assertions are enabled; otherwise a null provider is accepted
    // here and fails later, in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mDataManagerProvider != null;
    this.mDataManagerProvider = mDataManagerProvider;
    assert mServiceProvider != null;
    this.mServiceProvider = mServiceProvider;
    assert mParkAppServiceProvider != null;
    this.mParkAppServiceProvider = mParkAppServiceProvider;
    assert mParkRecordServiceProvider != null;
    this.mParkRecordServiceProvider = mParkRecordServiceProvider;
    assert mMsgServiceProvider != null;
    this.mMsgServiceProvider = mMsgServiceProvider;
  }

  @Override
  public void injectMembers(LoginFragment instance) {
    // A null fragment is rejected at once with a clear message instead of failing on the first
    // field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Parent fields come first, so whatever CommunityFragment needs is in place before this
    // class's fields are set.
    supertypeInjector.injectMembers(instance);
    instance.mDataManager = mDataManagerProvider.get();
    instance.mService = mServiceProvider.get();
    instance.mParkAppService = mParkAppServiceProvider.get();
    instance.mParkRecordService = mParkRecordServiceProvider.get();
    instance.mMsgService = mMsgServiceProvider.get();
  }

  public static MembersInjector<LoginFragment> create(
      MembersInjector<CommunityFragment> supertypeInjector,
      Provider<DataManager> mDataManagerProvider,
      Provider<UserService> mServiceProvider,
      Provider<ParkAppService> mParkAppServiceProvider,
      Provider<ParkCommonService> mParkRecordServiceProvider,
      Provider<MsgService> mMsgServiceProvider) {  
      return new LoginFragment_MembersInjector(
      supertypeInjector, mDataManagerProvider, mServiceProvider, mParkAppServiceProvider, mParkRecordServiceProvider, mMsgServiceProvider);
  }
}
