/*
 * Checks the three wallpaper screens. The two grid screens share one helper that taps the second
 * wallpaper and expects it to be set, confirmed by a toast and kept as last_bitmap. The preview
 * screen hands over to the live wallpaper chooser and closes.
 */
package com.tormerix.got7livewallpaper;

import static com.tormerix.got7livewallpaper.Support.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.GridView;

import app.wallpaper.ui.WallpaperResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpaperGridTest {

    void tappingTheSecondWallpaperKeepsIt(Class<? extends Activity> screen) throws Exception {
        Activity activity = Robolectric.setupActivity(screen);
        GridView grid = activity.findViewById(R.id.gvBackground);
        // Every wallpaper resource has a laid-out cell in three columns, so child 1 is the second
        // wallpaper.
        assertEquals(WallpaperResources.wallpaperIds.length, grid.getChildCount());
        assertEquals(3, grid.getNumColumns());

        grid.performItemClick(grid.getChildAt(1), 1, 1);
        // Setting the wallpaper completes asynchronously and then closes the screen, so the test
        // waits for finishing before it checks the toast and the kept image.
        idleUntil(activity::isFinishing);
        assertEquals("Wallpaper set successfully!", ShadowToast.getTextOfLatestToast());
        Bitmap kept = Support.prefBitmap("last_bitmap");
        Bitmap second = BitmapFactory.decodeResource(activity.getResources(), WallpaperResources.wallpaperIds[1]);
        // The kept bitmap must match the resource, decoded afresh, pixel for pixel.
        assertTrue(second.sameAs(kept));
    }

    @Test
    public void kpopWallpaperKeepsTheTappedWallpaper() throws Exception {
        tappingTheSecondWallpaperKeepsIt(KpopWallpaperActivity.class);
    }

    @Test
    public void appWallpaperKeepsTheTappedWallpaper() throws Exception {
        tappingTheSecondWallpaperKeepsIt(AppWallpaperActivity.class);
    }

    @Test
    public void wallpaperPreviewOpensTheLiveWallpaperChooser() {
        SetWallpaperActivity preview = Robolectric.setupActivity(SetWallpaperActivity.class);
        assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER,
                shadowOf(preview).getNextStartedActivity().getAction());
        assertTrue(preview.isFinishing());
    }
}
