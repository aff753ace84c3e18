// Stand-in for JiGuang JVerification (cn.jiguang.verifysdk.api): the result of one-click login.
package cn.jiguang.verifysdk.api;

public interface VerifyListener {
    void onResult(int code, String content, String operator);
}
