package com.tormerix.got7livewallpaper.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import c.b.b.a.a.f;
import c.b.b.a.a.z.a_2;
import c.b.b.a.a.z.b_2;

import app.wallpaper.ui.ManagerAdCallback;

/**
 * Keeps an app-open ad loaded and shows it when the app comes to the front, that is when its
 * first activity starts.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {

    public static boolean isShowingAd = false;
    public a_2 appOpenAd;
    public final Application application;
    public int startedActivities = 0;

    public AppOpenManager(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
        fetchAd();
    }

    public void fetchAd() {
        a_2.a(application, new f(new f.a_2()), new b_2() {
            @Override
            public void b(Object ad) {
                appOpenAd = (a_2) ad;
            }
        });
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedActivities++ == 0 && appOpenAd != null && !isShowingAd) {
            appOpenAd.b(new ManagerAdCallback(this));
            appOpenAd.d(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
