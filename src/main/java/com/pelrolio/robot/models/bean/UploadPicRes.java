/*
 * Upload result holding a domain URL, a token, a picture path and a picture name; only token has a
 * setter, so the other fields can be assigned only from within this package.
 */
package com.pelrolio.robot.models.bean;

public class UploadPicRes {
    String qiniuDomainUrl;

    public String getQiniuDomainUrl() {
        return qiniuDomainUrl;
    }

    String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    String picturePath;

    public String getPicturePath() {
        return picturePath;
    }

    String pictureName;

    public String getPictureName() {
        return pictureName;
    }
}
