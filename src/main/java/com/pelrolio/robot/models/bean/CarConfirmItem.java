/*
 * Public-field record of one vehicle event with plate, picture, exception, channel and timing
 * data, extending BaseModel; no method here checks or converts any value.
 */
package com.pelrolio.robot.models.bean;

import com.pelrolio.robot.base.BaseModel;

public class CarConfirmItem extends BaseModel {
    public String plate;
    public String recordId;
    public int parkId;
    public String pictureName;
    public String picturePath;
    public int exceptionType;
    public String carType;
    public int parkType;
    public long createTime;
    public int channelNo;
    public int accessType;
    public int teamId;
}
