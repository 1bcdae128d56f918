/*
 * Public-field record of a room with two parallel sets of occupant name, ID code, ID type and
 * telephone, the second set ending in 2, plus building and timestamp data.
 */
package com.pelrolio.robot.models.bean;

public class HouseDetail {

    public String roomCode;
    public int type;
    public String idCode2;
    public String name;
    public String idCode;
    public String room;
    public int idType;
    public String building;
    public String buildingName;
    public String telephone2;
    public long createTime;
    public String telephone;
    public String name2;
    public long updateTime;
    public int grade;
    public int idType2;
    public int area;
}
