/*
 * Dagger members injector for PermissionManager that keeps one provider per injected field.
 * injectMembers asks each provider for a value and writes it straight into the instance's
 * mUserService and mDataManager fields, and create is the static factory that wraps the two
 * providers.
 */
package com.pelrolio.robot.manager;

import com.pelrolio.robot.apis.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PermissionManager_MembersInjector implements MembersInjector<PermissionManager> {
    private final Provider<UserService> mUserServiceProvider;
    private final Provider<DataManager> mDataManagerProvider;

    /**
     * Null providers are caught here only when assertions are enabled; otherwise the first
     * injectMembers call fails on the null provider.
     */
    public PermissionManager_MembersInjector(Provider<UserService> mUserServiceProvider, Provider<DataManager> dataManagerProvider) {
        assert mUserServiceProvider != null;
        this.mUserServiceProvider = mUserServiceProvider;
        assert dataManagerProvider != null;
        this.mDataManagerProvider = dataManagerProvider;
    }

    @Override
    public void injectMembers(PermissionManager instance) {
        // A null target is rejected before either provider is queried.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mUserService = this.mUserServiceProvider.get();
        instance.mDataManager = this.mDataManagerProvider.get();
    }

    public static MembersInjector<PermissionManager> create(Provider<UserService> mUserServiceProvider, Provider<DataManager> dataManagerProvider) {
        return new PermissionManager_MembersInjector(mUserServiceProvider, dataManagerProvider);
    }
}
