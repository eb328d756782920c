/*
 * Stand-in for the Facebook SDK 3 (an outside sign-in and sharing service). A click signs in the
 * one account that the run sets in the system properties facebook.id, facebook.name and
 * facebook.email (with none set, sign-in fails); a click while signed in signs out.
 */
package com.facebook.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.FacebookAuthorizationException;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;

import java.util.List;

public class LoginButton extends Button {

	public interface UserInfoChangedCallback {
		void onUserInfoFetched(GraphUser user);
	}

	private UserInfoChangedCallback userInfoChangedCallback;

	public LoginButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText("Log in with Facebook");
		setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Session session = Session.getActiveSession();
				if (session != null && session.isOpened()) {
					setText("Log in with Facebook");
					session.closeAndClearTokenInformation();
					return;
				}
				String id = System.getProperty("facebook.id");
				if (id == null) {
					new Session().changeState(SessionState.CLOSED_LOGIN_FAILED,
							new FacebookAuthorizationException("No Facebook account on this device"));
					return;
				}
				new Session().changeState(SessionState.OPENED, null);
				setText("Log out");
				if (userInfoChangedCallback != null) {
					userInfoChangedCallback.onUserInfoFetched(new GraphUser(id, System.getProperty("facebook.name"),
							System.getProperty("facebook.email")));
				}
			}
		});
	}

	/**
	 * Ignored here, unlike the SDK.
	 */
	public void setFragment(Fragment fragment) {
	}

	/**
	 * Ignored here; the SDK asks for these permissions when signing in.
	 */
	public void setReadPermissions(List<String> permissions) {
	}

	public void setUserInfoChangedCallback(UserInfoChangedCallback callback) {
		userInfoChangedCallback = callback;
	}
}
