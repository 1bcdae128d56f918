/*
 * Fills the three injected service fields of PassListFragment, after first running the injector
 * for BaseListFragment so base-class members are set before this class's own. Providers are stored
 * once at construction, and get() is called on each of them every time injectMembers runs. create
 * is the static factory that builds the injector from the same four arguments.
 */
package com.pelrolio.robot.ui.fragment.car;

import com.pelrolio.robot.apis.ParkAppService;
import com.pelrolio.robot.apis.ParkCommonService;
import com.pelrolio.robot.base.BaseListFragment;
import com.pelrolio.robot.manager.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PassListFragment_MembersInjector implements MembersInjector<PassListFragment> {

    private final MembersInjector<BaseListFragment> supertypeInjector;

    private final Provider<ParkCommonService> mParkCommonServiceProvider;

    private final Provider<ParkAppService> mParkAppServiceProvider;

    private final Provider<DataManager> mDataManagerProvider;

    public PassListFragment_MembersInjector(
            MembersInjector<BaseListFragment> supertypeInjector,
            Provider<ParkCommonService> mParkCommonServiceProvider,
            Provider<ParkAppService> mParkAppServiceProvider,
            Provider<DataManager> mDataManagerProvider) {
        // These checks only run when Java assertions are enabled; otherwise null providers are
        // stored as given.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert mParkCommonServiceProvider != null;
        this.mParkCommonServiceProvider = mParkCommonServiceProvider;
        assert mParkAppServiceProvider != null;
        this.mParkAppServiceProvider = mParkAppServiceProvider;
        assert mDataManagerProvider != null;
        this.mDataManagerProvider = mDataManagerProvider;
    }

    @Override
    public void injectMembers(PassListFragment instance) {
        // A null instance fails at once with a NullPointerException, before any provider is
        // called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        supertypeInjector.injectMembers(instance);
        instance.mParkCommonService = mParkCommonServiceProvider.get();
        instance.mParkAppService = mParkAppServiceProvider.get();
        instance.mDataManager = mDataManagerProvider.get();
    }

    public static MembersInjector<PassListFragment> create(
            MembersInjector<BaseListFragment> supertypeInjector,
            Provider<ParkCommonService> mParkCommonServiceProvider,
            Provider<ParkAppService> mParkAppServiceProvider,
            Provider<DataManager> mDataManagerProvider) {
        return new PassListFragment_MembersInjector(supertypeInjector, mParkCommonServiceProvider, mParkAppServiceProvider, mDataManagerProvider);
    }
}
