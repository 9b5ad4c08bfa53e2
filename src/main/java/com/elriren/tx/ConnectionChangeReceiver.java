/*
 * Turns any broadcast it receives into a fresh connectivity reading from ConnectManager and hands
 * it to NetworkMonitor, which tells each listener the previous and new state.
 */
package com.elriren.tx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.tplay.network.NetworkMonitor;
import com.tencent.tplay.network.NetworkState;
import com.tencent.tplay.tool.ConnectManager;

/**
 * Tells NetworkMonitor the connectivity state on every connectivity change.
 */
public class ConnectionChangeReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // The intent's contents are ignored, and the state is read anew each time.
        NetworkMonitor.onNetworkStateChanged(new NetworkState(ConnectManager.isNetworkConnected()));
    }
}
