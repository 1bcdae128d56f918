package com.pelrolio.robot.apis;

import com.pelrolio.robot.models.bean.CarSearchSummary;
import com.pelrolio.robot.models.bean.ChargeDetail;
import com.pelrolio.robot.models.bean.ChargeItem;
import com.pelrolio.robot.models.bean.CodeResponse;
import com.pelrolio.robot.models.bean.CurPictureItem;
import com.pelrolio.robot.models.bean.DeviceBean;
import com.pelrolio.robot.models.bean.ImageListBean;
import com.pelrolio.robot.models.bean.InsideCarInfo;
import com.pelrolio.robot.models.bean.PassExcDetail;
import com.pelrolio.robot.models.bean.PassExcResponse;
import com.pelrolio.robot.models.bean.PassExceptionModel;
import com.pelrolio.robot.models.bean.PayRequest;
import com.pelrolio.robot.models.bean.PayState;
import com.pelrolio.robot.models.bean.PushResponse;
import com.pelrolio.robot.models.bean.UploadPicRes;
import com.pelrolio.robot.models.bean.UploadResponse;
import com.pelrolio.robot.models.request.AllowRequest;
import com.pelrolio.robot.models.request.CallState;
import com.pelrolio.robot.models.request.ChargeRecordRequest;
import com.pelrolio.robot.models.request.CloseGateRequest;
import com.pelrolio.robot.models.request.DeviceExcRequest;
import com.pelrolio.robot.models.request.DeviceRequest;
import com.pelrolio.robot.models.request.EntryRequest;
import com.pelrolio.robot.models.request.ExceListRequest;
import com.pelrolio.robot.models.request.ExitRequest;
import com.pelrolio.robot.models.request.ExtionRequest;
import com.pelrolio.robot.models.request.ImageListRequest;
import com.pelrolio.robot.models.request.OpenGateRequest;
import com.pelrolio.robot.models.request.PassAllowRequest;
import com.pelrolio.robot.models.request.PayCashRequest;
import com.pelrolio.robot.models.request.PayListRequest;
import com.pelrolio.robot.models.request.PlateImg;
import com.pelrolio.robot.models.request.PlateRequest;
import com.pelrolio.robot.models.request.PushRequest;
import com.pelrolio.robot.models.request.SearchExeRequest;
import com.pelrolio.robot.models.request.TwoRecoRequest;
import com.pelrolio.robot.models.request.UploadRequest;
import com.pelrolio.robot.network.http.BaseListResponse;
import com.pelrolio.robot.network.http.BaseResponse;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

import rx.Observable;

/**
 * 业主APP服务接口
 */
public interface ParkCommonService {

    /**
     * 获取推送人员
     *
     * @return 请求结果
     */
    @POST("getParkPushUser")
    Observable<BaseResponse<PushResponse>> getPushInfo(@Body PushRequest request);

    /**
     * 上传识别信息
     * @param request
     * @return
     */
    @POST("uploadPlateImage")
    Observable<BaseResponse<UploadResponse>> uploadPlateImage(@Body UploadRequest request);

    /**
     * 上传或更新车辆进场信息
     * @return
     */
    @POST("uploadEntranceMsg")
    Observable<BaseResponse<CodeResponse>> uploadEntryInfo(@Body EntryRequest request);

    /**
     * 上传车通过信息
     * @param request
     * @return
     */
    @POST("uploadOutMsg")
    Observable<BaseResponse<CodeResponse>> uploadExitInfo(@Body ExitRequest request);

    /**
     * 二次识别确认
     * @param request
     * @return
     */
    @POST("twoRecognitionPlate")
    Observable<BaseResponse<CodeResponse>> triggerTwoReco(@Body TwoRecoRequest request);

    /**
     * 确认收费
     * @param request
     * @return
     */
    @POST("parkInCashPay")
    Observable<BaseResponse> payCashPark(@Body PayCashRequest request);

    /**
     * 通道异常列表
     * @return
     */
    @POST("getChannelExceptionList")
    Observable<BaseResponse<List<PassExceptionModel>>> getChannelExceptionList(@Body ExtionRequest request);

    /**
     * 开闸
     * @param request
     * @return
     */
    @POST("openParkStrobe")
    Observable<BaseResponse<CodeResponse>> openParkGate(@Body OpenGateRequest request);

    /**
     * 道闸异常的开闸
     * @param request
     * @return
     */
    @POST("allowPass")
    Observable<BaseResponse<CodeResponse>> allowPass(@Body AllowRequest request);

    /**
     * 关闸
     * @param request
     * @return
     */
    @POST("closeGate")
    Observable<BaseResponse<CodeResponse>> closeParkGate(@Body CloseGateRequest request);

    /**
     * 查询车位信息, 月租车信息, 充值记录
     * @param request
     * @return
     */
    @POST("getChargeByNoParkCarEnter")
    Observable<BaseResponse<InsideCarInfo>> getChargeByNoParkCarEnter(@Body ChargeRecordRequest request);

    /**
     * 确认收费输入车牌
     * @param request
     * @return
     */
    @POST("getChargeRecord")
    Observable<BaseResponse<InsideCarInfo>> getChargeRecord(@Body ChargeRecordRequest request);

    /**
     * 点击发送消息
     * @param parkid
     * @param carId
     * @param deviceId
     * @return
     */
    @GET("unlockSendMsg")
    Observable<BaseResponse<CodeResponse>> msgOpenlock(@Query("parkId")String parkid, @Query("plateNum")String carId,@Query("channelId")String deviceId);

    /**
     * 获取异常警报列表
     * @param request
     * @return
     */
    @POST("getAlarmList")
    Observable<BaseResponse<List<PassExcResponse>>> getAlarmList(@Body ExceListRequest request);

    /**
     * 寻人搜索 获取车辆列表
     * @param request
     * @return
     */
    @POST("getOnlinePayInfo")
    Observable<BaseListResponse<CarSearchSummary>> searchPayRecord(@Body PlateRequest request);

    /**
     * 获取异常处理列表
     * @return
     */
    @POST("getExceptionList")
    Observable<BaseResponse<List<PassExcResponse>>> getPassExcList(@Body ExceListRequest request);

    /**
     *  获取当前摄像头的照片
     */
    @GET("getChannelCurrentPicture")
    Observable<BaseResponse<CurPictureItem>> getChannelCurrentPicture(@Query("parkId")String parkId, @Query("channelId")String channelId, @Query("isNew")int isNew);

    /**
     * 查询异常报警信息的处理日志
     */
    @POST("getExceptionHandleLogsByPlate")
    Observable<BaseResponse<List<PassExcDetail>>> getExceptionDetail(@Body SearchExeRequest request);

    /**
     * 发放红包的场内停车信息
     */
    @GET("findRedPackChangeState")
    Observable<BaseListResponse<CarSearchSummary>> searchReceiveState(@Query("plate")String plate, @Query("parkId")String parkId, @Query("pageSize")int pageSize, @Query("pageNo")int pageNo);

    /**
     * 上传二次识别确认状态
     * @param request
     * @return
     */
    @POST("uploadCallAnswerStatus")
    Observable<BaseResponse<CodeResponse>> uploadCallState(@Body SearchExeRequest request);

    /**
     * 发送放行确认状态
     * @param request
     * @return
     */
    @POST("openStrobeAllow")
    Observable<BaseResponse<CodeResponse>> sendPassAllow(@Body PassAllowRequest request);

    /**
     * 获取停车缴费列表
     * @param request
     * @return
     */
    @POST("getParkInCashPayList")
    Observable<BaseListResponse<ChargeItem>> getParkInCashPayList(@Body PayListRequest request);

    /**
     *
     *  手动触发停车缴费
     * @param request
     * @return
     */
    @POST("matchEnterRecords")
    Observable<BaseResponse<List<ImageListBean>>> matchEnterRecords(@Body ImageListRequest request);

    /**
     * 上传车辆识别图片
     * @return
     */
    @POST("uploadPlateImage")
    Observable<BaseResponse<UploadPicRes>> uploadPlateImage(@Body PlateImg request);


    /**
     * 车位数与月租车到期数据
     * @return
     */
    @GET("getCarTypeCharge")
    Observable<BaseResponse<ChargeDetail>> getChargeList(@Query("parkId")String parkId);

    /**
     *  获取设备状态
     * @param request
     * @return
     */
    @POST("getDeviceStatus")
    Observable<BaseResponse<DeviceBean>> getDeviceStatus(@Body DeviceRequest request);

    /**
     * 获取设备故障信息上报
     * @param request
     * @return
     */
    @POST("getDeviceStatusList")
    Observable<BaseResponse<List<PassExcResponse>>> getDeviceExcList(@Body DeviceExcRequest request);

    /**
     * 通知服务器开闸
     * @param request
     * @return
     */
    @POST("answerOneToMoreCalls")
    Observable<BaseResponse> answerToCall(@Body CallState request);

    /**
     * 挂断电话 发送广播
     */
    @POST("uploadCallerStatus")
    Observable<BaseResponse> uploadCallState(@Body CallState callState);

    /**
     * 查询缴费记录
     * @param request
     * @return
     */
    @POST("getTempdepositrecord")
    Observable<BaseResponse<PayState>> getPayState(@Body PayRequest request);

}
