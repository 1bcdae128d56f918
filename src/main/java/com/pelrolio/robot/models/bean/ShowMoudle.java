/*
 * Describes one entry that ties a drawable resource and a title to a CommunityFragment class, with
 * optional extras: a Request, a permission string, a red-marker flag, right-side text and a
 * divider flag. Every constructor funnels into the three-argument one, which sets drawableRes,
 * title and cls, and then adds its own extras. Anything not passed keeps its default (false or
 * null) until a setter changes it.
 */
package com.pelrolio.robot.models.bean;

import com.fragmentmaster.app.Request;
import com.pelrolio.robot.base.CommunityFragment;

public class ShowMoudle {
    private int drawableRes;
    private boolean showRed;
    private boolean isHaveDivider;
    private Request request;

    private String rightText;

    /**
     * Sets only the right text and the divider; request, permission and showRed stay at their
     * defaults.
     */
    public ShowMoudle(int drawableRes, String title, Class<? extends CommunityFragment> cls,
                      String rightText, boolean isHaveDivider) {
        this(drawableRes, title, cls);
        this.isHaveDivider = isHaveDivider;
        this.rightText = rightText;
    }

    /**
     * Base of the constructor chain; cls is stored as a class, not an instance, so no fragment is
     * created here.
     */
    public ShowMoudle(int drawableRes, String title, Class<? extends CommunityFragment> cls) {
        this.drawableRes = drawableRes;
        this.title = title;
        this.cls = cls;
    }

    public ShowMoudle(int drawableRes, String title, Class<? extends CommunityFragment> cls, Request request) {
        this(drawableRes, title, cls);
        this.request = request;
    }

    /**
     * Goes through the Request constructor, so request, permission and the three base fields all
     * end up set.
     */
    public ShowMoudle(int drawableRes, String title, Class<? extends CommunityFragment> cls, Request request, String permission) {
        this(drawableRes, title, cls, request);
        this.permission = permission;
    }

    public ShowMoudle(int drawableRes, String title, Class<? extends CommunityFragment> cls, String permission) {
        this(drawableRes, title, cls);
        this.permission = permission;
    }

    /**
     * The parameter order (boolean, String) is what tells this overload apart from the (String,
     * boolean) one above, which sets rightText and the divider instead.
     */
    public ShowMoudle(int drawableRes, String title, Class<? extends CommunityFragment> cls, boolean showRed, String permission) {
        this(drawableRes, title, cls);
        this.permission = permission;
        this.showRed = showRed;
    }

    public int getDrawableRes() {
        return drawableRes;
    }

    public void setDrawableRes(int drawableRes) {
        this.drawableRes = drawableRes;
    }

    public String getRightText() {
        return rightText;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    public boolean isHaveDivider() {
        return isHaveDivider;
    }

    public void setHaveDivider(boolean haveDivider) {
        isHaveDivider = haveDivider;
    }

    private String title;
    private Class<? extends CommunityFragment> cls;

    private String permission;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Class<? extends CommunityFragment> getCls() {
        return cls;
    }

    public void setCls(Class<? extends CommunityFragment> cls) {
        this.cls = cls;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public Request getRequest() {
        return request;
    }

    public void setRequest(Request request) {
        this.request = request;
    }

    public boolean isShowRed() {
        return showRed;
    }

    public void setShowRed(boolean showRed) {
        this.showRed = showRed;
    }
}
