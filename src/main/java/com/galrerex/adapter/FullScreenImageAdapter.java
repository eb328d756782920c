/*
 * Lets the user swipe through ImageItems at full size, inflating one page per position and loading
 * its full image URL into it.
 */
package com.galrerex.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import mirilio.jayaram.item.ImageItem;

import com.mirilio.jayaramofficial.R;
import com.galrerex.cache.ImageLoaderLazy;

import java.util.ArrayList;

/**
 * Pages through the images full size, one page each.
 */
public class FullScreenImageAdapter extends PagerAdapter {
	private final Activity activity;
	private final ArrayList<ImageItem> imageItems;
	ImageLoaderLazy imageloader;

	public FullScreenImageAdapter(Activity activity, ArrayList<ImageItem> imageItems) {
		this.activity = activity;
		this.imageItems = imageItems;
		imageloader = new ImageLoaderLazy(activity);
	}

	@Override
	public int getCount() {
		return imageItems.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page view is itself the key object that instantiateItem returns, so a view matches
		// a key only when they are the same object.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = LayoutInflater.from(activity).inflate(R.layout.layout_fullscreen_image, container, false);
		imageloader.DisplayImage(imageItems.get(position).getImageurl(),
				(ImageView) page.findViewById(R.id.imageView1), (ProgressBar) page.findViewById(R.id.progressBar1));
		// The pager shows only views that have been added to its container; destroyItem undoes
		// this step when a page leaves the kept range.
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
