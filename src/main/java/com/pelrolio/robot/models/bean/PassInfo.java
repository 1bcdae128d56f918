/*
 * Holds one channel's settings from the source plus two client-side fields. The source fields have
 * getters only, while permission and pictureUrl have setters so the client can attach them to the
 * same object.
 */
package com.pelrolio.robot.models.bean;

import com.pelrolio.robot.base.BaseModel;

/**
 * A parking channel (lane). enterOutType 1 is an entry. permission and pictureUrl are set on the client.
 */
public class PassInfo extends BaseModel {
    private String channelNo;
    private String channelId;
    private String channelName;
    private int enterOutType;
    private int gateType;
    private String areaCode;
    private int sentryBoxNo;
    /**
     * Int flag kept as a number; it is 0 by default.
     */
    private int isSimpleEquipment;
    /**
     * Null until the client calls setPermission.
     */
    private String permission;
    /**
     * Null until the client calls setPictureUrl.
     */
    private String pictureUrl;

    public String getChannelNo() {
        return channelNo;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public int getEnterOutType() {
        return enterOutType;
    }

    public int getGateType() {
        return gateType;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public int getSentryBoxNo() {
        return sentryBoxNo;
    }

    public int getIsSimpleEquipment() {
        return isSimpleEquipment;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }
}
