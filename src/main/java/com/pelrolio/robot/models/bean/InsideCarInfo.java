/*
 * Carries order and charge details for one vehicle: order and payment dates, charges, discounts,
 * deposit, stay time and picture data. Every field has a plain getter and setter that store and
 * return the value unchanged, with no parsing or checks. Dates and durations are strings and
 * amounts are doubles, while onlinePay and tempOnlinePayFreeMinute are boxed so that they can be
 * null.
 */
package com.pelrolio.robot.models.bean;

public class InsideCarInfo {
    /**
     * Fields are package-private, so classes in this package can bypass the accessors; only
     * isValueCar is private.
     */
    String id;
    String startDate;
    String orderInvalidDate;
    int orderStatus;
    /**
     * This amount, along with discountCharge and depositMoney, is a binary double, so sums of them
     * may carry small rounding errors.
     */
    double payCharge;
    int usedStatus;
    /**
     * The text form and chargeTypeCode are stored apart, and setting one never updates the other.
     */
    String chargeType;
    int chargeTypeCode;
    /**
     * Boxed, so null stays distinct from 0; unboxing a null from getOnlinePay into a double throws
     * NullPointerException.
     */
    Double onlinePay;
    /**
     * Like the other dates and durations in this class, this is kept as a string, so comparing or
     * subtracting values needs parsing first.
     */
    String lastPayDate;
    String timeOutDate;
    String stayTimeOut;
    /**
     * parkType and parkTypeText are set independently, so they agree only if the caller sets both.
     */
    int parkType;
    String parkTypeText;
    String serialNumber;
    double discountCharge;
    String pictureUrl;
    /**
     * The name is kept apart from the discountCharge amount, and neither is derived from the
     * other.
     */
    String discountName;
    String beginDate;
    double depositMoney;
    String stayTime;
    String orderDate;
    Integer tempOnlinePayFreeMinute;//预计优惠或免费分钟数，大于0时，已改为免费计算停车费，超过才收费
    /**
     * isValueCar and isPresetCar hold their flags as strings, so checks must use equals rather
     * than ==.
     */
    private String isValueCar;
    String isPresetCar;
    String pictureName;

    /**
     * Returns null when the value is unset, since the field is a boxed Integer with no default;
     * callers need a null check before comparing it with 0.
     */
    public Integer getTempOnlinePayFreeMinute() {
        return tempOnlinePayFreeMinute;
    }

    public void setTempOnlinePayFreeMinute(Integer tempOnlinePayFreeMinute) {
        this.tempOnlinePayFreeMinute = tempOnlinePayFreeMinute;
    }

    /**
     * This is the only accessor guarding a private field; the other getters wrap package-private
     * ones.
     */
    public String getIsValueCar() {
        return isValueCar;
    }

    public void setIsValueCar(String isValueCar) {
        this.isValueCar = isValueCar;
    }

    public String getIsPresetCar() {
        return isPresetCar;
    }

    public void setIsPresetCar(String isPresetCar) {
        this.isPresetCar = isPresetCar;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getOrderInvalidDate() {
        return orderInvalidDate;
    }

    public void setOrderInvalidDate(String orderInvalidDate) {
        this.orderInvalidDate = orderInvalidDate;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public double getPayCharge() {
        return payCharge;
    }

    public void setPayCharge(double payCharge) {
        this.payCharge = payCharge;
    }

    public int getUsedStatus() {
        return usedStatus;
    }

    public void setUsedStatus(int usedStatus) {
        this.usedStatus = usedStatus;
    }

    public int getChargeTypeCode() {
        return chargeTypeCode;
    }

    public void setChargeTypeCode(int chargeTypeCode) {
        this.chargeTypeCode = chargeTypeCode;
    }

    public String getChargeType() {
        return chargeType;
    }

    public void setChargeType(String chargeType) {
        this.chargeType = chargeType;
    }

    public Double getOnlinePay() {
        return onlinePay;
    }

    public void setOnlinePay(Double onlinePay) {
        this.onlinePay = onlinePay;
    }

    public String getTimeOutDate() {
        return timeOutDate;
    }

    public void setTimeOutDate(String timeOutDate) {
        this.timeOutDate = timeOutDate;
    }

    public String getLastPayDate() {
        return lastPayDate;
    }

    public void setLastPayDate(String lastPayDate) {
        this.lastPayDate = lastPayDate;
    }

    public String getStayTimeOut() {
        return stayTimeOut;
    }

    public void setStayTimeOut(String stayTimeOut) {
        this.stayTimeOut = stayTimeOut;
    }

    public String getParkTypeText() {
        return parkTypeText;
    }

    public void setParkTypeText(String parkTypeText) {
        this.parkTypeText = parkTypeText;
    }

    public double getDiscountCharge() {
        return discountCharge;
    }

    public void setDiscountCharge(double discountCharge) {
        this.discountCharge = discountCharge;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public int getParkType() {
        return parkType;
    }

    public void setParkType(int parkType) {
        this.parkType = parkType;
    }

    public String getDiscountName() {
        return discountName;
    }

    public void setDiscountName(String discountName) {
        this.discountName = discountName;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public double getDepositMoney() {
        return depositMoney;
    }

    public void setDepositMoney(double depositMoney) {
        this.depositMoney = depositMoney;
    }

    public String getStayTime() {
        return stayTime;
    }

    public void setStayTime(String stayTime) {
        this.stayTime = stayTime;
    }

    public String getPictureName() {
        return pictureName;
    }

    public void setPictureName(String pictureName) {
        this.pictureName = pictureName;
    }
}
