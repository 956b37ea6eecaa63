/*
 * Shows the image from the "image-path" extra in a CropImageView, starts CropImageTask on a new
 * thread, and has that task's onFinish post showCrop back to the main thread. Save is ignored
 * until the frame exists; then it cuts the frame from the bitmap and writes it over the source
 * file as JPEG.
 */
package com.tormerix.got7livewallpaper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.wallpaper.settings.CropImageTask;
import app.wallpaper.settings.image.BitmapFrame;
import app.wallpaper.settings.image.CropImageView;

import java.io.FileOutputStream;

/**
 * Crops the image at the "image-path" extra to a frame of aspectX:aspectY that the user moves.
 * Save writes the crop over that same file and returns its path; Cancel returns nothing.
 */
public class CropImage extends AppCompatActivity {

    public Bitmap bitmap;
    public final Handler handler = new Handler();
    public CropImageView imageView;
    public Runnable onFinish;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing extras give 1:1. For a 1200x800 bitmap at 1:1, showCrop tries 1200 wide, 1200
        // tall; that is taller than 800, so the frame becomes 800x800 at left 200.
        final int aspectX = getIntent().getIntExtra("aspectX", 1);
        final int aspectY = getIntent().getIntExtra("aspectY", 1);

        imageView = new CropImageView(this);
        Button cancel = new Button(this);
        cancel.setText("Cancel");
        Button save = new Button(this);
        save.setText("Save");
        LinearLayout buttons = new LinearLayout(this);
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(save, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(buttons);
        setContentView(root);

        // A path that cannot be decoded ends the activity with RESULT_CANCELED before any listener
        // is set.
        bitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("image-path"));
        if (bitmap == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // In onCreate the view usually has width 0, so the fit then waits for onSizeChanged.
        imageView.setImageFrame(new BitmapFrame(bitmap), true);
        // CropImageTask runs this on its own thread once the bitmap is shown and centred.
        onFinish = new Runnable() {
            @Override
            public void run() {
                // The handler was made on the main thread, so showCrop, which touches the view,
                // runs there and not on the task's thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        imageView.showCrop(aspectX, aspectY);
                    }
                });
            }
        };
        new Thread(new CropImageTask(this)).start();

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null cropRect means showCrop has not run yet, so getCropRect would fail.
                if (imageView.cropRect != null) {
                    saveCrop();
                }
            }
        });
    }

    public final void saveCrop() {
        String imagePath = getIntent().getStringExtra("image-path");
        Rect rect = imageView.getCropRect();
        // The rect is already clipped to the bitmap's bounds by getCropRect.
        Bitmap cropped = Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
        try (FileOutputStream out = new FileOutputStream(imagePath)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (Exception exc) {
            // A failed write is logged and returns RESULT_CANCELED instead of the path.
            Log.e("Tag", "Error while saving the crop", exc);
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("image-path", imagePath));
        finish();
    }
}
