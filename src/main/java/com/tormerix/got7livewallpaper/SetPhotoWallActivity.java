/*
 * Lets the user choose a photo, crop it to the screen's proportions, and keep it as a saved
 * wallpaper image. Tapping the add area requests storage permission through BaseActivity. A grant
 * with code 200 opens the picker with request 1, and onActivityResult copies the chosen image into
 * tempPhotoFile. The crop screen then runs with request 3, after which the file is decoded, stored
 * as a Base64 PNG under two AppContext keys, and shown. onCreate must run first, because it sets
 * the screen size, the views and tempPhotoFile that these steps use.
 */
package com.tormerix.got7livewallpaper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import app.ads.AppContext;
import app.wallpaper.settings.BaseActivity;
import app.wallpaper.ui.WallpaperResources;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class SetPhotoWallActivity extends BaseActivity
{
	/**
	 * Pixel size from onCreate; the crop screen receives it as the aspect ratio.
	 */
	public int screenHeight;
	public int screenWidth;
	public ImageView photoView;
	public RelativeLayout addPhotoLayout;
	/**
	 * The same path is written by the copy step, passed to CropImage, and decoded after the crop.
	 */
	public File tempPhotoFile;
	//For AdView
	public RelativeLayout adContainer;
	public AdView adView;

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data)
	{
		// A cancelled pick or crop returns here, so super.onActivityResult is not called for it.
		if (resultCode != RESULT_OK)
		{
			return;
		}

		switch (requestCode)
		{
			case 1:
			{
				try
				{
					// Copies in 1 KB chunks. A 2500-byte image takes reads of 1024, 1024 and 452
					// bytes, then -1 ends the loop.
					byte[] buffer = new byte[1024];
					int read;
					try (InputStream is = this.getContentResolver().openInputStream(data.getData());
						 FileOutputStream os = new FileOutputStream(tempPhotoFile))
					{
						while ((read = is.read(buffer)) != -1)
						{
							os.write(buffer, 0, read);
						}
					}
					// Runs only after try-with-resources has closed both streams, so the file is
					// complete. If the copy fails, it is logged and no crop starts.
					launchCropImage();
				}
				catch (Exception exception)
				{
					Log.e("Tag", "Error while creating temp file", exception);
				}

				break;
			}
			case 3:
			{
				// Only the presence of this extra is checked; the image itself is decoded from
				// tempPhotoFile.
				String photoImage = data.getStringExtra("image-path");
				if (photoImage == null)
				{
					return;
				}
				// decodeFile returns null for an unreadable file. encodeBitmap then throws, the
				// catch logs it, and nothing is saved.
				Bitmap bitmap = BitmapFactory.decodeFile(tempPhotoFile.getPath());
				try
				{
					String encodedImage = encodeBitmap(bitmap);
					AppContext.putString(getApplicationContext(), "photo_tri_1", encodedImage);
					// The same encoding is stored under two keys.
					AppContext.putString(getApplicationContext(), "last_bitmap", encodedImage);
					photoView.setImageBitmap(bitmap);
				}
				catch (Exception | OutOfMemoryError e)
				{
					// Keep the current image if decoding or saving fails
					Log.e("Tag", "Error while keeping the cropped photo", e);
				}
				break;
			}
			default:
			{
				break;
			}
		}

		// Reached for every successful result, including request codes not handled above.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.set_photowall_activity);

		if(getResources().getBoolean(R.bool.isAdVisible))
		{
			try
			{
				adContainer = (RelativeLayout) findViewById(R.id.relAdView);
				adView = new AdView(this);
				adView.setAdUnitId(getString(R.string.BANNER_AD_PUB_ID));
				adContainer.addView(adView);
				if (WallpaperResources.isNetworkAvailable())
				{
					loadBannerAd();
				}
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}

		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

		screenHeight = displaymetrics.heightPixels;
		screenWidth = displaymetrics.widthPixels;

		photoView = (ImageView) findViewById(R.id.imgPhotoTri1);
		addPhotoLayout = (RelativeLayout) findViewById(R.id.relAddPhoto);

		// The null default means nothing has been saved, so the layout's own image stays. Flag 0
		// is Base64.DEFAULT, matching encodeBitmap.
		String savedPhoto = AppContext.getString(getApplicationContext(), "photo_tri_1", null);
		if (savedPhoto != null)
		{
			byte[] imgByte = Base64.decode(savedPhoto, 0);
			photoView.setImageBitmap(BitmapFactory.decodeByteArray(imgByte, 0, imgByte.length));
		}

		addPhotoLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Ask for permission before picking a photo
				requestStoragePermissions();
			}
		});

		// "mounted" is the value of Environment.MEDIA_MOUNTED; otherwise the file goes in
		// app-private storage.
		if ("mounted".equals(Environment.getExternalStorageState()))
		{
			tempPhotoFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
		}
		else
		{
			tempPhotoFile = new File(getFilesDir(), "temp_photo.jpg");
		}
	}

	public final void launchCropImage()
	{
		Intent photoWallCropIntent = new Intent(this, CropImage.class);
		photoWallCropIntent.putExtra("image-path", this.tempPhotoFile.getPath());
		photoWallCropIntent.putExtra("scale", true);
		photoWallCropIntent.putExtra("aspectX", this.screenWidth);
		photoWallCropIntent.putExtra("aspectY", this.screenHeight);
		this.startActivityForResult(photoWallCropIntent, 3);
	}

	@Override
	public void onPermissionGranted(int resAdd)
	{
		// Only a grant with code 200 opens the picker. Request code 1 routes the picked image to
		// the first case of onActivityResult.
		if(resAdd == 200)
		{
			Intent install = new Intent("android.intent.action.PICK");
			install.setType("image/*");
			startActivityForResult(install, 1);
		}
	}

	/**
	 * A denial leaves the screen and the saved photo unchanged.
	 */
	@Override
	public void onPermissionDenied(int requestCode)
	{

	}

	// Returns the photo as a Base64 PNG string
	public static String encodeBitmap(Bitmap bitmap)
	{
		ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
		// PNG is lossless, so Android ignores the quality value of 100. Base64.DEFAULT adds line
		// breaks, which decoding with flag 0 accepts.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayBitmapStream);
		byte[] b = byteArrayBitmapStream.toByteArray();
		String encodedBitmap = Base64.encodeToString(b, Base64.DEFAULT);
		return encodedBitmap;
	}

	/**
	 * Needs adView to exist with its unit id set, which onCreate does before calling this.
	 */
	public final void loadBannerAd()
	{
		AdRequest adRequest = new AdRequest.Builder().build();

		// Determine the screen width to use for the ad width.
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);

		float widthPixels = outMetrics.widthPixels;
		float density = outMetrics.density;

		// The adaptive size API takes dp. For example, 720 px at density 2.0 gives a 360 dp
		// banner.
		int adWidth = (int) (widthPixels / density);

		// Get the adaptive ad size for the ad view.
		AdSize adaptiveSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);

		adView.setAdSize(adaptiveSize);

		adView.loadAd(adRequest);
	}
}
