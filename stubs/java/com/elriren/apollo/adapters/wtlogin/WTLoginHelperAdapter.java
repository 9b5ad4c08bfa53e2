// Stands in for the adapter over the WT (QQ quick sign-in) SDK, not rebuilt: logs what it gets under the tag "WTLoginHelperAdapter".
package com.elriren.apollo.adapters.wtlogin;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class WTLoginHelperAdapter {
	private static final String TAG = "WTLoginHelperAdapter";
	private static final WTLoginHelperAdapter instance = new WTLoginHelperAdapter();

	public static WTLoginHelperAdapter GetInstance() {
		return instance;
	}

	public void Init(Activity activity, String appId) {
		Log.i(TAG, "Init " + appId);
	}

	public void QuickLoginEnd(int requestCode, int resultCode, Intent data) {
		Log.i(TAG, "QuickLoginEnd " + requestCode + " " + resultCode + " " + data);
	}
}
