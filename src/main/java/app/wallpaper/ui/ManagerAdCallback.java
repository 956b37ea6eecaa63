package app.wallpaper.ui;

import c.b.b.a.a.a_2;
import c.b.b.a.a.l;

import com.tormerix.got7livewallpaper.util.AppOpenManager;

/**
 * Tracks show state for AppOpenManager and preloads the next ad after each dismissal.
 */
public class ManagerAdCallback extends l {

	public final AppOpenManager manager;

	public ManagerAdCallback(AppOpenManager manager) {
		this.manager = manager;
	}

	@Override
	public void a() {
		manager.appOpenAd = null;
		AppOpenManager.isShowingAd = false;
		// Fetch happens only after the old ad is cleared, so the new load replaces it.
		manager.fetchAd();
	}

	@Override
	public void b(a_2 adError) {

	}

	@Override
	public void c() {
		AppOpenManager.isShowingAd = true;
	}
}
