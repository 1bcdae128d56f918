/*
 * Declares one Retrofit call that loads a unit's employee list as MailListBean items.
 */
package com.pelrolio.robot.apis;

import com.pelrolio.robot.models.bean.MailListBean;
import com.pelrolio.robot.network.http.BaseResponse;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

public interface WyglService {

    /**
     * The path has two segments and is resolved against the RestAdapter endpoint in the same way
     * as the flat paths elsewhere.
     */
    @GET("employee/list")
    Observable<BaseResponse<List<MailListBean>>> getMailList(@Query("unitId") String unitId,
                                                             @Query("token") String token);

}
