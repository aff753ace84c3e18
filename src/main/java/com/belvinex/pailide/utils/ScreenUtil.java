package com.belvinex.pailide.utils;

import android.content.Context;

/**
 * Screen size helpers.
 */
public class ScreenUtil {

    /**
     * Usable screen height in px, status bar included (callers subtract it themselves).
     */
    public static int getScreenContentHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
