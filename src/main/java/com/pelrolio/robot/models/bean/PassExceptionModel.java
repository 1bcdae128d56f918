/*
 * Holds the details of one pass exception at a channel: plates, pictures, park type, room, lock
 * state, call number and visitor event data. All fields are package-private; visitorEvent,
 * visitorEventRemark and outConfirmType have getters only and start with non-null defaults. Pairs
 * with near-identical names, such as parkTypeTest and parkTypeText or channelId and channalId, are
 * separate fields that no method keeps in step.
 */
package com.pelrolio.robot.models.bean;

public class PassExceptionModel {

    /**
     * An int, so it reads 0 until setParkType is called.
     */
    int parkType;
    String pictureName;
    /**
     * Separate from parkTypeText; each has its own accessors, and setting one leaves the other as
     * it was.
     */
    String parkTypeTest;
    String picturePath;
    String parkTypeText;
    String channelId;
    String confirmPlateNum;
    /**
     * Separate from channelId; no method copies one into the other.
     */
    String channalId;
    String plateNum;
    String tempCarMode;
    String tips;
    String channalName;
    String robotCallNo;
    String lockState;
    String roomNo;
    String carPicture;
    /**
     * A String here, while CarConfirmItem holds exceptionType as an int, so moving values between
     * them needs conversion.
     */
    String exceptionType;
    /**
     * Starts as an empty string and has no setter, so it reads empty rather than null unless code
     * in this package assigns the field.
     */
    String visitorEvent = "";
    String visitorEventRemark = "";
    /**
     * A boxed Integer set to 0 with a getter only; it stays 0 unless the field is assigned
     * directly, and if it is set to null, unboxing the getter's result throws
     * NullPointerException.
     */
    Integer outConfirmType = 0;
    //异常情况 1：有预收费，无归属 2：无预收费且无归属 3：归属与预收费不匹配

    public Integer getOutConfirmType() {
        return outConfirmType;
    }

    public String getVisitorEventRemark() {
        return visitorEventRemark;
    }

    public String getVisitorEvent() {
        return visitorEvent;
    }

    public String getExceptionType() {
        return exceptionType;
    }

    public void setExceptionType(String exceptionType) {
        this.exceptionType = exceptionType;
    }

    public String getRoomNo() {
        return roomNo;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getConfirmPlateNum() {
        return confirmPlateNum;
    }

    public void setConfirmPlateNum(String confirmPlateNum) {
        this.confirmPlateNum = confirmPlateNum;
    }

    public String getParkTypeText() {
        return parkTypeText;
    }

    public void setParkTypeText(String parkTypeText) {
        this.parkTypeText = parkTypeText;
    }

    public String getPictureName() {
        return pictureName;
    }

    public void setPictureName(String pictureName) {
        this.pictureName = pictureName;
    }

    public int getParkType() {
        return parkType;
    }

    public void setParkType(int parkType) {
        this.parkType = parkType;
    }

    public String getPlateNum() {
        return plateNum;
    }

    public void setPlateNum(String plateNum) {
        this.plateNum = plateNum;
    }

    public String getTempCarMode() {
        return tempCarMode;
    }

    public void setTempCarMode(String tempCarMode) {
        this.tempCarMode = tempCarMode;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    /**
     * Returns parkTypeTest, not parkTypeText; the two getters read different fields.
     */
    public String getParkTypeTest() {
        return parkTypeTest;
    }

    public void setParkTypeTest(String parkTypeTest) {
        this.parkTypeTest = parkTypeTest;
    }

    /**
     * Reads channalId, which is independent of the value returned by getChannelId.
     */
    public String getChannalId() {
        return channalId;
    }

    public void setChannalId(String channalId) {
        this.channalId = channalId;
    }

    public String getRobotCallNo() {
        return robotCallNo;
    }

    public void setRobotCallNo(String robotCallNo) {
        this.robotCallNo = robotCallNo;
    }

    public String getChannalName() {
        return channalName;
    }

    public void setChannalName(String channalName) {
        this.channalName = channalName;
    }

    public String getCarPicture() {
        return carPicture;
    }

    public void setCarPicture(String carPicture) {
        this.carPicture = carPicture;
    }

    public String getLockState() {
        return lockState;
    }

    public void setLockState(String lockState) {
        this.lockState = lockState;
    }
}
