/*
 * Runs the WeChat sign-in round trip and turns its result into a bound payout account. onCreate
 * builds the screen, registers the SDK client and passes the starting intent to handleIntent, and
 * onNewIntent does the same for each later intent, so every answer from WeChat ends in onResp.
 * Only a successful SendAuth answer whose state matches AUTH_STATE reaches bindWeChat. bindWeChat
 * posts the code with the stored token and real name, holds a blocking loading dialog while the
 * request runs, and closes the screen only when the server answers code 200.
 */
package com.belvinex.pailide.wxapi;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belvinex.pailide.R;
import com.belvinex.pailide.activity.BaseActivity;
import com.belvinex.pailide.api.HttpRequest;
import com.belvinex.pailide.dialog.ProgressDialog;
import com.belvinex.pailide.utils.LogUtils;
import com.belvinex.pailide.utils.SPUtils;
import com.belvinex.pailide.utils.StatusBarUtil;
import com.belvinex.pailide.utils.ToastUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Binds WeChat as the payout account of the withdraw screen. The user authorises in WeChat
 * (SendAuth, scope snsapi_userinfo); the authorisation comes back through handleIntent to
 * onResp, and its code is bound with bindAccount type 2 (the WeChat type of ApplyCashActivity)
 * under the stored real name. On success the screen closes and ApplyCashActivity reads the bind
 * state again in onStart.
 */
public class WXGrantActivity extends BaseActivity implements IWXAPIEventHandler {

    /**
     * Sent out with the request and compared on the way back; an answer carrying any other state
     * is reported as a failure and never bound.
     */
    private static final String AUTH_STATE = "pailide_wx_grant";

    /**
     * Set in onCreate; onNewIntent reads it, which works because it only runs on an instance that
     * has already been created.
     */
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_grant);
        StatusBarUtil.setTextDark(this, true);
        mRlBaseTitle.setVisibility(View.VISIBLE);
        mTvBaseTitle.setText("绑定微信");
        mTvDivider.setVisibility(View.VISIBLE);

        // Registering the app id comes before any sendReq, so that WeChat can send its answer back
        // to this app.
        api = WXAPIFactory.createWXAPI(this, WXPayEntryActivity.APP_ID, false);
        api.registerApp(WXPayEntryActivity.APP_ID);
        // A WeChat answer may arrive as the intent that started this screen.
        api.handleIntent(getIntent(), this);

        // The tap only sends the request; the answer arrives later through onNewIntent or, when
        // the screen is started fresh, through onCreate.
        findViewById(R.id.tv_wx_grant).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendAuthRequest();
            }
        });
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the latest intent, so it no longer returns the one this
        // screen was first started with.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * 请求微信授权
     */
    private void sendAuthRequest() {
        // Without the WeChat app nothing is sent and only a toast is shown.
        if (!api.isWXAppInstalled()) {
            ToastUtil.showShort(this, "您还未安装微信客户端");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        // The scope asks for the user-info grant; the code returned for it is what bindWeChat
        // sends to the server.
        req.scope = "snsapi_userinfo";
        req.state = AUTH_STATE;
        api.sendReq(req);
    }

    /**
     * Requests coming from WeChat are ignored here; only responses matter.
     */
    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        LogUtils.E("WXGrantActivity", "onResp errCode = " + baseResp.errCode);
        // Responses of other types, for example payment results, are logged and then dropped.
        if (!(baseResp instanceof SendAuth.Resp)) {
            return;
        }
        SendAuth.Resp resp = (SendAuth.Resp) baseResp;
        // Success needs both ERR_OK and the matching state; ERR_OK with a different state falls to
        // the last branch and shows the failure toast.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK && AUTH_STATE.equals(resp.state)) {
            bindWeChat(resp.code);
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            ToastUtil.showShort(this, "已取消授权");
        } else {
            ToastUtil.showShort(this, "微信授权失败");
        }
    }

    /**
     * 绑定微信账户
     *
     * @param code the authorisation code from WeChat
     */
    private void bindWeChat(String code) {
        // The dialog cannot be cancelled, so the user waits for the request; onError and both
        // exits of onNext dismiss it.
        final Dialog dialog = ProgressDialog.createLoadingDialog(this, "");
        dialog.setCancelable(false);
        dialog.show();
        // Token and real name come from SPUtils with an empty default, and 2 selects the WeChat
        // account type; the call runs on the io scheduler and the answer is handled on the main
        // thread so the dialog and toasts can be touched.
        HttpRequest.getHttpInstance().bindAccount((String) SPUtils.get(this, "user_token", ""), code,
                (String) SPUtils.get(this, "user_real_name", ""), 2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    // Nothing to do here, since onNext and onError already dismiss the dialog.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("bindWeChat", e.getMessage());
                        // isShowing guards against dismissing a dialog that is already gone.
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        ToastUtil.showShort(WXGrantActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // string() reads the body once; an IOException from reading or a
                            // JSONException from parsing both end in the catch below.
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("bindWeChat", jsonObject.toString());
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            // The server's msg is shown whatever the outcome, failure messages
                            // included.
                            ToastUtil.showShort(WXGrantActivity.this, jsonObject.optString("msg"));
                            // Only code 200 closes the screen; any other code, or a missing one
                            // read as 0 by optInt, leaves it open so the user can try again.
                            if (jsonObject.optInt("code") == 200) {
                                finish();
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            ToastUtil.showShort(WXGrantActivity.this, e.getMessage());
                        }
                    }
                });
    }
}
