/*
 * Drives the album screens through MainActivity against the stub backend. It opens an album's
 * gallery, then an image full screen, and checks the back stack when leaving, including picking
 * another section from inside a gallery. It also leaves screens before their data arrives, and
 * checks that offline galleries hold only the cached images of their own album.
 */
package com.mirilio.jayaramofficial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import mirilio.jayaram.item.ImageItem;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AlbumsTest extends AppTestBase {

	static GridView grid(MainActivity main) throws InterruptedException {
		// Uses whatever fragment is now in the content area, so after a tap this is the gallery
		// and not the album list.
		final GridView grid = (GridView) shown(main).findViewById(R.id.gridView1);
		await(() -> grid.getAdapter() != null);
		return grid;
	}

	/** Taps an album and returns the gallery grid that opens for it. */
	static GridView tapAlbum(MainActivity main, int position) throws InterruptedException {
		GridView albums = grid(main);
		// The click adds the gallery fragment in a transaction; running the looper commits it
		// before the grid is looked up again.
		albums.getAdapter().getView(position, null, albums).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return grid(main);
	}

	static String titles(GridView gallery) {
		StringBuilder titles = new StringBuilder();
		for (int i = 0; i < gallery.getAdapter().getCount(); i++) {
			titles.append(((ImageItem) gallery.getAdapter().getItem(i)).getTitle()).append(',');
		}
		return titles.toString();
	}

	@Test
	public void albumOpensItsGalleryAndAnImageOpensFullScreen() throws Exception {
		MainActivity main = openSection(2);
		GridView albums = grid(main);
		assertEquals(2, albums.getAdapter().getCount());
		assertEquals("Concert", ((TextView) albums.getAdapter().getView(1, null, albums).findViewById(R.id.textView1)).getText().toString());

		GridView gallery = tapAlbum(main, 1);
		assertEquals("Stage,Drums,Crowd,", titles(gallery));
		View cell = gallery.getAdapter().getView(2, null, gallery);
		// The cell's bar is hidden once its image load ends; the stub's thumbnail is then 120
		// pixels wide.
		await(() -> cell.findViewById(R.id.progressBar1).getVisibility() == View.GONE);
		assertEquals(120, ((ImageView) cell.findViewById(R.id.imageView1)).getDrawable().getIntrinsicWidth());
		cell.performClick();
		Intent full = shadowOf(main).getNextStartedActivity();
		assertEquals(FullScreenViewActivity.class.getName(), full.getComponent().getClassName());
		assertEquals(3, ((ArrayList<?>) full.getSerializableExtra("QuestionListExtra")).size());

		FullScreenViewActivity viewer = Robolectric.buildActivity(FullScreenViewActivity.class, full).setup().get();
		ViewPager pager = (ViewPager) viewer.findViewById(R.id.pager);
		assertEquals(3, pager.getAdapter().getCount());
		// The third cell was tapped, so the viewer opens on position 2 out of three images.
		assertEquals(2, pager.getCurrentItem());

		main.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		// The albums were hidden rather than destroyed, so Back shows the same two albums without
		// reloading them.
		assertEquals(2, grid(main).getAdapter().getCount());

		// another section picked from a gallery: Back leaves, bringing no albums grid over it
		tapAlbum(main, 0);
		// Picking a section pops the gallery's back-stack entry first, so the following Back has
		// nothing left to pop and finishes the activity.
		main.onNavigationItemSelected(1, 1);
		shadowOf(Looper.getMainLooper()).idle();
		main.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup content = (ViewGroup) main.findViewById(R.id.content);
		int visible = 0;
		for (int i = 0; i < content.getChildCount(); i++) {
			visible += content.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
		}
		// Exactly one child of the content area is visible, so no hidden albums grid has come back
		// over the movies.
		assertEquals(1, visible);
		assertTrue(main.isFinishing());
	}

	@Test
	public void leavingAlbumsOrAGalleryBeforeItLoadsShowsTheNextSection() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// No looper run happens between the two picks, so the albums request is still pending when
		// About replaces the section.
		main.onNavigationItemSelected(2, 2);
		leaveForAbout(main);
		main = openSection(2);
		GridView albums = grid(main);
		// The tap opens the gallery, and About is picked before that gallery's images arrive.
		albums.getAdapter().getView(0, null, albums).performClick();
		leaveForAbout(main);
	}

	@Test
	public void offlineGalleryShowsOnlyThatAlbumsCachedImages() throws Exception {
		MainActivity online = openSection(2);
		// Both galleries are visited while online, so each album's images get stored before the
		// network goes off.
		tapAlbum(online, 0);
		online.onBackPressed();
		tapAlbum(online, 1);
		goOffline();
		MainActivity main = openSection(2);
		assertEquals(2, grid(main).getAdapter().getCount());
		// Only the second album's three images appear offline, even though the first album's
		// images were stored as well.
		assertEquals("Stage,Drums,Crowd,", titles(tapAlbum(main, 1)));
	}
}
