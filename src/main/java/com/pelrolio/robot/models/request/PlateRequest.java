package com.pelrolio.robot.models.request;

import com.pelrolio.robot.network.http.BaseRequest;

/**
 * Payment records of a plate; teamId is the park id.
 */
public class PlateRequest extends BaseRequest {
    private String teamId;
    private String plate;

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }
}
