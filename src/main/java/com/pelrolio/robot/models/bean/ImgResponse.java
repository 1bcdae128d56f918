/*
 * Holds image upload settings: a token, upload and access domains, a file name, a prefix and an
 * expiry count. Each private field has a plain getter and setter, and toString prints all six,
 * uploadToken included, so logging an instance writes the token as is.
 */
package com.pelrolio.robot.models.bean;

public class ImgResponse {
    private String uploadToken;
    private String uploadDomain;
    private String accessDomain;
    private String fileFullName;
    private String prefix;
    private long expiredDay;

    public String getUploadToken() {
        return uploadToken;
    }

    public void setUploadToken(String uploadToken) {
        this.uploadToken = uploadToken;
    }

    public String getUploadDomain() {
        return uploadDomain;
    }

    public void setUploadDomain(String uploadDomain) {
        this.uploadDomain = uploadDomain;
    }

    public String getAccessDomain() {
        return accessDomain;
    }

    public void setAccessDomain(String accessDomain) {
        this.accessDomain = accessDomain;
    }

    public String getFileFullName() {
        return fileFullName;
    }

    public void setFileFullName(String fileFullName) {
        this.fileFullName = fileFullName;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public long getExpiredDay() {
        return expiredDay;
    }

    public void setExpiredDay(long expiredDay) {
        this.expiredDay = expiredDay;
    }

    /**
     * String fields are wrapped in single quotes, so a null shows as 'null', the same as the text
     * null; expiredDay is printed unquoted.
     */
    @Override
    public String toString() {
        return "ImgResponse{" +
                "uploadToken='" + uploadToken + '\'' +
                ", uploadDomain='" + uploadDomain + '\'' +
                ", accessDomain='" + accessDomain + '\'' +
                ", fileFullName='" + fileFullName + '\'' +
                ", prefix='" + prefix + '\'' +
                ", expiredDay=" + expiredDay +
                '}';
    }
}
