/*
 * Public-field record of one charge or deposit order: amounts are doubles, while every date, id
 * and parkId is a string, so callers must parse dates before comparing them.
 */
package com.pelrolio.robot.models.bean;

public class ChargeItem {
    public int depositType;
    public double depositMoney;
    public String startDate;
    public String beginDate;
    public String depositDate;
    public String plate;
    public String orderDate;
    public String orderInvalidDate;
    public int orderStatus;
    public double payCharge;
    public int usedStatus;
    public int chargeTypeCode;
    public int parkType;
    public String parkTypeText;
    public String stayTime;
    public String serialNumber;
    public String id;
    public String parkId;
    public int sourceType;
    public double discountCharge;
    public String createTime;


}
