package com.pelrolio.robot.models.bean;

/**
 * A visitor event of a park.
 */
public class VisitorEvent {
    private String visitorEvent;

    public String getVisitorEvent() {
        return visitorEvent;
    }
}
