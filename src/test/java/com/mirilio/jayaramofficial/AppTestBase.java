package com.mirilio.jayaramofficial;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;


import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubserver.StubServer;

/** Starts each test with the stub backend in its first state and the device online. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	@Before
	public void startBackend() throws Exception {
		// Every test starts with a freshly started stub, so state from earlier tests does not
		// carry over.
		StubServer.start();
	}

	/**
	 * Runs the main looper, its clock going on with real time, until the condition holds;
	 * background tasks and image loads go on meanwhile.
	 */
	static void await(BooleanSupplier condition) throws InterruptedException {
		// The wait gives up after 15 seconds. The last check then fails with "timed out" unless
		// the condition has become true in the meantime.
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			// Each pass moves the looper clock 20 ms, then sleeps 20 ms of real time so that
			// background threads can progress.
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
		// The first idle lets setup work finish before the section is picked. The second idle runs
		// the fragment commit, which is asynchronous.
		shadowOf(Looper.getMainLooper()).idle();
		main.onNavigationItemSelected(section, section);
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/** The view of the fragment that the main screen shows in its content area. */
	static View shown(MainActivity main) {
		// This throws a NullPointerException when no fragment fills the content area.
		return main.getSupportFragmentManager().findFragmentById(R.id.content).getView();
	}

	/** The list that the shown section fills, once it has an adapter. */
	static ListView list(MainActivity main) throws InterruptedException {
		final ListView list = (ListView) shown(main).findViewById(R.id.listView1);
		await(() -> list.getAdapter() != null);
		return list;
	}

	/**
	 * Picks About while the shown section's reply is still on its way, then lets that reply come
	 * back to the section that the user has left.
	 */
	static void leaveForAbout(MainActivity main) throws InterruptedException {
		main.onNavigationItemSelected(5, 5);
		// About a second of looper and real time passes with no condition, giving the abandoned
		// section's reply time to arrive.
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
		// About still showing its picture means the late reply did not disturb it.
		assertNotNull(((ImageView) shown(main).findViewById(R.id.imageView1)).getDrawable());
	}

	static void goOnline() {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A connected Wi-Fi network makes Connect.isinternet true. goOffline clears the active
		// network, so it returns false.
		shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	static void goOffline() {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setActiveNetworkInfo(null);
	}
}
