/*
 * Describes one pass exception as a BaseModel subclass, with every value, including IDs, status
 * and creation time, held as a String. Each package-private field has a getter and setter that
 * store and return the value unchanged, with no checks.
 */
package com.pelrolio.robot.models.bean;

import com.pelrolio.robot.base.BaseModel;

public class PassExcDetail extends BaseModel {
    /**
     * parkId and channelId are strings here, while CarConfirmItem stores parkId as an int, so
     * values need converting when moved between the two.
     */
    String parkId;
    String channelId;
    /**
     * The type code and its description are separate, and setting one leaves the other as it was.
     */
    String exceptionType;
    String exceptionTypeDes;
    String exceptionDetail;
    String exceptionStatus;

    /**
     * plateNum and confirmPlateNum are independent; neither setter copies into the other.
     */
    String plateNum;
    String confirmPlateNum;
    String accessType;
    /**
     * Held as a String, unlike the long createTime in CarConfirmItem.
     */
    String createTime;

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

    public String getExceptionType() {
        return exceptionType;
    }

    public void setExceptionType(String exceptionType) {
        this.exceptionType = exceptionType;
    }

    public String getExceptionTypeDes() {
        return exceptionTypeDes;
    }

    public void setExceptionTypeDes(String exceptionTypeDes) {
        this.exceptionTypeDes = exceptionTypeDes;
    }

    public String getExceptionDetail() {
        return exceptionDetail;
    }

    public void setExceptionDetail(String exceptionDetail) {
        this.exceptionDetail = exceptionDetail;
    }

    public String getExceptionStatus() {
        return exceptionStatus;
    }

    public void setExceptionStatus(String exceptionStatus) {
        this.exceptionStatus = exceptionStatus;
    }

    public String getPlateNum() {
        return plateNum;
    }

    public void setPlateNum(String plateNum) {
        this.plateNum = plateNum;
    }

    public String getConfirmPlateNum() {
        return confirmPlateNum;
    }

    public void setConfirmPlateNum(String confirmPlateNum) {
        this.confirmPlateNum = confirmPlateNum;
    }

    public String getAccessType() {
        return accessType;
    }

    public void setAccessType(String accessType) {
        this.accessType = accessType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
