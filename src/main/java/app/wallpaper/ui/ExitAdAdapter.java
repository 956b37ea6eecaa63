/*
 * Feeds a list view of promoted apps. Each string item is split into an icon name, a package id
 * and a caption. Picasso fetches the icon from a URL built from the name, and tapping the row
 * opens the store page for the package id. Rows reuse their view holder through the view tag.
 */
package app.wallpaper.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.tormerix.got7livewallpaper.R;

public class ExitAdAdapter extends BaseAdapter {

	public String[] items;
	public LayoutInflater inflater;
	public Context context;

	public ExitAdAdapter(Context context, String[] items) {
		this.items = items;
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		// No item objects or stable ids are exposed; only the position is used.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ExitAdViewHolder holder;
		// On first use a row inflates the layout and caches its three child views in a holder on
		// the tag; recycled rows take the holder back, so findViewById runs once per row.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_exit_ad, null);
			holder = new ExitAdViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.imgAdImage);
			holder.text = (TextView) convertView.findViewById(R.id.txtAdText);
			holder.clickArea = (RelativeLayout) convertView.findViewById(R.id.relClickHere);
			convertView.setTag(holder);
		} else {
			holder = (ExitAdViewHolder) convertView.getTag();
		}
		// each item is "iconName@@@packageId@@@text"
		final String[] parts = items[position].split("@@@");
		Picasso loader = Picasso.with(context);
		String iconUrl = "http://icons.example/www/voodoo/icon/" + parts[0] + ".png";
		RequestCreator request = loader.load(iconUrl);
		request.into(holder.image, null);
		// An item with fewer than three parts makes this index throw
		// ArrayIndexOutOfBoundsException; for example "a@@@b" splits into two parts.
		holder.text.setText(parts[2]);
		holder.clickArea.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String url = "https://play.google.com/store/apps/details?id=" + parts[1];
				Intent click = new Intent(Intent.ACTION_VIEW);
				click.setData(Uri.parse(url));
				context.startActivity(click);
			}
		});
		return convertView;
	}

	public class ExitAdViewHolder {
		public ImageView image;
		public TextView text;
		public RelativeLayout clickArea;
	}
}
