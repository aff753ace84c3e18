// Stand-in for JiGuang JMLink (cn.jiguang.jmlinksdk.api): routerV2 reads the link's query parameters, keeps
// them for getParams and passes them to the registered response.
package cn.jiguang.jmlinksdk.api;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class JMLinkAPI {

    private static final String TAG = "JMLinkAPI";
    private static final JMLinkAPI INSTANCE = new JMLinkAPI();

    private boolean mDebug;
    private JMLinkResponse mResponse;
    private Map<String, String> mParams = new HashMap<>();

    public static JMLinkAPI getInstance() {
        return INSTANCE;
    }

    public void setDebugMode(boolean debug) {
        mDebug = debug;
    }

    public void init(Context context) {
        if (mDebug) {
            Log.d(TAG, "init");
        }
    }

    public void register(JMLinkResponse response) {
        mResponse = response;
    }

    public void routerV2(Uri uri) {
        if (uri == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                params.put(name, uri.getQueryParameter(name));
            }
        }
        mParams = params;
        if (mResponse != null) {
            JMLinkResponseObj obj = new JMLinkResponseObj();
            obj.paramMap = new HashMap<>(params);
            obj.uri = uri.toString();
            obj.source = uri.getHost();
            obj.type = "router";
            mResponse.response(obj);
        }
    }

    /** The parameters of the last routed link (empty before any). */
    public Map<String, String> getParams() {
        return mParams;
    }
}
