/*
 * Stand-in for the Facebook SDK 3 (an outside sign-in and sharing service): the feed dialog asks
 * Share or Cancel; Share reports a new post id, Cancel reports the cancellation.
 */
package com.facebook.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;

import java.util.UUID;

public class WebDialog {

	public interface OnCompleteListener {
		void onComplete(Bundle values, FacebookException error);
	}

	private final AlertDialog.Builder builder;

	WebDialog(AlertDialog.Builder builder) {
		this.builder = builder;
	}

	public void show() {
		builder.show();
	}

	public static class FeedDialogBuilder {
		private final Context context;
		private final Bundle params;
		private OnCompleteListener listener;

		/**
		 * Unlike the SDK, whose builder needs an open session and uses its token, this stub
		 * ignores the session, so a closed or null one is accepted.
		 */
		public FeedDialogBuilder(Context context, Session session, Bundle params) {
			this.context = context;
			this.params = params;
		}

		public FeedDialogBuilder setOnCompleteListener(OnCompleteListener listener) {
			this.listener = listener;
			return this;
		}

		public WebDialog build() {
			return new WebDialog(new AlertDialog.Builder(context)
					.setTitle(params.getString("name"))
					.setMessage(params.getString("description"))
					.setPositiveButton("Share", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							Bundle values = new Bundle();
							values.putString("post_id", UUID.randomUUID().toString());
							listener.onComplete(values, null);
						}
					})
					.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							listener.onComplete(new Bundle(), new FacebookOperationCanceledException("Cancelled"));
						}
					}));
		}
	}
}
