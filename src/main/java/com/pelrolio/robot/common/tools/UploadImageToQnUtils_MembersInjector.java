/*
 * Sets the QiNiuService field of an UploadImageToQnUtils from a Provider, calling get() once for
 * each injectMembers call. A null instance throws NullPointerException, and create builds the same
 * injector as the constructor.
 */
package com.pelrolio.robot.common.tools;

import com.pelrolio.robot.apis.QiNiuService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UploadImageToQnUtils_MembersInjector implements MembersInjector<UploadImageToQnUtils> {
  private final Provider<QiNiuService> mQiNiuServiceProvider;

  public UploadImageToQnUtils_MembersInjector(Provider<QiNiuService> mQiNiuServiceProvider) {
    assert mQiNiuServiceProvider != null;
    this.mQiNiuServiceProvider = mQiNiuServiceProvider;
  }

  @Override
  public void injectMembers(UploadImageToQnUtils instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is package-visible, which lets this class assign it directly.
    instance.mQiNiuService = mQiNiuServiceProvider.get();
  }

  public static MembersInjector<UploadImageToQnUtils> create(Provider<QiNiuService> mQiNiuServiceProvider) {
    return new UploadImageToQnUtils_MembersInjector(mQiNiuServiceProvider);
  }
}
