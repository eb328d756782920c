/*
 * Stand-in for the Facebook SDK 3 (an outside sign-in and sharing service): drawn as a button; a
 * click hands the like of its object to the Facebook app with startActivityForResult on its
 * activity, so the answer comes back through onActivityResult.
 */
package com.facebook.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

/**
 * A Button here; the SDK's LikeView is a FrameLayout.
 */
public class LikeView extends Button {

	public static final int REQUEST_CODE = 0xface;
	private String objectId;

	public LikeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText("Like");
		setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Context context = getContext();
				while (!(context instanceof Activity)) {
					context = ((ContextWrapper) context).getBaseContext();
				}
				Intent like = new Intent("com.facebook.platform.PLATFORM_ACTIVITY");
				like.putExtra("object_id", objectId);
				((Activity) context).startActivityForResult(like, REQUEST_CODE);
			}
		});
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public void setForegroundColor(int color) {
		setTextColor(color);
	}
}
