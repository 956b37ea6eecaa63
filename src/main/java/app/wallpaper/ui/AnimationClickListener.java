/*
 * Handles a tap on one row of the image list: decodes that row's drawable, shapes it with the
 * saved shape preference, shows the result in the preview, and stores both the shaped and the
 * unshaped bitmaps as encoded strings.
 */
package app.wallpaper.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.view.View;

import com.tormerix.got7livewallpaper.AnimationActivity;
import com.tormerix.got7livewallpaper.R;

import app.ads.AppContext;

public class AnimationClickListener implements View.OnClickListener {

	public final ImageRecyclerAdapter adapter;
	public final int position;

	public AnimationClickListener(ImageRecyclerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		ImageRecyclerAdapter owner = adapter;
		ActivityHost host = owner.host;
		int resId = owner.resIds[position];
		// The host must be an AnimationActivity, or this cast throws ClassCastException.
		AnimationActivity activity = (AnimationActivity) host;
		Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), resId, null);
		// Falls back to the round shape when no animation_shape preference has been saved.
		Bitmap shaped = activity.applyShape(bitmap,
				PreferenceManager.getDefaultSharedPreferences(activity)
						.getInt("animation_shape", R.drawable.shape_round));
		activity.previewImage.setImageBitmap(shaped);
		AppContext.putString(activity.getApplicationContext(), "animation_photo", AnimationActivity.encodeBitmap(shaped));
		AppContext.putString(activity.getApplicationContext(), "full_animation_bitmap", AnimationActivity.encodeBitmap(bitmap));
	}
}
