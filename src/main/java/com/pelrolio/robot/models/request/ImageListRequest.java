/*
 * Mutable holder for an image-list query built from park, plate number, channel number and match
 * type strings, each with one getter and one setter.
 */
package com.pelrolio.robot.models.request;

public class ImageListRequest {
    /**
     * Package-private and without initializers, so each field is null until its setter runs.
     */
    String parkId;
    String plateNum;
    String channelNo;
    String matchType;

    public String getParkId() {
        return parkId;
    }

    public void setParkId(String parkId) {
        this.parkId = parkId;
    }

    public String getPlateNum() {
        return plateNum;
    }

    public void setPlateNum(String plateNum) {
        this.plateNum = plateNum;
    }

    public String getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(String channelNo) {
        this.channelNo = channelNo;
    }

    public String getMatchType() {
        return matchType;
    }

    public void setMatchType(String matchType) {
        this.matchType = matchType;
    }
}
