/*
 * Bridges MSDK into the ApolloPlugin lifecycle. A static block loads native libraries and creates
 * the singleton, and OnInitialize configures MSDK from an ApolloPlatformInfo. Pause, resume,
 * destroy and incoming intents are forwarded to WGPlatform. An incoming intent also triggers a
 * native wake-up notice when its extras identify a source platform.
 */
package com.elriren.apollo.plugin.msdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.msdk.api.MsdkBaseInfo;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.tools.Logger;
import com.elriren.apollo.ApolloPlugin;

public class ApolloPluginMsdk extends ApolloPlugin
{
	public static ApolloPluginMsdk Instance;
	
    /**
     * Instance is created only after both native libraries have loaded.
     */
    static
    {
    	System.loadLibrary("NativeRQD");
        System.loadLibrary("MsdkAdapter");
        Instance = new ApolloPluginMsdk();
    }

	@Override
	public boolean OnInitialize(Activity atv, Object in)
	{
		Log.i("ApolloPluginMsdk", "OnInitialize");

		// Reports failure before the app info is read.
		if (WGPlatform.IsDifferentActivity(atv))
		{
			return false;
		}
		
		// The app info must be an ApolloPlatformInfo, or this cast throws.
		ApolloPlatformInfo initInfo = (ApolloPlatformInfo)in;
		// MSDK is set up only when every key except wtAppId is non-null and not "0". For example,
		// a default qqAppId of "0" skips setup, yet the method still returns true.
		if (initInfo.useMSDK
				&& null != initInfo.qqAppId && null != initInfo.qqAppKey
				&& null != initInfo.wxAppId && null != initInfo.wxAppKey
				&& null != initInfo.offerId && !"0".equals(initInfo.qqAppId)
				&& !"0".equals(initInfo.qqAppKey) && !"0".equals(initInfo.wxAppId)
				&& !"0".equals(initInfo.wxAppKey) && !"0".equals(initInfo.offerId))
		{
			Log.i("Apollo.Initialize", "MSDK Attached to Apollo init");
			
            MsdkBaseInfo baseinfo = new MsdkBaseInfo();
            baseinfo.qqAppId = initInfo.qqAppId;
            baseinfo.qqAppKey = initInfo.qqAppKey;
            baseinfo.wxAppId = initInfo.wxAppId;
            baseinfo.wxAppKey = initInfo.wxAppKey;
            baseinfo.offerId = initInfo.offerId;

            WGPlatform.Initialized(atv, baseinfo);// MSDK initSDK
            
            WGPlatform.WGSetPermission(0xFFFFFF);

            Logger.d(atv.getIntent());
            // Feeds the launching intent through the same callback handling that later intents
            // get.
            WGPlatform.handleCallback(atv.getIntent());
            
		}
		else
		{
			Log.i("Apollo.Initialize", "MSDK Attached to Apollo not init");
		}

		return true;
	}

	private native void hasBeenWokenup();
	
	private boolean IsEmtpy(String content)
	{
		if (null == content || content.length() == 0)
		{
			return true;
		}
		return false;
	}
	
    /**
     * Tries platformId, platform, current_uin, wx_callback and KEY_REPORT_CHID in that order and
     * keeps the first non-empty value. For example, with platformId missing and platform set to
     * "x", it returns "x". It returns "" for a null bundle, and the last lookup's result if every
     * key is empty.
     */
    private String getPlatformId(Bundle param)
    {
        String platformIdString = "";
        if (param != null)
        {
            platformIdString = param.getString("platformId");
            if(IsEmtpy(platformIdString))
            {
            	platformIdString = param.getString("platform"); 
                if (IsEmtpy(platformIdString))
                {
                	platformIdString = param.getString("current_uin"); 
                    if (IsEmtpy(platformIdString))
                    {
                    	platformIdString = param.getString("wx_callback"); 
                        if (IsEmtpy(platformIdString))
                        {
                        	platformIdString = param.getString("KEY_REPORT_CHID"); 
                        }
                    }
                }
            }
            Log.i("MsdkAdapter", "getPlatformId:" + platformIdString);
        }
        return platformIdString;
    }
    
	public void HandleCallback(Intent intent)
	{
    	Bundle param = intent.getExtras();
        if (null != param)
        {
            String from = getPlatformId(param);
            if(! IsEmtpy(from))
            {
            	// Notifies native code only when the extras name a source.
            	hasBeenWokenup();
            }
        }        
        
		// Runs for every intent, whether or not extras were present.
		WGPlatform.handleCallback(intent);
	}

	public void OnPause()
	{
		Log.i("MsdkAdapter", "Apollo onPause");
		WGPlatform.onPause();
	}

	public void OnResume()
	{
		Log.i("MsdkAdapter", "Apollo onResume");
		WGPlatform.onResume();
	}

	public void OnDestroy(Activity atv)
	{
		Log.i("MsdkAdapter", "Apollo onDestroy");
		WGPlatform.onDestory(atv);
	}

	/**
	 * Only logs; results are not forwarded to WGPlatform.
	 */
	public void OnActivityResult(int requestCode, int resultCode, Intent intent)
	{
		Log.i("MsdkAdapter", "OnActivityResult");
	}
}
