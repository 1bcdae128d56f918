/*
 * Query for one page of a park's alarm and pass exceptions, narrowed by time range, plate, channel
 * and handle status.
 */
package com.pelrolio.robot.models.request;

import com.pelrolio.robot.network.http.BaseRequest;

/**
 * Alarm and pass exception list query. Every field is text.
 */
public class ExceListRequest extends BaseRequest {
    private String parkId;
    /**
     * The time bounds are kept exactly as given; their format is not checked here.
     */
    private String startTime;
    private String endTime;
    private String plateNum;
    private String channelId;
    private String handleStatus;
    /**
     * Paging values must be converted by the caller, for example page 2 of 20 as "2" and "20"; no
     * range check is done here.
     */
    private String pageNum;
    private String pageSize;

    public void setParkId(String parkId) {
        this.parkId = parkId;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setPlateNum(String plateNum) {
        this.plateNum = plateNum;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setHandleStatus(String handleStatus) {
        this.handleStatus = handleStatus;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
