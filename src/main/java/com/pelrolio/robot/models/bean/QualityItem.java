/*
 * Holds one application row with id, status, type, applicant name, building, room, address and
 * time. Only status has a setter, so a row's state can be changed in place.
 */
package com.pelrolio.robot.models.bean;

/**
 * A residence application row. id is text.
 */
public class QualityItem {
    private String id;
    /**
     * An int code; QualityInfo.ApplyInfo lists values for a field with the same name.
     */
    private int status;
    private int type;
    private String name;
    private String buildingName;
    private String roomName;
    private String address;
    private long time;

    public String getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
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

    public String getAddress() {
        return address;
    }

    public long getTime() {
        return time;
    }
}
