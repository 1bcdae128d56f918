/*
 * Serializable notice record with public fields for text, images, counters, creator, timing, push
 * settings and permission flags, plus a toString that prints them all.
 */
package com.pelrolio.robot.models.bean;

import java.io.Serializable;
import java.util.List;

public class Notice implements Serializable {
    public int id;

    public int projectTypeId;
    public String title;
    public String note;
    public int areaid;
    /**
     * Left null unless assigned; toString then prints null, and otherwise prints the list's own
     * string form.
     */
    public List<String> imageList;
    public int reviewcount;
    public int praisecount;
    public String createuserid;
    public String createuser;
    /**
     * createDate, publishTime and the notice begin and end times are longs with no unit conversion
     * in this class, and toString prints them as raw numbers.
     */
    public long createDate;
    public String isDisplay;
    public String unitName;
    public long publishTime;
    public int noticeType;//类型（1，普通；2，急件）
    public int isPush;//是否推送（0，否，1，是）
    public long noticeEndTime;//过期时间
    public String content;
    public long noticeBeginTime;//上架时间
    /**
     * This flag is held as a string while isPush is an int, so the two 0/1 flags have to be
     * compared in different ways.
     */
    public String isOpenReview;//是否开启评论（0，否，1，是
    public String sendObjects;//推送对象
    public int editFunc;//编辑权限，0无,1有
    public int deleteFunc;//删除权限，0无,1有
    public int rangeType;//范围类型,1默认小区;2选中房号

    /**
     * Builds one line from every field in declaration order; string fields appear in single
     * quotes, and a null string shows as 'null' inside them.
     */
    @Override
    public String toString() {
        return "Notice{" +
                "id=" + id +
                ", projectTypeId=" + projectTypeId +
                ", title='" + title + '\'' +
                ", note='" + note + '\'' +
                ", areaid=" + areaid +
                ", imageList=" + imageList +
                ", reviewcount=" + reviewcount +
                ", praisecount=" + praisecount +
                ", createuserid='" + createuserid + '\'' +
                ", createuser='" + createuser + '\'' +
                ", createDate=" + createDate +
                ", isDisplay='" + isDisplay + '\'' +
                ", unitName='" + unitName + '\'' +
                ", publishTime=" + publishTime +
                ", noticeType=" + noticeType +
                ", isPush=" + isPush +
                ", noticeEndTime=" + noticeEndTime +
                ", content='" + content + '\'' +
                ", noticeBeginTime=" + noticeBeginTime +
                ", isOpenReview='" + isOpenReview + '\'' +
                ", sendObjects='" + sendObjects + '\'' +
                ", editFunc=" + editFunc +
                ", deleteFunc=" + deleteFunc +
                ", rangeType=" + rangeType +
                '}';
    }
}
