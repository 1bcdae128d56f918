/*
 * Request payload extending BaseRequest that carries fourteen string values for a gate-opening
 * action: the open-gate type and reason, a date-time, operator name and id, plate number, park,
 * channel, access type, offline flag, car color, exception type, picture name and invocation
 * method. Each value has a plain getter and setter with no checks, so anything not set stays null.
 */
package com.pelrolio.robot.models.request;

import com.pelrolio.robot.network.http.BaseRequest;

public class OpenGateRequest extends BaseRequest {
    /**
     * All fields are package-private strings, including the date-time and the offline flag, so no
     * parsing or format rule applies here; the getters return whatever text was set.
     */
    String openGateType;
    String openGateReason;
    String dateTime;
    String operatorName;
    String operatorId;
    String plateNum;
    String parkId;
    String channelId;
    String accessType;
    /**
     * isOffline is a String rather than a boolean, so its accessors are getIsOffline and
     * setIsOffline.
     */
    String isOffline;
    String carColor;
    String exceptionType;
    String pictureName;
    /**
     * invocationMethod has the same String type and accessor names as in PassAllowRequest.
     */
    String invocationMethod;

    public String getPlateNum() {
        return plateNum;
    }

    public void setPlateNum(String plateNum) {
        this.plateNum = plateNum;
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

    public String getAccessType() {
        return accessType;
    }

    public void setAccessType(String accessType) {
        this.accessType = accessType;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getIsOffline() {
        return isOffline;
    }

    public void setIsOffline(String isOffline) {
        this.isOffline = isOffline;
    }

    public String getCarColor() {
        return carColor;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public String getOpenGateReason() {
        return openGateReason;
    }

    public void setOpenGateReason(String openGateReason) {
        this.openGateReason = openGateReason;
    }

    public String getOpenGateType() {
        return openGateType;
    }

    public void setOpenGateType(String openGateType) {
        this.openGateType = openGateType;
    }

    public String getExceptionType() {
        return exceptionType;
    }

    public void setExceptionType(String exceptionType) {
        this.exceptionType = exceptionType;
    }

    public String getPictureName() {
        return pictureName;
    }

    public void setPictureName(String pictureName) {
        this.pictureName = pictureName;
    }

    public String getInvocationMethod() {
        return invocationMethod;
    }

    public void setInvocationMethod(String invocationMethod) {
        this.invocationMethod = invocationMethod;
    }
}
