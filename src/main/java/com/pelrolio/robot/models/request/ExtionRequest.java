/*
 * Mutable holder for park, exception type, access type and channel strings, each with a plain
 * getter and setter.
 */
package com.pelrolio.robot.models.request;

public class ExtionRequest {
    /**
     * Fields have no access modifier, so code in this package can also reach them directly; none
     * has an initializer, so each stays null until set.
     */
    String parkId;
    String exceptionType;
    String accessType;
    String channelId;

    public String getParkId() {
        return parkId;
    }

    public void setParkId(String parkId) {
        this.parkId = parkId;
    }

    public String getExceptionType() {
        return exceptionType;
    }

    public void setExceptionType(String exceptionType) {
        this.exceptionType = exceptionType;
    }

    public String getAccessType() {
        return accessType;
    }

    public void setAccessType(String accessType) {
        this.accessType = accessType;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
