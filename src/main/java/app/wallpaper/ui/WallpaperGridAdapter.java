/*
 * Supplies grid cells for an array of drawable resource ids. Each cell is an ImageView stretched
 * to the fixed item width and height, loaded through Picasso at 320 by 480. Cells are recycled by
 * keeping the holder in the view tag.
 */
package app.wallpaper.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.tormerix.got7livewallpaper.R;

public class WallpaperGridAdapter extends BaseAdapter {

	/**
	 * From this adapter's own context, so cells inflate in the screen that shows them.
	 */
	public LayoutInflater inflater;
	public int[] resIds;
	public int itemWidth;
	public int itemHeight;

	public WallpaperGridAdapter(Context context, int[] resIds, int itemWidth, int itemHeight) {
		super();
		this.resIds = resIds;
		this.itemWidth = itemWidth;
		this.itemHeight = itemHeight;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public class GridViewHolder {

		public ImageView image;
	}

	@Override
	public int getCount() {
		return resIds.length;
	}

	@Override
	public Object getItem(int position) {
		// The position serves as both the item and its id.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Overwritten on every getView call with the holder of the cell being built, so it reflects
	 * only the latest cell.
	 */
	public GridViewHolder holder = null;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.row_grid_wallpaper, null);
			holder = new GridViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.imgGridWallpaper);
			convertView.setTag(holder);
		} else {
			holder = (GridViewHolder) convertView.getTag();
		}
		holder.image.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemHeight));
		// FIT_XY fills the cell exactly, ignoring aspect ratio.
		holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
		Picasso loader = Picasso.with(parent.getContext());
		int resId = resIds[position];
		if (resId == 0) {
			throw new IllegalArgumentException("Resource ID must not be zero.");
		}
		RequestCreator request = loader.load(resId);
		// Picasso decodes at 320 by 480, and FIT_XY then stretches the image to itemWidth by
		// itemHeight.
		request.resize(320, 480);
		request.into(holder.image, null);
		return convertView;
	}
}
