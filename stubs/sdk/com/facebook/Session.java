/*
 * Stand-in for the Facebook SDK 3 (an outside sign-in and sharing service): the one active
 * session, which tells the callbacks of resumed screens each change of its state.
 */
package com.facebook;

import java.util.ArrayList;
import java.util.List;

public class Session {

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	private static Session activeSession;
	static final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();
	private SessionState state = SessionState.CREATED;

	public static Session getActiveSession() {
		return activeSession;
	}

	public SessionState getState() {
		return state;
	}

	public boolean isOpened() {
		return state.isOpened();
	}

	public boolean isClosed() {
		return state.isClosed();
	}

	public void closeAndClearTokenInformation() {
		changeState(SessionState.CLOSED, null);
	}

	/**
	 * Unlike the SDK's, public here, and makes this the active session.
	 */
	public void changeState(SessionState newState, Exception exception) {
		activeSession = this;
		state = newState;
		for (StatusCallback callback : new ArrayList<StatusCallback>(callbacks)) {
			callback.call(this, state, exception);
		}
	}
}
