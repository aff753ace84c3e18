/*
 * Drives a password-reset screen. Getting a code first validates the phone, fetches an image
 * captcha and shows it in a dialog; the typed answer plus the captcha key then request an SMS code
 * for that phone, and a 200 reply starts a 60-second countdown on the get-code button. Reset sends
 * phone, SMS code and new password, and on a 200 reply stores the returned token, phone, name and
 * id through SPUtils, then opens MainActivity. The phone sent with the SMS request is the one
 * captured into mPhone when get-code was tapped. Every network call subscribes on the io scheduler
 * and delivers its result on the main thread.
 */
package com.belvinex.pailide.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.belvinex.pailide.R;
import com.belvinex.pailide.api.HttpRequest;
import com.belvinex.pailide.bean.CheckCodeBean;
import com.belvinex.pailide.bean.LoginBean;
import com.belvinex.pailide.dialog.ProgressDialog;
import com.belvinex.pailide.utils.GsonUtils;
import com.belvinex.pailide.utils.LogUtils;
import com.belvinex.pailide.utils.SPUtils;
import com.belvinex.pailide.utils.StatusBarUtil;
import com.belvinex.pailide.utils.ToastUtil;
import com.belvinex.pailide.utils.Utils;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ForgetPasswordActivity extends BaseActivity {

    /**
     * Views are bound by ButterKnife in onCreate and set to null again by the binding's unbind.
     */
    @BindView(R.id.et_phone)
    public EditText mEtPhone;
    @BindView(R.id.et_code)
    public EditText mEtCode;
    @BindView(R.id.tv_get_code)
    public TextView mTvGetCode;
    @BindView(R.id.et_password)
    public EditText mEtPassword;
    @BindView(R.id.iv_hide)
    public ImageView mIvHide;
    @BindView(R.id.iv_show)
    public ImageView mIvShow;
    /**
     * Set only when the get-code button is tapped and read later by getCode, so edits to the phone
     * field after that tap do not change the number the SMS code is sent to.
     */
    private String mPhone;
    /**
     * Filled only from a reset response whose code is 200.
     */
    private LoginBean loginBean;
    /**
     * The running countdown; startClock replaces it and onDestroy cancels it, so at most one timer
     * writes to the get-code button.
     */
    private MyCounterDownTimer mCounterDownTimer;

    /**
     * One handler for four ids, dispatched by the clicked view's id.
     */
    @OnClick({R.id.tv_get_code, R.id.iv_hide, R.id.iv_show, R.id.tv_reset})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                // Captured before validation so that, if it passes, getCode later sends this exact
                // text.
                mPhone = mEtPhone.getText().toString();
                if (identityInputPhone()) {
                    getCheckCode();
                }
                break;
            case R.id.iv_hide:
                mIvHide.setVisibility(View.GONE);
                mIvShow.setVisibility(View.VISIBLE);
                // The iv_hide tap shows the password as plain text and swaps which of the two
                // icons is visible; iv_show does the reverse below.
                mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                // After the transformation method changes, the cursor is put back at the end of
                // the text so typing continues after the last character.
                Spannable spanText1 = mEtPassword.getText();
                if (spanText1 != null) {
                    Selection.setSelection(spanText1, spanText1.length());
                }
                break;
            case R.id.iv_show:
                mIvHide.setVisibility(View.VISIBLE);
                mIvShow.setVisibility(View.GONE);
                mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                Spannable spanText2 = mEtPassword.getText();
                if (spanText2 != null) {
                    Selection.setSelection(spanText2, spanText2.length());
                }
                break;
            case R.id.tv_reset:
                // Reads all three fields fresh at tap time; identityReset shows at most one toast
                // and resetPassword runs only if every check passes.
                if (identityReset(mEtPhone.getText().toString(), mEtCode.getText().toString(), mEtPassword.getText().toString())) {
                    resetPassword();
                }
                break;
        }
    }

    /**
     * Asks for a captcha image with no arguments. On code 200 with a url object present, it opens
     * the captcha dialog with the image address and its key; on any other code it shows the
     * server's msg. Network errors are only logged, so the user sees no feedback.
     */
    private void getCheckCode() {
        HttpRequest.getHttpInstance().getCheckCode()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("getCheckCode", "onError = " + e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The body is read once into a string; the JSON text is then parsed
                            // again into a CheckCodeBean below.
                            JSONObject obj = new JSONObject(responseBody.string());
                            LogUtils.E("getCheckCode", obj.toString());
                            CheckCodeBean mCheckCodeBean = GsonUtils.parseJsonWithGson(obj.toString(), CheckCodeBean.class);
                            if (mCheckCodeBean.getCode() == 200) {
                                // A 200 reply without a url object shows nothing.
                                if (mCheckCodeBean.getData().getUrl() != null) {
                                    showCheckCodeDialog(mCheckCodeBean.getData().getUrl().getImg(), mCheckCodeBean.getData().getUrl().getKey());
                                }
                            } else {
                                ToastUtil.showShort(ForgetPasswordActivity.this, obj.optString("msg"));
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Shows a loading dialog, then sends the captcha answer, its key and the stored mPhone. The
     * dialog is dismissed in both onNext and onError.
     */
    private void getCode(String code, String key) {
        final Dialog dialog = ProgressDialog.createLoadingDialog(ForgetPasswordActivity.this, "");
        dialog.show();
        HttpRequest.getHttpInstance().getCode(code, key, mPhone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("getCode", e.getMessage());
                        ToastUtil.showShort(ForgetPasswordActivity.this, "网络连接失败");
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject obj = new JSONObject(responseBody.string());
                            LogUtils.E("getCode", obj.toString());
                            // Only code 200 starts the countdown; with any other code the server's
                            // msg is shown and the button stays tappable, so the user can try
                            // again at once.
                            if (obj.optInt("code") == 200) {
                                startClock();
                            }
                            ToastUtil.showShort(ForgetPasswordActivity.this, obj.optString("msg"));
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Inner class so each tick can reach mTvGetCode and the activity's resources.
     */
    public class MyCounterDownTimer extends CountDownTimer {

        public MyCounterDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The button is made unclickable on every tick, which blocks repeat requests until
            // onFinish.
            mTvGetCode.setClickable(false);
            mTvGetCode.setTextColor(getResources().getColor(R.color.colorAccent));
            // Integer division drops the remainder: 59,400 ms left gives 59, shown in front of the
            // retry text.
            mTvGetCode.setText(millisUntilFinished / 1000 + "s后重试");
        }

        @Override
        public void onFinish() {
            // Restores the button's text and makes it clickable again once the 60 seconds are up.
            mTvGetCode.setTextColor(getResources().getColor(R.color.colorAccent));
            mTvGetCode.setText("重新获取");
            mTvGetCode.setClickable(true);
        }
    }

    /**
     * Checks in order: phone empty, phone format, code empty, password empty. Stops at the first
     * failure with a single toast.
     */
    private boolean identityReset(String phone, String codeNum, String password) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShort(ForgetPasswordActivity.this, "手机号不能为空");
            return false;
        }
        if (!Utils.isPhoneNumber(phone)) {
            ToastUtil.showShort(ForgetPasswordActivity.this, "请输入正确的手机号码");
            return false;
        }

        if (TextUtils.isEmpty(codeNum)) {
            ToastUtil.showShort(ForgetPasswordActivity.this, "验证码不能为空");
            return false;
        }

        if (TextUtils.isEmpty(password)) {
            ToastUtil.showShort(ForgetPasswordActivity.this, "密码不能为空");
            return false;
        }

        return true;
    }

    /**
     * The empty check comes first, so Utils.isPhoneNumber is only reached with non-empty text;
     * each failure shows its own toast.
     */
    private boolean identityInputPhone() {
        if (TextUtils.isEmpty(mEtPhone.getText())) {
            ToastUtil.showShort(ForgetPasswordActivity.this, "请输入手机号");
            return false;
        }
        if (!Utils.isPhoneNumber(mEtPhone.getText().toString())) {
            ToastUtil.showShort(ForgetPasswordActivity.this, "请输入正确的手机号");
            return false;
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        // Must follow setContentView, because the binding looks up the views inside the inflated
        // layout.
        ButterKnife.bind(this);
        StatusBarUtil.setTextDark(ForgetPasswordActivity.this, true);
        // mRlBaseTitle comes from BaseActivity and is made visible for this screen.
        mRlBaseTitle.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        // Cancelling stops further ticks from writing to the views of a destroyed activity.
        if (mCounterDownTimer != null) {
            mCounterDownTimer.cancel();
            mCounterDownTimer = null;
        }
        super.onDestroy();
    }

    /**
     * Builds a captcha dialog from dialog_check_code and loads the image address into it with
     * Glide. Because it is not cancelable, only the cancel and confirm views close it. Confirm
     * with a non-empty answer calls getCode with this key and dismisses; an empty answer shows a
     * hint and keeps the dialog open.
     */
    private void showCheckCodeDialog(String img, String key) {
        View customView = LayoutInflater.from(this).inflate(R.layout.dialog_check_code, null);
        EditText mEtCaptcha = customView.findViewById(R.id.et_captcha);
        ImageView iv_check_code = customView.findViewById(R.id.iv_check_code);
        Glide.with(this).load(img).into(iv_check_code);
        ViewHolder holder = new ViewHolder(customView);
        final DialogPlus CheckCodeDialog = DialogPlus.newDialog(ForgetPasswordActivity.this)
                .setContentHolder(holder)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(R.color.color_transparent)
                .setMargin(150, 0, 150, 0)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.tv_cancel:
                                dialog.dismiss();
                                break;
                            case R.id.tv_confirm:
                                if (!TextUtils.isEmpty(mEtCaptcha.getText().toString())) {
                                    getCode(mEtCaptcha.getText().toString(), key);
                                    dialog.dismiss();
                                } else {
                                    ToastUtil.showShort(ForgetPasswordActivity.this, "请输入上方图片数字相加后的值");
                                }
                                break;
                        }
                    }
                })
                .create();
        CheckCodeDialog.show();
    }

    private void startClock() {
        // Any earlier timer is cancelled first so two countdowns never write to the button at
        // once.
        if (mCounterDownTimer != null) {
            mCounterDownTimer.cancel();
        }
        // 60000 ms total with a tick every 1000 ms, so the label counts down about once per
        // second.
        mCounterDownTimer = new MyCounterDownTimer(60000, 1000);
        mCounterDownTimer.start();
    }

    /**
     * Shows a loading dialog and sends the three current field values. On code 200 the reply is
     * parsed into loginBean and four values are stored under user_token, user_phone, user_name and
     * user_id before going to MainActivity. The server's msg is shown for any code.
     */
    private void resetPassword() {
        final Dialog dialog = ProgressDialog.createLoadingDialog(ForgetPasswordActivity.this, "");
        dialog.show();
        HttpRequest.getHttpInstance().forgetPassword(mEtPhone.getText().toString(), mEtCode.getText().toString(), mEtPassword.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("resetPassword", e.getMessage());
                        ToastUtil.showShort(ForgetPasswordActivity.this, e.getMessage());
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject obj = new JSONObject(responseBody.string());
                            LogUtils.E("resetPassword", obj.toString());
                            if (obj.optInt("code") == 200) {
                                loginBean = GsonUtils.parseJsonWithGson(obj.toString(), LoginBean.class);
                                SPUtils.put(ForgetPasswordActivity.this, "user_token", loginBean.getData().getToken());
                                SPUtils.put(ForgetPasswordActivity.this, "user_phone", loginBean.getData().getPhone());
                                SPUtils.put(ForgetPasswordActivity.this, "user_name", loginBean.getData().getName());
                                SPUtils.put(ForgetPasswordActivity.this, "user_id", loginBean.getData().getId());
                                // The toast and dismiss below still run after this call, because
                                // finish() only schedules the activity to close.
                                jumpMain();
                            }
                            ToastUtil.showShort(ForgetPasswordActivity.this, obj.optString("msg"));
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Finishing here removes the reset screen, so going back from MainActivity does not return to
     * it.
     */
    private void jumpMain() {
        Intent intent = new Intent(ForgetPasswordActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
