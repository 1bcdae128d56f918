/*
 * Holds the short form of one complaint row; only status has a setter, so the row's state can be
 * changed in place.
 */
package com.pelrolio.robot.models.bean;

/**
 * A complaint row. id is text.
 */
public class SuggesItem {
    private String id;
    private int status;
    private String title;
    private String detail;
    /**
     * A long; no unit is fixed here.
     */
    private long submittime;

    public String getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }

    public long getSubmittime() {
        return submittime;
    }
}
