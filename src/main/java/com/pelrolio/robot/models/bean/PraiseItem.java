/*
 * Public-field holder for praise data: top-level counts and flags, plus a list of ListEntity
 * entries.
 */
package com.pelrolio.robot.models.bean;

import java.util.List;

public class PraiseItem {

    public int totalCnt;
    public int stamp;
    public int good;
    public int isStamp;
    public int isGood;
    public List<ListEntity> list;

    /**
     * One praise entry; praiseTime is a long, so it should not be narrowed into an int field.
     */
    public static class ListEntity {

        public int praiseId;
        public String praiseObjectId;
        public long praiseTime;
        public String userAccount;
        public String userName;
        public int userType;
        public String businessType;
        public String praised;

    }
}
