/*
 * Checks the awards list, its offline cache, the about screen's picture and that the notification
 * screen builds, all through Robolectric. Sections are opened by number through the shared test
 * base. Rows are read by inflating them from the list's adapter with getView, not from what is
 * drawn on screen.
 */
package com.mirilio.jayaramofficial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import mirilio.jayaram.db.AlbumDB;
import mirilio.jayaram.db.AwardDB;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class AwardsAboutTest extends AppTestBase {

	/**
	 * Reads the text of one TextView in a row. A missing id, or a view of another type, fails the
	 * test with an exception.
	 */
	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void awardsListNameYearAndMovieOnlyWhenThereIsOne() throws Exception {
		ListView list = list(openSection(3));
		assertEquals(3, list.getAdapter().getCount());
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("Kerala State Film Award, Special Jury", text(first, R.id.name));
		assertEquals("Year : 1996", text(first, R.id.year));
		assertEquals("Movie : Thooval Kottaram", text(first, R.id.movie));
		View second = list.getAdapter().getView(1, null, list);
		// The second award's movie line is gone. Reusing that row for the first award must make
		// the line visible again, which catches an adapter that hides the line but never shows it
		// again.
		assertEquals(View.GONE, second.findViewById(R.id.movie).getVisibility());
		assertEquals(View.VISIBLE, list.getAdapter().getView(0, second, list).findViewById(R.id.movie).getVisibility());

		// A fresh MainActivity selects section 3 through onNavigationItemSelected and then leaves
		// for the about screen; nothing on this path is asserted.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.onNavigationItemSelected(3, 3);
		leaveForAbout(main);
	}

	@Test
	public void offlineAwardsComeFromTheirOwnCacheApartFromAlbums() throws Exception {
		list(openSection(3));
		AlbumsTest.grid(openSection(2));
		// Both databases name their table gallery, so each is counted on its own: three rows for
		// awards and two for albums show the two lists were cached apart.
		Cursor c = new AwardDB(RuntimeEnvironment.getApplication()).getReadableDatabase().rawQuery("SELECT n_id FROM gallery", null);
		assertEquals(3, c.getCount());
		c.close();
		c = new AlbumDB(RuntimeEnvironment.getApplication()).getReadableDatabase().rawQuery("SELECT n_id FROM gallery", null);
		assertEquals(2, c.getCount());
		c.close();
		// Offline, the awards list is rebuilt from its own cache with the same three rows, and the
		// second row's year is read back from it.
		goOffline();
		ListView list = list(openSection(3));
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("Year : 2011", text(list.getAdapter().getView(1, null, list), R.id.year));
	}

	@Test
	public void aboutShowsThePicture() {
		ImageView picture = (ImageView) shown(openSection(5)).findViewById(R.id.imageView1);
		assertNotNull(picture.getDrawable());
		assertEquals(320, picture.getDrawable().getIntrinsicWidth());
	}

	@Test
	public void notificationScreenOpens() {
		// Only checks that the notification activity sets up and has a content view; nothing
		// inside it is asserted.
		assertNotNull(Robolectric.buildActivity(notificationact.class).setup().get().findViewById(android.R.id.content));
	}
}
