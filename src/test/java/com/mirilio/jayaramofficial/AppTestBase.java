package com.mirilio.jayaramofficial;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;


import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Starts each test with the stub backend in its first state and the device online. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	@Before
	public void startBackend() throws Exception {
		StubServer.start();
	}

	/**
	 * Runs the main looper, its clock going on with real time, until the condition holds;
	 * background tasks and image loads go on meanwhile.
	 */
	static void await(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
		}
		assertTrue("timed out", condition.getAsBoolean());
	}

	/** Opens the main screen and picks a section, as its action-bar navigation does. */
	static MainActivity openSection(int section) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		main.onNavigationItemSelected(section, section);
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/** The view of the fragment that the main screen shows in its content area. */
	static View shown(MainActivity main) {
		return main.getSupportFragmentManager().findFragmentById(R.id.content).getView();
	}

	/** The list that the shown section fills, once it has an adapter. */
	static ListView list(MainActivity main) throws InterruptedException {
		final ListView list = (ListView) shown(main).findViewById(R.id.listView1);
		await(() -> list.getAdapter() != null);
		return list;
	}

	static void goOffline() {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setActiveNetworkInfo(null);
	}
}
