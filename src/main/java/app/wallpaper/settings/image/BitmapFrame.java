package app.wallpaper.settings.image;

import android.graphics.Bitmap;

/**
 * The bitmap that a CropImageView shows.
 */
public class BitmapFrame {

    public final Bitmap bitmap;

    public BitmapFrame(final Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
