/*
 * BaseResponse for paged lists. Its accessors return defaults instead of null when data or the
 * list is missing.
 */
package com.pelrolio.robot.network.http;

import java.util.ArrayList;
import java.util.List;

public class BaseListResponse<E> extends BaseResponse<ListData<E>> {

    public int totalCount() {
        ListData<E> data = getData();
        return data == null ? 0 : data.getTotalCnt();
    }

    public List<E> getListData() {
        ListData<E> data = getData();
        // Returns a new empty list here, so callers can iterate without null checks.
        return data == null || data.getList() == null ? new ArrayList<E>() : data.getList();
    }

    public double getTotalCharge() {
        ListData<E> data = getData();
        return data == null || data.getList() == null ? 0 : data.getTotalCharge();
    }
}
