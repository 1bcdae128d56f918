/*
 * Holds one message's text and its createTime as a long; both are read-only.
 */
package com.pelrolio.robot.models.bean;

/**
 * A system message.
 */
public class SystemItem {
    private long createTime;
    private String content;

    public long getCreateTime() {
        return createTime;
    }

    public String getContent() {
        return content;
    }
}
