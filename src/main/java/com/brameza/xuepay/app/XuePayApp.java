/*
 * Application class that sets process-wide defaults and keeps a list of live activities. A static
 * block installs the default pull-to-refresh header before any layout is inflated. onCreate starts
 * the image pipeline over an OkHttp client, runs the shared initializer and registers
 * ActivityTracker. The tracker appends each activity when it is created and drops it when it is
 * destroyed, and finishRecent pops from the same list. The injected activity injector is handed
 * out through activityInjector.
 */
package com.brameza.xuepay.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.brameza.xuepay.common.AppInitializer;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasActivityInjector;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import okhttp3.OkHttpClient;

import brameza.commerce.R;
import brameza.commerce.application.XuePayApplication;

public class XuePayApp extends XuePayApplication implements HasActivityInjector {
    static {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                return (ClassicsHeader) LayoutInflater.from(context)
                        .inflate(R.layout.xp_default_refresh_header, null);
            }
        });
    }

    @Inject
    DispatchingAndroidInjector<Activity> activityInjector;

    /**
     * Shared by reference with ActivityTracker and ordered by creation, so the last element is the
     * newest activity not yet destroyed.
     */
    private final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();

        Fresco.initialize(this, OkHttpImagePipelineConfigFactory.newBuilder(this,
                new OkHttpClient.Builder().build()).build());

        AppInitializer.init(this);

        registerActivityLifecycleCallbacks(new ActivityTracker(activities));
    }

    /**
     * Finishes up to count of the newest activities, newest first, and removes each one at once.
     * With A, B and C tracked, finishRecent(2) finishes C, then B, and leaves A. A count of zero
     * or less does nothing, and a count larger than the list stops when the list is empty.
     */
    public void finishRecent(int count) {
        int i = 0;
        while (i < count && activities.size() > 0) {
            activities.remove(activities.size() - 1).finish();
            i++;
        }
    }

    @Override
    public AndroidInjector<Activity> activityInjector() {
        return activityInjector;
    }

    static class ActivityTracker implements Application.ActivityLifecycleCallbacks {
        private final List<Activity> activities;

        ActivityTracker(List<Activity> activities) {
            this.activities = activities;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activities.add(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Activities already popped by finishRecent are no longer in the list, so their later
            // destroy callback finds nothing to remove.
            if (activities.contains(activity)) {
                activities.remove(activity);
            }
        }
    }
}
