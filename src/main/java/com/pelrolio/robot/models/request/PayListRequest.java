/*
 * Query for the cash payments one operator took in a park within a time window.
 */
package com.pelrolio.robot.models.request;

import com.pelrolio.robot.network.http.BaseRequest;

/**
 * Cash payments of an operator; times in epoch ms.
 */
public class PayListRequest extends BaseRequest {
    private String parkId;
    private String operatorId;
    /**
     * Both bounds are longs and stay 0 until set. For example, the last hour up to now is end =
     * System.currentTimeMillis() and start = end - 3600000.
     */
    private long searchStartTime;
    private long searchEndTime;

    public void setParkId(String parkId) {
        this.parkId = parkId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public void setSearchStartTime(long searchStartTime) {
        this.searchStartTime = searchStartTime;
    }

    public void setSearchEndTime(long searchEndTime) {
        this.searchEndTime = searchEndTime;
    }
}
