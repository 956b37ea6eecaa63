/*
 * Lazily creates one shared holder of an int-keyed SparseArray of int arrays, with double-checked
 * locking on a volatile field.
 */
package app.ui.attrcache;

import android.util.SparseArray;

public class AttrCache {
	public SparseArray<int[]> cache = new SparseArray<>();
	public static volatile AttrCache instance;

	public static AttrCache getInstance() {
		if (instance == null) {
			synchronized (AttrCache.class) {
				if (instance == null) {
					instance = new AttrCache();
				}
			}
		}
		return instance;
	}
}
