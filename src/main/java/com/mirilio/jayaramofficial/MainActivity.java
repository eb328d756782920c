/*
 * Main screen. At start it reads the cached news rows from the feed database into a list, newest
 * id first, and sets up the action bar's section spinner. Picking a section swaps that section's
 * fragment into the content area and hides the news list; picking position 0 removes the fragment
 * and shows the list again. Activity results are passed on to whichever fragment is showing.
 */
package com.mirilio.jayaramofficial;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import mirilio.jayaram.db.FeedReaderContract.FeedEntry;
import mirilio.jayaram.db.feeddb;
import mirilio.jayaram.fragments.aboutfragment;
import mirilio.jayaram.fragments.albumfragment;
import mirilio.jayaram.fragments.awardfragment;
import mirilio.jayaram.fragments.movielistfragment;
import mirilio.jayaram.fragments.rewardfragment;
import mirilio.jayaram.item.Item;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Window;
import com.galrerex.adapter.Myadapter;

import java.util.ArrayList;

/**
 * Main screen: the cached news feed, and through the action bar's list navigation the movies,
 * albums, awards, rewards and about sections in the content area.
 */
public class MainActivity extends SherlockFragmentActivity implements ActionBar.OnNavigationListener {

	ListView list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.activity_main);
		setSupportProgressBarIndeterminateVisibility(false);
		list = (ListView) findViewById(R.id.listView1);

		ArrayList<Item> items = new ArrayList<Item>();
		SQLiteDatabase db = new feeddb(this).getReadableDatabase();
		// Rows come back ordered by the id column, highest first; the cursor and database are
		// closed once every row has been copied into Items.
		Cursor c = db.query(FeedEntry.TABLE_NAME, null, null, null, null, null, FeedEntry.COLUMN_NAME_ID + " DESC");
		while (c.moveToNext()) {
			items.add(new Item(c.getString(c.getColumnIndex(FeedEntry.COLUMN_NAME_ID)),
					c.getString(c.getColumnIndex(FeedEntry.COLUMN_NAME_Text)),
					c.getString(c.getColumnIndex(FeedEntry.COLUMN_NAME_LINK)),
					c.getString(c.getColumnIndex(FeedEntry.COLUMN_NAME_Imageurl)),
					c.getString(c.getColumnIndex(FeedEntry.COLUMN_NAME_DATE)),
					c.getString(c.getColumnIndex(FeedEntry.COLUMN_NAME_IMAGE_WIDTH)),
					c.getString(c.getColumnIndex(FeedEntry.COLUMN_NAME_IMAGE_HEIGHT))));
		}
		c.close();
		db.close();
		list.setAdapter(new Myadapter(this, items));

		ActionBar bar = getSupportActionBar();
		bar.setDisplayShowTitleEnabled(false);
		bar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		ArrayAdapter<CharSequence> sections = ArrayAdapter.createFromResource(bar.getThemedContext(),
				R.array.sections, R.layout.sherlock_spinner_item);
		sections.setDropDownViewResource(R.layout.sherlock_spinner_dropdown_item);
		bar.setListNavigationCallbacks(sections, this);
	}

	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		// Position 0 matches no case, so the fragment stays null; that value means "show the news
		// list".
		Fragment fragment = null;
		switch (itemPosition) {
		case 1: fragment = new movielistfragment(); break;
		case 2: fragment = new albumfragment(); break;
		case 3: fragment = new awardfragment(); break;
		case 4: fragment = new rewardfragment(); break;
		case 5: fragment = new aboutfragment(); break;
		}
		// a gallery opened from the albums is left behind with its section
		getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		Fragment shown = getSupportFragmentManager().findFragmentById(R.id.content);
		if (fragment != null) {
			ft.replace(R.id.content, fragment);
		} else if (shown != null) {
			ft.remove(shown);
		}
		ft.commit();
		// The news list and the content area take turns: it is visible only when no section
		// fragment is being placed.
		list.setVisibility(fragment == null ? View.VISIBLE : View.GONE);
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// the like and share results reach the fragment shown in the content area
		Fragment shown = getSupportFragmentManager().findFragmentById(R.id.content);
		// When the news list is showing, no fragment occupies the content area, so the result is
		// simply dropped.
		if (shown != null) {
			shown.onActivityResult(requestCode, resultCode, data);
		}
	}
}
