/*
 * Holds a plate confirmation. Park, channel, access type, park type and team are ints; plate,
 * corrected plate, operator, record id, picture name, old and new car types and a token are
 * strings. It extends nothing and has only the implicit constructor, and every value goes through
 * a plain getter and setter with no checks.
 */
package com.pelrolio.robot.models.request;

public class PlateConfirm {
    /**
     * parkId is an int here, while every other class in this package that has a parkId keeps it as
     * a String, so values must be converted when copied between them.
     */
    private int parkId;
    private String plateCN;
    /**
     * The corrected plate is kept alongside the original plateCN, so both remain readable.
     */
    private String correctPlateCN;
    private String operatorId;
    private int channelNo;
    private int accessType;
    private int parkType;
    private String recordId;
    private String pictureName;
    private String newCarType;
    private String carType;
    private int teamId;
    /**
     * token is an ordinary field with plain accessors; nothing in this class fills it
     * automatically.
     */
    private String token;

    public String getNewCarType() {
        return newCarType;
    }

    public void setNewCarType(String newCarType) {
        this.newCarType = newCarType;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public int getParkType() {
        return parkType;
    }

    public void setParkType(int parkType) {
        this.parkType = parkType;
    }

    public int getAccessType() {
        return accessType;
    }

    public void setAccessType(int accessType) {
        this.accessType = accessType;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public int getParkId() {
        return parkId;
    }

    public void setParkId(int parkId) {
        this.parkId = parkId;
    }

    public String getPlateCN() {
        return plateCN;
    }

    public void setPlateCN(String plateCN) {
        this.plateCN = plateCN;
    }

    public String getCorrectPlateCN() {
        return correctPlateCN;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setCorrectPlateCN(String correctPlateCN) {
        this.correctPlateCN = correctPlateCN;
    }

    public String getPictureName() {
        return pictureName;
    }

    public void setPictureName(String pictureName) {
        this.pictureName = pictureName;
    }

    public int getTeamId() {
        return teamId;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
