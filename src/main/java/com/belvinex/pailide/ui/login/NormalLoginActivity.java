/*
 * Runs a two-mode sign-in screen: one panel logs in with phone plus SMS code, the other with phone
 * plus password, and tab taps toggle which pair of layouts is visible. Getting an SMS code is a
 * chain: validate the phone, fetch an image captcha and its key, show it in a dialog, then send
 * the typed answer with the key and phone. On success a 60-second countdown locks the resend
 * button. Both login paths validate input locally and call the server through RxJava on the io
 * scheduler. On a 200 code they save the returned user fields to SPUtils and restart into
 * MainActivity.
 */
package com.belvinex.pailide.ui.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.belvinex.pailide.R;
import com.belvinex.pailide.activity.BaseActivity;
import com.belvinex.pailide.activity.ForgetPasswordActivity;
import com.belvinex.pailide.activity.MainActivity;
import com.belvinex.pailide.activity.RegisterActivity;
import com.belvinex.pailide.activity.WebViewActivity;
import com.belvinex.pailide.api.HttpRequest;
import com.belvinex.pailide.bean.CheckCodeBean;
import com.belvinex.pailide.bean.LoginBean;
import com.belvinex.pailide.dialog.ProgressDialog;
import com.belvinex.pailide.event.EventMine;
import com.belvinex.pailide.utils.GsonUtils;
import com.belvinex.pailide.utils.LogUtils;
import com.belvinex.pailide.utils.SPUtils;
import com.belvinex.pailide.utils.StatusBarUtil;
import com.belvinex.pailide.utils.ToastUtil;
import com.belvinex.pailide.utils.Utils;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NormalLoginActivity extends BaseActivity {
    /**
     * The layout1/login1 pair belongs to the code-login panel and layout2/login2 to the password
     * panel; onClick always shows one pair and hides the other.
     */
    @BindView(R.id.ll_layout1)
    public LinearLayout mLlLayout1;
    @BindView(R.id.ll_login1)
    public LinearLayout mLlLogin1;
    @BindView(R.id.ll_layout2)
    public LinearLayout mLlLayout2;
    @BindView(R.id.ll_login2)
    public LinearLayout mLlLogin2;
    @BindView(R.id.tv_get_code)
    public TextView mTvGetCode;
    /**
     * et_phone1 feeds the code flow (captcha request, code login) and et_phone2 feeds password
     * login, so the two panels keep separate phone entries.
     */
    @BindView(R.id.et_phone1)
    public EditText mEtPhone1;
    @BindView(R.id.et_phone2)
    public EditText mEtPhone2;
    @BindView(R.id.et_password)
    public EditText mEtPassword;
    @BindView(R.id.et_code)
    public EditText mEtCode;
    /**
     * Tapping either eye icon hides it, shows the other one and changes how the password is
     * displayed.
     */
    @BindView(R.id.iv_show)
    public ImageView mIvShow;
    @BindView(R.id.iv_hide)
    public ImageView mIvHide;

    /**
     * Holds this activity; used as the Context for toasts, intents and SPUtils inside the Rx
     * callbacks.
     */
    private Context mContext;
    /**
     * Last parsed successful login response, written by both login callbacks before its fields are
     * saved.
     */
    private LoginBean loginBean;

    /**
     * Countdown that locks the get-code button; as an inner class it updates the enclosing
     * activity's mTvGetCode directly.
     */
    public class MyCounterDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public MyCounterDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // When time runs out the button is made clickable again with resend text.
            mTvGetCode.setTextColor(getResources().getColor(R.color.colorAccent));
            mTvGetCode.setText("重新获取");
            mTvGetCode.setClickable(true);

        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Clickability is disabled again on every tick, so the button stays locked for the
            // whole countdown.
            mTvGetCode.setClickable(false);
            mTvGetCode.setTextColor(getResources().getColor(R.color.colorAccent));
            // Integer division floors the remainder: 59500 ms left shows 59, and 999 ms shows 0.
            mTvGetCode.setText(millisUntilFinished / 1000 + "s后重试");
        }
    }

    /**
     * Every listed id shares this handler, which branches on the clicked view's id.
     */
    @OnClick({R.id.tv_agreement, R.id.tv_login_code, R.id.tv_login_password,
            R.id.tv_forget, R.id.tv_get_code, R.id.iv_login1, R.id.iv_regint, R.id.iv_login2, R.id.iv_show, R.id.iv_hide, R.id.tv_register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_agreement:
                // Opens the agreement page in WebViewActivity with a fixed title.
                WebViewActivity.loadUrl(this, "http://app.example/docs/privacy.html", "用户协议及隐私政策");
                break;
            case R.id.tv_login_code:
                // Code login: show the code panel pair and hide the password pair.
                mLlLogin1.setVisibility(View.VISIBLE);
                mLlLayout1.setVisibility(View.VISIBLE);
                mLlLogin2.setVisibility(View.GONE);
                mLlLayout2.setVisibility(View.GONE);
                break;
            case R.id.tv_login_password:
                mLlLogin1.setVisibility(View.GONE);
                mLlLayout1.setVisibility(View.GONE);
                mLlLogin2.setVisibility(View.VISIBLE);
                mLlLayout2.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_get_code:
                //获取验证码
                if (identityInputPhone()) {
                    getCheckCode();
                }
                break;
            // The icon and the text link both open registration.
            case R.id.iv_regint:
                startActivity(new Intent(mContext, RegisterActivity.class));
                break;
            case R.id.tv_register:
                startActivity(new Intent(mContext, RegisterActivity.class));
                break;
            case R.id.tv_forget:
                startActivity(new Intent(mContext, ForgetPasswordActivity.class));
                break;
            case R.id.iv_show:
                mIvHide.setVisibility(View.VISIBLE);
                mIvShow.setVisibility(View.GONE);
                // PasswordTransformationMethod masks the characters; the cursor is then placed at
                // the end of the text so typing continues after the last character.
                mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                Spannable spanText1 = mEtPassword.getText();
                if (spanText1 != null) {
                    Selection.setSelection(spanText1, spanText1.length());
                }
                break;

            case R.id.iv_hide:
                mIvHide.setVisibility(View.GONE);
                mIvShow.setVisibility(View.VISIBLE);
                // HideReturnsTransformationMethod shows the password as plain text, again with the
                // cursor moved to the end.
                mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                Spannable spanText2 = mEtPassword.getText();
                if (spanText2 != null) {
                    Selection.setSelection(spanText2, spanText2.length());
                }
                break;
            case R.id.iv_login1:
                //验证码登录
                if (identityCodeLogin()) {
                    codeLogin();
                }
                break;
            case R.id.iv_login2:
                //密码登录
                if (identityPassLogin()) {
                    passLogin();
                }
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normal_login);
        // Binding must follow setContentView so ButterKnife finds the @BindView ids in the
        // inflated layout.
        ButterKnife.bind(this);
        StatusBarUtil.setTextDark(this, true);
        mContext = this;
        // Shows the title bar view inherited from BaseActivity.
        mRlBaseTitle.setVisibility(View.VISIBLE);
        // Combining TYPE_CLASS_TEXT with TYPE_TEXT_VARIATION_PASSWORD makes the password field
        // start masked.
        mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

    }


    /**
     * Returns true only when et_phone1 is non-empty and Utils.isPhoneNumber accepts it; the first
     * failing check shows a toast.
     */
    private boolean identityInputPhone() {
        if (TextUtils.isEmpty(mEtPhone1.getText())) {
            ToastUtil.showShort(this, "请输入手机号");
            return false;
        } else if (!Utils.isPhoneNumber(mEtPhone1.getText().toString())) {
            ToastUtil.showShort(this, "请输入正确的手机号");
            return false;
        }
        return true;
    }

    /**
     * 验证验证码登录
     */
    private boolean identityCodeLogin() {
        if (TextUtils.isEmpty(mEtPhone1.getText().toString())) {
            ToastUtil.showShort(mContext, "请输入手机号");
            return false;
        } else if (!Utils.isPhoneNumber(mEtPhone1.getText().toString())) {
            ToastUtil.showShort(mContext, "请输入正确的手机号");
            return false;

        } else if (TextUtils.isEmpty(mEtCode.getText().toString())) {
            ToastUtil.showShort(mContext, "验证码不能为空");
            return false;
        }
        return true;
    }

    /**
     * 验证密码登录
     */
    private boolean identityPassLogin() {
        if (TextUtils.isEmpty(mEtPhone2.getText().toString())) {
            ToastUtil.showShort(mContext, "请输入手机号");
            return false;
        } else if (!Utils.isPhoneNumber(mEtPhone2.getText().toString())) {
            ToastUtil.showShort(mContext, "请输入正确的手机号");
            return false;

        } else if (TextUtils.isEmpty(mEtPassword.getText().toString())) {
            ToastUtil.showShort(mContext, "密码不能为空");
            return false;
        }
        return true;
    }

    private void getCheckCode() {
        // Requests an image captcha; the network call runs on Schedulers.io and callbacks run on
        // the main thread, so they may touch views.
        HttpRequest.getHttpInstance().getCheckCode()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged; the user gets no toast here.
                        LogUtils.E("getCheckCode", "onError = " + e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // responseBody.string() reads the body once; parsing throws
                            // JSONException if the body is not a JSON object.
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("getCheckCode", jsonObject.toString());
                            CheckCodeBean bean = GsonUtils.parseJsonWithGson(jsonObject.toString(), CheckCodeBean.class);
                            // Non-200 codes show the server's msg; a 200 with no url object shows
                            // nothing.
                            if (bean.getCode() == 200) {
                                if (bean.getData().getUrl() != null) {
                                    showCheckCodeDialog(bean.getData().getUrl().getImg(), bean.getData().getUrl().getKey());
                                }
                            } else {
                                ToastUtil.showShort(NormalLoginActivity.this, jsonObject.optString("msg"));
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Logs in with et_phone1, et_code and a parent_id read from SPUtils with an empty-string
     * default, behind a loading dialog.
     */
    private void codeLogin() {
        final Dialog dialog = ProgressDialog.createLoadingDialog(this, "");
        // Non-cancelable so the user cannot back out while the request is pending; onError and
        // both branches of onNext dismiss it.
        dialog.setCancelable(false);
        dialog.show();
        HttpRequest.getHttpInstance().codeLogin(mEtPhone1.getText().toString(), mEtCode.getText().toString(), (String) SPUtils.get(this, "parent_id", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("codeLogin", e.getMessage());
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        ToastUtil.showShort(mContext, e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            // the response carries the user token, so only the status is logged
                            LogUtils.E("codeLogin", "code = " + jsonObject.optInt("code") + ", msg = " + jsonObject.optString("msg"));
                            // On success five user fields are stored before jumpMain clears the
                            // task; any other code skips storage and only shows the server's msg.
                            if (jsonObject.optInt("code") == 200) {
                                loginBean = GsonUtils.parseJsonWithGson(jsonObject.toString(), LoginBean.class);
                                SPUtils.put(mContext, "user_token", loginBean.getData().getToken());
                                SPUtils.put(mContext, "user_phone", loginBean.getData().getPhone());
                                SPUtils.put(mContext, "user_name", loginBean.getData().getName());
                                SPUtils.put(mContext, "user_id", loginBean.getData().getId());
                                SPUtils.put(mContext, "is_real", loginBean.getData().getIs_real());
                                jumpMain();
                            }
                            // Runs after jumpMain as well, so even on success the dialog is
                            // dismissed and msg is toasted.
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            ToastUtil.showShort(mContext, jsonObject.optString("msg"));
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            ToastUtil.showShort(mContext, e.getMessage());
                        }
                    }
                });
    }


    /**
     * Same flow as codeLogin, but with et_phone2 and et_password and no parent_id.
     */
    private void passLogin() {
        final Dialog dialog = ProgressDialog.createLoadingDialog(this, "");
        dialog.setCancelable(false);
        dialog.show();
        HttpRequest.getHttpInstance().passwordLogin(mEtPhone2.getText().toString(), mEtPassword.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("passLogin", e.getMessage());
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        ToastUtil.showShort(mContext, e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            // the response carries the user token, so only the status is logged
                            LogUtils.E("passLogin", "code = " + jsonObject.optInt("code") + ", msg = " + jsonObject.optString("msg"));
                            if (jsonObject.optInt("code") == 200) {
                                loginBean = GsonUtils.parseJsonWithGson(jsonObject.toString(), LoginBean.class);
                                SPUtils.put(mContext, "user_token", loginBean.getData().getToken());
                                SPUtils.put(mContext, "user_phone", loginBean.getData().getPhone());
                                SPUtils.put(mContext, "user_name", loginBean.getData().getName());
                                SPUtils.put(mContext, "user_id", loginBean.getData().getId());
                                SPUtils.put(mContext, "is_real", loginBean.getData().getIs_real());
                                // Unlike codeLogin, password login also stores is_overdue as 1 and
                                // posts an EventMine on the default EventBus.
                                SPUtils.put(mContext, "is_overdue", 1);
                                EventBus.getDefault().post(new EventMine());
                                jumpMain();
                            }
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            ToastUtil.showShort(mContext, jsonObject.optString("msg"));
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            ToastUtil.showShort(mContext, e.getMessage());
                        }
                    }
                });
    }

    private void jumpMain() {
        Intent intent = new Intent(mContext, MainActivity.class);
        // NEW_TASK plus CLEAR_TASK makes MainActivity the root of a fresh task and removes the
        // login screens from the back stack; finish() also closes this activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Shows the captcha image from img via Glide in a centred, non-cancelable DialogPlus with 150
     * side margins; key must be sent back with the answer in getCode.
     */
    private void showCheckCodeDialog(String img, String key) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_check_code, null);
        EditText mEtCaptcha = view.findViewById(R.id.et_captcha);
        ImageView ivCheckCode = view.findViewById(R.id.iv_check_code);
        Glide.with(this).load(img).into(ivCheckCode);
        ViewHolder viewHolder = new ViewHolder(view);
        DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(viewHolder)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(R.color.color_transparent)
                .setMargin(150, 0, 150, 0)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialogPlus, View view) {
                        switch (view.getId()) {
                            // Because the dialog is non-cancelable, tv_cancel is the only way to
                            // close it without submitting.
                            case R.id.tv_cancel:
                                dialogPlus.dismiss();
                                break;
                            case R.id.tv_confirm:
                                // Empty input keeps the dialog open with a toast; non-empty input
                                // is sent with the captcha key and et_phone1's current number.
                                if (!TextUtils.isEmpty(mEtCaptcha.getText().toString())) {
                                    getCode(mEtCaptcha.getText().toString(), key);
                                    dialogPlus.dismiss();
                                } else {
                                    ToastUtil.showShort(NormalLoginActivity.this, "请输入上方图片数字相加后的值");
                                }
                                break;
                        }
                    }
                })
                .create();
        dialog.show();
    }

    /**
     * Sends the captcha answer and key with et_phone1; setCancelable is not called on this loading
     * dialog, unlike the login ones.
     */
    private void getCode(String captcha, String key) {
        final Dialog dialog = ProgressDialog.createLoadingDialog(this, "");
        dialog.show();
        HttpRequest.getHttpInstance().getCode(captcha, key, mEtPhone1.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("getCode", e.getMessage());
                        // Errors show a fixed network-failure toast instead of the exception
                        // message.
                        ToastUtil.showShort(mContext, "网络连接失败");
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("getCode", jsonObject.toString());
                            // Only a 200 starts the countdown; the server's msg is shown either
                            // way.
                            if (jsonObject.optInt("code") == 200) {
                                startClock();
                            }
                            ToastUtil.showShort(mContext, jsonObject.optString("msg"));
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            ToastUtil.showShort(mContext, e.getMessage());
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    }
                });
    }

    /**
     * 开始倒计时
     */
    private void startClock() {
        MyCounterDownTimer timer = new MyCounterDownTimer(60 * 1000, 1000);
        timer.start();
    }

}
