/*
 * Lists movies in rows built from moviefragitem, showing the title, actors, director and year,
 * plus a poster when the image URL contains ".jpg". The poster is loaded through ImageLoaderLazy
 * together with the row's progress bar. Each bind also attaches a click handler that opens the
 * item's link in a viewing app. The public static selectedRow is set to -1 by this constructor and
 * by the award and reward adapters' constructors.
 */
package com.galrerex.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import mirilio.jayaram.item.MovieItem;

import com.mirilio.jayaramofficial.R;
import com.galrerex.cache.ImageLoaderLazy;

import java.util.ArrayList;

public class MoviewMyAdapter extends ArrayAdapter<MovieItem> {
	private final Context context;
	private final ArrayList<MovieItem> itemsArrayList;
	private Activity activity;
	/**
	 * Static, so one value is shared by every instance and by the other adapters that reset it.
	 */
	public static int selectedRow = -1;
	View view;
	int tag=0;
	
	ImageLoaderLazy imageloader;

	
	public MoviewMyAdapter(Activity activity,
			ArrayList<MovieItem> itemsArrayList) {
		super(activity.getBaseContext(), R.layout.moviefragitem, itemsArrayList);
		this.activity=activity;
		imageloader=new ImageLoaderLazy(activity.getApplicationContext());
		selectedRow=-1;
		
		this.context = activity.getApplicationContext();
		this.itemsArrayList = itemsArrayList;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.moviefragitem, null);
			holder = new ViewHolder();
			
			convertView.setTag(holder);
		}
		
		holder = (ViewHolder) convertView.getTag();
		holder.image = (ImageView) convertView.findViewById(R.id.imageView1);
		holder.title = (TextView) convertView.findViewById(R.id.name);
		// The actors text goes to the view with id year and the director to the view with id
		// movie; the year itself goes to textView4.
		holder.actors = (TextView) convertView.findViewById(R.id.year);
		holder.director = (TextView) convertView.findViewById(R.id.movie);
		holder.year = (TextView) convertView.findViewById(R.id.textView4);
		holder.bar = (ProgressBar) convertView.findViewById(R.id.progressBar1);
		
		
		 // A new listener replaces the old one on each bind, so a recycled row opens the link of
		 // the item it now shows, captured through the final position.
		 convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					Log.d("sss", "nolink"+itemsArrayList.get(position).getLink());
					// Only a non-null, non-empty link starts the view intent; otherwise the click
					// does nothing.
					if(itemsArrayList.get(position).getLink()!=null&&!itemsArrayList.get(position).getLink().isEmpty())
					{
					    Log.d("sss", "there is no link");
					         Intent i = new Intent(Intent.ACTION_VIEW);
					         i.setData(Uri.parse(itemsArrayList.get(position).getLink()));
					         activity.startActivity(i);
					}
				}
			});
		
		holder.title.setText(itemsArrayList.get(position).getTitle());
		holder.actors.setText("Actors : "+itemsArrayList.get(position).getActors());
		holder.director.setText("Director : "+itemsArrayList.get(position).getDirector());
		holder.year.setText("Year : "+itemsArrayList.get(position).getYear());
		
		System.out.println("main "+position+" "+this.selectedRow+" ");
		
		// This is a substring test: "a/b.jpg?w=200" passes, while a URL without ".jpg" hides both
		// the image and the progress bar.
		if(!itemsArrayList.get(position).getimageurl().contains(".jpg"))
		{
			Log.d("sss","empty");
			holder.image.setVisibility(View.GONE);
			holder.bar.setVisibility(View.GONE);
			
		}
		else
		{
			holder.image.setVisibility(View.VISIBLE);
			imageloader.DisplayImage(itemsArrayList.get(position).getimageurl(), holder.image, holder.bar);
			
		}
		return convertView;
	}

	/**
	 * View Holder class to hold the views in the adapter
	 */
	private static class ViewHolder {
		TextView title;
		TextView actors;
		ImageView image;
		ProgressBar bar;
		TextView director;
		TextView year;
	}
}
