/*
 * Fills a grid with one thumbnail cell per ImageItem, recycling cells through a ViewHolder.
 * Tapping a cell starts the full-screen viewer with the whole list and the tapped position, so the
 * viewer can page across every image starting from that one.
 */
package com.galrerex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import mirilio.jayaram.item.ImageItem;

import com.mirilio.jayaramofficial.FullScreenViewActivity;
import com.mirilio.jayaramofficial.R;
import com.galrerex.cache.ImageLoaderLazy;

import java.util.ArrayList;

/**
 * Binds each ImageItem's thumbnail to a grid cell; a tap shows the images full screen from that
 * one on.
 */
public class GridViewAdapter extends ArrayAdapter<ImageItem> {
	private final Context context;
	private final int layoutResourceId;
	private final ArrayList<ImageItem> data;
	ImageLoaderLazy imageloader;

	public GridViewAdapter(Context context, int layoutResourceId, ArrayList<ImageItem> data) {
		super(context, layoutResourceId, data);
		this.context = context;
		this.layoutResourceId = layoutResourceId;
		this.data = data;
		imageloader = new ImageLoaderLazy(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(layoutResourceId, parent, false);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.imageView1);
			holder.bar = (ProgressBar) convertView.findViewById(R.id.progressBar1);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The grid loads the smaller thumbnail URL, while the full-screen pager loads each item's
		// full image URL.
		imageloader.DisplayImage(data.get(position).getThumburl(), holder.image, holder.bar);
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(context, FullScreenViewActivity.class);
				// The entire list is passed as a Serializable extra, not just the tapped item, so
				// the viewer has every page. For example, tapping the third cell sends position 2,
				// and the pager opens on item 2 of 3.
				i.putExtra("QuestionListExtra", data);
				i.putExtra("position", position);
				context.startActivity(i);
			}
		});
		return convertView;
	}

	private static class ViewHolder {
		ImageView image;
		ProgressBar bar;
	}
}
