/*
 * Request body with the operator's call state on one channel of a park. Every field is text and
 * has only a setter, so the values are read by whatever serializes the object, not by app code.
 */
package com.pelrolio.robot.models.request;

import com.pelrolio.robot.network.http.BaseRequest;

/**
 * Call state of the operator on a channel. userStatus "0" hang up, "2" talking.
 */
public class CallState extends BaseRequest {
    private String parkId;
    private String channelId;
    private String userId;
    private String userStatus;

    public void setParkId(String parkId) {
        this.parkId = parkId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }
}
