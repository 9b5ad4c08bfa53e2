package com.tencent.tplay.view;

import android.content.Context;
import android.content.res.Resources;

import com.tencent.tplay.tool.ScreenApdaterUtil;

/**
 * Screen size in pixels, taken from the system display metrics so no Context is needed.
 */
public class ViewUtils {

	public static int getScreenWidth() {
		return Resources.getSystem().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight() {
		return Resources.getSystem().getDisplayMetrics().heightPixels;
	}

	public static int getPixels(int dipValue, Context context) {
		return ScreenApdaterUtil.getPixels(dipValue, context);
	}
}
