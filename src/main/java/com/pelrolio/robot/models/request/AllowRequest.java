/*
 * Request body for letting a vehicle through a channel. It carries the plate and the confirmed
 * plate, park and channel ids, access and car details, the operator, exception and match types and
 * a picture name, all as fields on top of BaseRequest, and it only stores these values. A few
 * fields are non-null from construction; the rest stay null until their setters run.
 */
package com.pelrolio.robot.models.request;

import com.talleno.lib.helper.TimeUtils;
import com.pelrolio.robot.network.http.BaseRequest;

public class AllowRequest extends BaseRequest {
    String carType;
    String freeTypeName;
    String freeType;
    String roomNo;
    String confirmPlateNum;
    String plateNum;
    String parkId;
    String channelId;
    String accessType;
    /**
     * Taken once, when the object is built, with a pattern that goes down to milliseconds; an
     * instance built early and used later keeps its build time unless setDateTime replaces it.
     */
    String dateTime = TimeUtils.getTime("yyyy-MM-dd HH:mm:ss.SSS");
    String isOffline;
    String carColor;
    String operatorName;
    String operatorId;
    String exceptionType;
    /**
     * Named with a capital M, unlike the other fields; getMatchType and setMatchType wrap it, so
     * rename all three together.
     */
    String MatchType;
    String pictureName;

    /**
     * Returns the boxed Integer; it starts at 0, but after setOutConfirmType(null) it is null, and
     * unboxing it to int would then throw NullPointerException.
     */
    public Integer getOutConfirmType() {
        return outConfirmType;
    }

    public void setOutConfirmType(Integer outConfirmType) {
        this.outConfirmType = outConfirmType;
    }

    /**
     * Declared below its accessors, which Java allows; the 0 default is assigned before any
     * constructor body runs.
     */
    Integer outConfirmType = 0;

    /**
     * Non-null by default, as the string "1"; CloseGateRequest has the same field with no default.
     */
    String invocationMethod = "1";

    /**
     * Starts as an empty string, not null, and can be replaced only through setVisitorEvent.
     */
    String visitorEvent = "";

    public void setVisitorEvent(String visitorEvent) {
        this.visitorEvent = visitorEvent;
    }


    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getFreeTypeName() {
        return freeTypeName;
    }

    public void setFreeTypeName(String freeTypeName) {
        this.freeTypeName = freeTypeName;
    }

    public String getFreeType() {
        return freeType;
    }

    public void setFreeType(String freeType) {
        this.freeType = freeType;
    }


    public String getRoomNo() {
        return roomNo;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public String getConfirmPlateNum() {
        return confirmPlateNum;
    }

    public void setConfirmPlateNum(String confirmPlateNum) {
        this.confirmPlateNum = confirmPlateNum;
    }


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

    public String getExceptionType() {
        return exceptionType;
    }

    public void setExceptionType(String exceptionType) {
        this.exceptionType = exceptionType;
    }

    public String getMatchType() {
        return MatchType;
    }

    public void setMatchType(String MatchType) {
        this.MatchType = MatchType;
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
