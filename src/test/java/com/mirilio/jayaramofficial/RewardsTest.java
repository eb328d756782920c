/*
 * Checks the rewards section end to end against the stub Facebook SDK and the stub server. Signing
 * in registers the user. An activity is completed by sharing through the feed dialog or by liking
 * through the like view, and its points are credited once. Signing out hides the list. The Before
 * method signs in the account named by the facebook.* system properties and waits for the
 * activities list. Points credited on the server are read directly with StubServer.points.
 */
package com.mirilio.jayaramofficial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.Session;

import mirilio.jayaram.item.RewardItem;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

public class RewardsTest extends AppTestBase {

	/**
	 * Set by signIn before each test: the activity, the section view it shows, and the activities
	 * list inside that view.
	 */
	MainActivity main;
	View screen;
	ListView activities;

	@Before
	public void signIn() throws Exception {
		// The active session is static in the Session stub and outlives a test. An open session is
		// closed first because the LoginButton stub treats a click while signed in as a sign-out.
		if (Session.getActiveSession() != null && Session.getActiveSession().isOpened()) {
			Session.getActiveSession().closeAndClearTokenInformation();
		}
		// The LoginButton stub signs in whatever account these properties name; without
		// facebook.id, sign-in fails.
		System.setProperty("facebook.id", "1001");
		System.setProperty("facebook.name", "Anu");
		System.setProperty("facebook.email", "anu@example.com");
		main = openSection(4);
		screen = shown(main);
		activities = (ListView) screen.findViewById(R.id.listView1);
		screen.findViewById(R.id.authButton).performClick();
		// Waits for the activities list to get an adapter; until then, tap and completed would
		// fail on a null adapter.
		await(() -> activities.getAdapter() != null);
	}

	/**
	 * Clicks the row with performItemClick, passing the inflated row, its position and the
	 * position as id. It then idles the main looper so the UI work posted by the click runs before
	 * the next step.
	 */
	void tap(int position) {
		activities.performItemClick(activities.getAdapter().getView(position, null, activities), position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps a share activity, then answers the feed dialog. */
	void share(int position, int button) {
		// Button1 of the latest dialog leads to the feed dialog, whose Share (BUTTON_POSITIVE) or
		// Cancel (BUTTON_NEGATIVE) button is then pressed. In the WebDialog stub, Share reports a
		// new post id and Cancel reports a cancellation.
		tap(position);
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
	}

	/**
	 * An activity counts as completed only when its complete field is the string "1".
	 */
	static boolean completed(ListView activities, int position) {
		return ((RewardItem) activities.getAdapter().getItem(position)).getComplete().equals("1");
	}

	@Test
	public void rewardsSignInEarnBySharingAndLikingSeePointsSignOut() throws Exception {
		// Sign-in stored the Facebook id under fid and registered the user with 0 points.
		// StubServer.points would give -1 for a user the server never saw.
		assertEquals("1001", PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("fid", ""));
		assertEquals(0, StubServer.points("1001"));
		assertEquals(3, activities.getAdapter().getCount());
		assertEquals("10 Points", ((TextView) activities.getAdapter().getView(0, null, activities).findViewById(R.id.textView2)).getText().toString());

		// Sharing activity 0 credits 10 points. The second row is inflated into the first row's
		// recycled view to check that each checkbox follows its own row's state.
		share(0, AlertDialog.BUTTON_POSITIVE);
		await(() -> completed(activities, 0));
		assertEquals(10, StubServer.points("1001"));
		View row = activities.getAdapter().getView(0, null, activities);
		assertTrue(((CheckBox) row.findViewById(R.id.checkBox1)).isChecked());
		assertFalse(((CheckBox) activities.getAdapter().getView(1, row, activities).findViewById(R.id.checkBox1)).isChecked());

		// The LikeView stub likes through startActivityForResult, so the test answers with
		// RESULT_OK itself. Activity 1 adds 5 points, for 15 in all.
		tap(1);
		ShadowDialog.getLatestDialog().findViewById(R.id.like_view).performClick();
		Intent like = shadowOf(main).getNextStartedActivityForResult().intent;
		shadowOf(main).receiveResult(like, Activity.RESULT_OK, new Intent());
		await(() -> completed(activities, 1));
		assertEquals(15, StubServer.points("1001"));

		// Button1 on the screen opens the rewards dialog, which greets the user by name, shows the
		// server's 15 points and lists 2 rewards.
		screen.findViewById(R.id.button1).performClick();
		final Dialog rewards = ShadowDialog.getLatestDialog();
		await(() -> ((ListView) rewards.findViewById(R.id.listView1)).getAdapter() != null);
		assertEquals("Hai Anu", ((TextView) rewards.findViewById(R.id.textView1)).getText().toString());
		assertEquals("You have 15 points", ((TextView) rewards.findViewById(R.id.textView2)).getText().toString());
		assertEquals(2, ((ListView) rewards.findViewById(R.id.listView1)).getAdapter().getCount());

		// A second auth click signs out: the activities list becomes INVISIBLE (not GONE) and
		// textView1 is shown again.
		screen.findViewById(R.id.authButton).performClick();
		assertEquals(View.INVISIBLE, activities.getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.textView1).getVisibility());
	}

	@Test
	public void cancelledShareOrLikeAndCompletedActivityCreditNothing() throws Exception {
		// A cancelled share and a cancelled like each leave the points at 0. The idle, sleep and
		// idle give any request time to arrive before the check.
		share(2, AlertDialog.BUTTON_NEGATIVE);
		tap(1);
		ShadowDialog.getLatestDialog().findViewById(R.id.like_view).performClick();
		Intent like = shadowOf(main).getNextStartedActivityForResult().intent;
		shadowOf(main).receiveResult(like, Activity.RESULT_CANCELED, new Intent());
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, StubServer.points("1001"));
		assertFalse(completed(activities, 2));

		// the rewards dialog asked for while the like is credited shows the user's own details
		screen.findViewById(R.id.button1).performClick();
		// The same like intent is answered again, now with RESULT_OK, right after the rewards
		// dialog was asked for, so the credit and the dialog's load run close together. The 500 ms
		// sleep comes before the latest dialog is read.
		shadowOf(main).receiveResult(like, Activity.RESULT_OK, new Intent());
		Thread.sleep(500);
		final Dialog details = ShadowDialog.getLatestDialog();
		await(() -> ((ListView) details.findViewById(R.id.listView1)).getAdapter() != null);
		assertEquals("Hai Anu", ((TextView) details.findViewById(R.id.textView1)).getText().toString());
		// The like cancelled earlier does not block a later credit: activity 1 still gives its 5
		// points.
		await(() -> completed(activities, 1));
		assertEquals(5, StubServer.points("1001"));

		// Once activity 0 is completed, tapping it again must open no new dialog (the latest
		// dialog is the same object), and the points stay at 15.
		share(0, AlertDialog.BUTTON_POSITIVE);
		await(() -> completed(activities, 0));
		Dialog last = ShadowDialog.getLatestDialog();
		tap(0);
		assertSame(last, ShadowDialog.getLatestDialog());
		assertEquals(15, StubServer.points("1001"));
	}

	@Test
	public void failedOrLeftRefreshThenAnotherAccountWithoutEmailIsRegistered() throws Exception {
		// With the server stopped, signing out and back in must keep the 3 activities already
		// shown rather than clear the list.
		StubServer.stop();
		screen.findViewById(R.id.authButton).performClick();
		screen.findViewById(R.id.authButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, activities.getAdapter().getCount());
		StubServer.start();

		// After the server restarts, the test signs out, signs in, opens the rewards dialog and
		// leaves for the about screen at once, before anything is awaited.
		screen.findViewById(R.id.authButton).performClick();
		screen.findViewById(R.id.authButton).performClick();
		screen.findViewById(R.id.button1).performClick();
		leaveForAbout(main);

		// A second account without facebook.email signs in on a fresh activity. The server
		// registers it with 0 points (an unknown user would give -1), and fid is overwritten with
		// the new id.
		System.setProperty("facebook.id", "1002");
		System.clearProperty("facebook.email");
		MainActivity again = openSection(4);
		shown(again).findViewById(R.id.authButton).performClick();
		shown(again).findViewById(R.id.authButton).performClick();
		leaveForAbout(again);
		assertEquals(0, StubServer.points("1002"));
		assertEquals("1002", PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("fid", ""));
	}
}
