/*
 * Holds one task row with title, detail, person, building, room, type and creation time. isView is
 * the only field with a setter, so a row's viewed flag can be changed in place.
 */
package com.pelrolio.robot.models.bean;

/**
 * A routine task row. id is an int.
 */
public class TaskItem {
    private int id;
    /**
     * An int flag that is 0 by default; no other value is named here.
     */
    private int isView;
    private String title;
    private String detail;
    private String name;
    private String buildingName;
    private String roomName;
    private int type;
    private long createDate;

    public int getId() {
        return id;
    }

    public int getIsView() {
        return isView;
    }

    public void setIsView(int isView) {
        this.isView = isView;
    }

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }

    public String getName() {
        return name;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getRoomName() {
        return roomName;
    }

    public int getType() {
        return type;
    }

    public long getCreateDate() {
        return createDate;
    }
}
