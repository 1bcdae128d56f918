/*
 * Entry record for a vehicle coming into a park, with plate data, channel, park and team ids, the
 * entry time, a picture, a room and operator details. It extends BaseModel, as ExitRequest does,
 * rather than the BaseRequest used by the other request classes, and it only stores values through
 * getters and setters. Several fields start with fixed values instead of null, so an instance
 * still carries them when only a plate and channel are filled in; the rest stay null until set.
 */
package com.pelrolio.robot.models.request;

import com.pelrolio.robot.base.BaseModel;

public class EntryRequest extends BaseModel {

    /**
     * Has no default and stays null until set, unlike enterMethod and enterEventType below.
     */
    private String enterMethodDetails;

    public String getEnterMethodDetails() {
        return enterMethodDetails;
    }

    public void setEnterMethodDetails(String enterMethodDetails) {
        this.enterMethodDetails = enterMethodDetails;
    }

    /**
     * Returns a primitive int, so it is never null; it reads 5 until setEnterMethod changes it.
     */
    public int getEnterMethod() {
        return enterMethod;
    }

    public void setEnterMethod(int enterMethod) {
        this.enterMethod = enterMethod;
    }

    public int getEnterEventType() {
        return enterEventType;
    }

    public void setEnterEventType(int enterEventType) {
        this.enterEventType = enterEventType;
    }

    /**
     * Fixed defaults of 5 and 1 for a new instance; the shown code does not interpret them, so
     * keep them in step with whatever reads these values.
     */
    private int enterMethod=5;
    private int enterEventType=1;

    String parkType;
    /**
     * plate, plateNum and updatePlateNum are three separate fields with their own accessors;
     * setting one never fills or checks the others.
     */
    String plate;
    String channelId;
    String plateNum;
    String updatePlateNum;
    String reliability;
    String carType;
    String carColor;
    String enterTime;
    /**
     * Defaults to "robot", so an entry with no explicit operator still carries that id.
     */
    String enterOperatorId="robot";
    String parkFlag;
    String isHandInputPlate;
    String plateType;
    String pictureName;
    String roomNo;
    /**
     * isOffline and openType default to "0" as strings, so compare them with equals, not with ==
     * and not against the int 0.
     */
    String isOffline="0";
    String teamId;
    String openType="0";
    String parkId;
    /**是否访客*/
    String visitorEvent="";
    /**出场车牌确认方式*/
    Integer outConfirmType = 0;
    /**
     * Returns "" by default rather than null.
     */
    public String getVisitorEvent() {
        return visitorEvent;
    }
    /**
     * Boxed Integer that starts at 0; setOutConfirmType(null) makes it null, and unboxing the
     * result would then throw.
     */
    public Integer getOutConfirmType() {
        return outConfirmType;
    }
    public void setOutConfirmType(Integer outConfirmType) {
        this.outConfirmType = outConfirmType;
    }

    public void setVisitorEvent(String visitorEvent) {
        this.visitorEvent = visitorEvent;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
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

    public String getUpdatePlateNum() {
        return updatePlateNum;
    }

    public void setUpdatePlateNum(String updatePlateNum) {
        this.updatePlateNum = updatePlateNum;
    }

    public String getReliability() {
        return reliability;
    }

    public void setReliability(String reliability) {
        this.reliability = reliability;
    }

    public String getParkType() {
        return parkType;
    }

    public void setParkType(String parkType) {
        this.parkType = parkType;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getCarColor() {
        return carColor;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public String getEnterTime() {
        return enterTime;
    }

    public void setEnterTime(String enterTime) {
        this.enterTime = enterTime;
    }

    public String getEnterOperatorId() {
        return enterOperatorId;
    }

    public void setEnterOperatorId(String enterOperatorId) {
        this.enterOperatorId = enterOperatorId;
    }

    public String getParkFlag() {
        return parkFlag;
    }

    public void setParkFlag(String parkFlag) {
        this.parkFlag = parkFlag;
    }

    public String getIsHandInputPlate() {
        return isHandInputPlate;
    }

    public void setIsHandInputPlate(String isHandInputPlate) {
        this.isHandInputPlate = isHandInputPlate;
    }

    public String getPlateType() {
        return plateType;
    }

    public void setPlateType(String plateType) {
        this.plateType = plateType;
    }

    public String getPictureName() {
        return pictureName;
    }

    public void setPictureName(String pictureName) {
        this.pictureName = pictureName;
    }

    public String getRoomNo() {
        return roomNo;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public String getIsOffline() {
        return isOffline;
    }

    public void setIsOffline(String isOffline) {
        this.isOffline = isOffline;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getOpenType() {
        return openType;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public String getParkId() {
        return parkId;
    }

    public void setParkId(String parkId) {
        this.parkId = parkId;
    }
}
