package com.tencent.tplay.network;

/**
 * Told by NetworkMonitor of each connectivity change, with the state before it and after it.
 */
public interface NetworkStateListener {
	void onNetworkStateChanged(NetworkState lastState, NetworkState newState);
}
