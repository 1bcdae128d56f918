/*
 * Names the park, the channel and the operator user that took it. Each field has only a setter,
 * and any field never set stays null.
 */
package com.pelrolio.robot.models.request;

import com.pelrolio.robot.network.http.BaseRequest;

/**
 * Tells the robot that the operator took a channel.
 */
public class NoticeRequest extends BaseRequest {
    private String parkId;
    private String channelId;
    private String userId;

    public void setParkId(String parkId) {
        this.parkId = parkId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
