/*
 * Plugs Gson into Retrofit in both directions. Replies are read whole as text and decoded into the
 * type the call declares, and request bodies are encoded as JSON. The Gson instance comes from the
 * caller, so its settings decide naming and null handling for both directions.
 */
package com.pelrolio.robot.network.http;

import com.google.gson.Gson;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit.Converter;

/**
 * Gson converter for Retrofit. Replies of any type are decoded with Gson; an empty reply decodes
 * to null, which BaseAction reports as "no server response". @Body beans are sent as JSON.
 */
public final class CustomGsonConverter extends Converter.Factory {
    /**
     * The charset=UTF-8 part also makes RequestBody.create encode the JSON string as UTF-8.
     */
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

    private final Gson gson;

    public static CustomGsonConverter create(Gson gson) {
        return new CustomGsonConverter(gson);
    }

    private CustomGsonConverter(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> fromResponseBody(final Type type, Annotation[] annotations) {
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                // string() reads the whole body into memory and consumes it, so the body can be
                // read only once.
                String json = value.string();
                // A whitespace-only reply also counts as empty, so " \n" gives null instead of a
                // parse error.
                if (json == null || json.trim().length() == 0) {
                    return null;
                }
                // Passing the full Type keeps generic arguments, so BaseResponse<ListData<E>> gets
                // typed items rather than maps. Malformed JSON throws a JsonSyntaxException.
                return gson.fromJson(json, type);
            }
        };
    }

    @Override
    public Converter<?, RequestBody> toRequestBody(final Type type, Annotation[] annotations) {
        return new Converter<Object, RequestBody>() {
            @Override
            public RequestBody convert(Object value) throws IOException {
                return RequestBody.create(MEDIA_TYPE, gson.toJson(value, type));
            }
        };
    }
}
