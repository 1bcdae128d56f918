package com.pelrolio.robot.models.bean;

import com.pelrolio.robot.base.BaseModel;

/**
 * A city of the assets city lists. id is pinyin; its first letter is the index section.
 */
public class LocationBean extends BaseModel {
    private String id;
    private String cityName;
    private String cityCode;

    public String getId() {
        return id;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityCode() {
        return cityCode;
    }
}
