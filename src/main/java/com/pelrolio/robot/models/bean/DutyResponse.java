package com.pelrolio.robot.models.bean;

/**
 * Duty state after a change; dutyStatus "1" is on duty.
 */
public class DutyResponse {
    private String dutyStatus;

    public String getDutyStatus() {
        return dutyStatus;
    }
}
