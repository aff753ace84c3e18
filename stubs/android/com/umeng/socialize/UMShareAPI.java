// Stand-in for Umeng share (com.umeng.socialize): SDK set-up; the stand-in needs none, the key is only kept.
package com.umeng.socialize;

import android.content.Context;

public class UMShareAPI {

    private static String sAppKey;

    public static void init(Context context, String appKey) {
        sAppKey = appKey;
    }
}
