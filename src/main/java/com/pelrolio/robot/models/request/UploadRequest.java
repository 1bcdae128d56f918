/*
 * Picture-upload holder extending BaseModel with three strings for park id, picture name and
 * picture content, each with a plain getter and setter.
 */
package com.pelrolio.robot.models.request;

import com.pelrolio.robot.base.BaseModel;

/**
 * 图片上传
 */

public class UploadRequest extends BaseModel {
    private String parkId;
    private String pictureName;
    /**
     * The picture content is typed as a String, so the setter takes text rather than raw bytes.
     */
    private String pictureFileStr;

    public String getParkId() {
        return parkId;
    }

    public void setParkId(String parkId) {
        this.parkId = parkId;
    }

    public String getPictureFileStr() {
        return pictureFileStr;
    }

    public void setPictureFileStr(String pictureFileStr) {
        this.pictureFileStr = pictureFileStr;
    }

    public String getPictureName() {
        return pictureName;
    }

    public void setPictureName(String pictureName) {
        this.pictureName = pictureName;
    }
}
