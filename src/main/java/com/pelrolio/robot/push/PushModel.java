package com.pelrolio.robot.push;

import com.pelrolio.robot.base.BaseModel;

/**
 * Payload of a push (PushData.getAction() parsed with Gson). typeC tells the kind: 8061 VIP car,
 * 8010/8030/8050 gate calls, 7015/8060 alarms. Numbers travel as text.
 */
public class PushModel extends BaseModel {

    private String typeC;
    private String alarmStatus;
    private String channelId;
    private String channelName;
    private String deviceType;
    private String alarmType;
    private String content;
    private String plate;
    private String platePicAddrs;
    private String lat;
    private String lng;
    private String noAnswerWait;

    public String getTypeC() {
        return typeC;
    }

    public String getAlarmStatus() {
        return alarmStatus;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getAlarmType() {
        return alarmType;
    }

    public String getContent() {
        return content;
    }

    public String getPlate() {
        return plate;
    }

    public String getPlatePicAddrs() {
        return platePicAddrs;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    /**
     * Seconds to wait for an answer, as text.
     */
    public String getNoAnswerWait() {
        return noAnswerWait;
    }

    @Override
    public String toString() {
        return toJson();
    }
}
