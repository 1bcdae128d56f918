/*
 * Serves both as a visitor record read back from the source and as the body of visitor requests.
 * teamId, pageStart and pageEnd have setters only, so the caller writes them for a request. id and
 * createTimeString have getters only and come from a record. The other fields can be both read and
 * set.
 */
package com.pelrolio.robot.models.bean;

import com.pelrolio.robot.base.BaseModel;

/**
 * A visitor record; also the body of the visitor requests. state: 1 pending, 2 passed, 3 refused.
 */
public class VisitorInfo extends BaseModel {
    private String id;
    /**
     * An int code that is 0 until set, which is none of the listed states.
     */
    private int state;
    /**
     * An int that is 0 by default.
     */
    private int teamId;
    /**
     * pageStart and pageEnd are plain ints, and nothing here checks that start is below end.
     */
    private int pageStart;
    private int pageEnd;
    /**
     * Plate text, stored exactly as given.
     */
    private String plate;
    /**
     * Dates are carried as strings; their format is whatever the filler supplies, with no check
     * here.
     */
    private String visitorDateString;
    private String visitorEndDateString;
    private String visitorName;
    private String visitorEvent;
    private String ownerName;
    private String ownerRoom;
    private String ownerTelephone;
    private String createTimeString;

    public String getId() {
        return id;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    public void setPageStart(int pageStart) {
        this.pageStart = pageStart;
    }

    public void setPageEnd(int pageEnd) {
        this.pageEnd = pageEnd;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public String getVisitorDateString() {
        return visitorDateString;
    }

    public void setVisitorDateString(String visitorDateString) {
        this.visitorDateString = visitorDateString;
    }

    public String getVisitorEndDateString() {
        return visitorEndDateString;
    }

    public void setVisitorEndDateString(String visitorEndDateString) {
        this.visitorEndDateString = visitorEndDateString;
    }

    public String getVisitorName() {
        return visitorName;
    }

    public void setVisitorName(String visitorName) {
        this.visitorName = visitorName;
    }

    public String getVisitorEvent() {
        return visitorEvent;
    }

    public void setVisitorEvent(String visitorEvent) {
        this.visitorEvent = visitorEvent;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getOwnerRoom() {
        return ownerRoom;
    }

    public void setOwnerRoom(String ownerRoom) {
        this.ownerRoom = ownerRoom;
    }

    public String getOwnerTelephone() {
        return ownerTelephone;
    }

    public void setOwnerTelephone(String ownerTelephone) {
        this.ownerTelephone = ownerTelephone;
    }

    public String getCreateTimeString() {
        return createTimeString;
    }
}
