package com.pelrolio.robot.models.bean;

/**
 * Image upload parameters (biz, json, isCallBack); not models.request.UploadRequest.
 */
public class UploadRequest {
    public String biz;
    public String json;
    private String isCallBack;

    public void setIsCallBack(String isCallBack) {
        this.isCallBack = isCallBack;
    }
}
