/*
 * Drives the main settings screen under Robolectric against a local content server and checks what
 * it shows and starts. serveTwoApps fills a temporary folder with a two-row app list and two
 * coloured icons, then serves that folder. The first test waits for the screen's network answer in
 * exitData before pressing back, so the exit dialog has its rows. The second test stops the server
 * first, so the answer is a failure. The third test cuts the network and checks, in click order,
 * what each menu entry starts, since getNextStartedActivity consumes started intents one at a
 * time.
 */
package com.tormerix.got7livewallpaper;

import static com.tormerix.got7livewallpaper.Support.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.sun.net.httpserver.HttpServer;
import com.tormerix.got7livewallpaper.util.AppController;

import content.ContentServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Store details URL prefix; every app link checked here is this prefix followed by a package
     * name.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Each row holds three fields split by @@@; the second row's package, label and blue icon are
     * what the first test expects. The caller owns the returned server and must stop it.
     */
    HttpServer serveTwoApps() throws Exception {
        Files.write(folder.getRoot().toPath().resolve("exit_apps.txt"),
                "one@@@com.example.one@@@First app\ntwo@@@com.example.two@@@Second app\n".getBytes());
        folder.newFolder("icons");
        Support.png(new File(folder.getRoot(), "icons/one.png"), 8, 8, Color.RED, 0, 0);
        Support.png(new File(folder.getRoot(), "icons/two.png"), 8, 8, Color.BLUE, 0, 0);
        return ContentServer.start(folder.getRoot().toPath());
    }

    @Test
    public void backOpensExitDialogWithTheServersRows() throws Exception {
        HttpServer server = serveTwoApps();
        try {
            // setupActivity runs create, start and resume, and the request for the exit list goes
            // out during this setup, since idleUntil below needs nothing else to get its answer.
            MainSettingActivity main = Robolectric.setupActivity(MainSettingActivity.class);
            int[] ids = {R.id.txtWallpaperPreview, R.id.txtKpopWallpaper, R.id.txtAppWallpaper, R.id.txtMyWallpaper,
                    R.id.Theams, R.id.btnPP, R.id.btnShare, R.id.btnRateApp};
            String[] words = {"Wallpaper preview", "Kpop wallpaper", "App wallpaper", "My wallpaper", "Animation",
                    "Privacy policy", "Share", "Rate app"};
            for (int i = 0; i < ids.length; i++) {
                assertEquals(words[i], ((TextView) main.findViewById(ids[i])).getText().toString());
            }
            // The answer is handled off the main thread and delivered on the main looper, so the
            // test idles until exitData is set; the second test shows that a dialog opened before
            // then has no rows.
            idleUntil(() -> main.exitData != null);

            main.onBackPressed();
            ListView list = main.exitDialog.findViewById(R.id.listExitApp);
            ListAdapter rows = list.getAdapter();
            assertEquals(2, rows.getCount());
            // Row 1 is the second line of the served file.
            View row = rows.getView(1, null, list);
            assertEquals("Second app", ((TextView) row.findViewById(R.id.txtAdText)).getText().toString());
            ImageView icon = row.findViewById(R.id.imgAdImage);
            // The icon loads asynchronously, so its pixel is read only once the drawable is a
            // BitmapDrawable; icons/two.png is a solid blue 8×8 image, so (4, 4) is blue.
            idleUntil(() -> icon.getDrawable() instanceof BitmapDrawable);
            assertEquals(Color.BLUE, ((BitmapDrawable) icon.getDrawable()).getBitmap().getPixel(4, 4));

            ShadowActivity shadow = shadowOf(main);
            row.findViewById(R.id.relClickHere).performClick();
            // Tapping a row opens the store page for that row's package.
            assertEquals(STORE + "com.example.two", shadow.getNextStartedActivity().getDataString());
            main.exitDialog.findViewById(R.id.cadbtnNo).performClick();
            // No opens this app's own store page, closes the dialog and leaves the activity
            // running.
            assertEquals(STORE + main.getPackageName(), shadow.getNextStartedActivity().getDataString());
            assertTrue(!main.isFinishing() && !main.exitDialog.isShowing());
            // A second back press shows the dialog again, and Yes finishes the activity.
            main.onBackPressed();
            main.exitDialog.findViewById(R.id.cadbtnYes).performClick();
            assertTrue(main.isFinishing());
        } finally {
            // Stopping with no delay closes the listener before the next test starts its own
            // server.
            server.stop(0);
        }
    }

    @Test
    public void withTheServerDownTheDialogHasNoRows() throws Exception {
        // The server is stopped as soon as it starts, so the request for the exit list gets no
        // answer and fails.
        serveTwoApps().stop(0);
        boolean[] finished = {false};
        // Volley sends REQUEST_FINISHED for failed requests too, so this flag marks the end of the
        // failed request.
        AppController.getInstance().getRequestQueue().addRequestEventListener((request, event) ->
                finished[0] |= event == RequestQueue.RequestEvent.REQUEST_FINISHED);
        MainSettingActivity main = Robolectric.setupActivity(MainSettingActivity.class);
        // The test waits on the queue rather than on exitData because exitData stays null after a
        // failure.
        idleUntil(() -> finished[0]);

        main.onBackPressed();
        // With no answer the dialog still opens, but its list has no adapter at all rather than an
        // empty one.
        assertNull(main.exitData);
        assertTrue(main.exitDialog.isShowing());
        assertNull(((ListView) main.exitDialog.findViewById(R.id.listExitApp)).getAdapter());
    }

    @Test
    public void eachMenuEntryStartsWhatItNames() throws Exception {
        // With no network the wallpaper screens open directly, without an app-open ad.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the screen sees being offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainSettingActivity main = Robolectric.setupActivity(MainSettingActivity.class);
        ShadowActivity shadow = shadowOf(main);

        main.findViewById(R.id.txtAppWallpaper).performClick();
        assertEquals(AppWallpaperActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.txtMyWallpaper).performClick();
        assertEquals(SetPhotoWallActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // Kpop wallpaper goes through the app-open ad from its date on, whatever the network.
        main.findViewById(R.id.txtKpopWallpaper).performClick();
        // Nothing starts on the click itself; the ad's load and dismissal are posted to the main
        // looper, and the Kpop screen starts only after they run.
        assertNull(shadow.peekNextStartedActivity());
        // peek leaves the intent queued, so getNextStartedActivity below can still take it.
        idleUntil(() -> shadow.peekNextStartedActivity() != null);
        assertEquals(KpopWallpaperActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.Theams).performClick();
        assertEquals(AnimationActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.txtWallpaperPreview).performClick();
        assertEquals(SetWallpaperActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.btnPP).performClick();
        assertEquals("https://developer.example/home", shadow.getNextStartedActivity().getDataString());
        main.findViewById(R.id.btnRateApp).performClick();
        assertEquals(STORE + main.getPackageName(), shadow.getNextStartedActivity().getDataString());

        main.findViewById(R.id.btnShare).performClick();
        // Share wraps an ACTION_SEND intent in a chooser, and the app's store link appears
        // somewhere in its text.
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(STORE + main.getPackageName()));
    }
}
