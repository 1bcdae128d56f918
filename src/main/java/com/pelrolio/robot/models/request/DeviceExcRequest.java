package com.pelrolio.robot.models.request;

import com.pelrolio.robot.network.http.BaseRequest;

/**
 * Device exception list of a park.
 */
public class DeviceExcRequest extends BaseRequest {
    private String parkId;

    public void setParkId(String parkId) {
        this.parkId = parkId;
    }
}
