/*
 * Queries weather by city name and key, parsing the reply directly into Weather with no
 * BaseResponse wrapper.
 */
package com.pelrolio.robot.apis;

import com.pelrolio.robot.models.bean.Weather;

import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.Query;

import rx.Observable;

public interface WeatherService {
    @GET("query")
    @Headers("Cache-Control:public,max-age=10800") // 缓存->3个小时
    Observable<Weather> queryWeather(@Query("cityname") String cityName, @Query("key") String appKey);
}
