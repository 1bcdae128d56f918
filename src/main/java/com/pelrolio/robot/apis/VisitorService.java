/*
 * Declares the visitor-related Retrofit calls. All are POSTs whose arguments travel as a request
 * body serialized by the adapter's converter, not as query strings.
 */
package com.pelrolio.robot.apis;

import com.pelrolio.robot.models.bean.VisitorEvent;
import com.pelrolio.robot.models.bean.VisitorInfo;
import com.pelrolio.robot.models.request.CallState;
import com.pelrolio.robot.network.http.BaseResponse;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.POST;

import rx.Observable;

public interface VisitorService {

    /**
     * The same VisitorInfo type serves both as the filter sent here and as each element of the
     * returned list.
     */
    @POST("getVisitorList")
    Observable<BaseResponse<List<VisitorInfo>>> getVisitorList(@Body VisitorInfo visitor);

    @POST("updateVisitorState")
    Observable<BaseResponse> updateVisitorState(@Body VisitorInfo visitor);

    @POST("getVisitorEventList")
    Observable<BaseResponse<List<VisitorEvent>>> getVisitorEventList(@Body CallState callState);

    @POST("addVisitorInfo")
    Observable<BaseResponse> addVisitorInfo(@Body VisitorInfo visitor);
}
