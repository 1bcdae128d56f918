/*
 * Declares the parking-operations HTTP endpoints as a Retrofit interface whose methods each return
 * an RxJava Observable, and the request is sent when that Observable is subscribed. GET methods
 * put their arguments in the query string under the names given in @Query, while the POST method
 * sends a request object as the body. Replies come wrapped in BaseResponse for a single value or
 * BaseListResponse for a list. Most calls carry a token and a parkId, typed as int in some methods
 * and as String in others.
 */
package com.pelrolio.robot.apis;

import com.pelrolio.robot.models.bean.CarConfirmItem;
import com.pelrolio.robot.models.bean.CarHomeItem;
import com.pelrolio.robot.models.bean.CarSearchSummary;
import com.pelrolio.robot.models.bean.ChargeTypeInfo;
import com.pelrolio.robot.models.bean.DutyResponse;
import com.pelrolio.robot.models.bean.FreeTypeInfo;
import com.pelrolio.robot.models.bean.ParkDetail;
import com.pelrolio.robot.models.bean.PassInfo;
import com.pelrolio.robot.models.request.PlateConfirm;
import com.pelrolio.robot.network.http.BaseListResponse;
import com.pelrolio.robot.network.http.BaseResponse;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

import rx.Observable;

public interface ParkAppService {

    /**
     * 根据车牌车主姓名,左后四位查询月租车或临停车信息
     *
     * @param parkId  停车场ID
     * @param token 权限id
     * @param plate 车牌姓名
     * @param type 车类型
     * @return 请求结果
     */
    @GET("findMonthOrTempCarInfoByPlate")
    Observable<BaseListResponse<CarSearchSummary>> findMonthOrTempCarInfoByPlate(@Query("parkId") String parkId,
                                                                                 @Query("token") String token,
                                                                                 @Query("plate") String plate,
                                                                                 @Query("type") int type);

    /**
     * Keyed by unitId rather than parkId, and returns a single CarHomeItem.
     */
    @GET("getCurrentParkInfo")
    Observable<BaseResponse<CarHomeItem>> getCurrentParkInfo(@Query("unitId")String unitId, @Query("token")String token);

    /**
     * Query names are sent as written, including channnelType, so they must match the server's
     * keys exactly; paging here uses beginIndex and pageSize.
     */
    @GET("getParkChannelList")
    Observable<BaseListResponse<PassInfo >> getPassList(@Query("parkId")int parkId, @Query("channnelType")int channnelType, @Query("token")String token, @Query("beginIndex")int beginIndex, @Query("pageSize")int pageSize);

    @GET("getOpenGateExceptionTypeList")
    Observable<BaseListResponse<FreeTypeInfo >> getOpenTypeList(@Query("parkId") int parkId, @Query("token")String token);

    @GET("getFreeCarTypeList")
    Observable<BaseListResponse<FreeTypeInfo >> getFreeTypeList(@Query("parkId")int parkId, @Query("token")String token);

    @GET("getTempCarChargeTypeList")
    Observable<BaseListResponse<ChargeTypeInfo >> getChargeTypeList(@Query("parkId")int parkId, @Query("token")String token);

    /**
     * The PlateConfirm object is serialized as the request body instead of being sent as query
     * parameters.
     */
    @POST("manualConfirmOrUpdatePlate")
    Observable<BaseResponse> manualConfirmOrUpdatePlate(@Body PlateConfirm confirm);

    /**
     * Pages by pageNo and pageSize, unlike getPassList, which takes a start index.
     */
    @GET("getCarExceptionList")
    Observable<BaseListResponse<CarConfirmItem>> getCarExceptionList(@Query("parkId")int parkId, @Query("exceptionType")int exceptionType, @Query("token")String token, @Query("pageSize")int pageSize, @Query("pageNo")int pageNo);

    @GET("queryCarInfo")
    Observable<BaseListResponse<ParkDetail>> queryCarInfo(@Query("queryKeyword")String queryKeyword,@Query("unitId")String unitId,@Query("parkId")String parkId,@Query("token")String token);

    /**
     * Coordinates travel as strings; dutyStatus is the only parameter this call adds to the fields
     * that updateDutyLocation sends, and both return a DutyResponse.
     */
    @GET("setDutyStatus")
    Observable<BaseResponse<DutyResponse>> setDutyStatus(@Query("parkId")int parkId, @Query("token")String token,@Query("userId")String userId,@Query("unitId")String unitId,@Query("longitude")String longitude, @Query("latitude")String latitude, @Query("dutyStatus")int dutyStatus, @Query("userName")String userName);

    @GET("updateUserLocationInfo")
    Observable<BaseResponse<DutyResponse>> updateDutyLocation(@Query("parkId")int parkId,@Query("token")String token, @Query("userId")String userId, @Query("unitId")String unitId, @Query("longitude")String longitude, @Query("latitude")String latitude, @Query("userName")String userName);

    @GET("appOperateDataPoint")
    Observable<BaseResponse> uploadOpenGate(@Query("openGateCount")int openGateCount,
                                            @Query("outCount")int outCount,
                                            @Query("InCount")int inCount,
                                            @Query("userId")String userId,
                                            @Query("parkId")int parkId,
                                            @Query("token")String token);

}
