package com.pelrolio.robot.apis;

import com.pelrolio.robot.network.http.BaseResponse;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

/**
 * Push registration call. All four values are sent as query parameters of a GET request.
 */
public interface MsgService {

    /**
     * 注册推送登录
     *
     * @param userId     用户ID
     * @param alias      设备别名
     * @param deviceToken 设备TOKEN
     * @param manufacturer 厂商
     */
    @GET("registerDeviceToken")
    Observable<BaseResponse> registerDeviceToken(
            @Query("userId")String userId,
            @Query("alias")String alias,
            @Query("deviceToken") String deviceToken,
            @Query("manufacturer") String manufacturer);

}
