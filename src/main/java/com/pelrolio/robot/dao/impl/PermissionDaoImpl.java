/*
 * Implements IPermissionDao over a greenDAO PermissionDao passed to the constructor; each read
 * builds a fresh query and always returns a non-null list, empty when nothing matches, and each
 * write empties or replaces the whole table.
 */
package com.pelrolio.robot.dao.impl;

import com.talleno.greendao.Permission;
import com.talleno.greendao.PermissionDao;
import com.pelrolio.robot.dao.IPermissionDao;

import de.greenrobot.dao.query.Query;

import java.util.ArrayList;
import java.util.List;

public class PermissionDaoImpl implements IPermissionDao {
    private PermissionDao mPermissionDao;

    public PermissionDaoImpl(PermissionDao permissionDao) {
        mPermissionDao = permissionDao;
    }

    public List<Permission> getAllPermission() {
        Query<Permission> query = mPermissionDao.queryBuilder().build();
        List<Permission> acRecordList = query.list();
        if (acRecordList == null) {
            acRecordList = new ArrayList<>();
        }
        return acRecordList;
    }

    public List<Permission> getAllPermission(int isShow) {
        // Only rows whose IsShow column equals the argument are returned, e.g. getAllPermission(1)
        // yields the rows stored with 1.
        Query<Permission> query = mPermissionDao.queryBuilder().where(PermissionDao.Properties.IsShow.eq(isShow)).build();
        List<Permission> permissionList = query.list();
        if (permissionList == null) {
            permissionList = new ArrayList<>();
        }
        return permissionList;
    }

    public void clear() {
        mPermissionDao.deleteAll();
    }

    public void replacePermission(List<Permission> permissionList) {
        // Null or empty input just empties the table; otherwise every row is deleted and the list
        // inserted, so afterwards the table holds exactly the given list, with the insert running
        // in its own transaction.
        if (permissionList == null || permissionList.isEmpty()) {
            this.clear();
        } else {
            mPermissionDao.deleteAll();
            mPermissionDao.insertInTx(permissionList);
        }
    }
}
