/*
 * Binds an array of drawable resource ids to RecyclerView rows, loading each with Picasso and
 * sizing each row's gradient overlay to a quarter of the given width. Each bound image gets an
 * AnimationClickListener holding this adapter and the position; on tap it reads resIds and host
 * back from the adapter.
 */
package app.wallpaper.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import com.tormerix.got7livewallpaper.R;

public class ImageRecyclerAdapter extends RecyclerView.Adapter {

	public int[] resIds;
	public LayoutInflater inflater;
	public int width;
	public ActivityHost host;

	public class ImageRowViewHolder extends RecyclerView.ViewHolder {

		public ImageRowViewHolder(View itemView) {
			super(itemView);
			image = (ImageView) itemView.findViewById(R.id.imgRowViewImage);
			gradient = (RelativeLayout) itemView.findViewById(R.id.relRowViewGradient);
		}

		public ImageView image;
		public RelativeLayout gradient;
	}

	public ImageRecyclerAdapter(Context context, int width, int[] resIds, ActivityHost host) {
		inflater = LayoutInflater.from(context);
		this.width = width;
		this.resIds = resIds;
		this.host = host;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder zVHolder, final int i) {
		ImageRowViewHolder holder = (ImageRowViewHolder) zVHolder;
		Picasso loader = Picasso.with(holder.image.getContext());
		int resId = resIds[i];
		// Zero is not a valid resource id, so it is rejected here before Picasso is asked to load
		// it.
		if (resId == 0) {
			throw new IllegalArgumentException("Resource ID must not be zero.");
		}
		loader.load(resId).into(holder.image, null);
		// For example, a width of 1080 gives a 270 by 270 overlay; integer division drops any
		// remainder.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				width / 4, width / 4);
		holder.gradient.setLayoutParams(params);
		// A new listener is created on each bind, so it captures the position this holder now
		// shows.
		holder.image.setOnClickListener(new AnimationClickListener(this, i));
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View view = inflater.inflate(R.layout.row_image_recycler, viewGroup, false);
		return new ImageRowViewHolder(view);
	}

	@Override
	public int getItemCount() {
		return resIds.length;
	}
}
