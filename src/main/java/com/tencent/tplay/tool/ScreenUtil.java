/*
 * Reads the application's display metrics, keeps width, height and density in one shared instance,
 * and maps the pixel width to one of the PX_ bucket constants. Get the instance through
 * getInstance, then call getScreenType before reading the public fields, which stay zero until
 * that call.
 */
package com.tencent.tplay.tool;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtil {
 
    /**
     * Created lazily by getInstance; all callers share it and see the metrics stored by the latest
     * getScreenType call.
     */
    private static ScreenUtil instance;
    public static final int PX_ERROR = -1;
    public static final int PX_320 = 0;
    public static final int PX_480 = 1;
    public static final int PX_720 = 2;
    public static final int PX_1080 = 3;
    public static final int PX_1080A = 4;
    public static final int PX_600 = 5;

    public int screenWidth;
    public int screenHeight;
    public float density;

    public static ScreenUtil getInstance() {
        if (instance == null) {
            instance = new ScreenUtil();
        }
        return instance;
    }

    /**
     * Also stores width, height and density in the public fields. Widths 580–779 return PX_600, so
     * PX_720 covers only 780–979; widths below 280 return PX_ERROR.
     */
    public int getScreenType(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        dm = context.getApplicationContext().getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        density = dm.density;
        // Example: a 1080 px wide screen lands in the 980–1179 range and gives PX_1080, a 720 px
        // one gives PX_600, and 1280 px gives PX_1080A.
        if (280 <= screenWidth && screenWidth < 380)
            return PX_320;
        else if (380 <= screenWidth && screenWidth < 580)
            return PX_480;
        else if (580 <= screenWidth && screenWidth < 780)
            return PX_600;
        else if (580 <= screenWidth && screenWidth < 980)
            return PX_720;
        else if (980 <= screenWidth && screenWidth < 1180)
            return PX_1080;
        else if (screenWidth >= 1180)
            return PX_1080A;
        return PX_ERROR;
    }
}
