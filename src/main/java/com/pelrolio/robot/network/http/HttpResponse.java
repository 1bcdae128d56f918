/*
 * Result of a call that carries an int errcode and an errmsg. BaseAction and isSucceed compare
 * errcode with the APIConst codes.
 */
package com.pelrolio.robot.network.http;

import com.pelrolio.robot.base.BaseModel;

public class HttpResponse extends BaseModel {

    private String errmsg;//错误信息
    /**
     * Starts at -1, which matches no APIConst code, so an unset errcode reads as failure.
     */
    private int errcode = -1;//错误字
    private int succeed = -1;//是否成功

    /**
     * Protected, so only subclasses and classes in this package can build it directly.
     */
    protected HttpResponse(int errcode, String errmsg) {
        this.errcode = errcode;
        this.errmsg = errmsg;
    }

    public boolean isSucceed() {
        return errcode == APIConst.OKCODE;
    }


    public String getErrmsg() {
        return errmsg;
    }

    public int getErrcode() {
        return errcode;
    }

    public int getSucceed() {
        return succeed;
    }

    public void setSucceed(int succeed) {
        this.succeed = succeed;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }
}
