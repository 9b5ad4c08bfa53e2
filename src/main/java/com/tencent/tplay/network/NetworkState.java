package com.tencent.tplay.network;

/**
 * One reading of the connectivity: whether a network can be used.
 */
public class NetworkState {
	private final boolean available;

	public NetworkState(boolean available) {
		this.available = available;
	}

	public boolean isAvailable() {
		return available;
	}
}
