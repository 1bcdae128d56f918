/*
 * Declares the Retrofit calls that fetch upload credentials for images. The three GET variants
 * take a free-form query map, while getQiniuToken posts an ImgRequest body.
 */
package com.pelrolio.robot.apis;

import com.pelrolio.robot.models.bean.ImgResponse;
import com.pelrolio.robot.models.bean.QiNiuResponse;
import com.pelrolio.robot.models.request.ImgRequest;
import com.pelrolio.robot.network.http.BaseResponse;

import java.util.Map;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.QueryMap;

import rx.Observable;

/* 类说明：七牛相关token获取接口
 *
 */
public interface QiNiuService {
    /**
     * Each map entry becomes one query parameter, so the caller decides which keys, including any
     * token, are sent.
     */
    @GET("getImgUploadToken")
    Observable<BaseResponse<String>> getImgUploadToken(@QueryMap Map<String, Object> request);

    @GET("getImgUploadTokenNoXid")
    Observable<BaseResponse<String>> getImgUploadTokenNoXid(@QueryMap Map<String, Object> request);

    /**
     * Unlike the other two GET variants, this one parses a QiNiuResponse payload rather than a
     * bare string.
     */
    @GET("getImgUploadTokenAndDomain")
    Observable<BaseResponse<QiNiuResponse>> getImgUploadTokenAndDomain(@QueryMap Map<String, Object> request);


    @POST("getTokenAndDomain")
    Observable<BaseResponse<ImgResponse>> getQiniuToken(@Body ImgRequest img);

}
