package com.pelrolio.robot.data;

import android.app.Application;
import android.content.Context;

import com.pelrolio.robot.App;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * Hands the application out as Context and as Application.
 */
@dagger.Module
public class AppModule {
    private final Application mApplication;

    /**
     * Used by DaggerInjectGraph.Builder when no module was set; takes the running App.
     */
    public AppModule() {
        this(App.getApplication());
    }

    public AppModule(Application application) {
        mApplication = application;
    }

    @Provides
    @Singleton
    Context provideContext() {
        return mApplication;
    }

    @Provides
    @Singleton
    Application provideApplication() {
        return mApplication;
    }
}
