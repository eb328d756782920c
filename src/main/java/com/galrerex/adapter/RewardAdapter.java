/*
 * Shows rewards in rewarditem rows with the reward name, its points and a checkbox that mirrors
 * whether the reward is complete. The ViewHolder is attached to each newly inflated row and read
 * back on every bind, and all child views are looked up again each time.
 */
package com.galrerex.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import mirilio.jayaram.item.RewardItem;

import com.mirilio.jayaramofficial.R;
import com.galrerex.cache.ImageLoaderLazy;

import java.util.ArrayList;

public class RewardAdapter extends ArrayAdapter<RewardItem>{
	private final Context context;
	private final ArrayList<RewardItem> itemsArrayList;
	private Activity activity;
	public static int selectedRow = -1;
	View view;
	int tag=0;
	
	ImageLoaderLazy imageloader;

	
	public RewardAdapter(Activity activity,
			ArrayList<RewardItem> itemsArrayList) {
		super(activity.getBaseContext(), R.layout.rewarditem, itemsArrayList);
		this.activity=activity;
		imageloader=new ImageLoaderLazy(activity.getApplicationContext());
		// Resets the static selectedRow shared through MoviewMyAdapter rather than this class's
		// own field.
		MoviewMyAdapter.selectedRow=-1;
		
		this.context = activity.getApplicationContext();
		this.itemsArrayList = itemsArrayList;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.rewarditem, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
		}
		
		holder = (ViewHolder) convertView.getTag();
		holder.title = (TextView) convertView.findViewById(R.id.textView1);
		holder.desc = (TextView) convertView.findViewById(R.id.textView2);
		// The checkbox state is overwritten from the data on every bind below.
		holder.box = (CheckBox) convertView.findViewById(R.id.checkBox1);
		holder.li = (LinearLayout) convertView.findViewById(R.id.liii);
		holder.year = (TextView) convertView.findViewById(R.id.year);
		
		holder.title.setText(itemsArrayList.get(position).getName());
		// Points get a suffix, so 50 becomes "50 Points".
		holder.desc.setText(itemsArrayList.get(position).getPoints()+" Points");
		
		// Only the exact string "1" marks a reward complete; a null value throws. Any other value
		// clears the box of a recycled row.
		if(itemsArrayList.get(position).getComplete().equals("1"))
		{
			holder.box.setChecked(true);
			
		}
		else
		{
			holder.box.setChecked(false);
		}

		return convertView;
	}

	/**
	 * View Holder class to hold the views in the adapter
	 */
	private static class ViewHolder {
		TextView title;
		TextView desc;
		TextView year;
		LinearLayout li;
		CheckBox box;
	}

}
