/*
 * Adapts the login helper to the ApolloPlugin lifecycle: initialization and activity results go to
 * the WTLoginHelperAdapter singleton, while the pause, resume, destroy and callback hooks do
 * nothing.
 */
package com.elriren.apollo.adapters.wtlogin;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.elriren.apollo.ApolloPlugin;

public class WTLoginPlugin extends ApolloPlugin {
	public static WTLoginPlugin Instance = new WTLoginPlugin();
	
	@Override
	public void OnResume()
	{
		
	}

	@Override
	public void OnPause()
	{
		
	}

	@Override
	public void OnDestroy(Activity atv)
	{
		
	}

	@Override
	public boolean OnInitialize(Activity atv, Object in)
	{
		// The app info is passed on in its string form, and initialization always reports success.
		WTLoginHelperAdapter.GetInstance().Init(atv, in.toString());
		return true;
	}

	@Override
	public void HandleCallback(Intent intent)
	{
		
	}

	@Override
	public void OnActivityResult(int requestCode, int resultCode, Intent intent)
	{
		Log.i("TAG_CZ", "WTLoginPlugin OnActivityResult code and code :" + requestCode + " " + resultCode);
		WTLoginHelperAdapter.GetInstance().QuickLoginEnd(requestCode, resultCode, intent);
	}

}
