/*
 * Lets the user pick a gallery photo, crop it square, mask it with a round or heart drawable, and
 * keep both the masked and the unmasked image as Base64 PNG strings, alongside two on/off
 * animation preferences. Tapping the preview calls requestStoragePermissions; when
 * onPermissionGranted gets code 200 a pick starts with request 1. That result is copied into
 * tempFile and sent to CropImage with request 3, whose result is read back from tempFile, shaped
 * and stored. The shape choice sits in default SharedPreferences under "animation_shape" and is
 * shared by the shape buttons and the crop result. An adaptive banner ad is added when the
 * isAdVisible resource is true.
 */
package com.tormerix.got7livewallpaper;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import app.ads.AppContext;
import app.wallpaper.settings.BaseActivity;
import app.wallpaper.ui.ActivityHost;
import app.wallpaper.ui.ImageRecyclerAdapter;
import app.wallpaper.ui.WallpaperResources;

import com.rey.material.widget.Switch;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class AnimationActivity extends BaseActivity implements ActivityHost {

    public RecyclerView imageRecyclerView;
    public Switch animationSwitch, photoAnimationSwitch;
    public ImageView roundShapeButton, heartShapeButton, previewImage;
    /**
     * Holds the stored "animation_photo" string as read in onCreate; it is not updated when a new
     * photo is kept later.
     */
    public String photoBase64 = "";
    /**
     * Raw pixel width of the default display, passed to ImageRecyclerAdapter.
     */
    public int screenWidth;
    /**
     * Scratch file shared by the pick and crop results: the external storage directory when
     * mounted, otherwise the app files directory.
     */
    public File tempFile;
    public AdView adView;
    public RelativeLayout adContainer;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results skip both the handling below and the super call.
        if(resultCode != RESULT_OK)
            return;

        // Request codes form a chain: 1 is the gallery pick started by onPermissionGranted, 3 is
        // the crop started below; any other code falls through to super only.
        switch (requestCode){
            case 1:
                try{
                    // tempFile is set at the end of onCreate, so it exists before any result can
                    // arrive here. Both streams are closed on leaving the block, failed or not.
                    try (InputStream inputStream = getContentResolver().openInputStream(data.getData());
                         FileOutputStream fileOutputStream = new FileOutputStream(tempFile)) {

                        byte[] buffer = new byte[1024];
                        int read;

                        // Copies the content stream in 1024-byte chunks until read returns -1, so
                        // any picked file is copied unchanged whatever its format.
                        while ((read = inputStream.read(buffer)) != -1){
                            fileOutputStream.write(buffer, 0, read);
                        }
                    }

                    // Aspect 4 by 4 asks CropImage for a square crop of the file at tempFile's
                    // path.
                    Intent intent = new Intent(AnimationActivity.this, CropImage.class);

                    intent.putExtra("image-path", tempFile.getPath());
                    intent.putExtra("scale", true);
                    intent.putExtra("aspectX", 4);
                    intent.putExtra("aspectY", 4);

                    startActivityForResult(intent, 3);
                } catch (Exception exc){
                    // A failure while opening, copying or launching the crop is only logged, and
                    // no crop screen opens.
                    Log.e("Tag", "Error while creating temp file", exc);
                }
                break;

            case 3:
                String path = data.getStringExtra("image-path");

                // A crop result without an "image-path" extra returns here, which also skips the
                // super call.
                if(path == null)
                    return;

                // The bitmap is decoded from tempFile; the returned path is only checked for
                // presence.
                Bitmap bitmap = BitmapFactory.decodeFile(tempFile.getPath());
                try {
                    // With no shape stored yet, the round drawable is used.
                    Bitmap shapedBitmap = applyShape(bitmap, PreferenceManager.
                            getDefaultSharedPreferences(this).getInt("animation_shape", R.drawable.shape_round));
                    previewImage.setImageBitmap(shapedBitmap);

                    // The masked image goes to "animation_photo", which onCreate restores into the
                    // preview; the unmasked crop goes to "full_animation_bitmap", which the shape
                    // buttons re-mask later.
                    AppContext.putString(getApplicationContext(), "animation_photo", encodeBitmap(shapedBitmap));
                    AppContext.putString(getApplicationContext(), "full_animation_bitmap", encodeBitmap(bitmap));
                }catch (Exception | OutOfMemoryError exc){
                    Log.e("Tag", "Error while keeping the cropped photo", exc);
                }

                break;
        }

        // Every OK result reaches super, including codes 1 and 3.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPermissionDenied(int position) {

    }

    @Override
    public void onPermissionGranted(int requestCode) {
        switch (requestCode){
            // Only code 200 is handled; other grant codes do nothing.
            case 200:
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, 1);
                break;
        }
    }
    /**
     * Ad width in dp is the display width in pixels divided by density, truncated: 1080 px at
     * density 2.75 gives 392.7, so 392. adView must already exist, which onCreate ensures before
     * calling this.
     */
    public final void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;
        int adWidth = (int) (adWidthPixels / density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);

    }
    /**
     * Reverses encodeBitmap; BitmapFactory returns null when the bytes are not an image.
     */
    public static Bitmap decodeBitmap(String base64){
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * PNG is lossless, so the quality value 100 is ignored; the DEFAULT flag adds line breaks,
     * which decodeBitmap accepts.
     */
    public static String encodeBitmap(Bitmap bitmap){
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);

        byte[] byteArray = byteArrayOutputStream .toByteArray();

        return Base64.encodeToString(byteArray, Base64.DEFAULT);
    }

    /**
     * The output takes the size of the decoded shape drawable, not of the photo: the photo is
     * stretched to that size without filtering and drawn first, then the mask is drawn over it so
     * the mask's alpha cuts the photo. A 1200x1200 crop with a 500x500 mask yields 500x500. The
     * caller's bitmap is left as is; the parameter is reassigned to a scaled copy.
     */
    public Bitmap applyShape(Bitmap shapedBitmap, int shapeId){

        Bitmap shape,resultBitmap;
        Canvas tempCanvas;
        Paint shapePaint;
        shape = BitmapFactory.decodeResource(getResources(), shapeId);
        // ARGB_8888 keeps an alpha channel, so areas outside the mask can become transparent.
        resultBitmap=Bitmap.createBitmap(shape.getWidth() , shape.getHeight() , Bitmap.Config.ARGB_8888);
        shapedBitmap = Bitmap.createScaledBitmap(shapedBitmap, shape.getWidth(), shape.getHeight(), false);
        tempCanvas = new Canvas(resultBitmap);
        shapePaint= new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_IN keeps only the photo pixels covered by the shape mask
        shapePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        tempCanvas.drawBitmap(shapedBitmap, 0, 0, null);
        tempCanvas.drawBitmap(shape, 0, 0, shapePaint);

        return resultBitmap;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.animation_activity);
        // Ad setup errors are printed and swallowed so the rest of the screen is still built.
        if (getResources().getBoolean(R.bool.isAdVisible)) {
            //Ad
            try {
                adContainer = (RelativeLayout) findViewById(R.id.relAdView);
                adView = new AdView(this);
                adView.setAdUnitId(getString(R.string.BANNER_AD_PUB_ID));
                adContainer.addView(adView);
                if (WallpaperResources.shouldShowAd()) {
                    loadAd();
                }
            } catch (Exception exc) {
                exc.printStackTrace();
            }
        }

        DisplayMetrics metrics = new DisplayMetrics();
        Display display = getWindowManager().getDefaultDisplay();
        display.getMetrics(metrics);

        screenWidth = metrics.widthPixels;

        imageRecyclerView = findViewById(R.id.recyclerViewImages);

        previewImage = findViewById(R.id.imgSetPhoto);
        heartShapeButton = findViewById(R.id.imgSetShapeHeart);
        roundShapeButton = findViewById(R.id.imgSetShapeRound);

        photoBase64 = AppContext.getString(this, "animation_photo", "");

        // An empty string means no photo has been kept; the preview then keeps its layout image.
        if(!photoBase64.equals("")){
            Bitmap bitmap = decodeBitmap(AppContext.getString(this, "animation_photo", ""));
            previewImage.setImageBitmap(bitmap);
        }

        previewImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestStoragePermissions();
            }
        });

        // Saves the shape with a synchronous commit, then re-masks the kept unmasked crop so the
        // preview and "animation_photo" follow at once; with no crop kept, the preview shows the
        // bare shape and "animation_photo" is left as is.
        roundShapeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                editor.putInt("animation_shape", R.drawable.shape_round);
                editor.commit();

                String fullPhoto = AppContext.getString(AnimationActivity.this, "full_animation_bitmap", "");
                if(fullPhoto.equals("")){
                    previewImage.setImageResource(R.drawable.shape_round);
                }else{
                    Bitmap bitmap = decodeBitmap(fullPhoto);
                    bitmap = applyShape(bitmap, R.drawable.shape_round);
                    previewImage.setImageBitmap(bitmap);

                    AppContext.putString(getApplicationContext(), "animation_photo", encodeBitmap(bitmap));
                }
            }
        });

        // Same steps as the round button with the heart drawable; a change to one listener needs
        // the same change in the other.
        heartShapeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                editor.putInt("animation_shape", R.drawable.shape_heart);
                editor.commit();

                String fullPhoto = AppContext.getString(AnimationActivity.this, "full_animation_bitmap", "");
                if(fullPhoto.equals("")){
                    previewImage.setImageResource(R.drawable.shape_heart);
                }else{
                    Bitmap bitmap = decodeBitmap(fullPhoto);
                    bitmap = applyShape(bitmap, R.drawable.shape_heart);
                    previewImage.setImageBitmap(bitmap);

                    AppContext.putString(getApplicationContext(), "animation_photo", encodeBitmap(bitmap));
                }
            }
        });

        animationSwitch = findViewById(R.id.switches_anime);
        photoAnimationSwitch = findViewById(R.id.switches_photo_anime);

        // Initial states come from AppContext with default false; each listener is attached after
        // setChecked, so restoring the state writes nothing back.
        animationSwitch.setChecked(AppContext.getBoolean(this, "is_animation", false));
        animationSwitch.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch view, boolean checked) {
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(AnimationActivity.this).edit();
                editor.putBoolean("is_animation", checked);
                editor.commit();
            }
        });

        photoAnimationSwitch.setChecked(AppContext.getBoolean(this, "is_photo_animation", false));
        photoAnimationSwitch.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch view, boolean checked) {
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(AnimationActivity.this).edit();
                editor.putBoolean("is_photo_animation", checked);
                editor.commit();
            }
        });

        // The adapter gets this activity as its ActivityHost, the screen width and the animation
        // drawable ids, shown as a horizontal list.
        ImageRecyclerAdapter imageRecyclerAdapter = new ImageRecyclerAdapter(this, screenWidth, WallpaperResources.animationIds, this);

        imageRecyclerView.setAdapter(imageRecyclerAdapter);
        imageRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));

        // tempFile is chosen last, after all views and listeners are in place.
        String state = Environment.getExternalStorageState();
        if(Environment.MEDIA_MOUNTED.equals(state))
            tempFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
        else
            tempFile = new File(getFilesDir(), "temp_photo.jpg");
    }
}
