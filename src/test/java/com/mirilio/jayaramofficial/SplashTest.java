/*
 * Checks the splash screen's launch path: it registers for push, caches feed page zero and hands
 * over to MainActivity, whose news list shows the cached feed. launch follows Splash to the
 * activity it starts and builds that activity from the same intent. Other tests give the stub
 * server a feed entry without an id, open a news link, and start Splash offline to time its wait.
 */
package com.mirilio.jayaramofficial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;


import mirilio.jayaram.db.feeddb;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

public class SplashTest extends AppTestBase {

	/** Launches Splash and follows it into the activity it opens. */
	static MainActivity launch() throws InterruptedException {
		final ActivityController<Splash> splash = Robolectric.buildActivity(Splash.class).setup();
		await(() -> splash.get().isFinishing());
		Intent next = shadowOf(splash.get()).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	@Test
	public void launchRegistersForPushAndCachesFeedPageZero() throws Exception {
		launch();
		// The test waits until the stub server records a registration id. The id saved under "id"
		// must be the first one posted and must carry the prefix that the GoogleCloudMessaging
		// stub gives every id.
		await(() -> !StubServer.pushIds.isEmpty());
		String id = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("id", "");
		assertTrue(id.startsWith("APA91-"));
		assertEquals(id, StubServer.pushIds.get(0));
		// Three feed rows are cached. Ordered by n_id, the lowest is 101, with its image URL in
		// the third selected column.
		Cursor c = new feeddb(RuntimeEnvironment.getApplication()).getReadableDatabase()
				.rawQuery("SELECT n_id, descr, url FROM feeds ORDER BY n_id", null);
		assertEquals(3, c.getCount());
		c.moveToFirst();
		assertEquals(101, c.getInt(0));
		assertEquals("http://api.example/images/red.jpg", c.getString(2));
		c.close();
	}

	@Test
	public void aFeedEntryWithoutAnIdEndsTheCachingButNotTheLaunch() throws Exception {
		// The second entry has no id, and the list ends up with one row. So caching stops at the
		// first entry without an id, while launch still reaches MainActivity.
		StubServer.serve("feed", new JSONArray("[{\"id\": \"201\", \"desc\": \"Kept\"}, {\"desc\": \"No id\"}, {\"id\": \"203\", \"desc\": \"Left\"}]"));
		MainActivity main = launch();
		assertEquals(1, ((ListView) main.findViewById(R.id.listView1)).getAdapter().getCount());
	}

	@Test
	public void newsListsTheCachedFeedNewestFirstAndOpensLinks() throws Exception {
		MainActivity main = launch();
		ListView list = (ListView) main.findViewById(R.id.listView1);
		assertEquals(3, list.getAdapter().getCount());
		// getChildAt(0) takes the row the list actually drew, so the wait on its progress bar
		// below watches the view on screen.
		View first = list.getChildAt(0);
		assertEquals("Chenda concert photos are up", ((TextView) first.findViewById(R.id.text)).getText().toString());
		assertEquals("2014-10-09", ((TextView) first.findViewById(R.id.name)).getText().toString());
		assertEquals(View.VISIBLE, first.findViewById(R.id.image).getVisibility());
		assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.image).getVisibility());
		await(() -> first.findViewById(R.id.progressBar1).getVisibility() == View.GONE);
		first.findViewById(R.id.linearview).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("http://feeds.example/news/103", open.getDataString());
	}

	@Test
	public void offlineSplashWaitsTwoSecondsThenShowsTheCache() throws Exception {
		// A first online launch fills the cache. Offline, a new Splash must not have finished at
		// 1900 ms but must have by 2100 ms, and the MainActivity it starts lists the 3 cached
		// rows.
		launch();
		goOffline();
		ActivityController<Splash> splash = Robolectric.buildActivity(Splash.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
		assertFalse(splash.get().isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertTrue(splash.get().isFinishing());
		Intent next = shadowOf(splash.get()).getNextStartedActivity();
		assertNotNull(next);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		assertEquals(3, ((ListView) main.findViewById(R.id.listView1)).getAdapter().getCount());
	}
}
