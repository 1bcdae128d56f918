/*
 * Carries the fields of one comment reply: the target item, the parent comment, the receiver, the
 * text, a status, a type and a token. unitId, status, type, sendtoTel and token have setters only,
 * so this class offers no way to read them back.
 */
package com.pelrolio.robot.models.bean;

/**
 * Body of a comment reply.
 */
public class SubmitComment {
    private String unitId;
    private String parentId;
    /**
     * status and type are ints that stay 0 when not set.
     */
    private int status;
    private int projectTypeId;
    private int type;
    private String waterfallsdetailid;
    private String sendtouserid;
    private String sendtoTel;
    private String sendtoUserName;
    private String content;
    /**
     * Null until the caller calls setToken.
     */
    private String token;

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getProjectTypeId() {
        return projectTypeId;
    }

    public void setProjectTypeId(int projectTypeId) {
        this.projectTypeId = projectTypeId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getWaterfallsdetailid() {
        return waterfallsdetailid;
    }

    public void setWaterfallsdetailid(String waterfallsdetailid) {
        this.waterfallsdetailid = waterfallsdetailid;
    }

    public String getSendtouserid() {
        return sendtouserid;
    }

    public void setSendtouserid(String sendtouserid) {
        this.sendtouserid = sendtouserid;
    }

    public void setSendtoTel(String sendtoTel) {
        this.sendtoTel = sendtoTel;
    }

    public String getSendtoUserName() {
        return sendtoUserName;
    }

    public void setSendtoUserName(String sendtoUserName) {
        this.sendtoUserName = sendtoUserName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
