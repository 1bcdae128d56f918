/*
 * Public-field record of one park's place, name, payment link and remaining carports; it is
 * Serializable with no explicit serialVersionUID, so any field change alters its computed serial
 * version.
 */
package com.pelrolio.robot.models.bean;

import java.io.Serializable;

public class CarHomeItem implements Serializable {
    public String cityCode;
    public String areaCode;
    public String cityName;
    public int parkId;
    public String parkName;
    public String parkPaymentUrl;
    public String carNoFirstName;
    public long createTime;
    public int remainCarport;
    public double latitude;
    public double longitude;
}
