/*
 * Cash-payment holder extending BaseModel with park, operator, free type and serial number
 * strings, an optional minute count, and two int source values.
 */
package com.pelrolio.robot.models.request;

import com.pelrolio.robot.base.BaseModel;

/**
 * 现金支付
 */

public class PayCashRequest extends BaseModel {
    private String parkId;
    private String operatorId;
    private String freeType;
    private String serialNumber;
    /**
     * Boxed Integer, so an unset value reads as null rather than 0, which lets a caller tell an
     * absent value from zero.
     */
    private Integer tempOnlinePayFreeMinute;
    private int sourceType;
    /**
     * requestSource starts at 1 and has neither a getter nor a setter in this class, so it stays 1
     * here; sourceType, by contrast, defaults to 0 and can be set.
     */
    private int requestSource = 1;

    public Integer getTempOnlinePayFreeMinute() {
        return tempOnlinePayFreeMinute;
    }

    public void setTempOnlinePayFreeMinute(Integer tempOnlinePayFreeMinute) {
        this.tempOnlinePayFreeMinute = tempOnlinePayFreeMinute;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public String getParkId() {
        return parkId;
    }

    public void setParkId(String parkId) {
        this.parkId = parkId;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getFreeType() {
        return freeType;
    }

    public void setFreeType(String freeType) {
        this.freeType = freeType;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }
}
