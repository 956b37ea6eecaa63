/*
 * Tests the photo screens that pick a gallery image, crop it in CropImage and keep the result in
 * default shared preferences as strings that AnimationActivity.decodeBitmap turns back into
 * bitmaps. pickAndCrop plays both sides of that flow: it answers the screen's pick request, runs
 * the crop activity on the intent the screen then sends, saves, and hands the crop's result back.
 * For this reason the screen must already have asked to pick. Kept images are read back through
 * Support.prefBitmap and compared by size, by pixel, or with sameAs, and near allows for lossy
 * saving. The last test works the crop frame directly by touch.
 */
package com.tormerix.got7livewallpaper;

import static com.tormerix.got7livewallpaper.Support.idleUntil;
import static com.tormerix.got7livewallpaper.Support.near;
import static com.tormerix.got7livewallpaper.Support.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PhotoScreensTest {

    /**
     * The exact colour that the second animation image shows at the pixels checked below.
     */
    static final int PURPLE = Color.rgb(142, 36, 170);
    /**
     * Colour of the photo picked in the preview test.
     */
    static final int TEAL = Color.rgb(0, 137, 123);

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Without these grants the screens ask for storage permission instead of starting the gallery
     * pick, as the denial test shows.
     */
    void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Answers the screen's gallery pick with picked, then saves the crop that it asks for. */
    ShadowActivity.IntentForResult pickAndCrop(Activity screen, File picked) throws Exception {
        ShadowActivity shadow = shadowOf(screen);
        // The pick is the first activity the screen started for result; the crop follows only once
        // the pick's result has arrived.
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The picked file comes back to the screen as a file URI in the result's data.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        // The crop runs as its own activity built from the screen's intent, so its extras, such as
        // aspectX and aspectY, are the ones the screen chose.
        CropImage cropper = shownCrop(crop.intent);
        withText(cropper.getWindow().getDecorView(), "Save").performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        // Feeding the crop's result intent back completes the round trip, and the screen then
        // shows and stores the cropped image.
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        return crop;
    }

    static CropImage shownCrop(Intent intent) throws Exception {
        CropImage cropper = Robolectric.buildActivity(CropImage.class, intent).setup().get();
        // The crop frame is set only after the image loads asynchronously, so the test waits for
        // it before Save is pressed.
        idleUntil(() -> cropper.imageView.cropRect != null);
        return cropper;
    }

    @Test
    public void myWallpaperPicksCropsShowsAndKeepsAPhoto() throws Exception {
        grantStorage();
        SetPhotoWallActivity screen = Robolectric.setupActivity(SetPhotoWallActivity.class);
        screen.findViewById(R.id.relAddPhoto).performClick();
        // 60 wide and 200 high, its top 40 rows red: the crop to the screen's aspect is centred below them.
        File picked = Support.png(folder.newFile("picked.png"), 60, 200, Color.BLUE, 40, Color.RED);
        ShadowActivity.IntentForResult crop = pickAndCrop(screen, picked);
        assertEquals(screen.screenWidth, crop.intent.getIntExtra("aspectX", 0));
        assertEquals(screen.screenHeight, crop.intent.getIntExtra("aspectY", 0));

        Bitmap shown = ((BitmapDrawable) screen.photoView.getDrawable()).getBitmap();
        assertEquals(60, shown.getWidth());
        // The width stays 60, and the height follows the screen's aspect, rounded to the nearest
        // pixel.
        assertEquals(Math.round(60f * screen.screenHeight / screen.screenWidth), shown.getHeight());
        // A tolerance of 8 in each channel allows for the lossy save.
        assertTrue(near(Color.BLUE, shown.getPixel(30, 0), 8));
        // The photo is kept under two keys that hold the same image.
        assertTrue(Support.prefBitmap("photo_tri_1").sameAs(Support.prefBitmap("last_bitmap")));
        assertEquals(shown.getHeight(), Support.prefBitmap("photo_tri_1").getHeight());

        // A fresh screen reads photo_tri_1 back and shows it without any pick.
        SetPhotoWallActivity again = Robolectric.setupActivity(SetPhotoWallActivity.class);
        assertTrue(Support.prefBitmap("photo_tri_1").sameAs(((BitmapDrawable) again.photoView.getDrawable()).getBitmap()));
    }

    @Test
    public void aDenialShowsASnackbarThatOpensThisAppsSettings() {
        SetPhotoWallActivity screen = Robolectric.setupActivity(SetPhotoWallActivity.class);
        screen.findViewById(R.id.relAddPhoto).performClick();
        // Without the grants, the click asks for permissions instead of picking, with the write
        // permission first.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        // Only the write permission is denied, and the result is delivered straight to the screen.
        screen.onRequestPermissionsResult(200, shadowOf(screen).getLastRequestedPermission().requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        // The snackbar appears through main-looper messages, so the looper is idled before the
        // view tree is searched.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // Clearing earlier starts makes the next started activity the one that the snackbar's
        // action opens.
        shadowOf(screen).clearNextStartedActivities();
        View root = screen.getWindow().getDecorView();
        assertTrue(withText(root, screen.getString(R.string.runtime_permission_msg)) != null);
        // withText finds only shown views, so this click also shows that the action is visible.
        withText(root, screen.getString(R.string.SETTING)).performClick();
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:" + screen.getPackageName(), settings.getDataString());
    }

    @Test
    public void animationImagesAreMaskedByTheChosenShapeAndKept() throws Exception {
        AnimationActivity screen = Robolectric.setupActivity(AnimationActivity.class);
        RecyclerView row = screen.imageRecyclerView;
        // All three rows are laid out, so child 1 is the second item.
        assertEquals(3, row.getAdapter().getItemCount());
        row.getChildAt(1).findViewById(R.id.imgRowViewImage).performClick();

        Bitmap masked = Support.prefBitmap("animation_photo");
        // The mask leaves the corner (2, 2) fully transparent while the centre keeps the image's
        // colour; the unmasked image is kept beside it under full_animation_bitmap.
        assertEquals(0, Color.alpha(masked.getPixel(2, 2)));
        assertEquals(PURPLE, masked.getPixel(100, 100));
        assertEquals(PURPLE, Support.prefBitmap("full_animation_bitmap").getPixel(60, 60));
        assertTrue(masked.sameAs(((BitmapDrawable) screen.previewImage.getDrawable()).getBitmap()));

        // (100, 20) lies inside the circle and above the heart's dip.
        screen.heartShapeButton.performClick();
        // Each shape tap re-masks the image at once and rewrites animation_photo.
        assertEquals(0, Color.alpha(Support.prefBitmap("animation_photo").getPixel(100, 20)));
        screen.roundShapeButton.performClick();
        assertEquals(PURPLE, Support.prefBitmap("animation_photo").getPixel(100, 20));
        // The chosen shape is kept as its drawable's resource id.
        assertEquals(R.drawable.shape_round, PreferenceManager.getDefaultSharedPreferences(screen).getInt("animation_shape", 0));

        screen.animationSwitch.setChecked(true);
        screen.photoAnimationSwitch.setChecked(true);
        // Turning the photo switch on and then off must store false; the contains check rules out
        // a key that was simply never written.
        screen.photoAnimationSwitch.setChecked(false);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(screen).getBoolean("is_animation", false));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(screen).contains("is_photo_animation"));
        assertTrue(!PreferenceManager.getDefaultSharedPreferences(screen).getBoolean("is_photo_animation", true));
    }

    @Test
    public void thePreviewPicksCropsSquareMasksAndKeeps() throws Exception {
        grantStorage();
        AnimationActivity screen = Robolectric.setupActivity(AnimationActivity.class);
        screen.previewImage.performClick();
        ShadowActivity.IntentForResult crop = pickAndCrop(screen, Support.png(folder.newFile("p.png"), 80, 50, TEAL, 0, 0));
        // The preview's crop is square, since aspectX equals aspectY.
        assertEquals(crop.intent.getIntExtra("aspectX", 0), crop.intent.getIntExtra("aspectY", 1));

        Bitmap full = Support.prefBitmap("full_animation_bitmap");
        // An 80×50 pick cropped to a square keeps a 50 by 50 full image.
        assertEquals(50, full.getWidth());
        assertEquals(50, full.getHeight());
        Bitmap masked = Support.prefBitmap("animation_photo");
        // The masked copy is scaled beyond the 50-pixel crop: (100, 100) lies inside it and reads
        // teal.
        assertEquals(0, Color.alpha(masked.getPixel(2, 2)));
        assertTrue(near(TEAL, masked.getPixel(100, 100), 8));
        assertTrue(masked.sameAs(((BitmapDrawable) screen.previewImage.getDrawable()).getBitmap()));
    }

    @Test
    public void theCropFrameKeepsItsAspectMovesByDragWithinTheImageAndCancelReturnsNothing() throws Exception {
        File image = Support.png(folder.newFile("wide.png"), 200, 100, Color.GREEN, 0, 0);
        // Equal aspects ask for a square frame on a 200×100 image.
        Intent intent = new Intent().putExtra("image-path", image.getPath()).putExtra("aspectX", 3).putExtra("aspectY", 3);
        CropImage cropper = shownCrop(intent);
        // The largest square is 100 high and centred, so its left edge is at (200 − 100) / 2 = 50.
        assertEquals(new Rect(50, 0, 150, 100), cropper.imageView.getCropRect());

        long now = SystemClock.uptimeMillis();
        cropper.imageView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 50, 0));
        // Moving the touch left by the view distance of 20 image pixels shifts the frame 20 to the
        // left, to 30…130.
        cropper.imageView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100 - 20 * scale(cropper), 50, 0));
        assertEquals(new Rect(30, 0, 130, 100), cropper.imageView.getCropRect());
        // A drag far past the bottom-right corner stops the frame at the image's right edge, 200;
        // the top stays at 0 because the frame already spans the full height.
        cropper.imageView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 2000, 900, 0));
        assertEquals(new Rect(100, 0, 200, 100), cropper.imageView.getCropRect());

        // Cancel returns RESULT_CANCELED with no crop and closes the screen.
        withText(cropper.getWindow().getDecorView(), "Cancel").performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cropper).getResultCode());
        assertTrue(cropper.isFinishing());
    }

    /**
     * The image-to-view scale read from the view's display matrix, used to turn image distances
     * into touch distances.
     */
    static float scale(CropImage cropper) {
        return app.wallpaper.settings.image.CropImageView.scaleOf(cropper.imageView.displayMatrix);
    }
}
