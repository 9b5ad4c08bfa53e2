package com.tencent.tplay.tool;

import android.util.Log;

/**
 * Debug log of the activity centre; every message goes to android.util.Log under one tag.
 */
public class Logger {
	private static final String TAG = "tplay";

	public static void d(String msg) {
		Log.d(TAG, msg);
	}
}
