/*
 * Tracks the full-screen state of AppOpenManager's ad. It sets the shared isShowingAd flag when
 * the ad is shown; on dismissal it clears the ad and the flag and fetches the next ad.
 */
package app.wallpaper.ui;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import com.tormerix.got7livewallpaper.util.AppOpenManager;

public class ManagerAdCallback extends FullScreenContentCallback {

	public final AppOpenManager manager;

	public ManagerAdCallback(AppOpenManager manager) {
		this.manager = manager;
	}

	@Override
	public void onAdDismissedFullScreenContent() {
		manager.appOpenAd = null;
		AppOpenManager.isShowingAd = false;
		manager.fetchAd();
	}

	@Override
	public void onAdFailedToShowFullScreenContent(AdError adError) {

	}

	@Override
	public void onAdShowedFullScreenContent() {
		AppOpenManager.isShowingAd = true;
	}
}
