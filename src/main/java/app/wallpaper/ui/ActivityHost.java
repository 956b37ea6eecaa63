package app.wallpaper.ui;

/**
 * The activity that hosts an ImageRecyclerAdapter.
 */
public interface ActivityHost {
}
