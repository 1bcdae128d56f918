/*
 * Public-field record whose fields match CarSearchSummary's place, owner, plate, entry flag, date
 * and use-state fields in name and type, plus a string lockStatus.
 */
package com.pelrolio.robot.models.bean;

/**
 *
 * 车场全部详情实体类
 *
 */
public class ParkDetail {
    public String carPlace;
    public int carType;
    public String userName;
    public String telephone;
    public String roomNo;
    public String plate;
    public int isEnterOrOut;
    public long endDate;
    public long startDate;
    public int useState;
    public String lockStatus;
}
