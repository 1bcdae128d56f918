/*
 * Query for the push account of one operator, given by park and uid.
 */
package com.pelrolio.robot.models.request;

import com.pelrolio.robot.network.http.BaseRequest;

/**
 * Push account query of an operator.
 */
public class PushRequest extends BaseRequest {
    private String parkId;
    private String uid;

    public void setParkId(String parkId) {
        this.parkId = parkId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Prints both fields for logging, for example PushRequest{parkId='12', uid='u1'}. Fields that
     * were never set print as null.
     */
    @Override
    public String toString() {
        return "PushRequest{" +
                "parkId='" + parkId + '\'' +
                ", uid='" + uid + '\'' +
                '}';
    }
}
