/*
 * Holds a payment state as string fields, including the charge and the order status, with paired
 * getters and setters on top of BaseModel; it adds no logic of its own.
 */
package com.pelrolio.robot.models.bean;

import com.pelrolio.robot.base.BaseModel;

public class PayState extends BaseModel{

    private String existCashPay;

    private String hasDiscount;

    /**
     * Starts as an empty string rather than null, unlike every other field here, so
     * getSerialNumber returns null only after setSerialNumber(null) is called.
     */
    private String serialNumber="";
    /**金额*/
    private String payCharge;

    private String plateNum;

    private String orderStatus;

    public String getExistCashPay() {
        return existCashPay;
    }

    public void setExistCashPay(String existCashPay) {
        this.existCashPay = existCashPay;
    }

    public String getHasDiscount() {
        return hasDiscount;
    }

    public void setHasDiscount(String hasDiscount) {
        this.hasDiscount = hasDiscount;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getPayCharge() {
        return payCharge;
    }

    public void setPayCharge(String payCharge) {
        this.payCharge = payCharge;
    }

    public String getPlateNum() {
        return plateNum;
    }

    public void setPlateNum(String plateNum) {
        this.plateNum = plateNum;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }
}
