/*
 * Holds one unit's identity, name and address. It also holds a location: province, city and town
 * codes and names, a detail text, and latitude and longitude. Every field has both a getter and a
 * setter, so the object can be built or edited on the client as well as filled from a source. User
 * holds one of these as unitModel.
 */
package com.pelrolio.robot.models.bean;

import com.pelrolio.robot.base.BaseModel;

/**
 * A residential unit (community). scopeType is the client-side notice scope state "0".."3".
 */
public class Unit extends BaseModel {
    /**
     * A text id, unlike the Integer unitId of NoticeIgnoreBean, so converting between the two
     * needs a parse.
     */
    private String id;
    private String name;
    private String address;
    /**
     * Compared as text, so use equals rather than ==. It is null until set.
     */
    private String scopeType;
    private String cityCode;
    private String cityName;
    private String detail;
    private String provinceCode;
    private String provinceName;
    private String townCode;
    private String townName;
    /**
     * lat and lng are kept as strings. Parse them before any numeric use; parsing an empty or null
     * value throws.
     */
    private String lat;
    private String lng;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getScopeType() {
        return scopeType;
    }

    public void setScopeType(String scopeType) {
        this.scopeType = scopeType;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getTownCode() {
        return townCode;
    }

    public void setTownCode(String townCode) {
        this.townCode = townCode;
    }

    public String getTownName() {
        return townName;
    }

    public void setTownName(String townName) {
        this.townName = townName;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
