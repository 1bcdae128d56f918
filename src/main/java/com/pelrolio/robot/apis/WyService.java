/*
 * Declares the Retrofit calls for the property-management module's notices, complaints, reviews
 * and routine work orders. Publishing and updating a notice post a PublishListRequest body. Every
 * other method is a GET with a token query value, and all but clearReplyReviewById also scope the
 * request by unitId. Notice ids are ints, while complaint and review ids are Strings, so callers
 * must pass the type each signature declares. Paged lists take pageNo and pageSize and return
 * BaseListResponse.
 */
package com.pelrolio.robot.apis;

import com.pelrolio.robot.models.bean.AnswerListItem;
import com.pelrolio.robot.models.bean.Notice;
import com.pelrolio.robot.models.bean.SuggesInfo;
import com.pelrolio.robot.models.bean.SuggesItem;
import com.pelrolio.robot.models.bean.TaskItem;
import com.pelrolio.robot.models.request.PublishListRequest;
import com.pelrolio.robot.network.http.BaseListResponse;
import com.pelrolio.robot.network.http.BaseResponse;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

import rx.Observable;

/**
 * description: 物业模块
 */

public interface WyService {

    /*
    * 物业公告,按公告状态分页请求
    * */
    @GET("findNoticeByUnitId")
    Observable<BaseListResponse<Notice>> findNoticeByUnitId(@Query("unitId") String unitId,
                                                            @Query("status") String status,
                                                            @Query("projectTypeId") int projectTypeId,
                                                            @Query("pageNo") int pageNo,
                                                            @Query("pageSize") int pageSize, @Query("token") String token);

    /**
     * Takes only the id and token, with no unitId, unlike the notice, complaint and reply calls
     * around it. Its raw BaseResponse carries no payload type, so the caller can check only the
     * shared response fields. The request goes out only when the Observable is subscribed.
     */
    @GET("clearReplyReviewById")
    Observable<BaseResponse> clearReplyReviewById(@Query("id") String id, @Query("token") String token);

    /**
     * 物业公告,查询公告详情
     *
     * @param id 公告ID
     * @return
     */
    @GET("findNoticeById")
    Observable<BaseResponse<Notice>> findNoticeById(@Query("unitId") String unitId, @Query("id") int id, @Query("token") String token);

    /**
     * 物业公告,发布公告
     *
     */
    @POST("publishNotice")
    Observable<BaseResponse> publishNotice(@Body PublishListRequest request);


    /**
     * 物业公告,更新公告
     *
     */
    @POST("updateAnnouncement")
    Observable<BaseResponse> updateNotice(@Body PublishListRequest request);

    /**
     * 物业公告,删除公告
     *
     */
    @GET("deleteAnnouncement")
    Observable<BaseResponse> deleteNotice(@Query("id") int id, @Query("token") String token,@Query("unitId") String unitId);


    /**
     * 服务投拆,分页请求
     *
     * @param projectTypeId
     * @param pageNo
     * @param pageSize
     * @return
     */
    @GET("findComplainListByUnitId")
    Observable<BaseListResponse<SuggesItem>> findComplainListbyUnitId(@Query("unitId") String unitId, @Query("projectTypeId") int projectTypeId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize,
                                                                      @Query("token") String token);

    /**
     * 服务投拆,按编号查询详情
     *
     * @param serialNumber 投诉Id
     * @return
     */
    @GET("findComplainById")
    Observable<BaseResponse<SuggesInfo>> findComplainById(@Query("unitId") String unitId, @Query("id") String serialNumber, @Query("token") String token);

    /**
     * 服务投拆，受理投拆
     *
     * @param id
     * @param status
     * @return
     */
    @GET("acceptComplainById")
    Observable<BaseResponse> acceptComplainById(@Query("unitId") String unitId, @Query("id") String id, @Query("status") int status, @Query("token") String token);


    /**
     * 点评管理，分页请求
     *
     * @param pageNo
     * @param pageSize
     * @return
     */
    @GET("queryEventReviewList")
    Observable<BaseListResponse<AnswerListItem>> queryEventReviewList(@Query("unitId") String unitId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize,
                                                         @Query("token") String token);

    /**
     * 点评管理,回复
     *
     * @param id
     * @param content
     * @return
     */
    @GET("replyReviewById")
    Observable<BaseResponse> replyReviewById(@Query("id") String id, @Query("unitId") String unitId, @Query("replyContent") String content, @Query("replyImage") String replyImage, @Query("token") String token);


    /**
     * 服务投拆,常规工单
     *
     * @param unitId
     * @param token
     * @return
     */
    @GET("routineMsgListByUnit")
    Observable<BaseListResponse<TaskItem>> routineMsgListByUnit(@Query("unitId") String unitId, @Query("projectTypeId") int projectTypeId,
                                                                @Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("token") String token);
}
