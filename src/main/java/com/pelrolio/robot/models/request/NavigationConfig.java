/*
 * Mutable BaseModel record for one navigation entry: its area, numeric id, name, sort position,
 * two image strings for the before-click and after-click states, and two int flags for default
 * part and open state. It can be built empty or with only the navigation id, and the other values
 * stay null or 0 until set.
 */
package com.pelrolio.robot.models.request;

import com.pelrolio.robot.base.BaseModel;

public class NavigationConfig extends BaseModel {
    private String areaId;
    private int navigationId;
    private String name;
    private int sortNum;
    /**
     * isDefaultPart and isOpen are int fields rather than booleans, and their getters keep the get
     * prefix instead of is; unset they read 0.
     */
    private int isDefaultPart;
    private String clickBeforeImg;
    private String clickAfterImg;
    private int isOpen;

    public NavigationConfig() {
    }

    /**
     * Sets only navigationId; areaId, name and both image strings stay null, and the int fields
     * stay 0.
     */
    public NavigationConfig(int navigationId) {
        this.navigationId = navigationId;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public int getNavigationId() {
        return navigationId;
    }

    public void setNavigationId(int navigationId) {
        this.navigationId = navigationId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public int getIsDefaultPart() {
        return isDefaultPart;
    }

    public void setIsDefaultPart(int isDefaultPart) {
        this.isDefaultPart = isDefaultPart;
    }

    public String getClickBeforeImg() {
        return clickBeforeImg;
    }

    public void setClickBeforeImg(String clickBeforeImg) {
        this.clickBeforeImg = clickBeforeImg;
    }

    public String getClickAfterImg() {
        return clickAfterImg;
    }

    public void setClickAfterImg(String clickAfterImg) {
        this.clickAfterImg = clickAfterImg;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }
}
