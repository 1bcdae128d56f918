/*
 * Holds one comment record as plain fields, each read through its getter. All fields but id, tel
 * and unitId can also be replaced through a setter, so those three keep whatever value the object
 * was filled with. The fields name both the writer (userid, userName) and the receiver
 * (sendtouserid, sendtoUserName) of the comment.
 */
package com.pelrolio.robot.models.bean;

/**
 * A comment on a review or notice.
 */
public class AnswerItem {
    private String id;
    private String userid;
    private String userName;
    private String tel;
    private String content;
    private String sendtouserid;
    private String sendtoUserName;
    /**
     * Identifier of the item the comment belongs to; SubmitComment carries a field with the same
     * name.
     */
    private String waterfallsdetailid;
    private String unitId;
    private int projectTypeId;
    /**
     * A long holding whatever numeric time the source supplies; no unit is fixed here.
     */
    private long createDate;

    public String getId() {
        return id;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTel() {
        return tel;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSendtouserid() {
        return sendtouserid;
    }

    public void setSendtouserid(String sendtouserid) {
        this.sendtouserid = sendtouserid;
    }

    public String getSendtoUserName() {
        return sendtoUserName;
    }

    public void setSendtoUserName(String sendtoUserName) {
        this.sendtoUserName = sendtoUserName;
    }

    public String getWaterfallsdetailid() {
        return waterfallsdetailid;
    }

    public void setWaterfallsdetailid(String waterfallsdetailid) {
        this.waterfallsdetailid = waterfallsdetailid;
    }

    public String getUnitId() {
        return unitId;
    }

    public int getProjectTypeId() {
        return projectTypeId;
    }

    public void setProjectTypeId(int projectTypeId) {
        this.projectTypeId = projectTypeId;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }
}
