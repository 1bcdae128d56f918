/*
 * Holds one review row. id, projectTypeId, createDate, content and title are public and can be
 * read directly or through getters. The reply fields are private and changed through setters.
 * replyUserName and replyContent have setters but no getters, so this class never hands them back.
 */
package com.pelrolio.robot.models.bean;

import com.pelrolio.robot.base.BaseModel;

/**
 * A review (event) row. Its main fields are also read directly.
 */
public class AnswerListItem extends BaseModel {
    public String id;
    public int projectTypeId;
    public long createDate;
    public String content;
    public String title;
    /**
     * An int flag kept as a number rather than a boolean; it is 0 until set.
     */
    private int isAccept;
    private String replyUserAccount;
    private String replyUserName;
    private String replyContent;

    public String getId() {
        return id;
    }

    public int getProjectTypeId() {
        return projectTypeId;
    }

    public long getCreateDate() {
        return createDate;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public int getIsAccept() {
        return isAccept;
    }

    public void setIsAccept(int isAccept) {
        this.isAccept = isAccept;
    }

    public String getReplyUserAccount() {
        return replyUserAccount;
    }

    public void setReplyUserAccount(String replyUserAccount) {
        this.replyUserAccount = replyUserAccount;
    }

    public void setReplyUserName(String replyUserName) {
        this.replyUserName = replyUserName;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }
}
