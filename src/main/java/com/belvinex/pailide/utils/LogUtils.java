package com.belvinex.pailide.utils;

import android.util.Log;

/**
 * Log.e wrappers. E splits long messages (such as JSON bodies)
 * into several lines, since logcat cuts a single entry at about 4 KB.
 */
public class LogUtils {

    private static final int CHUNK = 3000;

    public static void E(String tag, String msg) {
        if (msg == null) {
            Log.e(tag, "null");
            return;
        }
        if (msg.length() <= CHUNK) {
            Log.e(tag, msg);
            return;
        }
        for (int start = 0; start < msg.length(); start += CHUNK) {
            Log.e(tag, msg.substring(start, Math.min(msg.length(), start + CHUNK)));
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg == null ? "null" : msg);
    }
}
