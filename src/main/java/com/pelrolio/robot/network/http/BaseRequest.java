/*
 * Common fields carried by every request object: app version, device, ttid, xid and an app key.
 */
package com.pelrolio.robot.network.http;

import com.talleno.lib.helper.Utils;
import com.pelrolio.robot.App;
import com.pelrolio.robot.base.BaseModel;

public class BaseRequest extends BaseModel {
    /**
     * Read from the app context each time a request is built, so App.getAppContext must be
     * available before any request is created.
     */
    public String v = Utils.getVersionName(App.getAppContext());
    public String device = "android";
    public String ttid = APIConst.TID_ANDROID;
    private String xid;
    private String appKey = "APP_KEY_PLACEHOLDER";
    public BaseRequest(){}

    public BaseRequest(String xid) {
        this.xid = xid;
    }

    public BaseRequest(String xid, String device) {
        this.xid = xid;
        this.device = device;
    }

    public String getXid() {
        return xid;
    }

    public void setXid(String xid) {
        this.xid = xid;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }
}
