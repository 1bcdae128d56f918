/*
 * Request payload extending BaseRequest with six private strings for park, plate number, channel,
 * exception id, operator name and operator id, each read and written through a plain getter and
 * setter.
 */
package com.pelrolio.robot.models.request;

import com.pelrolio.robot.network.http.BaseRequest;

public class SearchExeRequest extends BaseRequest {
    private String parkId;
    private String plateNum;
    private String channelId;
    /**
     * exceptionId is a separate field from the exceptionType carried by ExtionRequest and
     * OpenGateRequest; nothing in this class relates the two.
     */
    private String exceptionId;
    private String operatorName;
    private String operatorId;

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public String getExceptionId() {
        return exceptionId;
    }

    public void setExceptionId(String exceptionId) {
        this.exceptionId = exceptionId;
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

    public String getPlateNum() {
        return plateNum;
    }

    public void setPlateNum(String plateNum) {
        this.plateNum = plateNum;
    }
}
