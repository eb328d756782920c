/*
 * Shows award entries in a list, one awarditem row per item, with the name, the year and an
 * optional movie line taken from the list given to the constructor. Rows are recycled: a
 * ViewHolder is attached as the row's tag when the row is first inflated, and each later call
 * reads it back and rebinds all three text views for the current position.
 */
package com.galrerex.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import mirilio.jayaram.item.AwardItem;

import com.mirilio.jayaramofficial.R;
import com.galrerex.cache.ImageLoaderLazy;

import java.util.ArrayList;

public class AwardAdapter extends ArrayAdapter<AwardItem>{

	private final Context context;
	private final ArrayList<AwardItem> itemsArrayList;
	private Activity activity;
	public static int selectedRow = -1;
	View view;
	int tag=0;
	ImageLoaderLazy imageloader;
	
	public AwardAdapter(Activity activity,
			ArrayList<AwardItem> itemsArrayList) {
		super(activity.getBaseContext(), R.layout.awarditem, itemsArrayList);
		this.activity=activity;
		imageloader=new ImageLoaderLazy(activity.getApplicationContext());
		// Resets the static selectedRow kept on MoviewMyAdapter, which other adapters also reset,
		// not this class's own selectedRow.
		MoviewMyAdapter.selectedRow=-1;
		
		this.context = activity.getApplicationContext();
		this.itemsArrayList = itemsArrayList;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.awarditem, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
		}
		
		// The holder is read back for new and recycled rows alike, and its views are looked up
		// again on each call, so it always points at this row's children.
		holder = (ViewHolder) convertView.getTag();
		holder.title = (TextView) convertView.findViewById(R.id.name);
		holder.movie = (TextView) convertView.findViewById(R.id.movie);
		holder.year = (TextView) convertView.findViewById(R.id.year);
		
		holder.title.setText(itemsArrayList.get(position).getName());
		// Year gets a fixed prefix, so 2010 shows as "Year : 2010".
		holder.year.setText("Year : "+itemsArrayList.get(position).getYear());
		
		// A null or empty movie hides the line; any other shows it again on a recycled row.
		if(itemsArrayList.get(position).getMovie()==null||itemsArrayList.get(position).getMovie().isEmpty())
		{
			holder.movie.setVisibility(View.GONE);
			
		}
		else
		{
			holder.movie.setText("Movie : "+itemsArrayList.get(position).getMovie());
			holder.movie.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	/**
	 * View Holder class to hold the views in the adapter
	 */
	private static class ViewHolder {
		TextView title;
		TextView movie;
		TextView year;
	}
}
