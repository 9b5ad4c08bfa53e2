// Stands in for MSDK's WGPlatform (QQ/WeChat sign-in, not rebuilt): logs each call under the tag "WGPlatform".
package com.tencent.msdk.api;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class WGPlatform {
	private static final String TAG = "WGPlatform";

	/** An activity that is not the root of its task is taken for a second copy of the game's. */
	public static boolean IsDifferentActivity(Activity activity) {
		boolean different = !activity.isTaskRoot();
		Log.i(TAG, "IsDifferentActivity " + different);
		return different;
	}

	public static void Initialized(Activity activity, MsdkBaseInfo info) {
		Log.i(TAG, "Initialized " + info.qqAppId + " " + info.qqAppKey + " " + info.wxAppId + " " + info.wxAppKey
				+ " " + info.offerId);
	}

	public static void WGSetPermission(int permission) {
		Log.i(TAG, "WGSetPermission " + permission);
	}

	public static void handleCallback(Intent intent) {
		Log.i(TAG, "handleCallback " + intent);
	}

	public static void onPause() {
		Log.i(TAG, "onPause");
	}

	public static void onResume() {
		Log.i(TAG, "onResume");
	}

	public static void onDestory(Activity activity) {
		Log.i(TAG, "onDestory");
	}
}
