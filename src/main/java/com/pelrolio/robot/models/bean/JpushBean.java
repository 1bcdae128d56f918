/*
 * Holds three text fields of a payload, typeC, reqId and id, each read-only through its getter.
 */
package com.pelrolio.robot.models.bean;

/**
 * A notification payload.
 */
public class JpushBean {
    private String typeC;
    private String reqId;
    private String id;

    public String getTypeC() {
        return typeC;
    }

    public String getReqId() {
        return reqId;
    }

    public String getId() {
        return id;
    }
}
