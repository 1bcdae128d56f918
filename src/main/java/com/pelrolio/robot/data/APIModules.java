/*
 * Dagger module that supplies the app's Retrofit service interfaces. Every provider follows one
 * pattern: ask BaseModule.getReferenceInstance for an instance held under the interface's class,
 * and if none comes back, build a Retrofit with a ConfigManager host plus a fixed path, the
 * injected CustomGsonConverter, an RxJava call adapter and the shared OkHttpClient, create the
 * interface, and register it with weakReferenceInstance. The methods carry no scope annotation, so
 * Dagger calls them on every injection and that lookup is what avoids rebuilding Retrofit each
 * time. Services differ only in the host getter and path they use.
 */
package com.pelrolio.robot.data;

import com.pelrolio.robot.apis.CallService;
import com.pelrolio.robot.apis.MsgService;
import com.pelrolio.robot.apis.ParkAppService;
import com.pelrolio.robot.apis.ParkCommonService;
import com.pelrolio.robot.apis.PropertyService;
import com.pelrolio.robot.apis.QiNiuService;
import com.pelrolio.robot.apis.ReviewService;
import com.pelrolio.robot.apis.SysService;
import com.pelrolio.robot.apis.UserService;
import com.pelrolio.robot.apis.VisitorService;
import com.pelrolio.robot.apis.WeatherService;
import com.pelrolio.robot.apis.WyService;
import com.pelrolio.robot.apis.WyglService;
import com.pelrolio.robot.base.BaseModule;
import com.pelrolio.robot.manager.ConfigManager;
import com.pelrolio.robot.network.http.CustomGsonConverter;
import com.squareup.okhttp.OkHttpClient;

import dagger.Provides;

import retrofit.Retrofit;
import retrofit.RxJavaCallAdapterFactory;

@dagger.Module
public class APIModules extends BaseModule {

    /**
     * getHostAppCommon is read only when a new instance is built, so a changed host takes effect
     * only once no held instance is returned.
     */
    @Provides
    public PropertyService providePropertyService(ConfigManager config, OkHttpClient client, CustomGsonConverter converter) {
        // A null here means no instance is held for this class, which sends the call down the
        // build path.
        PropertyService service = getReferenceInstance(PropertyService.class);
        if (service == null) {
            // The base URL ends in a slash so relative endpoint paths resolve beneath /property/
            // rather than replacing its last segment.
            service = new Retrofit.Builder()
                    .baseUrl(config.getHostAppCommon() + "/property/")
                    .addConverterFactory(converter)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(client)
                    .build()
                    .create(PropertyService.class);
            // Registered under PropertyService.class, the same key asked for above; key and type
            // must match for the lookup to find it.
            weakReferenceInstance(service, PropertyService.class);
        }
        return service;
    }

    /**
     * provide UserService
     */
    @Provides
    public UserService provideUserService(ConfigManager config, OkHttpClient client, CustomGsonConverter converter) {
        UserService service = getReferenceInstance(UserService.class);
        if (service == null) {
            service = new Retrofit.Builder()
                    .baseUrl(config.getHostAppCommon() + "/user/")
                    .addConverterFactory(converter)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(client)
                    .build()
                    .create(UserService.class);
            weakReferenceInstance(service, UserService.class);
        }
        return service;
    }

    /**
     * provide WyService
     */
    @Provides
    public WyService provideWYServiceService(ConfigManager config, OkHttpClient client, CustomGsonConverter converter) {
        WyService service = getReferenceInstance(WyService.class);
        if (service == null) {
            service = new Retrofit.Builder()
                    .baseUrl(config.getHostAppCommon() + "/wyService/")
                    .addConverterFactory(converter)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(client)
                    .build()
                    .create(WyService.class);
            weakReferenceInstance(service, WyService.class);
        }
        return service;
    }

    /**
     * provide ReviewService
     */
    @Provides
    ReviewService provideReviewService(ConfigManager config, OkHttpClient client, CustomGsonConverter converter) {
        ReviewService service = getReferenceInstance(ReviewService.class);
        if (service == null) {
            service = new Retrofit.Builder()
                    .baseUrl(config.getHostAppCommon() + "/review/")
                    .addConverterFactory(converter)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(client)
                    .build()
                    .create(ReviewService.class);
            weakReferenceInstance(service, ReviewService.class);
        }
        return service;
    }

    @Provides
    SysService provideSysService(ConfigManager config, OkHttpClient client, CustomGsonConverter converter) {
        SysService service = getReferenceInstance(SysService.class);
        if (service == null) {
            service = new Retrofit.Builder()
                    .baseUrl(config.getHostAppCommon() + "/sys/")
                    .addConverterFactory(converter)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(client)
                    .build()
                    .create(SysService.class);
            weakReferenceInstance(service, SysService.class);
        }
        return service;
    }

    @Provides
    QiNiuService provideQiNiuService(ConfigManager config, OkHttpClient client, CustomGsonConverter converter) {
        QiNiuService service = getReferenceInstance(QiNiuService.class);
        if (service == null) {
            service = new Retrofit.Builder()
                    .baseUrl(config.getHostImg() + "/outapi/oss/")
                    .addConverterFactory(converter)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(client)
                    .build()
                    .create(QiNiuService.class);
            weakReferenceInstance(service, QiNiuService.class);
        }
        return service;
    }

    @Provides
    WeatherService provideWeatherService(ConfigManager config, OkHttpClient client, CustomGsonConverter converter) {
        WeatherService service = getReferenceInstance(WeatherService.class);
        if (service == null) {
            // Built with String.concat rather than +, so a null from getCurWeather throws a
            // NullPointerException here instead of producing a URL.
            service = new Retrofit.Builder()
                    .baseUrl(config.getCurWeather().concat("/onebox/weather/"))
                    .addConverterFactory(converter)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(client)
                    .build()
                    .create(WeatherService.class);
            weakReferenceInstance(service, WeatherService.class);
        }
        return service;
    }

    /**
     * 物管接口
     */
    @Provides
    WyglService provideWyglService(ConfigManager config, OkHttpClient client, CustomGsonConverter converter) {
        WyglService service = getReferenceInstance(WyglService.class);
        if (service == null) {
            service = new Retrofit.Builder()
                    .baseUrl(config.getHostAppCommon() + "/wygl/")
                    .addConverterFactory(converter)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(client)
                    .build()
                    .create(WyglService.class);
            weakReferenceInstance(service, WyglService.class);
        }
        return service;
    }

    @Provides
    MsgService provideMsgService(ConfigManager config, OkHttpClient client, CustomGsonConverter converter) {
        MsgService service = getReferenceInstance(MsgService.class);
        if (service == null) {
            // The only provider using getHostAppCommon_yihao, and the only one with a two-segment
            // path, /msg/partner/.
            service = new Retrofit.Builder()
                    .baseUrl(config.getHostAppCommon_yihao() + "/msg/partner/")
                    .addConverterFactory(converter)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(client)
                    .build()
                    .create(MsgService.class);
            weakReferenceInstance(service, MsgService.class);
        }
        return service;
    }

    @Provides
    ParkCommonService provideParkCommonService(ConfigManager config, OkHttpClient client, CustomGsonConverter converter) {
        ParkCommonService service = getReferenceInstance(ParkCommonService.class);
        if (service == null) {
            // Builder call order has no effect, so setting the converter before the base URL gives
            // the same result as in the other providers.
            service = new Retrofit.Builder()
                    .addConverterFactory(converter)
                    .baseUrl(config.getHostAppCommon1()+ "/park/")
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(client)
                    .build()
                    .create(ParkCommonService.class);
            weakReferenceInstance(service, ParkCommonService.class);

        }
        return service;
    }

    @Provides
    CallService provideCallService(ConfigManager config, OkHttpClient client, CustomGsonConverter converter) {
        CallService service = getReferenceInstance(CallService.class);
        if (service == null) {
            // Endpoints under /parkCall/ on that same host.
            service = new Retrofit.Builder()
                    .baseUrl(config.getHostAppCommon1()+ "/parkCall/")
                    .addConverterFactory(converter)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(client)
                    .build()
                    .create(CallService.class);
            weakReferenceInstance(service, CallService.class);
        }
        return service;
    }

    @Provides
    VisitorService provideVisitorService(ConfigManager config, OkHttpClient client, CustomGsonConverter converter) {
        VisitorService service = getReferenceInstance(VisitorService.class);
        if (service == null) {
            // Endpoints under /visitor/ on that same host.
            service = new Retrofit.Builder()
                    .baseUrl(config.getHostAppCommon1() + "/visitor/")
                    .addConverterFactory(converter)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(client)
                    .build()
                    .create(VisitorService.class);
            weakReferenceInstance(service, VisitorService.class);
        }
        return service;
    }

    @Provides
    ParkAppService provideParkService(ConfigManager config, OkHttpClient client, CustomGsonConverter converter) {
        ParkAppService service = getReferenceInstance(ParkAppService.class);
        if (service == null) {
            service = new Retrofit.Builder()
                    .baseUrl(config.getHostAppCommon1() + "/parkApp/")
                    .addConverterFactory(converter)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(client)
                    .build()
                    .create(ParkAppService.class);
            weakReferenceInstance(service, ParkAppService.class);
        }
        return service;
    }

}
