/*
 * Gathers every field of one notice for a single request: identity, text, flags, display window,
 * scope and up to six image references. Each field has only a setter, except scopeJson, which can
 * also be read back.
 */
package com.pelrolio.robot.models.request;

import com.pelrolio.robot.network.http.BaseRequest;

/**
 * Body of publishing or updating a notice. scopeJson is the Gson list of NoticeIgnoreBean.
 */
public class PublishListRequest extends BaseRequest {
    private String id;
    /**
     * unitId is an int, so it stays 0 when unset, while id is text and stays null.
     */
    private int unitId;
    private String title;
    private String note;
    private String content;
    private String token;
    /**
     * noticeType, isPush and isSend are ints, but isOpenReview is text, so its value must be
     * passed as a string.
     */
    private int noticeType;
    private int isPush;
    private String isOpenReview;
    /**
     * Both ends of the display window stay 0 until set. The class does not check that the begin
     * time comes before the end time.
     */
    private long noticeBeginTime;
    private long noticeEndTime;
    /**
     * The scope arrives already turned into a JSON string, so Gson writes it as a quoted string
     * value inside the body, not as a nested array.
     */
    private String scopeJson;
    private int isSend;
    /**
     * Six fixed image slots; any slot left unset stays null.
     */
    private String image1;
    private String image2;
    private String image3;
    private String image4;
    private String image5;
    private String image6;

    public void setId(String id) {
        this.id = id;
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }

    public void setIsPush(int isPush) {
        this.isPush = isPush;
    }

    public void setIsOpenReview(String isOpenReview) {
        this.isOpenReview = isOpenReview;
    }

    public void setNoticeBeginTime(long noticeBeginTime) {
        this.noticeBeginTime = noticeBeginTime;
    }

    public void setNoticeEndTime(long noticeEndTime) {
        this.noticeEndTime = noticeEndTime;
    }

    public String getScopeJson() {
        return scopeJson;
    }

    public void setScopeJson(String scopeJson) {
        this.scopeJson = scopeJson;
    }

    public void setIsSend(int isSend) {
        this.isSend = isSend;
    }

    public void setImage1(String image1) {
        this.image1 = image1;
    }

    public void setImage2(String image2) {
        this.image2 = image2;
    }

    public void setImage3(String image3) {
        this.image3 = image3;
    }

    public void setImage4(String image4) {
        this.image4 = image4;
    }

    public void setImage5(String image5) {
        this.image5 = image5;
    }

    public void setImage6(String image6) {
        this.image6 = image6;
    }
}
