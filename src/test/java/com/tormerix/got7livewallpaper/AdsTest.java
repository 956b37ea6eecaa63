/*
 * Robolectric tests of the ad code. Opening a screen through the app-open ad flow starts that
 * screen only after the ad, or at once when loading or showing fails. The manager shows its ad
 * when the app returns to the front and then holds a new ad. A banner is always added but sized
 * only when online.
 */
package com.tormerix.got7livewallpaper;

import static com.tormerix.got7livewallpaper.Support.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import app.ads.AppContext;
import app.wallpaper.ui.IntentAdCallback;
import app.wallpaper.ui.IntentAdLoadCallback;
import app.wallpaper.ui.ManagerAdCallback;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import com.tormerix.got7livewallpaper.util.AppController;
import com.tormerix.got7livewallpaper.util.AppOpenManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void appWallpaperOpensOnceTheAppOpenAdIsDismissed() throws Exception {
        MainSettingActivity main = Robolectric.setupActivity(MainSettingActivity.class);
        ShadowActivity shadow = shadowOf(main);
        // Clicking the app-wallpaper entry starts the ad flow, which shows the wait dialog before
        // any activity starts.
        main.findViewById(R.id.txtAppWallpaper).performClick();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        assertNull(shadow.getNextStartedActivity());

        // Passes idleUntil the condition that an activity has been started, which here happens
        // after the ad.
        idleUntil(() -> shadow.peekNextStartedActivity() != null);
        assertEquals(AppWallpaperActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertFalse(wait.isShowing());
        // Once the flow ends, the dialog is dismissed and AppContext.appOpenAd holds nothing.
        assertNull(AppContext.appOpenAd);
    }

    @Test
    public void aFailedLoadOrShowOpensTheScreenAtOnce() {
        MainSettingActivity main = Robolectric.setupActivity(MainSettingActivity.class);
        ShadowActivity shadow = shadowOf(main);
        Intent kpop = new Intent(main, KpopWallpaperActivity.class);
        // Calling startAdFlow directly puts the wait dialog into AppContext's static field.
        AppContext.startAdFlow(main, kpop);
        Dialog wait = ShadowDialog.getLatestDialog();

        // A fresh callback instance is enough, since the dialog it dismisses is the static one and
        // the intent is its own.
        new IntentAdLoadCallback(kpop).onAdFailedToLoad(new LoadAdError("No fill."));
        // assertSame checks the very intent passed in is the one started.
        assertSame(kpop, shadow.getNextStartedActivity());
        assertFalse(wait.isShowing());

        Intent photo = new Intent(main, SetPhotoWallActivity.class);
        // A show failure, reported through IntentAdCallback, also starts its intent at once.
        new IntentAdCallback(new IntentAdLoadCallback(photo)).onAdFailedToShowFullScreenContent(new AdError("Not shown."));
        assertSame(photo, shadow.getNextStartedActivity());
    }

    @Test
    public void theManagerShowsItsAdAsTheAppComesToTheFrontAndFetchesTheNext() throws Exception {
        ActivityController<MainSettingActivity> controller = Robolectric.buildActivity(MainSettingActivity.class).setup();
        AppOpenManager manager = AppController.getInstance().appOpenManager;
        // Waits until the manager's load, started when the application was created, has filled
        // appOpenAd.
        idleUntil(() -> manager.appOpenAd != null);
        AppOpenAd first = manager.appOpenAd;
        // An ad that has not been shown has no content callback set.
        assertNull(first.getFullScreenContentCallback());

        // Stopping drops the started count to zero and restarting raises it to one, so the manager
        // shows its ad.
        controller.pause().stop().restart();
        assertTrue(first.getFullScreenContentCallback() instanceof ManagerAdCallback);
        // Running the main looper lets the show finish; after that isShowingAd is clear and a
        // different ad has been loaded.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppOpenManager.isShowingAd);
        idleUntil(() -> manager.appOpenAd != null);
        assertNotSame(first, manager.appOpenAd);

        // Returning again shows the new ad, not the first one a second time.
        first.setFullScreenContentCallback(null);
        // The cycle takes the count to zero and back to one again, so the manager shows whatever
        // ad it holds now.
        controller.resume().pause().stop().restart();
        // Clearing the first ad's callback beforehand lets this check show it was not shown a
        // second time.
        assertNull(first.getFullScreenContentCallback());
        assertNotNull(manager.appOpenAd.getFullScreenContentCallback());
    }

    @Test
    public void aBannerIsAddedAndLoadedOnlyWhenAdsCanShow() {
        AppWallpaperActivity online = Robolectric.setupActivity(AppWallpaperActivity.class);
        // With a network up, the banner sits in its container and has an ad size.
        assertSame(online.adContainer, online.adView.getParent());
        assertNotNull(online.adView.getAdSize());

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removing the active network makes WallpaperResources.shouldShowAd false for the next
        // activity.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        AppWallpaperActivity offline = Robolectric.setupActivity(AppWallpaperActivity.class);
        AdView banner = offline.adView;
        assertSame(offline.adContainer, banner.getParent());
        // Offline, the banner is still added to the container but gets no ad size.
        assertNull(banner.getAdSize());
    }
}
