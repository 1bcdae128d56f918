/*
 * Fills GesturePasswordManager's mDataManager from a Provider; that field cannot be private,
 * because this class assigns it directly from the same package.
 */
package com.pelrolio.robot.common.gesture;

import com.pelrolio.robot.manager.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GesturePasswordManager_MembersInjector implements MembersInjector<GesturePasswordManager> {
    private final Provider<DataManager> mDataManagerProvider;

    public GesturePasswordManager_MembersInjector(Provider<DataManager> mDataManagerProvider) {
        assert mDataManagerProvider != null;
        this.mDataManagerProvider = mDataManagerProvider;
    }

    @Override
    public void injectMembers(GesturePasswordManager instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider is asked again on each injection, so whether instances share one
        // DataManager depends on how the provider is scoped.
        instance.mDataManager = this.mDataManagerProvider.get();
    }

    public static MembersInjector<GesturePasswordManager> create(Provider<DataManager> mDataManagerProvider) {
        return new GesturePasswordManager_MembersInjector(mDataManagerProvider);
    }
}
