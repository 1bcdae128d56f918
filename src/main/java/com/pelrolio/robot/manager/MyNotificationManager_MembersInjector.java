/*
 * Fills the mDataManager field of an existing MyNotificationManager from a DataManager provider.
 * It sets only that field, and a caller must run injectMembers before the instance relies on it.
 */
package com.pelrolio.robot.manager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyNotificationManager_MembersInjector implements MembersInjector<MyNotificationManager> {
    private final Provider<DataManager> mDataManagerProvider;

    public MyNotificationManager_MembersInjector(Provider<DataManager> mDataManagerProvider) {
        assert mDataManagerProvider != null;
        this.mDataManagerProvider = mDataManagerProvider;
    }

    @Override
    public void injectMembers(MyNotificationManager instance) {
        // A null instance fails at once rather than when the field is written.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The field is assigned directly, so it must not be private; a fresh lookup is made on
        // each injection.
        instance.mDataManager = this.mDataManagerProvider.get();
    }

    public static MembersInjector<MyNotificationManager> create(Provider<DataManager> mDataManagerProvider) {
        return new MyNotificationManager_MembersInjector(mDataManagerProvider);
    }
}
