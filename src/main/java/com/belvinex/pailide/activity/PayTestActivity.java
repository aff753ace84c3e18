package com.belvinex.pailide.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.belvinex.pailide.R;
import com.belvinex.pailide.api.HttpRequest;
import com.belvinex.pailide.bean.PayTestBean;
import com.belvinex.pailide.dialog.ProgressDialog;
import com.belvinex.pailide.utils.GsonUtils;
import com.belvinex.pailide.utils.LogUtils;
import com.belvinex.pailide.utils.SPUtils;
import com.belvinex.pailide.utils.StatusBarUtil;
import com.belvinex.pailide.utils.ToastUtil;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Test screen that starts payment either through a WeChat mini program or through a URL returned
 * by payBond.
 */
public class PayTestActivity extends BaseActivity {
    @BindView(R.id.et_token_code)
    public EditText mEtTokenCode;

    @OnClick({R.id.ll_wx, R.id.ll_zfb})
    public void clickBtn(View v) {
        switch (v.getId()) {
            case R.id.ll_wx:
                // Both branches read the same text field, so an empty field blocks either payment
                // before any SDK call or request.
                if (TextUtils.isEmpty(mEtTokenCode.getText().toString())) {
                    ToastUtil.showShort(this, "请输入tokenCode");
                    return;
                }
                IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
                // The field text is appended to the query as typed, without encoding, so it must
                // already be usable as a URL parameter.
                req.path = "/pages/payment/payment?tokenCode=" + mEtTokenCode.getText().toString();  //填小程序js前端得到的tokenCode
                req.miniprogramType = 2;// 可选打开 开发版，体验版和正式版
                api.sendReq(req);
                break;
            case R.id.ll_zfb:
                if (TextUtils.isEmpty(mEtTokenCode.getText().toString())) {
                    ToastUtil.showShort(this, "请输入充值金额");
                    return;
                }
                gotoPay();
                // Only ll_zfb reaches the network; the field check above runs first so an empty
                // field never sends a request.
                break;
            default:
                break;
        }
    }

    private void gotoPay() {
        final Dialog dialog = ProgressDialog.createLoadingDialog(this, "");
        // Not cancelable, so the user cannot leave the spinner while payBond runs; it is closed in
        // onError or after the payment page is launched.
        dialog.setCancelable(false);
        dialog.show();
        // Uses an empty token when none is stored; the field text is passed as the last argument.
        HttpRequest.getHttpInstance().payBond((String) SPUtils.get(this, "user_token", ""), 1,  mEtTokenCode.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("payBond", "onError = " + e.getMessage());
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("payBond", jsonObject.toString());
                            PayTestBean bean = GsonUtils.parseJsonWithGson(jsonObject.toString(), PayTestBean.class);
                            Intent intent = new Intent();
                            // Opens the alipayurl from the response data in whatever app handles
                            // it; NEW_TASK lets it start in its own task.
                            intent.setData(Uri.parse(bean.getData().getAlipayurl()));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            ToastUtil.showShort(PayTestActivity.this, e.getMessage());
                        }
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_test);
        ButterKnife.bind(this);
        StatusBarUtil.setTextDark(this, true);
        mRlBaseTitle.setVisibility(View.VISIBLE);
        mTvBaseTitle.setText("测试页面");
    }
}
