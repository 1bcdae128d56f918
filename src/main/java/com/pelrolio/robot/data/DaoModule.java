/*
 * Provides IPermissionDao to Dagger. The @Provides method and other callers both go through
 * getPermissionDao, which returns an instance registered with BaseModule under the IPermissionDao
 * class key, or builds and registers a new one.
 */
package com.pelrolio.robot.data;

import android.content.Context;

import com.pelrolio.robot.base.BaseModule;
import com.pelrolio.robot.dao.IPermissionDao;
import com.pelrolio.robot.dao.impl.PermissionDaoImpl;
import com.pelrolio.robot.manager.DataBaseManager;

import dagger.Provides;

@dagger.Module
public class DaoModule extends BaseModule {

    @Provides
    public IPermissionDao provideHouseDao(Context context){
        return getPermissionDao(context);
    }

    public static IPermissionDao getPermissionDao(Context context){
        // The lookup is keyed by the interface class, so this returns the same object that
        // weakReferenceInstance stored below.
        IPermissionDao permissionDao = getReferenceInstance(IPermissionDao.class);
        // The DataBaseManager is fetched on every call, even when an existing DAO is returned.
        DataBaseManager dataBaseManager = ProviderModule.getDataBaseManager(context);
        if(permissionDao == null){
            // A new instance is only created when the lookup returns null. It is registered under
            // the same key so later calls can reuse it.
            permissionDao = new PermissionDaoImpl(dataBaseManager.getDaoSession().getPermissionDao());
            weakReferenceInstance(permissionDao,IPermissionDao.class);
        }
        return permissionDao;
    }
}
