package com.tormerix.got7livewallpaper;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/** What the app's tests share: waiting on the main looper, made images, views by their text. */
final class Support {

    /**
     * Runs the main looper and moves the clock on until done holds: Volley, Picasso and AsyncTask
     * post there from their threads, and Picasso's own thread waits on the clock.
     */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            if (!done.getAsBoolean()) Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Writes a PNG of width by height in color, its first topRows rows in topColor. */
    static File png(File file, int width, int height, int color, int topRows, int topColor) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        for (int y = 0; y < topRows; y++) for (int x = 0; x < width; x++) bitmap.setPixel(x, y, topColor);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static String pref(String key) {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString(key, null);
    }

    static Bitmap prefBitmap(String key) {
        return AnimationActivity.decodeBitmap(pref(key));
    }

    /** The shown view whose text is text, or null. */
    static View withText(View view, String text) {
        if (view.isShown() && view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Whether two colours differ by at most tolerance in each channel (JPEG's loss). */
    static boolean near(int expected, int actual, int tolerance) {
        for (int shift = 0; shift <= 24; shift += 8) {
            if (Math.abs((expected >> shift & 0xff) - (actual >> shift & 0xff)) > tolerance) return false;
        }
        return true;
    }
}
