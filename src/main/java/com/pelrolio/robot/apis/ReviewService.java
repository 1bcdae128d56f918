/*
 * Declares the Retrofit calls for reviews, system messages and praise. Each call returns an RxJava
 * Observable that sends its request when subscribed. Paged calls return BaseListResponse and the
 * rest return BaseResponse. Every GET passes a token query value, while the reply POST carries its
 * data in a SubmitComment body.
 */
package com.pelrolio.robot.apis;

import com.pelrolio.robot.models.bean.AnswerDetailItem;
import com.pelrolio.robot.models.bean.AnswerItem;
import com.pelrolio.robot.models.bean.PraiseItem;
import com.pelrolio.robot.models.bean.SubmitComment;
import com.pelrolio.robot.models.bean.SystemItem;
import com.pelrolio.robot.network.http.BaseListResponse;
import com.pelrolio.robot.network.http.BaseResponse;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

import rx.Observable;

/**
 * description: 点评系统Api
 */

public interface ReviewService {
    /**
     * 请求点评列表,分页显示
     *
     * @param pageNo   第几页
     * @param pageSize 每页大小
     * @return 点评列表
     */
    @GET("findReviewList")
    Observable<BaseListResponse<AnswerItem>> findReviewList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize,
                                                            @Query("token") String token);


    /**
     * Uses the same path as the plain list but adds a project type filter and an id sent under the
     * query name waterfallsdetailid. The overloads differ in parameter types, so Java chooses one
     * from the argument list.
     */
    @GET("findReviewList")
    Observable<BaseListResponse<AnswerItem>> findReviewList(@Query("projectTypeId") int projectTypeId, @Query("waterfallsdetailid") String projectId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize,
                                                            @Query("token") String token);


    /**
     * Adds unitId ahead of the project filters. This overload differs from the previous one in
     * both argument count and type order, so a call that passes a String first resolves here.
     */
    @GET("findReviewList")
    Observable<BaseListResponse<AnswerItem>> findReviewList(@Query("unitId") String unitId, @Query("projectTypeId") int projectTypeId,
                                                            @Query("waterfallsdetailid") String projectId,
                                                            @Query("pageNo") int pageNo, @Query("pageSize") int pageSize,
                                                            @Query("token") String token);


    /**
     * 查询点评相关信息
     *
     * @param id
     * @param token
     * @return
     */
    @GET("findReviewInfoById")
    Observable<BaseResponse<AnswerDetailItem>> findReviewInfoById(@Query("id") String id, @Query("token") String token);

    /**
     * 请求系统消息,分页显示
     *
     * @param pageNo   第几页
     * @param pageSize 每页大小
     * @return 系统消息列表
     */
    @GET("searchSystemInfoByUser")
    Observable<BaseListResponse<SystemItem>> searchSystemInfoByUser(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize,
                                                                    @Query("token") String token);


    /**
     * The Java parameter praiseObjectId1 is sent as businessType, and both values are Strings
     * here. The like and unlike calls send businessType as an int, but a numeric value produces
     * the same query text either way.
     */
    @GET("searchPraiseListByUser")
    Observable<BaseResponse<PraiseItem>> searchPraiseListByUser(@Query("praiseObjectId") String praiseObjectId,
                                                                @Query("businessType") String praiseObjectId1,
                                                                @Query("token") String token);


    /**
     * Like and unlike send the same five query parameters. Because praised, businessType and
     * userType are primitive ints, they are always sent, with 0 rather than omitted when unset.
     */
    @GET("clickLikeByProperty")
    Observable<BaseResponse> clickLikeByProperty(@Query("praiseObjectId") String praiseObjectId, @Query("businessType") int businessType,
                                                                @Query("praised") int praised, @Query("userType") int userType, @Query("token") String token);

    @GET("clickUnlikeByProperty")
    Observable<BaseResponse> clickUnlikeByProperty(@Query("praiseObjectId") String praiseObjectId, @Query("businessType") int businessType,
                                                   @Query("praised") int praised, @Query("userType") int userType, @Query("token") String token);


    @POST("replyReviewByIdWithUser")
    Observable<BaseResponse<AnswerItem>> replyReviewByIdWithUser(@Body SubmitComment reply);

    @GET("deleteReviewByID")
    Observable<BaseResponse> deleteReviewByID(@Query("id") String id, @Query("token") String token);
}
