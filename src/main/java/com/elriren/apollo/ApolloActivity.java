/*
 * Hosts the Apollo runtime in an Android activity. The native libraries load when the class
 * initializes, and onCreate hands the app info to Apollo.Instance.Initialize. After that, each
 * lifecycle callback, new intent and activity result is forwarded to the matching Apollo.Instance
 * method. A connectivity receiver is registered only after initialization succeeds, and it is
 * unregistered on destroy. Subclasses supply the app info through setAppInfo.
 */
package com.elriren.apollo;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.elriren.tx.ConnectionChangeReceiver;

public class ApolloActivity extends Activity
{
    private static final String tag = "tagApolloActivity";

    /**
     * Runs once per class load, so both libraries are loaded before any instance reaches onCreate.
     */
    static
    {
    	System.loadLibrary("tersafe");
    	System.loadLibrary("apollo");
    }

    /**
     * Opaque app info handed to Apollo.Instance.Initialize; it stays null unless setAppInfo ran
     * first.
     */
    private Object info;
    private ConnectionChangeReceiver mNetworkStateReceiver;

    protected ApolloActivity()
    {
    }

    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Log.i("ApolloTag","ApolloActivity onCreate");
        // On failure the activity finishes without registering a receiver, so
        // mNetworkStateReceiver stays null.
        if (!Apollo.Instance.Initialize(this, info))
        {
            finish();
        }
        else
        {
            // Track network connectivity changes
            mNetworkStateReceiver = new ConnectionChangeReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");

            registerReceiver(mNetworkStateReceiver, filter);
        }
    }
    
    /**
     * Only takes effect if called before onCreate, the sole place where info is read.
     */
    public void setAppInfo(Object info)
    {
    	this.info = info;
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        Log.i("ApolloActivity", "onNewIntent");
        Apollo.Instance.HandleCallback(intent);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        Apollo.Instance.OnPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        Apollo.Instance.OnResume();
    }
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        
        Log.i(tag, "onDestroy");
        // Guards the failed-initialization path, where no receiver was ever registered.
        if (mNetworkStateReceiver != null)
        {
            unregisterReceiver(mNetworkStateReceiver);
        }

        Apollo.Instance.OnDestroy(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        Apollo.Instance.OnActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        Log.i(tag, "onConfigurationChanged");
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
 
        Log.i(tag, "onSaveInstanceState");
    }
}
