/*
 * Adds to PassExcDetail the text fields of one alarm or exception row: channel, plate, alarm type
 * and time, update time, and device detail, status and type. All are read through getters only.
 */
package com.pelrolio.robot.models.bean;

/**
 * An alarm, pass exception or device exception row: the fields of PassExcDetail and these. id and
 * createTime are text.
 */
public class PassExcResponse extends PassExcDetail {
    private String id;
    private String channelName;
    /**
     * A time already formatted as a string rather than a numeric stamp.
     */
    private String alarmTimeStr;
    private String plateCn;
    private String alarmTypeDesc;
    /**
     * Also a string, not a long.
     */
    private String updateTime;
    private String deviceDetail;
    private String deviceStatusDes;
    private String deviceTypeDes;

    public String getId() {
        return id;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getAlarmTimeStr() {
        return alarmTimeStr;
    }

    public String getPlateCn() {
        return plateCn;
    }

    public String getAlarmTypeDesc() {
        return alarmTypeDesc;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getDeviceDetail() {
        return deviceDetail;
    }

    public String getDeviceStatusDes() {
        return deviceStatusDes;
    }

    public String getDeviceTypeDes() {
        return deviceTypeDes;
    }
}
