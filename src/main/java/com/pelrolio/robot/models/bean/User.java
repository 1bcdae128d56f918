/*
 * Holds the operator's identity, account, token, organization and contact data plus the operator's
 * Unit. password, bindPhone and unitModel have setters, so those three can be replaced on the
 * cached object; the rest are read-only. id is public as well as behind getId, and both reach the
 * same value.
 */
package com.pelrolio.robot.models.bean;

import com.pelrolio.robot.base.BaseModel;

/**
 * Logged-in operator, as returned by login and cached with ACache. id is also read as a field.
 */
public class User extends BaseModel {
    public String id;
    /**
     * userId and id are two separate fields, and nothing here keeps them in step.
     */
    private String userId;
    private String userAccount;
    private String password;
    private String token;
    private String userName;
    /**
     * Text, not a numeric time.
     */
    private String lastLoginTime;
    private String place;
    private String image;
    private String organizeId;
    private String organizeName;
    private String bindPhone;
    private String organizeTelephone;
    /**
     * Null until set or filled; check it before reading its fields.
     */
    private Unit unitModel;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getToken() {
        return token;
    }

    public String getUserName() {
        return userName;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public String getPlace() {
        return place;
    }

    public String getImage() {
        return image;
    }

    public String getOrganizeId() {
        return organizeId;
    }

    public String getOrganizeName() {
        return organizeName;
    }

    public String getBindPhone() {
        return bindPhone;
    }

    public void setBindPhone(String bindPhone) {
        this.bindPhone = bindPhone;
    }

    public String getOrganizeTelephone() {
        return organizeTelephone;
    }

    public Unit getUnitModel() {
        return unitModel;
    }

    public void setUnitModel(Unit unitModel) {
        this.unitModel = unitModel;
    }
}
