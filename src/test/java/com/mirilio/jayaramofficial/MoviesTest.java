/*
 * Checks the movies list against the stub server: the first page and its row texts, loading the
 * next page when the selection nears the end, opening a movie's link, and the offline cache.
 * Paging is driven by list.setSelection. After each selection the test either waits for the new
 * count, or idles the main looper, sleeps and idles again, so that a stray request would have had
 * time to add rows. The ids helper turns the adapter's items into one string, so a whole list can
 * be compared in one assertion.
 */
package com.mirilio.jayaramofficial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import mirilio.jayaram.db.MovieDB;
import mirilio.jayaram.item.MovieItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

public class MoviesTest extends AppTestBase {

	/**
	 * Builds, for example, "3 4 5" from the MovieItem ids in adapter order. The trim drops the
	 * trailing space, and an empty adapter gives an empty string.
	 */
	static String ids(ListView list) {
		StringBuilder ids = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			ids.append(((MovieItem) list.getAdapter().getItem(i)).getId()).append(' ');
		}
		return ids.toString().trim();
	}

	@Test
	public void moviesListPageZeroThenTheNextPageAtTheEndAndOpenLinks() throws Exception {
		MainActivity main = openSection(1);
		ListView list = list(main);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Malayogam", ((TextView) row.findViewById(R.id.name)).getText().toString());
		assertEquals("Actors : Jayaram, Parvathy", ((TextView) row.findViewById(R.id.year)).getText().toString());
		assertEquals("Director : Sibi Malayil", ((TextView) row.findViewById(R.id.movie)).getText().toString());
		assertEquals("Year : 1988", ((TextView) row.findViewById(R.id.textView4)).getText().toString());
		assertEquals(View.GONE, list.getAdapter().getView(2, null, list).findViewById(R.id.imageView1).getVisibility());

		// Selecting row 4 of the first five rows must bring the next page. The stub server pages
		// movies five at a time from the pid offset, and the list must grow to 8 rows with ids 3
		// to 10 in order.
		list.setSelection(4);
		await(() -> list.getAdapter().getCount() == 8);
		assertEquals("3 4 5 6 7 8 9 10", ids(list));
		// Selecting the last row must then add nothing. After an idle, a 300 ms sleep and another
		// idle the ids are unchanged, so no empty or repeated page is appended.
		list.setSelection(7);
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("3 4 5 6 7 8 9 10", ids(list));
		// All eight rows shown are also in the movie table, so pages loaded after the first are
		// cached as well.
		Cursor c = new MovieDB(RuntimeEnvironment.getApplication()).getReadableDatabase().rawQuery("SELECT m_id FROM movie", null);
		assertEquals(8, c.getCount());
		c.close();

		// Clicking row 1 must start no activity, while clicking row 0 must start an ACTION_VIEW
		// intent for that movie's URL.
		list.getAdapter().getView(1, null, list).performClick();
		assertNull(shadowOf(main).getNextStartedActivity());
		list.getAdapter().getView(0, null, list).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("http://api.example/movies/3", open.getDataString());

		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.onNavigationItemSelected(1, 1);
		leaveForAbout(main);
	}

	@Test
	public void offlineMoviesComeFromTheCacheWithoutPaging() throws Exception {
		// One online load fills the cache. Offline, the list shows exactly those five movies, and
		// selecting near the end fetches no further page.
		list(openSection(1));
		goOffline();
		ListView list = list(openSection(1));
		assertEquals("3 4 5 6 7", ids(list));
		list.setSelection(4);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("3 4 5 6 7", ids(list));
	}

	@Test
	public void cachedMoviesGoOnOnceOnlineAndAFailedPageAddsNothing() throws Exception {
		// The list starts from the cache; once back online, paging resumes from the cached rows
		// and reaches 8. With the server then stopped, the next page request fails and the list
		// keeps its 8 rows, losing or repeating none.
		list(openSection(1));
		goOffline();
		ListView list = list(openSection(1));
		goOnline();
		list.setSelection(4);
		await(() -> list.getAdapter().getCount() == 8);
		assertEquals("3 4 5 6 7 8 9 10", ids(list));
		StubServer.stop();
		list.setSelection(7);
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("3 4 5 6 7 8 9 10", ids(list));
	}
}
