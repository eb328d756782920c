/*
 * Shows a list of images full screen in a swipeable pager, starting at a chosen image. The caller
 * passes the list as a serializable extra and the start index as an int extra, and onCreate hands
 * them to the adapter and the pager.
 */
package com.mirilio.jayaramofficial;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import mirilio.jayaram.item.ImageItem;

import com.actionbarsherlock.app.SherlockActivity;
import com.galrerex.adapter.FullScreenImageAdapter;

import java.util.ArrayList;

public class FullScreenViewActivity extends SherlockActivity {

	
	private FullScreenImageAdapter adapter;
	private ViewPager viewPager;
	private Utils utils;
	ArrayList<ImageItem> imageItems;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fullscreen_view);
		
		// The action bar is hidden so the images fill the screen.
		this.getSupportActionBar().hide();
		viewPager = (ViewPager) findViewById(R.id.pager);
		Intent intent=getIntent();
		// If the extra is missing the adapter receives null.
		imageItems=(ArrayList<ImageItem>) intent.getSerializableExtra("QuestionListExtra");

		// Defaults to the first page when the extra is absent.
		int position = intent.getIntExtra("position",0);
		
		adapter = new FullScreenImageAdapter(FullScreenViewActivity.this,
				imageItems);
	
		viewPager.setAdapter(adapter);
		// displaying selected image first
		viewPager.setCurrentItem(position);
	}
}
