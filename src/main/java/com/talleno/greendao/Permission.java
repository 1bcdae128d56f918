package com.talleno.greendao;

/**
 * Entity mapped to table "PERMISSION": a function code of the user (id) and whether it is granted
 * and shown (isShow 1). Also the item of UserService.queryUserPermission.
 */
public class Permission {

    private String id;
    private int isShow;

    public Permission() {
    }

    public Permission(String id) {
        this.id = id;
    }

    public Permission(String id, int isShow) {
        this.id = id;
        this.isShow = isShow;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }
}
