/*
 * Declares the Retrofit endpoints for the property module. Each call returns an RxJava Observable,
 * and the HTTP GET is sent only when that Observable is subscribed. The parameters trace a
 * drill-down: project units come from findUnitListWithRight or findUnitListByUnitName, buildings
 * are then fetched by unitId, rooms by unitId plus buildingCode, and owners by unitId plus a code.
 * Paged lists take pageNo and pageSize and return BaseListResponse, and single records return
 * BaseResponse. Every method sends the caller's token as a query value. The two
 * approveAppHouseInfo overloads hit the same path; the longer one also sends validTimeStr.
 */
package com.pelrolio.robot.apis;

import com.pelrolio.robot.models.bean.Build;
import com.pelrolio.robot.models.bean.HouseDetail;
import com.pelrolio.robot.models.bean.QualityInfo;
import com.pelrolio.robot.models.bean.QualityItem;
import com.pelrolio.robot.models.bean.Room;
import com.pelrolio.robot.models.bean.TaskItem;
import com.pelrolio.robot.models.bean.Unit;
import com.pelrolio.robot.network.http.BaseListResponse;
import com.pelrolio.robot.network.http.BaseResponse;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

/**
 * description: 房产模块api
 */

public interface PropertyService {

    /**
     * 获取品质管控分页显示
     *
     * @param unitId
     * @return
     */
    @GET("findRoomList4Approve")
    Observable<BaseListResponse<QualityItem>> findRoomList4Approve(
            @Query("unitId") String unitId,
            @Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize,
            @Query("status") int status,
            @Query("token") String token);

    /**
     * Sends the unit id and token as query string values of a GET. It declares the raw
     * BaseResponse with no payload type, so callers can read only the response's shared fields.
     * Unlike the list calls around it, it takes no paging arguments. Nothing reaches the server
     * until the returned Observable is subscribed, so a caller that drops the Observable makes no
     * request. If unitId is null, Retrofit leaves that query parameter out of the URL instead of
     * sending an empty value.
     */
    @GET("saveLastUnitIdData")
    Observable<BaseResponse> saveLastUnitIdData(@Query("unitId") String unitId, @Query("token") String token);


    /**
     * 获取品质管控--房户列表的项目名称
     *
     * @param cityCode    城市编码
     * @param pageNo      页号
     * @param pageSize    页面大小
     * @param token       凭证
     */
    @GET("findUnitListWithRight")
    Observable<BaseListResponse<Unit>> findUnitListWithRight(@Query("cityCode") String cityCode,
                                                             @Query("pageNo") int pageNo,
                                                             @Query("pageSize") int pageSize,
                                                             @Query("token") String token,
                                                             @Query("announcementId") String announcementId);

    /**
     * 获取项目名称和项目ID.
     *
     * @param cityCode
     * @param name
     * @return
     */
    @GET("findUnitListByUnitName")
    Observable<BaseListResponse<Unit>> findUnitListByUnitName(@Query("cityCode") String cityCode,
                                                              @Query("name") String name,
                                                              @Query("token") String token);

    /**
     * 获取品质管控--房户列表的楼栋
     *
     * @param unitId
     * @param token
     * @return
     */
    @GET("findBuildingByUnitId")
    Observable<BaseListResponse<Build>> findBuildingByUnitId(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize
            , @Query("unitId") String unitId, @Query("token") String token,@Query("announcementId") String announcementId);

    /**
     * 获取品质管控--房户列表的房号
     *
     * @param unitId
     * @param buildingCode
     * @param token
     * @return
     */
    @GET("findRoomList")
    Observable<BaseListResponse<Room>> findRoomList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("unitId") String unitId,
                                                    @Query("buildingCode") String buildingCode, @Query("token") String token,@Query("announcementId") String announcementId);

    /**
     * 通过房号查询信息
     *
     * @param unitId
     * @param code
     * @param token
     * @return
     */
    @GET("findRoomonwerByRoomOrPhone")
    Observable<BaseListResponse<HouseDetail>> findRoomonwerByRoomOrPhone(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("unitId") String unitId,
                                                                         @Query("code") String code, @Query("token") String token);


    /**
     * 根据id查看详情
     *
     * @param id
     * @param token
     * @return
     */
    @GET("findApplyInfoById")
    Observable<BaseResponse<QualityInfo>> findApplyInfoById(@Query("id") String id, @Query("token") String token);


    /**
     * 业主审批接口
     *
     * @return
     */
    @GET("approveAppHouseInfo")
    Observable<BaseResponse> approveAppHouseInfo(@Query("id") String id,
                                                 @Query("status") int status,
                                                 @Query("remark") String remark,
                                                 @Query("tenantValidDays") int tenantValidDays,
                                                 @Query("token") String token);

    /**
     * 业主审批接口
     *
     * @return
     */
    @GET("approveAppHouseInfo")
    Observable<BaseResponse> approveAppHouseInfo(@Query("id") String id,
                                                 @Query("status") int status,
                                                 @Query("remark") String remark,
                                                 @Query("validTimeStr") String validTimeStr,
                                                 @Query("tenantValidDays") int tenantValidDays,
                                                 @Query("token") String token);

    /**
     * 例行任务--任务列表
     *
     * @param unitId
     * @param pageNo
     * @param pageSize
     * @param token
     * @return
     */
    @GET("routineMsgRoomListByUnit")
    Observable<BaseListResponse<TaskItem>> routineMsgRoomListByUnit(@Query("unitId") String unitId, @Query("pageNo") int pageNo,
                                                                    @Query("pageSize") int pageSize, @Query("token") String token);

}
