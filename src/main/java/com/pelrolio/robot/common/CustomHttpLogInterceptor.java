/*
 * Wraps okhttp's HttpLoggingInterceptor behind its own Level enum and passes each chain straight
 * to it.
 */
package com.pelrolio.robot.common;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.logging.HttpLoggingInterceptor;

import java.io.IOException;

/**
 * Logs requests and replies through okhttp's HttpLoggingInterceptor, at the level set.
 */
public class CustomHttpLogInterceptor implements Interceptor {

    public enum Level {
        NONE, BASIC, HEADERS, BODY
    }

    private final HttpLoggingInterceptor mLogger = new HttpLoggingInterceptor();

    public CustomHttpLogInterceptor setLevel(Level level) {
        // Levels are mapped by constant name, so each Level constant must match a
        // HttpLoggingInterceptor.Level name or valueOf throws.
        mLogger.setLevel(HttpLoggingInterceptor.Level.valueOf(level.name()));
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return mLogger.intercept(chain);
    }
}
