package com.pelrolio.robot.network.http;

import com.pelrolio.robot.App;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.talleno.lib.helper.SecurityUtils;
import com.talleno.lib.helper.Utils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Adds the common query parameters (v, device, ttid) to every request and signs its query with
 * the property signature, as TalkBackSignature does for the intercom. The body is left as it is.
 * A request that already carries a sign is passed on unchanged.
 */
public class CustomInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.httpUrl();
        if (url.queryParameter(APIConst.KEY_SIGN) != null) {
            return chain.proceed(request);
        }

        HttpUrl.Builder builder = url.newBuilder();
        if (url.queryParameter("v") == null) {
            builder.addQueryParameter("v", Utils.getVersionName(App.getAppContext()));
        }
        if (url.queryParameter("device") == null) {
            builder.addQueryParameter("device", "android");
        }
        if (url.queryParameter("ttid") == null) {
            builder.addQueryParameter("ttid", APIConst.TID_ANDROID);
        }
        HttpUrl withParams = builder.build();

        Map<String, String> params = new HashMap<>();
        for (String name : withParams.queryParameterNames()) {
            params.put(name, withParams.queryParameter(name));
        }
        HttpUrl signed = withParams.newBuilder()
                .addQueryParameter(APIConst.KEY_SIGN, SecurityUtils.signParams(params, APIConst.PROPERTY_SIGN))
                .build();
        return chain.proceed(request.newBuilder().url(signed).build());
    }
}
