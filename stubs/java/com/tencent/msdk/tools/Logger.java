// Stands in for MSDK's Logger: writes to the Android log under the tag "MSDK".
package com.tencent.msdk.tools;

import android.util.Log;

public class Logger {
	public static void d(Object message) {
		Log.d("MSDK", String.valueOf(message));
	}
}
