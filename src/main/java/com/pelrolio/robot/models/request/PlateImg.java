/*
 * Picture holder with a park id, a picture name and picture content strings, each paired with a
 * Des-suffixed counterpart. It also has a pictureByteArrDes string, a history time, an isNew int
 * and a getToken flag, and every field except isNew has a plain getter and setter.
 */
package com.pelrolio.robot.models.request;

public class PlateImg {
    private String parkId;
    /**
     * isNew starts at 1 and has no getter or setter in this class, so it keeps that value here.
     */
    private int isNew = 1;
    private String parkIdDes;
    private String pictureName;
    private String pictureNameDes;
    private String pictureFileStr;
    private String pictureFileStrDes;
    /**
     * pictureByteArrDes has no plain counterpart and is typed as a String, not a byte array.
     */
    private String pictureByteArrDes;
    private String historyTime;
    /**
     * The boolean named getToken gets the accessors isGetToken and setGetToken, and it defaults to
     * false.
     */
    private boolean getToken;
    public String getParkId() {
        return parkId;
    }

    public void setParkId(String parkId) {
        this.parkId = parkId;
    }

    public String getParkIdDes() {
        return parkIdDes;
    }

    public void setParkIdDes(String parkIdDes) {
        this.parkIdDes = parkIdDes;
    }

    public String getPictureName() {
        return pictureName;
    }

    public void setPictureName(String pictureName) {
        this.pictureName = pictureName;
    }

    public String getPictureNameDes() {
        return pictureNameDes;
    }

    public void setPictureNameDes(String pictureNameDes) {
        this.pictureNameDes = pictureNameDes;
    }

    public String getPictureFileStr() {
        return pictureFileStr;
    }

    public void setPictureFileStr(String pictureFileStr) {
        this.pictureFileStr = pictureFileStr;
    }

    public String getPictureFileStrDes() {
        return pictureFileStrDes;
    }

    public void setPictureFileStrDes(String pictureFileStrDes) {
        this.pictureFileStrDes = pictureFileStrDes;
    }

    public String getPictureByteArrDes() {
        return pictureByteArrDes;
    }

    public void setPictureByteArrDes(String pictureByteArrDes) {
        this.pictureByteArrDes = pictureByteArrDes;
    }

    public String getHistoryTime() {
        return historyTime;
    }

    public void setHistoryTime(String historyTime) {
        this.historyTime = historyTime;
    }

    public boolean isGetToken() {
        return getToken;
    }

    public void setGetToken(boolean getToken) {
        this.getToken = getToken;
    }
}
