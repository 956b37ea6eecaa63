/*
 * Loads an app-open ad when built and registers for activity lifecycle events; it counts started
 * activities and shows the loaded ad only when that count rises from zero, unless isShowingAd is
 * set.
 */
package com.tormerix.got7livewallpaper.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import app.wallpaper.ui.ManagerAdCallback;

/**
 * Keeps an app-open ad loaded and shows it when the app comes to the front, that is when its
 * first activity starts.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {

    /**
     * Static, so every manager instance reads the same flag.
     */
    public static boolean isShowingAd = false;
    public AppOpenAd appOpenAd;
    public final Application application;
    /**
     * Activities started minus activities stopped; zero means none of the app is in front.
     */
    public int startedActivities = 0;

    public AppOpenManager(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
        // Loads at once, so an ad can be ready by the first activity start.
        fetchAd();
    }

    public void fetchAd() {
        AppOpenAd.load(application, new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                // Only a successful load replaces the field; a failed load leaves it as it was.
                appOpenAd = ad;
            }
        });
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The new activity starts before the old one stops, so a switch goes from 1 to 2 and back
        // to 1 with no ad. Returning from the background goes from 0 to 1 and shows one.
        if (startedActivities++ == 0 && appOpenAd != null && !isShowingAd) {
            appOpenAd.setFullScreenContentCallback(new ManagerAdCallback(this));
            appOpenAd.show(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Paired with the increment above so the count returns to zero when the app leaves the
        // front.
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
