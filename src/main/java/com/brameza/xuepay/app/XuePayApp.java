package com.brameza.xuepay.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.g;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.brameza.xuepay.common.AppInitializer;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.d;

import java.util.ArrayList;
import java.util.List;

import okhttp3.w;

import brameza.commerce.R;
import brameza.commerce.application.XuePayApplication;

public class XuePayApp extends XuePayApplication implements d {
    static {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new com.scwang.smartrefresh.layout.a.d() {
            @NonNull
            @Override
            public g a(@NonNull Context context, @NonNull j layout) {
                ClassicsHeader classicsHeader = (ClassicsHeader) LayoutInflater.from(context)
                        .inflate(R.layout.xp_default_refresh_header, null);
                return classicsHeader;
            }
        });
    }

    DispatchingAndroidInjector<Activity> activityInjector;

    private final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();

        com.facebook.drawee.backends.pipeline.b_2.a(this, com.facebook.imagepipeline.a.a.a_2.a(this,
                new w.a_2().c()).a());

        AppInitializer.init(this);

        registerActivityLifecycleCallbacks(new ActivityTracker(activities));
    }

    public void finishRecent(int count) {
        int i = 0;
        while (i < count && activities.size() > 0) {
            int lastIndex = activities.size() - 1;
            Activity lastActivity = activities.remove(lastIndex);
            lastActivity.finish();
            i++;
        }
    }

    @Override
    public dagger.android.b_2<Activity> a() {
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
            if (activities.contains(activity)) {
                activities.remove(activity);
            }
        }
    }
}
