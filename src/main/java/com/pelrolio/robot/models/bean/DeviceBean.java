/*
 * Public-field record of one device's number, status, type, park and update time.
 */
package com.pelrolio.robot.models.bean;

public class DeviceBean {

    public String deviceNo;
    public int deviceStatus;
    public int deviceType;
    public int parkId;
    public String updateTime;
}
