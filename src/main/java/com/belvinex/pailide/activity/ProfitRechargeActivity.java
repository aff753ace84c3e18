/*
 * Runs a deposit top-up screen: it shows the current deposit, lets the user pick a payment
 * channel, sends the entered amount to payBond, and hands the server's answer to the Alipay SDK or
 * the WeChat SDK. mType is set by clickBtn and read when the payBond response arrives. mAlSignData
 * and mWxDataBean are written in that response just before doZFBPay or doWxPay reads them. A
 * successful payment is reported either through mHandler (Alipay result, on the main thread) or
 * through a posted EventPaySuccess. Both paths refresh the deposit and show a success dialog whose
 * confirm button closes the activity.
 */
package com.belvinex.pailide.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.belvinex.pailide.R;
import com.belvinex.pailide.alipay.AuthResult;
import com.belvinex.pailide.alipay.PayResult;
import com.belvinex.pailide.api.HttpRequest;
import com.belvinex.pailide.bean.UserInfoBean;
import com.belvinex.pailide.dialog.ProgressDialog;
import com.belvinex.pailide.event.EventPaySuccess;
import com.belvinex.pailide.utils.GsonUtils;
import com.belvinex.pailide.utils.LogUtils;
import com.belvinex.pailide.utils.SPUtils;
import com.belvinex.pailide.utils.StatusBarUtil;
import com.belvinex.pailide.utils.ToastUtil;
import com.belvinex.pailide.wxapi.WXPayBean;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ProfitRechargeActivity extends BaseActivity {


    /**
     * These fields are assigned by ProfitRechargeActivity_ViewBinding through
     * findRequiredViewAsType, so they must stay non-private, and they become null again after
     * unbind.
     */
    @BindView(R.id.tv_bond)
    public TextView mTvBond;
    @BindView(R.id.et_price)
    public EditText mEtPrice;
    @BindView(R.id.iv_zfb)
    public ImageView mIvZfb;
    @BindView(R.id.iv_wx)
    public ImageView mIvWx;

    /**
     * Holds the "data" string of the payBond response, passed unchanged to payV2; it is written on
     * the main thread before the payment thread starts.
     */
    private String mAlSignData;
    /**
     * 获取微信支付数据实体
     */
    private WXPayBean mWxDataBean;
    private UserInfoBean userInfoBean;
    private String mToken;
    /**
     * 1 支付宝  2：微信
     */
    private int mType;
    /**
     * Message codes that tell handleMessage how to read msg.obj; in this class only SDK_PAY_FLAG
     * is ever sent.
     */
    private static final int SDK_PAY_FLAG = 1001;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Created in regWxApi during onCreate; doWxPay relies on it being non-null.
     */
    private IWXAPI mApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profit_recharge);
        // Registration is paired with the unregister in onDestroy; without it messageEventBus
        // would never be called.
        EventBus.getDefault().register(this);
        // Must run before mEtPrice and the other bound views are touched below, since they are
        // null until bound.
        ButterKnife.bind(this);
        StatusBarUtil.setTextDark(this, true);
        mRlBaseTitle.setVisibility(View.VISIBLE);
        mTvBaseTitle.setText("保证金充值");
        // The amount field is prefilled only when the intent carries "bondRecharge"; otherwise it
        // stays empty.
        if (getIntent().getStringExtra("bondRecharge") != null) {
            mEtPrice.setText(getIntent().getStringExtra("bondRecharge"));
        }
        // The token defaults to "" when none is stored, and is sent with both getUserInfo and
        // payBond.
        mToken = (String) SPUtils.get(this, "user_token", "");
        mTvDivider.setVisibility(View.VISIBLE);
        /*
         * 默认选中支付宝支付
         */
        mIvZfb.setImageResource(R.mipmap.iv_checked);
        mIvWx.setImageResource(R.mipmap.iv_uncheck);
        // Keeps mType in step with the icon checked by default; clickBtn keeps the same pairing
        // afterwards.
        mType = 1;
        /*
         * 微信支付
         */
        regWxApi();
        // Fills mTvBond asynchronously; the screen shows its layout default until the response
        // arrives.
        getBondPrice();
    }

    /**
     * 点击事件
     */
    @OnClick({R.id.iv_recharge, R.id.ll_zfb, R.id.ll_wx})
    public void clickBtn(View v) {
        switch (v.getId()) {
            case R.id.iv_recharge:
                // Only an empty field is rejected; any other text, for example "0" or "abc", is
                // sent to payBond unchanged.
                if (TextUtils.isEmpty(mEtPrice.getText().toString())) {
                    ToastUtil.showShort(this, "请输入充值金额");
                } else {
                    gotoPay();
                }
                break;
            case R.id.ll_zfb:
                mIvZfb.setImageResource(R.mipmap.iv_checked);
                mIvWx.setImageResource(R.mipmap.iv_uncheck);
                mType = 1;
                break;
            case R.id.ll_wx:
                mIvZfb.setImageResource(R.mipmap.iv_uncheck);
                mIvWx.setImageResource(R.mipmap.iv_checked);
                mType = 2;
                break;
        }
    }

    /**
     * 支付宝支付
     */
    private void doZFBPay(){
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the user leaves the payment flow, which is why it runs on the
                // new thread and not on the UI thread.
                PayTask alipay = new PayTask(ProfitRechargeActivity.this);
                Map<String,String> resultMap = alipay.payV2(mAlSignData,true);
                //将结果返回给主线程
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = resultMap;
                // The result map goes through mHandler because the toast and dialog it triggers
                // must be shown on the main thread.
                mHandler.sendMessage(msg);
            }
        };
        //新开线程调用支付接口
        new Thread(payRunnable).start();
    }

    /**
     * 微信支付
     */
    private void regWxApi() {
        // 微信分配的账号id
        String AppID = "YOUR_WX_APP_ID";
        // 注册到微信
        mApi = WXAPIFactory.createWXAPI(this, null);
        mApi.registerApp(AppID);
    }

    /**
     * Bound to the main looper, so handleMessage runs on the UI thread even though the pay thread
     * sends the message.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String,String>) msg.obj);
                    payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    LogUtils.E("GotoPayActivity","resultStatus"+resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //支付成功
                        getBondPrice();
                        showProfitRechargeDialog();
                    } else {
                        Toast.makeText(ProfitRechargeActivity.this, "支付失败",
                                Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                // Both outcomes show the auth code in a toast; only the status text differs.
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String,String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(ProfitRechargeActivity.this,
                                "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(ProfitRechargeActivity.this,
                                "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 获取保证金
     */
    private void getBondPrice() {
        // The request runs on the io scheduler and is delivered on the main thread, so onNext can
        // set mTvBond directly.
        HttpRequest.getHttpInstance().getUserInfo(mToken, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged; the deposit text keeps its previous value.
                        LogUtils.E("getBondPrice", "onError = " + e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // string() consumes the body. The JSON is then re-serialized and
                            // parsed by Gson; a price of 500, for example, is shown as "￥500".
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("getBondPrice", jsonObject.toString());
                            userInfoBean = GsonUtils.parseJsonWithGson(jsonObject.toString(), UserInfoBean.class);
                            mTvBond.setText("￥" + userInfoBean.getData().getPrice());
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 缴纳保证金支付
     */
    private void gotoPay() {
        // The non-cancelable loading dialog stays up until onError, the success path or the catch
        // block dismisses it.
        Dialog dialog = ProgressDialog.createLoadingDialog(this, "");
        dialog.setCancelable(false);
        dialog.show();
        // Sends the amount as text together with the channel code currently held in mType (1 or
        // 2).
        HttpRequest.getHttpInstance().payBond(mToken, mType, mEtPrice.getText().toString())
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
                            if (mType == 1) {//支付宝
                                // optString yields "" when "data" is absent, and that empty string
                                // is what payV2 then receives.
                                mAlSignData = jsonObject.optString("data");
                                LogUtils.e("xwz","aliPay:"+mAlSignData);

                                doZFBPay();
                            } else if (mType == 2) {//微信
                                // The whole response is mapped to WXPayBean; its data part
                                // supplies every field doWxPay copies into PayReq.
                                mWxDataBean = GsonUtils.parseJsonWithGson(jsonObject.toString(), WXPayBean.class);
                                doWxPay();
                            }
                            // Reached right after the SDK call is launched; doZFBPay returns at
                            // once because the payment itself runs on another thread.
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            // A body that cannot be read or parsed is reported to the user with
                            // the exception's message.
                            ToastUtil.showShort(ProfitRechargeActivity.this, e.getMessage());
                        }
                    }
                });
    }

    /**
     * 充值成功弹窗
     */
    private void showProfitRechargeDialog() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_pay_recharge_success, null);
        TextView tvContent = inflate.findViewById(R.id.tv_content);
        tvContent.setText("保证金充值成功~");
        ViewHolder holder = new ViewHolder(inflate);
        // The dialog is not cancelable, so tapping tv_confirm is the only way out; it dismisses
        // the dialog and finishes this activity.
        DialogPlus dialogPlus = DialogPlus.newDialog(this)
                .setContentHolder(holder)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(R.color.color_transparent)
                .setMargin(150, 0, 150, 0)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        if (view.getId() == R.id.tv_confirm) {
                            dialog.dismiss();
                            finish();
                        }
                    }
                })
                .create();
        dialogPlus.show();
    }

    /**
     * 微信支付方法
     */
    public void doWxPay() {
        // Every field except packageValue is copied from the server response; timeStamp is turned
        // into a String by concatenation.
        PayReq request = new PayReq();
        request.appId = mWxDataBean.getData().getAppid();
        request.partnerId = mWxDataBean.getData().getPartnerid();
        request.prepayId = mWxDataBean.getData().getPrepayid();
        request.nonceStr = mWxDataBean.getData().getNoncestr();
        request.timeStamp = mWxDataBean.getData().getTimestamp() + "";
        request.packageValue = "Sign=WXPay";
        request.sign = mWxDataBean.getData().getSign();
        // sendReq only hands the request to WeChat; the payment outcome is not returned here.
        mApi.sendReq(request);//发送到微信
    }

    /**
     * Event bus 接收支付成功消息
     *
     * @param eventPaySuccess 支付成功
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void messageEventBus(EventPaySuccess eventPaySuccess) {
        LogUtils.E("GotoPayActivity"," messageEventBus  --- ProfitRechargeActivity 执行 ");
        getBondPrice();
        showProfitRechargeDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate so the bus no longer delivers events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
