package app.wallpaper.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tormerix.got7livewallpaper.R;
import com.tormerix.got7livewallpaper.util.AppController;

/**
 * The app's wallpapers and animation images, and the checks that decide on network and ads.
 */
public class WallpaperResources {

	public static int[] wallpaperIds = {R.drawable.wallpaper_1, R.drawable.wallpaper_2, R.drawable.wallpaper_3};
	public static int[] animationIds = {R.drawable.animation_1, R.drawable.animation_2, R.drawable.animation_3};

	public static boolean isNetworkAvailable() {
		ConnectivityManager manager = (ConnectivityManager) AppController.getInstance()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * Ads are on in the resources and a network is up.
	 */
	public static boolean shouldShowAd() {
		return AppController.getInstance().getResources().getBoolean(R.bool.isAdVisible) && isNetworkAvailable();
	}
}
