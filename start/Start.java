/*
 * Runs the launcher screen once outside the test suite. main serves the stubs/server directory,
 * then runs launch through JUnit so the Robolectric runner sets up the Android environment. It
 * then stops the server and exits with the run's outcome. launch waits for the exit list, draws
 * the decor view to a PNG and prints its visible texts depth-first.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.tormerix.got7livewallpaper.MainSettingActivity;

import content.ContentServer;

import java.io.FileOutputStream;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start, in the Robolectric host: starts the content server stand-in, launches the
 * manifest's launcher activity as the Android launcher does, lets it take its network answer,
 * writes the screen to target/start-screen.png and prints the texts shown on it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) throws Exception {
        // The server must be up before JUnit runs launch, because the screen sends its request
        // while it is being set up.
        HttpServer server = ContentServer.start(Paths.get("stubs/server"));
        Result result = new JUnitCore().run(Start.class);
        // Failures come back in the Result rather than being thrown, so the server is stopped once
        // the run returns.
        server.stop(0);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The activity class is read from the launch intent, so the manifest decides what starts;
        // the cast below requires that class to be MainSettingActivity.
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        // Up to 100 rounds of 50 ms, about five seconds, for the answer to arrive. Unlike
        // idleUntil, this loop does not fail on timeout, so the screen is drawn either way.
        for (int i = 0; i < 100 && ((MainSettingActivity) activity).exitData == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which setup gave it.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/start-screen.png; its texts:");
        printTexts(screen);
    }

    static void printTexts(View view) {
        // A view that is not VISIBLE ends the walk, so its whole subtree is skipped.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts are left out, and each printed text is indented by two spaces.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
