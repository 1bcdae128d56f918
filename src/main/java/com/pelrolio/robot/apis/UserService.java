/*
 * Declares the Retrofit calls for the signed-in user's account, phone binding, permissions,
 * company and workload data. login is the only call without a token argument, and
 * setUserActivityConfig takes all its query parameters from a map. Each other method adds the
 * token as a query value.
 */
package com.pelrolio.robot.apis;

import com.talleno.greendao.Permission;
import com.pelrolio.robot.models.bean.CompanyDetail;
import com.pelrolio.robot.models.bean.User;
import com.pelrolio.robot.models.bean.WorkItem;
import com.pelrolio.robot.network.http.BaseResponse;

import java.util.List;
import java.util.Map;

import retrofit.http.GET;
import retrofit.http.Query;
import retrofit.http.QueryMap;

import rx.Observable;

/**
 * Each method returns an RxJava Observable, so its request is sent only on subscription and its
 * result arrives through the subscriber.
 */
public interface UserService {
    /**
     * 请求登录
     */
    @GET("login")
    Observable<BaseResponse<User>> login(@Query("userAccount") String userAccount
            , @Query("password") String password);

    /**
     * 请求登出
     */
    @GET("logout")
    Observable<BaseResponse<User>> logout(@Query("token") String token);

    /**
     * 请求绑定手机
     *
     * @param telephone
     * @param identifyCode
     * @param token
     * @return
     */
    @GET("bindTelephone ")
    Observable<BaseResponse> bindTelephone(@Query("telephone") String telephone, @Query("identifyCode") String identifyCode, @Query("token") String token);

    /**
     * 获取验证码
     *
     * @param telephone
     * @param token
     * @return
     */
    @GET("getIdentifyCode")
    Observable<BaseResponse> getIdentifyCode(@Query("telephone") String telephone, @Query("token") String token);


    /**
     * 查询用户权限
     *
     * @param token
     * @return
     */
    @GET("queryUserPermission")
    Observable<BaseResponse<List<Permission>>> queryUserPermission(@Query("token") String token);

    /**
     * 请求公司详情
     * @param organizeId
     * @param token
     * @return
     */
    @GET("getCompanyDetail")
    Observable<BaseResponse<CompanyDetail>> getCompanyDetail(@Query("organizeId") String organizeId, @Query("token") String token);

    /**
     * 更新用户头像
     *
     * @param image
     * @param token
     * @return
     */
    @GET("updateUserImage ")
    Observable<BaseResponse> updateUserImage(@Query("image") String image, @Query("token") String token);

    /**
     * 统计用户工作量
     */
    @GET("countUserWorkload ")
    Observable<BaseResponse<WorkItem>> countUserWorkload(@Query("token") String token);


    /**
     * The raw Map has no type arguments, so any keys and values compile. Retrofit turns each entry
     * into a query parameter, using each value's string form.
     */
    @GET("setUserActivityConfig")
    Observable<BaseResponse<Object>> setUserActivityConfig(@QueryMap Map knowledgeId);

}
