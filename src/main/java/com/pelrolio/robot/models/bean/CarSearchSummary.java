/*
 * Mutable record for one car search result that combines red-pack payment, deposit and monthly-car
 * fields with plate, owner, room and entry data. Every field is private and reached through a
 * getter and setter that store and return the value unchanged, with no checks. Payment and deposit
 * amounts and dates are strings, while entry time and the monthly start and end dates are longs,
 * so values from the two groups cannot be compared without converting one side.
 */
package com.pelrolio.robot.models.bean;

public class CarSearchSummary {

    /**
     * Starts at 1 rather than 0, so an instance whose setter is never called reports search type
     * 1.
     */
    private int searchType = 1;

    public int getSearchType() {
        return searchType;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }


    /**
     * Money and time values in this group are kept as text, not as parsed numbers.
     */
    private String redPackState;
    private String payTime;
    private String changeAmount;

    public String getRedPackState() {
        return redPackState;
    }

    public void setRedPackState(String redPackState) {
        this.redPackState = redPackState;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getChangeAmount() {
        return changeAmount;
    }

    public void setChangeAmount(String changeAmount) {
        this.changeAmount = changeAmount;
    }

    /**
     * The deposit fields are declared further down; Java lets methods use fields declared later in
     * the class, so this order does not matter.
     */
    public String getDepositType() {
        return depositType;
    }

    public void setDepositType(String depositType) {
        this.depositType = depositType;
    }

    public String getDepositMoney() {
        return depositMoney;
    }

    public void setDepositMoney(String depositMoney) {
        this.depositMoney = depositMoney;
    }

    public String getDepositDate() {
        return depositDate;
    }

    public void setDepositDate(String depositDate) {
        this.depositDate = depositDate;
    }

    private String depositType;
    private String depositMoney;
    private String depositDate;
    private String carPlace;
    private String roomNo;
    /**
     * carType, isEnterOrOut and useState are ints and read 0 until set.
     */
    private int carType;
    private String plate;
    private int isEnterOrOut;
    /**
     * enterTime, endDate and startDate are longs that read 0 until set; no conversion to dates
     * happens in this class.
     */
    private long enterTime;
    private String monthCarType;
    private long endDate;
    private long startDate;
    private String telephone;
    private String userName;
    private int useState;

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public int getIsEnterOrOut() {
        return isEnterOrOut;
    }

    public void setIsEnterOrOut(int isEnterOrOut) {
        this.isEnterOrOut = isEnterOrOut;
    }

    public int getCarType() {
        return carType;
    }

    public void setCarType(int carType) {
        this.carType = carType;
    }

    public int getUseState() {
        return useState;
    }

    public void setUseState(int useState) {
        this.useState = useState;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRoomNo() {
        return roomNo;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public long getEnterTime() {
        return enterTime;
    }

    public void setEnterTime(long enterTime) {
        this.enterTime = enterTime;
    }

    public String getMonthCarType() {
        return monthCarType;
    }

    public void setMonthCarType(String monthCarType) {
        this.monthCarType = monthCarType;
    }

    public String getCarPlace() {
        return carPlace;
    }

    public void setCarPlace(String carPlace) {
        this.carPlace = carPlace;
    }


}
