/*
 * Starts the stub backend and the app under Robolectric, then prints what each screen shows. It
 * runs a tour of the news, movies, albums, a gallery, the full-screen viewer, the awards and the
 * about screen, then signs in to the rewards section, shares, likes and views offers. Finally it
 * turns the network off and runs the tour again.
 */
package com.mirilio.jayaramofficial;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/**
 * Starts the app as the README says: the stub backend, then Splash under Robolectric, followed
 * into MainActivity and through each section, online and then with the network off; it prints
 * what each screen shows.
 */
public class StartApp extends AppTestBase {

	/**
	 * For each adapter position it builds a fresh row and prints the text of every visible
	 * TextView among the given ids, plus an image marker for each ImageView. Hidden TextViews and
	 * ids not present in the row are skipped.
	 */
	static void print(String title, ListAdapter adapter, ListView parent, int... ids) {
		System.out.println("== " + title + " (" + adapter.getCount() + ")");
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, parent);
			StringBuilder line = new StringBuilder("  ");
			for (int id : ids) {
				View view = row.findViewById(id);
				if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
					line.append(((TextView) view).getText()).append(" | ");
				} else if (view instanceof ImageView) {
					line.append(view.getVisibility() == View.VISIBLE ? "[image]" : "[no image]");
				}
			}
			System.out.println(line);
		}
	}

	void tour(boolean online) throws Exception {
		String mode = online ? "online" : "offline";
		MainActivity main = SplashTest.launch();
		ListView news = (ListView) main.findViewById(R.id.listView1);
		print("News, " + mode, news.getAdapter(), news, R.id.text, R.id.name, R.id.image);

		ListView movies = list(openSection(1));
		// Scrolls to the last row, then sleeps and runs the main looper, so anything the scroll
		// set off has time to finish before the list is printed.
		movies.setSelection(movies.getCount() - 1);
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		print("Movies, " + mode, movies.getAdapter(), null, R.id.name, R.id.year, R.id.movie, R.id.textView4, R.id.imageView1);

		MainActivity albums = openSection(2);
		print("Albums, " + mode, AlbumsTest.grid(albums).getAdapter(), null, R.id.textView1);
		// Opens the second album and takes its third cell; clicking it records the viewer intent
		// without starting it.
		View image = AlbumsTest.tapAlbum(albums, 1).getAdapter().getView(2, null, null);
		System.out.println("== Gallery of the second album, " + mode + ": " + AlbumsTest.titles(AlbumsTest.grid(albums)));
		image.performClick();
		Intent full = shadowOf(albums).getNextStartedActivity();
		ViewPager pager = (ViewPager) Robolectric.buildActivity(FullScreenViewActivity.class, full).setup().get().findViewById(R.id.pager);
		// The current item is zero-based, so the output is one-based; with the stub's data, the
		// third cell gives "image 3 of 3".
		System.out.println("== Full screen: image " + (pager.getCurrentItem() + 1) + " of " + pager.getAdapter().getCount());

		print("Awards, " + mode, list(openSection(3)).getAdapter(), null, R.id.name, R.id.year, R.id.movie);
		ImageView about = (ImageView) shown(openSection(5)).findViewById(R.id.imageView1);
		System.out.println("== About: picture " + about.getDrawable().getIntrinsicWidth() + "x" + about.getDrawable().getIntrinsicHeight());
	}

	void rewards() throws Exception {
		MainActivity main = openSection(4);
		View screen = shown(main);
		ListView activities = (ListView) screen.findViewById(R.id.listView1);
		screen.findViewById(R.id.authButton).performClick();
		await(() -> activities.getAdapter() != null);
		// The rewards section stores the signed-in user's id under "fid"; an empty string means
		// none was stored.
		String fid = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("fid", "");
		print("Rewards, signed in as " + fid, activities.getAdapter(), activities, R.id.textView1, R.id.textView2);
		activities.performItemClick(null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		await(() -> RewardsTest.completed(activities, 0));
		System.out.println("== Shared the first activity: " + StubServer.points(fid) + " points");
		activities.performItemClick(null, 1, 1);
		ShadowDialog.getLatestDialog().findViewById(R.id.like_view).performClick();
		Intent like = shadowOf(main).getNextStartedActivityForResult().intent;
		// The fake result goes to MainActivity.onActivityResult, which hands it on to the rewards
		// fragment so the like can be counted.
		shadowOf(main).receiveResult(like, Activity.RESULT_OK, new Intent());
		await(() -> RewardsTest.completed(activities, 1));
		System.out.println("== Liked the page: " + StubServer.points(fid) + " points");
		// Opens the offers dialog, then waits for its list to be filled before printing its
		// heading texts and rows.
		screen.findViewById(R.id.button1).performClick();
		final Dialog offers = ShadowDialog.getLatestDialog();
		final ListView offered = (ListView) offers.findViewById(R.id.listView1);
		await(() -> offered.getAdapter() != null);
		System.out.println("== " + ((TextView) offers.findViewById(R.id.textView1)).getText() + ", "
				+ ((TextView) offers.findViewById(R.id.textView2)).getText());
		print("Rewards on offer", offered.getAdapter(), offered, R.id.textView1, R.id.textView2);
		// The sign-in button is pressed a second time to sign out; the line after it reports
		// whether the list and banner are hidden afterwards.
		screen.findViewById(R.id.authButton).performClick();
		System.out.println("== Signed out: list " + (activities.getVisibility() == View.VISIBLE ? "shown" : "hidden")
				+ ", banner " + (screen.findViewById(R.id.textView1).getVisibility() == View.VISIBLE ? "shown" : "hidden"));
	}

	@Test
	public void start() throws Exception {
		// Default sign-in details are set only when none are supplied, so values passed as system
		// properties take precedence.
		if (System.getProperty("facebook.id") == null) {
			System.setProperty("facebook.id", "1001");
			System.setProperty("facebook.name", "Anu");
			System.setProperty("facebook.email", "anu@example.com");
		}
		tour(true);
		System.out.println("== Push id kept under \"id\": "
				+ PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("id", "")
				+ ", posted to the stub: " + StubServer.pushIds);
		rewards();
		// The offline pass comes last, so its screens show whatever the online pass and the
		// rewards steps left stored on the device.
		goOffline();
		tour(false);
	}
}
