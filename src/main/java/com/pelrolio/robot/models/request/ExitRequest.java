/*
 * Exit record for a vehicle leaving a park, the outbound counterpart of EntryRequest. It holds the
 * exit plate name, the exit channel number, the exit time and picture, park, region and team ids,
 * the operator, an exception type and plate details. It extends BaseModel and only stores values;
 * its fields are declared in scattered spots between their accessors, which does not affect
 * behaviour.
 */
package com.pelrolio.robot.models.request;

import com.pelrolio.robot.base.BaseModel;

public class ExitRequest extends BaseModel{


    /**
     * Private fields with defaults of 5 and 1, matching enterMethod and enterEventType in
     * EntryRequest; outMethodDetails starts null.
     */
    private String outMethodDetails;
    private int outMethod = 5;
    private int outEventType = 1;

    String carType;

    public String getOutOperatorId() {
        return outOperatorId;
    }

    public void setOutOperatorId(String outOperatorId) {
        this.outOperatorId = outOperatorId;
    }

    /**
     * Null until set; EntryRequest defaults its operator id to "robot", but nothing here does.
     */
    String outOperatorId;

    /**
     * Exit-side name for the exception type that ComfirmPlateRequest calls exceptionType.
     */
    public String getUnusualType() {
        return unusualType;
    }

    public void setUnusualType(String unusualType) {
        this.unusualType = unusualType;
    }
    /**异常开闸类型*/
    String unusualType;

    public String getParkId() {
        return parkId;
    }

    public void setParkId(String parkId) {
        this.parkId = parkId;
    }

    public String getOutPlateCn() {
        return outPlateCn;
    }

    public void setOutPlateCn(String outPlateCn) {
        this.outPlateCn = outPlateCn;
    }

    public String getOutChannelNo() {
        return outChannelNo;
    }

    public void setOutChannelNo(String outChannelNo) {
        this.outChannelNo = outChannelNo;
    }

    public String getParkFlag() {
        return parkFlag;
    }

    public void setParkFlag(String parkFlag) {
        this.parkFlag = parkFlag;
    }

    public String getOutTime() {
        return outTime;
    }

    public void setOutTime(String outTime) {
        this.outTime = outTime;
    }

    public String getOutPictureName() {
        return outPictureName;
    }

    public void setOutPictureName(String outPictureName) {
        this.outPictureName = outPictureName;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    String regionId;
    /**
     * Starts as the string "1", so it is non-null even if setLockcarOuttype is never called.
     */
    String lockcarOuttype="1";
    /**车牌颜色*/
    private String carColor;
    /**
     * updatePlateNum and reliability have no link to outPlateCn; setting one never changes the
     * others.
     */
    String updatePlateNum;
    String reliability;
    /**出场外部通道编号*/
    private String outChannelNo;
    /**出场车牌中文全称*/
    private String outPlateCn;
    /**停车场编号*/
    String parkId;


    /**出入标识*/
    String parkFlag;

    private String outTime;
    /***出场图片 文件名*/
    private String outPictureName;

    public String getLockcarOuttype() {
        return lockcarOuttype;
    }

    public void setLockcarOuttype(String lockcarOuttype) {
        this.lockcarOuttype = lockcarOuttype;
    }

    public String getCarColor() {
        return carColor;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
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

    /**
     * 是否是离线提交数据
     */
    String isOffline;


    /**
     * openType has no default here, so it reads null until set, whereas EntryRequest starts it at
     * "0".
     */
    public String getOpenType() {
        return openType;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    /**
     * 开关类型
     */
    String openType;


    String teamId;

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }


    /**
     * plateType and parkType are plain strings with no default.
     */
    String plateType;

    String parkType;

    public String getParkType() {
        return parkType;
    }

    public void setParkType(String parkType) {
        this.parkType = parkType;
    }

    /**
     * Like openType, isOffline reads null until set, unlike the "0" default in EntryRequest, so
     * null-check it before calling equals on it.
     */
    public String getIsOffline() {
        return isOffline;
    }

    public void setIsOffline(String isOffline) {
        this.isOffline = isOffline;
    }

    public String getPlateType() {
        return plateType;
    }

    public void setPlateType(String plateType) {
        this.plateType = plateType;
    }


}
