/*
 * Names the park, channel and operator the second recognition is asked for, plus how it was
 * invoked.
 */
package com.pelrolio.robot.models.request;

import com.pelrolio.robot.network.http.BaseRequest;

/**
 * Triggers a second plate recognition on a channel.
 */
public class TwoRecoRequest extends BaseRequest {
    /**
     * invocationMethod is free text; no set of allowed values is enforced here.
     */
    private String invocationMethod;
    private String parkId;
    private String channelId;
    private String operatorId;

    public void setInvocationMethod(String invocationMethod) {
        this.invocationMethod = invocationMethod;
    }

    public void setParkId(String parkId) {
        this.parkId = parkId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }
}
