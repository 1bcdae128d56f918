package com.pelrolio.robot.apis;

import com.pelrolio.robot.models.bean.SystemItem;
import com.pelrolio.robot.network.http.BaseListResponse;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

/* 类说明：请求系统相关服务
 */
public interface SysService {
    /**
     * 请求系统消息,分页显示
     *
     * @param pageNo   第几页
     * @param pageSize 每页大小
     * @return 系统消息列表
     */
    @GET("sysMsgList")
    Observable<BaseListResponse<SystemItem>> sysMsgList(@Query("unitId") String unitId,
                                                        @Query("token") String token,
                                                        @Query("pageNo") int pageNo,
                                                        @Query("pageSize") int pageSize);
}
