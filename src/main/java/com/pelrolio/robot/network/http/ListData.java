/*
 * The class has no setters, so Gson fills its fields by reflection. A reply that lacks a key
 * leaves totalCnt and totalCharge at 0 and list null.
 */
package com.pelrolio.robot.network.http;

import java.util.List;

/**
 * data of a BaseListResponse: {"totalCnt":n,"list":[...],"totalCharge":x}.
 */
public class ListData<E> {
    private int totalCnt;
    private List<E> list;
    private double totalCharge;

    public int getTotalCnt() {
        return totalCnt;
    }

    public List<E> getList() {
        return list;
    }

    public double getTotalCharge() {
        return totalCharge;
    }
}
