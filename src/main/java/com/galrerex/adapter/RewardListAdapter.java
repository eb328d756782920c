/*
 * Lists rewards to be claimed, using the rewarditem layout of RewardAdapter but showing only the
 * title and the points required. The checkbox in that layout is hidden on every bind. As in the
 * other adapters, the row's holder is read back from its tag after inflation.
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

import mirilio.jayaram.item.RewardlistItem;

import com.mirilio.jayaramofficial.R;
import com.galrerex.cache.ImageLoaderLazy;

import java.util.ArrayList;

public class RewardListAdapter extends ArrayAdapter<RewardlistItem>{
	private final Context context;
	private final ArrayList<RewardlistItem> itemsArrayList;
	private Activity activity;
	public static int selectedRow = -1;
	View view;
	int tag=0;
	
	ImageLoaderLazy imageloader;

	
	public RewardListAdapter(Activity activity,
			ArrayList<RewardlistItem> itemsArrayList) {
		// Shares R.layout.rewarditem with RewardAdapter, so the view ids used here must match that
		// layout.
		super(activity.getBaseContext(), R.layout.rewarditem, itemsArrayList);
		this.activity=activity;
		imageloader=new ImageLoaderLazy(activity.getApplicationContext());
		// The same reset of MoviewMyAdapter's static selectedRow as in the other adapters'
		// constructors.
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
		holder.box = (CheckBox) convertView.findViewById(R.id.checkBox1);
		holder.li = (LinearLayout) convertView.findViewById(R.id.liii);
		holder.year = (TextView) convertView.findViewById(R.id.year);
		// Hidden on each call, so no row, new or recycled, shows a checkbox.
		holder.box.setVisibility(View.GONE);
		
		holder.title.setText(itemsArrayList.get(position).getTitle());
		// A points value of 200 shows as "200 Points Required".
		holder.desc.setText(itemsArrayList.get(position).getPoints()+" Points Required" );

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
