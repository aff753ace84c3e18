/*
 * Screen for withdrawing a balance. onCreate reads the saved token and the "type" extra, which
 * decides whether getBondPrice shows the price field or the red_price field of the user info.
 * onStart calls getBindType each time the screen becomes visible, and its response drives
 * initData, which shows or hides each payout option and its warning row. All clicks arrive in
 * clickBtn, which does one of four things: it stores option 1 or 2 in mType, fills in the amount,
 * opens a bind screen, or submits through applyCash. A successful submit reloads the balance and
 * shows a blocking success dialog whose confirm button closes the screen.
 */
package com.belvinex.pailide.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.belvinex.pailide.R;
import com.belvinex.pailide.api.HttpRequest;
import com.belvinex.pailide.bean.BindTypeBean;
import com.belvinex.pailide.bean.UserInfoBean;
import com.belvinex.pailide.dialog.ProgressDialog;
import com.belvinex.pailide.utils.GsonUtils;
import com.belvinex.pailide.utils.LogUtils;
import com.belvinex.pailide.utils.SPUtils;
import com.belvinex.pailide.utils.StatusBarUtil;
import com.belvinex.pailide.utils.ToastUtil;
import com.belvinex.pailide.utils.Utils;
import com.belvinex.pailide.wxapi.WXGrantActivity;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ApplyCashActivity extends BaseActivity {

    /**
     * Session token read from SPUtils in onCreate; every request in this class sends it.
     */
    private String mToken;
    /**
     * Selected payout option: 1 for the ll_zfb row (the default set in onCreate), 2 for the ll_wx
     * row. It is sent with applyCash and passed as the "type" extra to the bind screens.
     */
    private int mType;
    /**
     * Raw "type" intent extra. "1" selects the price field; any other value, including a missing
     * extra, selects red_price. It is also forwarded unchanged to the applyCash request.
     */
    private String applyType;
    /**
     * Latest available balance text written by getBondPrice; it stays null until that response
     * arrives.
     */
    private String price;
    /**
     * Set only by getBindType's response; initData and the bind branches of clickBtn read it.
     */
    private BindTypeBean bindTypeBean;
    private UserInfoBean userInfoBean;

    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_bind)
    public TextView mTvBind;
    @BindView(R.id.tv_bond)
    public TextView mTvBond;
    @BindView(R.id.et_price)
    public EditText mEtPrice;
    @BindView(R.id.iv_type1)
    public ImageView mIvType1;
    @BindView(R.id.iv_type2)
    public ImageView mIvType2;
    @BindView(R.id.ll_warn1)
    public LinearLayout mLlWarn1;
    @BindView(R.id.ll_warn2)
    public LinearLayout mLlWarn2;

    /**
     * Single handler for all seven bound views, dispatched by view id.
     */
    @OnClick({R.id.tv_all, R.id.iv_apply_cash, R.id.ll_zfb, R.id.ll_wx, R.id.tv_bind, R.id.ll_warn1, R.id.ll_warn2})
    public void clickBtn(View view){
        switch (view.getId()){
            case R.id.tv_all:
                mEtPrice.setText(price);
                break;
            case R.id.iv_apply_cash:
                // Only emptiness is checked; the amount text is sent without any numeric parsing
                // or range check on this side.
                if(TextUtils.isEmpty(mEtPrice.getText().toString())){
                    ToastUtil.showShort(this, "请输入提现金额");
                }else{
                    // A true result from Utils.isFastClick drops the tap, on top of the view's own
                    // debounced listener.
                    if(!Utils.isFastClick()){
                        applyCash();
                    }
                }
                break;
            case R.id.ll_zfb:
                // The checkmark icons are switched together with mType, so the icon shown and the
                // value sent stay in step.
                mIvType1.setImageResource(R.mipmap.iv_checked);
                mIvType2.setImageResource(R.mipmap.iv_uncheck);
                mType = 1;
                break;
            case R.id.ll_wx:
                mIvType1.setImageResource(R.mipmap.iv_uncheck);
                mIvType2.setImageResource(R.mipmap.iv_checked);
                mType = 2;
                break;
            case R.id.tv_bind:
                // The choice between binding and modifying looks only at the zfb flag, whatever
                // mType holds. mType is still passed along as the "type" extra.
                if(bindTypeBean.getData().getZfb() == 0){
                    Intent intent = new Intent(this, BindAccountActivity.class);
                    intent.putExtra("type", mType);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(this, ModifyAccountActivity.class);
                    intent.putExtra("type", mType);
                    startActivity(intent);
                }

                break;
            case R.id.ll_warn1:
                // This branch always opens BindAccountActivity and adds the current zfb flag as
                // "bindType".
                Intent intent = new Intent(this, BindAccountActivity.class);
                intent.putExtra("type", mType);
                intent.putExtra("bindType", bindTypeBean.getData().getZfb());
                startActivity(intent);
                break;
            case R.id.ll_warn2:
                Intent intent1 = new Intent(this, WXGrantActivity.class);
                startActivity(intent1);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_cash);
        ButterKnife.bind(this);
        StatusBarUtil.setTextDark(this, true);

        mRlBaseTitle.setVisibility(View.VISIBLE);
        mTvBaseTitle.setText("提现");


        // The token has to be loaded before getBondPrice runs, because that call sends it.
        mToken = (String) SPUtils.get(this, "user_token","");
        mType = 1;
        applyType = getIntent().getStringExtra("type");
        // Both branches fetch the same user info and differ only in the title. getBondPrice picks
        // the balance field from applyType itself.
        if("1".equals(applyType)){
            mTvTitle.setText("可提现保证金");
            getBondPrice();
        }else{
            mTvTitle.setText("可提现金额");
            getBondPrice();
        }

    }

    /**
     * The loading dialog is non-cancelable, so each outcome path has to dismiss it. onError and
     * both onNext paths do so; onCompleted leaves it alone.
     */
    private void applyCash(){
        Dialog dialog = ProgressDialog.createLoadingDialog(this, "");
        dialog.setCancelable(false);
        dialog.show();
        HttpRequest.getHttpInstance().applyCash(mToken, mType, mEtPrice.getText().toString(), applyType).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("applyCash", "onError = " + e.getMessage());
                        if(dialog.isShowing()){
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject obj = new JSONObject(responseBody.string());
                            LogUtils.E("applyCash", obj.toString());
                            // Code 200 means success: the balance is reloaded and the success
                            // dialog shown. The server's "msg" is toasted whatever the code is.
                            if(obj.optInt("code") == 200){
                                getBondPrice();
                                showApplyCashDialog();
                            }
                            ToastUtil.showShort(ApplyCashActivity.this, obj.optString("msg"));
                            if(dialog.isShowing()){
                                dialog.dismiss();
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            if(dialog.isShowing()){
                                dialog.dismiss();
                            }
                            ToastUtil.showShort(ApplyCashActivity.this, "提现失败");
                        }
                    }
                });
    }

    /**
     * Failures are only logged, which leaves bindTypeBean and the option rows as they were.
     */
    private void getBindType(){
        HttpRequest.getHttpInstance().getBindType(mToken).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("getBindType", "onError = " + e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject obj = new JSONObject(responseBody.string());
                            LogUtils.E("getBindType", obj.toString());
                            // initData runs only after the body has been parsed, so it never sees
                            // a stale or partial bean from this call.
                            bindTypeBean = GsonUtils.parseJsonWithGson(obj.toString(), BindTypeBean.class);
                            initData();
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Calls getUserInfo with an empty second argument and chooses the balance field by applyType,
     * mirroring the title chosen in onCreate.
     */
    private void getBondPrice(){
        HttpRequest.getHttpInstance().getUserInfo(mToken, "").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("getBondPrice", "onError = " + e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject obj = new JSONObject(responseBody.string());
                            LogUtils.E("getBondPrice", obj.toString());
                            userInfoBean = GsonUtils.parseJsonWithGson(obj.toString(), UserInfoBean.class);
                            if("1".equals(applyType)){
                                price = userInfoBean.getData().getPrice();
                            }else{
                                price = userInfoBean.getData().getRed_price();
                                // Only the red_price path caches the value in SPUtils under
                                // "user_profit".
                                SPUtils.put(ApplyCashActivity.this, "user_profit", userInfoBean.getData().getRed_price());
                            }

                            // The shown balance and the value copied by tv_all always come from
                            // this same response.
                            mTvBond.setText("￥" + price);
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * A flag value of 1 means bound: the option's icon shows and its warning row hides. Any other
     * value does the reverse. Only the zfb flag controls the tv_bind link and its text.
     */
    private void initData(){
        if(bindTypeBean.getData().getZfb() == 1){
            mIvType1.setVisibility(View.VISIBLE);
            mLlWarn1.setVisibility(View.GONE);
            mTvBind.setVisibility(View.VISIBLE);
            mTvBind.setText("修改支付宝账号");
        }else{
            mIvType1.setVisibility(View.GONE);
            mLlWarn1.setVisibility(View.VISIBLE);
            mTvBind.setVisibility(View.GONE);
        }

        if(bindTypeBean.getData().getWx() == 1){
            mIvType2.setVisibility(View.VISIBLE);
            mLlWarn2.setVisibility(View.GONE);
        }else{
            mIvType2.setVisibility(View.GONE);
            mLlWarn2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The success dialog ignores back and outside taps. Only the tv_confirm view closes it, and
     * that also finishes the activity.
     */
    private void showApplyCashDialog(){
        View contentHolder = LayoutInflater.from(this).inflate(R.layout.dialog_pay_recharge_success, null);
        TextView tvContent = contentHolder.findViewById(R.id.tv_content);
        tvContent.setText("您已提现成功~");
        ViewHolder holder = new ViewHolder(contentHolder);

        DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(holder)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(R.color.color_transparent)
                .setMargin(150, 0, 150, 0)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        if(view.getId() == R.id.tv_confirm){
                            dialog.dismiss();
                            finish();
                        }
                    }
                })
                .create();
        dialog.show();
    }

    /**
     * Runs on first show and on every return, for example from BindAccountActivity or
     * WXGrantActivity, so the option rows reflect any binding done there.
     */
    @Override
    public void onStart() {
        super.onStart();
        getBindType();
    }
}
