/*
 * Holds one complaint's detail: the sender and where it came from, its title and text, an expected
 * time window, status and type, images, and the reply text and replier. Every field has a getter
 * only.
 */
package com.pelrolio.robot.models.bean;

import java.util.List;

/**
 * Detail of a complaint and its reply.
 */
public class SuggesInfo {
    private String userName;
    private String buildingName;
    private String roomName;
    private String detail;
    private String telephone;
    private String address;
    private String title;
    private String replyContent;
    private String replyUserName;
    /**
     * submittime and the two expect dates are longs with no unit fixed here.
     */
    private long submittime;
    /**
     * startexpectdate and endexpectdate bound a window; nothing here checks that start comes
     * before end.
     */
    private long startexpectdate;
    private long endexpectdate;
    private int status;
    private int complaintTypeId;
    /**
     * May be null, so check it before iterating.
     */
    private List<String> imageList;

    public String getUserName() {
        return userName;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getDetail() {
        return detail;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getAddress() {
        return address;
    }

    public String getTitle() {
        return title;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public String getReplyUserName() {
        return replyUserName;
    }

    public long getSubmittime() {
        return submittime;
    }

    public long getStartexpectdate() {
        return startexpectdate;
    }

    public long getEndexpectdate() {
        return endexpectdate;
    }

    public int getStatus() {
        return status;
    }

    public int getComplaintTypeId() {
        return complaintTypeId;
    }

    public List<String> getImageList() {
        return imageList;
    }
}
