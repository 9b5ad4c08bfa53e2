package com.elriren.apollo;

import android.app.Activity;
import android.content.Intent;

import com.elriren.apollo.adapters.wtlogin.WTLoginPlugin;
import com.elriren.apollo.plugin.msdk.ApolloPlatformInfo;
import com.elriren.apollo.plugin.msdk.ApolloPluginMsdk;

/**
 * Hands the game activity's events to the login plugins, MSDK first, then WT login.
 */
public class Apollo
{
	public static Apollo Instance = new Apollo();

	/**
	 * The MSDK plugin gets info, the ApolloPlatformInfo, as it is; the WT login plugin gets its
	 * wtAppId. Returns false as soon as a plugin fails to initialise.
	 */
	public boolean Initialize(Activity atv, Object info)
	{
		if (!ApolloPluginMsdk.Instance.OnInitialize(atv, info))
		{
			return false;
		}
		return WTLoginPlugin.Instance.OnInitialize(atv, ((ApolloPlatformInfo)info).wtAppId);
	}

	public void HandleCallback(Intent intent)
	{
		ApolloPluginMsdk.Instance.HandleCallback(intent);
		WTLoginPlugin.Instance.HandleCallback(intent);
	}

	public void OnPause()
	{
		ApolloPluginMsdk.Instance.OnPause();
		WTLoginPlugin.Instance.OnPause();
	}

	public void OnResume()
	{
		ApolloPluginMsdk.Instance.OnResume();
		WTLoginPlugin.Instance.OnResume();
	}

	public void OnDestroy(Activity atv)
	{
		ApolloPluginMsdk.Instance.OnDestroy(atv);
		WTLoginPlugin.Instance.OnDestroy(atv);
	}

	public void OnActivityResult(int requestCode, int resultCode, Intent intent)
	{
		ApolloPluginMsdk.Instance.OnActivityResult(requestCode, resultCode, intent);
		WTLoginPlugin.Instance.OnActivityResult(requestCode, resultCode, intent);
	}
}
