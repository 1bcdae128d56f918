/*
 * Public-field record of one captured vehicle image; plateNum and plate are separate fields, and
 * parkId is a string.
 */
package com.pelrolio.robot.models.bean;

public class ImageListBean {
    public String plateNum;
    public int parkType;
    public int carType;
    public String id;
    public String regionId;
    public String pictureName;
    public int plateType;
    public int channelId;
    public String carColor;
    public String parkId;
    public String enterOperatorId;
    public int parkFlag;
    public String enterTime;
    public String plate;
}
