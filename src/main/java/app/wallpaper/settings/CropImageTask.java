/*
 * Runnable that posts a bitmap swap to the CropImage's handler, blocks until that posted work has
 * run, then calls the image's onFinish. It must not run on the handler's own thread, which it
 * waits on.
 */
package app.wallpaper.settings;

import android.graphics.Bitmap;

import app.wallpaper.settings.image.BitmapFrame;

import com.tormerix.got7livewallpaper.CropImage;

import java.util.concurrent.CountDownLatch;

public class CropImageTask implements Runnable {

    public final CropImage image;

    @Override
    public void run() {
        final CountDownLatch latch = new CountDownLatch(1);
        // Captured before posting, so the posted block can tell whether image.bitmap was replaced
        // in between; if so, the newer bitmap is recycled and this one is shown again.
        final Bitmap original = image.bitmap;

        // Swap the bitmap on the UI thread and wait for it before running the finish callback
        image.handler.post(new Runnable() {
            public void run() {
                if (original != image.bitmap && original != null) {
                    image.imageView.setImageFrame(new BitmapFrame(original), true);
                    image.bitmap.recycle();
                    image.bitmap = original;
                }
                if (image.imageView.getScale() == 1F) {
                    image.imageView.center(true, true);
                }
                latch.countDown();
            }
        });
        try {
            latch.await();
        } catch (InterruptedException e) {
            // An interrupt ends the task here, so onFinish is not run.
            throw new RuntimeException(e);
        }
        image.onFinish.run();
    }

    public CropImageTask(final CropImage image) {
        this.image = image;
    }
}
