/*
 * Two public counters, acceptCnt and replyCnt, both starting at zero.
 */
package com.pelrolio.robot.models.bean;

public class WorkItem {

    public int acceptCnt;
    public int replyCnt;

}
