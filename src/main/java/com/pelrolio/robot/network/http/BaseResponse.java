package com.pelrolio.robot.network.http;

import com.pelrolio.robot.base.BaseModel;

/**
 * Reply envelope of the app APIs: {"code":"200","desc":"...","data":...}. code "200" is success
 * (APIConst.API_CODE_SUCCESS). Not an HttpResponse, so BaseAction checks it by code.
 */
public class BaseResponse<T> extends BaseModel {
    private String code;
    private String desc;
    private T data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
