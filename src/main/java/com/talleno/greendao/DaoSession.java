/*
 * Builds a database session that owns a single PermissionDao. The constructor takes the
 * PermissionDao config from the supplied map, clones it, gives the clone an identity scope of the
 * requested type, creates the DAO on it and registers it for Permission entities. clear() empties
 * that identity scope.
 */
package com.talleno.greendao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Master of DAO: knows all DAOs.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig permissionDaoConfig;

    private final PermissionDao permissionDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        permissionDaoConfig = daoConfigMap.get(PermissionDao.class).clone();
        permissionDaoConfig.initIdentityScope(type);

        permissionDao = new PermissionDao(permissionDaoConfig, this);

        registerDao(Permission.class, permissionDao);
    }
    
    /**
     * Only the permission identity scope is emptied, so entities it had cached are loaded again on
     * later queries.
     */
    public void clear() {
        permissionDaoConfig.getIdentityScope().clear();
    }

    public PermissionDao getPermissionDao() {
        return permissionDao;
    }

}
