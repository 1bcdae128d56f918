/*
 * Holds one room's code and name plus the building it belongs to. Those fields are read-only, and
 * select is the only field with a setter.
 */
package com.pelrolio.robot.models.bean;

/**
 * A room of a building. select is set on the client.
 */
public class Room {
    private String buildingCode;
    private String buildingName;
    private String room;
    private String roomCode;
    private boolean select;

    public String getBuildingCode() {
        return buildingCode;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getRoom() {
        return room;
    }

    public String getRoomCode() {
        return roomCode;
    }

    /**
     * This boolean getter is named with get, not is.
     */
    public boolean getSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
