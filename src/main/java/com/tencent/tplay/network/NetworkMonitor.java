package com.tencent.tplay.network;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the listeners of connectivity changes. The connectivity receiver hands each new state to
 * onNetworkStateChanged, and every listener is called with the last state and the new one.
 */
public class NetworkMonitor {
	private static final List<NetworkStateListener> listeners = new ArrayList<NetworkStateListener>();
	private static NetworkState lastState = new NetworkState(true);

	public static synchronized void addListener(NetworkStateListener listener) {
		listeners.add(listener);
	}

	public static synchronized void removeListener(NetworkStateListener listener) {
		listeners.remove(listener);
	}

	public static void onNetworkStateChanged(NetworkState newState) {
		NetworkState last;
		List<NetworkStateListener> current;
		synchronized (NetworkMonitor.class) {
			last = lastState;
			lastState = newState;
			current = new ArrayList<NetworkStateListener>(listeners);
		}
		for (NetworkStateListener listener : current) {
			listener.onNetworkStateChanged(last, newState);
		}
	}
}
