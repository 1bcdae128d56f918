/*
 * Wraps one picture URL; the field is public, so the getter and setter are not the only way to
 * reach it.
 */
package com.pelrolio.robot.models.bean;

public class CurPictureItem {

    public String pictureUrl;

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

}
