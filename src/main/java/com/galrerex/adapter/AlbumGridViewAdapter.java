/*
 * Fills a grid with one cell per AlbumItem, showing the album's title and its cover image with a
 * progress bar while the cover loads. Cells are inflated once and then recycled through a
 * ViewHolder kept in the view's tag. Tapping a cell builds a gallery fragment carrying the album
 * id and adds it over the current section, on the back stack, so Back returns to the albums.
 */
package com.galrerex.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import mirilio.jayaram.fragments.galleryfragment;
import mirilio.jayaram.item.AlbumItem;

import com.mirilio.jayaramofficial.R;
import com.galrerex.cache.ImageLoaderLazy;

import java.util.ArrayList;

/**
 * Binds each AlbumItem to a grid cell showing its cover and title; a tap opens the album's
 * gallery in the main screen's content area.
 */
public class AlbumGridViewAdapter extends ArrayAdapter<AlbumItem> {
	private final Context context;
	private final int layoutResourceId;
	/**
	 * The same list that is handed to the ArrayAdapter superclass; getView reads titles, cover
	 * URLs and ids from it by position.
	 */
	private final ArrayList<AlbumItem> data;
	ImageLoaderLazy imageloader;

	public AlbumGridViewAdapter(Context context, int layoutResourceId, ArrayList<AlbumItem> data) {
		super(context, layoutResourceId, data);
		this.context = context;
		this.layoutResourceId = layoutResourceId;
		this.data = data;
		// Each adapter gets its own wrapper, but the wrapper shares a single process-wide loader
		// underneath.
		imageloader = new ImageLoaderLazy(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means the grid has no recycled cell to offer, so a new one is
		// inflated and its child views are looked up once and stored in the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(layoutResourceId, parent, false);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.textView1);
			holder.image = (ImageView) convertView.findViewById(R.id.imageView1);
			holder.bar = (ProgressBar) convertView.findViewById(R.id.progressBar1);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.title.setText(data.get(position).getTitle());
		imageloader.DisplayImage(data.get(position).getCoverurl(), holder.image, holder.bar);
		// The listener is set again on every bind because a recycled cell now stands for a new
		// position, and the click must open that position's album.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle args = new Bundle();
				args.putString("id", data.get(position).getId());
				galleryfragment gallery = new galleryfragment();
				gallery.setArguments(args);
				// the albums stay, hidden, so that leaving the gallery loads nothing again
				FragmentManager manager = ((FragmentActivity) context).getSupportFragmentManager();
				// The gallery goes on the back stack, so Back pops it and shows the hidden albums
				// again; MainActivity clears this entry whenever another section is picked.
				manager.beginTransaction().hide(manager.findFragmentById(R.id.content))
						.add(R.id.content, gallery).addToBackStack(null).commit();
			}
		});
		return convertView;
	}

	private static class ViewHolder {
		TextView title;
		ImageView image;
		ProgressBar bar;
	}
}
