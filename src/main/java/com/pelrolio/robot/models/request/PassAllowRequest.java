/*
 * Plain holder of eleven private strings for a pass-allow action at a park channel: the plate
 * number and its confirmed form, operator, payment status and charge, free type and its name,
 * invocation method and entry id. It extends nothing and has only the implicit constructor, so
 * each field is null until its setter runs.
 */
package com.pelrolio.robot.models.request;

public class PassAllowRequest {
    private String parkId; //车场Id
    private String plateNum; //车牌号
    private String channelId; //通道Id
    private String operatorId;
    /**
     * Payment status, charge and free type are kept as strings rather than numbers or enums, so
     * nothing here checks their values or formats.
     */
    private String payStatus; //缴费状态
    private String freeType;  //免费类型
    /**
     * confirmPlateNum is held apart from plateNum, so setting one never changes the other.
     */
    private String confirmPlateNum; //确认车牌
    private String payCharge;
    private String freeTypeName;
    /**
     * Unlike OpenGateRequest, this class does not extend BaseRequest, although both carry parkId,
     * plateNum, channelId, operatorId and invocationMethod as strings.
     */
    private String invocationMethod;
    private String enterId;

    public String getEnterId() {
        return enterId;
    }

    public void setEnterId(String enterId) {
        this.enterId = enterId;
    }

    public String getPayCharge() {
        return payCharge;
    }

    public void setPayCharge(String payCharge) {
        this.payCharge = payCharge;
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

    public String getConfirmPlateNum() {
        return confirmPlateNum;
    }

    public void setConfirmPlateNum(String confirmPlateNum) {
        this.confirmPlateNum = confirmPlateNum;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public String getInvocationMethod() {
        return invocationMethod;
    }

    public void setInvocationMethod(String invocationMethod) {
        this.invocationMethod = invocationMethod;
    }
}
