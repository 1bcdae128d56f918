package com.pelrolio.robot.apis;

import com.pelrolio.robot.models.request.NoticeRequest;
import com.pelrolio.robot.network.http.BaseResponse;

import retrofit.http.Body;
import retrofit.http.POST;

import rx.Observable;

/**
 * 通话接口
 */
public interface CallService {

    /**
     * 唤醒设备、停止守护管理
     * @param request 请求参数
     * @return 请求结果
     */
    @POST("wakeupDozeMode2Robot")
    Observable<BaseResponse> noticeRobotState(@Body NoticeRequest request);
}
