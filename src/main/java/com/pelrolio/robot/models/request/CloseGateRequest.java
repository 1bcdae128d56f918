/*
 * Request body for a gate action on one channel of a park, holding the channel, park, operator,
 * open type and invocation method as string fields on top of BaseRequest.
 */
package com.pelrolio.robot.models.request;

import com.pelrolio.robot.network.http.BaseRequest;

public class CloseGateRequest extends BaseRequest {
    String channelId;
    String parkId;
    /**操作员ID*/
    String operatorId;
    /**
     * Kept as a string, so any type code is passed along as text.
     */
    String  openGateType;

    public String getOpenGateType() {
        return openGateType;
    }

    public void setOpenGateType(String openGateType) {
        this.openGateType = openGateType;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public String getParkId() {
        return parkId;
    }

    public void setParkId(String parkId) {
        this.parkId = parkId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * Has no default, so it is null until set, unlike the "1" that AllowRequest starts with.
     */
    String invocationMethod;


    public String getInvocationMethod() {
        return invocationMethod;
    }

    public void setInvocationMethod(String invocationMethod) {
        this.invocationMethod = invocationMethod;
    }

}
