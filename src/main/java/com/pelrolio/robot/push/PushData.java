package com.pelrolio.robot.push;

import java.sql.Timestamp;

/**
 * One message pushed by the server. The action is the pushed payload as a JSON string; the id is
 * what the read and execute reports refer to.
 */
public class PushData {

    private String id;
    private String action;
    private Timestamp readTime;
    private Timestamp executeTime;

    public PushData(String id, String action) {
        this.id = id;
        this.action = action;
    }

    public String getId() {
        return id;
    }

    public String getAction() {
        return action;
    }

    public Timestamp getReadTime() {
        return readTime;
    }

    public void setReadTime(Timestamp readTime) {
        this.readTime = readTime;
    }

    public Timestamp getExecuteTime() {
        return executeTime;
    }

    public void setExecuteTime(Timestamp executeTime) {
        this.executeTime = executeTime;
    }
}
