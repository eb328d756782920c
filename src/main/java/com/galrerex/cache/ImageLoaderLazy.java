/*
 * Shows images fetched from URLs in ImageViews through the Universal Image Loader singleton,
 * caching them in memory, and keeps a caller's progress bar visible while each load is under way.
 */
package com.galrerex.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Loads images from their URLs into image views through Universal Image Loader, showing a
 * progress bar until each load ends.
 */
public class ImageLoaderLazy {

	ImageLoader imageLoader;
	DisplayImageOptions options;

	public ImageLoaderLazy(Context context) {
		// The loader is a process-wide singleton, so it is initialised only on first use and is
		// built with the application context.
		imageLoader = ImageLoader.getInstance();
		if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
		options = new DisplayImageOptions.Builder().cacheInMemory(true).build();
	}

	public void DisplayImage(String url, ImageView imageView, final ProgressBar bar) {
		// The bar is shown before the request starts. Each of the three ways a load can end
		// (completed, failed or cancelled) hides it again, so it never stays up.
		bar.setVisibility(View.VISIBLE);
		imageLoader.displayImage(url, imageView, options, new SimpleImageLoadingListener() {

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				bar.setVisibility(View.GONE);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				bar.setVisibility(View.GONE);
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				bar.setVisibility(View.GONE);
			}
		});
	}
}
