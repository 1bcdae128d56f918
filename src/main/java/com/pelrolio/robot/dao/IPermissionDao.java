/*
 * Contract for reading Permission records, all or filtered by an isShow value, and for clearing or
 * wholly replacing them.
 */
package com.pelrolio.robot.dao;

import com.talleno.greendao.Permission;

import java.util.List;

public interface IPermissionDao {
    /**
     * @return 所有权限
     */
    List<Permission> getAllPermission();

    /**
     * @return 按 isShow 筛选的权限
     */
    List<Permission> getAllPermission(int isShow);

    void clear();

    void replacePermission(List<Permission> permissionList);
}
