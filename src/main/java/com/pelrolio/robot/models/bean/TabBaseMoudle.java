/*
 * Pairs a tab title with an already-built CommunityFragment instance and an optional permission
 * string, all reachable through getters and setters.
 */
package com.pelrolio.robot.models.bean;

import com.pelrolio.robot.base.CommunityFragment;

public class TabBaseMoudle {
    /**
     * Full form; the fragment passed in is stored as is, not copied.
     */
    public TabBaseMoudle(String title, CommunityFragment baseFragment, String permission) {
        this.title = title;
        mBaseFragment = baseFragment;
        this.permission = permission;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    /**
     * Leaves permission null, so any code that reads getPermission must handle null.
     */
    public TabBaseMoudle(String title, CommunityFragment fragment) {
        this.title = title;
        mBaseFragment = fragment;
    }

    /**内容*/
    private CommunityFragment mBaseFragment;

    public CommunityFragment getBaseFragment() {
        return mBaseFragment;
    }

    public void setBaseFragment(CommunityFragment baseFragment) {
        mBaseFragment = baseFragment;
    }

    /**标题*/
    private String title;

    /**权限*/
    private String permission;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
