/*
 * Request body for looking up a car's charges by plate, at a given channel and region, with a
 * charge type code.
 */
package com.pelrolio.robot.models.request;

import com.pelrolio.robot.network.http.BaseRequest;

/**
 * Charge query of a car. parkId is an int here.
 */
public class ChargeRecordRequest extends BaseRequest {
    /**
     * Left unset, a primitive parkId stays 0 instead of null, and a Gson serializer writes that 0
     * out.
     */
    private int parkId;
    private String plate;
    private String channelNo;
    private String chargeTypeCode;
    private String regionId;

    public void setParkId(int parkId) {
        this.parkId = parkId;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public void setChannelNo(String channelNo) {
        this.channelNo = channelNo;
    }

    public void setChargeTypeCode(String chargeTypeCode) {
        this.chargeTypeCode = chargeTypeCode;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }
}
