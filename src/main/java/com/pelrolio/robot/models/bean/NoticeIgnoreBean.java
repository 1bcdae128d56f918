/*
 * Holds one unit, building or room entry of a publish scope, and all six fields have getters and
 * setters. Which level the entry stands for depends on which codes are set. buildingCode may carry
 * one of the sentinel strings instead of a real code. toString lists every field, with text values
 * in single quotes.
 */
package com.pelrolio.robot.models.bean;

/**
 * One entry of a notice publish scope. buildingCode may hold the sentinels "", "unSelect",
 * "noChange" and "unUpdate".
 */
public class NoticeIgnoreBean {
    /**
     * A boxed Integer, so it can be null, unlike the String unit ids of Unit and Build; unboxing a
     * null here throws a NullPointerException.
     */
    private Integer unitId;
    private String unitName;
    private String buildingCode;
    private String buildingName;
    private String roomCode;
    private String roomName;

    public Integer getUnitId() {
        return unitId;
    }

    public void setUnitId(Integer unitId) {
        this.unitId = unitId;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getBuildingCode() {
        return buildingCode;
    }

    public void setBuildingCode(String buildingCode) {
        this.buildingCode = buildingCode;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public String getRoomCode() {
        return roomCode;
    }

    public void setRoomCode(String roomCode) {
        this.roomCode = roomCode;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    @Override
    public String toString() {
        // Null fields print as the word null inside the quotes, for example roomCode='null'.
        return "NoticeIgnoreBean{" +
                "unitId=" + unitId +
                ", unitName='" + unitName + '\'' +
                ", buildingCode='" + buildingCode + '\'' +
                ", buildingName='" + buildingName + '\'' +
                ", roomCode='" + roomCode + '\'' +
                ", roomName='" + roomName + '\'' +
                '}';
    }
}
