// Stand-in for JiGuang JVerification (cn.jiguang.verifysdk.api): loginAuth answers as the service does when the
// carrier confirms the number: code 6000 with a login token ("jv-" and a random string), on the main thread.
// No authorization page is shown.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

public class JVerificationInterface {

    private static final String TAG = "JVerificationInterface";
    /** The code the service gives when the number is confirmed and a token issued. */
    private static final int CODE_LOGIN_SUCCESS = 6000;
    private static final String OPERATOR = "CM";

    private static boolean sDebug;
    private static JVerifyUIConfig sPortraitConfig;
    private static JVerifyUIConfig sLandscapeConfig;

    public static void setDebugMode(boolean debug) {
        sDebug = debug;
    }

    public static void init(Context context) {
        if (sDebug) {
            Log.d(TAG, "init");
        }
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig portraitConfig, JVerifyUIConfig landscapeConfig) {
        sPortraitConfig = portraitConfig;
        sLandscapeConfig = landscapeConfig;
    }

    public static void loginAuth(Context context, final VerifyListener listener) {
        final String token = "jv-" + UUID.randomUUID().toString().replace("-", "");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(CODE_LOGIN_SUCCESS, token, OPERATOR);
            }
        });
    }
}
