/*
 * Runs a phone-number sign-up screen in two phases. Tapping the get-code text checks the phone
 * number, stores it in mPhone and fetches an image captcha, whose image URL and key open a dialog.
 * Confirming that dialog sends the captcha answer, the key and mPhone to request an SMS code. A
 * 200 reply starts a 60-second countdown that keeps the get-code text unclickable. Tapping
 * register checks connectivity and the three fields, then posts phone, code, password and a stored
 * parent_id, and closes the screen on a 200 reply. Every reply is read as raw JSON on the main
 * thread, and onDestroy cancels any running timer.
 */
package com.belvinex.pailide.activity;

import android.app.Dialog;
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
import com.belvinex.pailide.bean.RegisterBean;
import com.belvinex.pailide.dialog.ProgressDialog;
import com.belvinex.pailide.utils.GsonUtils;
import com.belvinex.pailide.utils.LogUtils;
import com.belvinex.pailide.utils.NetworkUtil;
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

/**
 * 注册页面
 *
 */
public class RegisterActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    public EditText mEtPhone;
    @BindView(R.id.tv_get_code)
    public TextView mTvGetCode;
    @BindView(R.id.et_password)
    public EditText mEtPassword;
    @BindView(R.id.et_code)
    public EditText mEtCode;
    @BindView(R.id.iv_hide)
    public ImageView mIvHide;
    @BindView(R.id.iv_show)
    public ImageView mIvShow;

    /**
     * Phone number captured when get-code is tapped. getCode sends this value, not the field's
     * current text, so editing the field while the captcha dialog is open does not change the
     * number the SMS goes to.
     */
    private String mPhone;

    /**
     * Latest countdown. It stays null until an SMS request returns 200, which is why onDestroy
     * checks it before cancelling.
     */
    private MyCounterDownTimer mTimeCount;

    /**
     * Fetches an image captcha. The request runs on the io scheduler and the callbacks run on the
     * main thread, so they may touch views. Only a code of 200 with a non-null url object opens
     * the dialog. Any other code shows the reply's msg, and an error is only logged, so no dialog
     * appears.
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
                    public void onNext(ResponseBody body) {
                        try {
                            // body.string() consumes the reply once. The resulting object is
                            // turned back into text so Gson can parse it into CheckCodeBean.
                            JSONObject object = new JSONObject(body.string());
                            LogUtils.E("getCheckCode", object.toString());
                            CheckCodeBean checkCodeBean = GsonUtils.parseJsonWithGson(object.toString(), CheckCodeBean.class);
                            if (checkCodeBean.getCode() == 200) {
                                if (checkCodeBean.getData().getUrl() != null) {
                                    showCheckCodeDialog(checkCodeBean.getData().getUrl().getImg(), checkCodeBean.getData().getUrl().getKey());
                                }
                            } else {
                                ToastUtil.showShort(RegisterActivity.this, object.optString("msg"));
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Requests the SMS code for mPhone, using the captcha answer and key from the dialog. The
     * loading dialog is shown before subscribing, so it covers the whole request.
     */
    private void getCode(String captcha, String key) {
        final Dialog dialog = ProgressDialog.createLoadingDialog(this, "");
        dialog.show();
        HttpRequest.getHttpInstance().getCode(captcha, key, mPhone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("getCode", e.getMessage());
                        ToastUtil.showShort(RegisterActivity.this, "网络连接失败");
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            JSONObject object = new JSONObject(body.string());
                            LogUtils.E("getCode", object.toString());
                            // The server's msg is shown on every reply that parses, whether it
                            // succeeded or not. Only code 200 starts the countdown.
                            if (object.optInt("code") == 200) {
                                startClock();
                            }
                            ToastUtil.showShort(RegisterActivity.this, object.optString("msg"));
                            // The loading dialog is closed here on success, in the catch on an
                            // unreadable reply and in onError on failure.
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            ToastUtil.showShort(RegisterActivity.this, "请求失败，请稍后重试");
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    }
                });
    }

    /**
     * 判断输入的手机号码
     *
     * @return 手机号码是否正确
     */
    private boolean identityInputPhone() {
        // The first failing check shows its toast and returns false. For example, an empty field
        // gives the enter-phone message without ever calling Utils.isPhoneNumber.
        if (TextUtils.isEmpty(mEtPhone.getText())) {
            ToastUtil.showShort(this, "请输入手机号");
            return false;
        } else if (!Utils.isPhoneNumber(mEtPhone.getText().toString())) {
            ToastUtil.showShort(this, "请输入正确的手机号");
            return false;
        } else {
            return true;
        }
    }

    /**
     * 判断输入
     *
     * @param phone    手机号码
     * @param authCode 验证码
     * @param password 密码
     * @return true - 输入无误
     */
    private boolean identityRegister(String phone, String authCode, String password) {
        // Checks run in order and stop at the first failure, so only one toast appears. The
        // password is checked only for emptiness, not for length or format.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShort(this, "手机号不能为空");
            return false;
        }
        if (!Utils.isPhoneNumber(phone)) {
            ToastUtil.showShort(this, "请输入正确的手机号码");
            return false;
        }
        if (TextUtils.isEmpty(authCode)) {
            ToastUtil.showShort(this, "验证码不能为空");
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showShort(this, "密码不能为空");
            return false;
        }
        return true;
    }

    /**
     * 注册请求
     */
    private void register() {
        // The three fields are read at send time. parent_id comes from SPUtils, with an empty
        // string as the default when none is stored.
        final Dialog dialog = ProgressDialog.createLoadingDialog(this, "");
        dialog.show();
        HttpRequest.getHttpInstance().register(mEtPhone.getText().toString(), mEtCode.getText().toString(),
                mEtPassword.getText().toString(), (String) SPUtils.get(this, "parent_id", "")
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("register", e.getMessage());
                        // The exception's own message is shown to the user here, whereas getCode
                        // shows a fixed network-failure text.
                        ToastUtil.showShort(RegisterActivity.this, e.getMessage());
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            JSONObject object = new JSONObject(body.string());
                            LogUtils.E("register", object.toString());
                            // On 200 the activity finishes, but the msg toast and the dialog
                            // dismissal below still run on this same call.
                            if (object.optInt("code") == 200) {
                                RegisterBean registerBean = GsonUtils.parseJsonWithGson(object.toString(), RegisterBean.class);
                                finish();
                            }
                            ToastUtil.showShort(RegisterActivity.this, object.optString("msg"));
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            ToastUtil.showShort(RegisterActivity.this, "请求失败，请稍后重试");
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    }
                });
    }

    /**
     * Shows the captcha image, loaded by Glide from img, above an answer field. key is held in the
     * click listener's closure so the confirm path can send it back together with the typed
     * answer.
     */
    private void showCheckCodeDialog(String img, final String key) {
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_check_code, null);
        final EditText mEtCaptcha = view.findViewById(R.id.et_captcha);
        ImageView ivCheckCode = view.findViewById(R.id.iv_check_code);
        Glide.with(this).load(img).into(ivCheckCode);
        ViewHolder viewHolder = new ViewHolder(view);
        // Because the dialog is not cancelable, it closes only through the cancel or confirm views
        // handled in the listener.
        DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(viewHolder)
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
                                // An empty answer keeps the dialog open and shows a hint toast. A
                                // non-empty answer starts getCode and closes the dialog at once,
                                // before any reply arrives.
                                if (!TextUtils.isEmpty(mEtCaptcha.getText().toString())) {
                                    getCode(mEtCaptcha.getText().toString(), key);
                                    dialog.dismiss();
                                } else {
                                    ToastUtil.showShort(RegisterActivity.this, "请输入上方图片数字相加后的值");
                                }
                                break;
                            default:
                                break;
                        }
                    }
                })
                .create();
        dialog.show();
    }

    /**
     * 开始计时
     */
    private void startClock() {
        // The timer runs 60000 ms in total with 1000 ms ticks, so the label counts down from about
        // 60 s toward 1 s before onFinish re-enables it.
        mTimeCount = new MyCounterDownTimer(60000, 1000);//结束60秒，间隔1秒
        mTimeCount.start();
    }

    /**
     * A single handler serves all four views. The view binding routes each click here, and the
     * view id selects the branch.
     */
    @OnClick({R.id.tv_register, R.id.tv_get_code, R.id.iv_hide, R.id.iv_show})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                // mPhone is set before validation, so it holds the text even when the check fails.
                // getCheckCode runs only for a number that passes.
                mPhone = mEtPhone.getText().toString();
                if (identityInputPhone()) {
                    getCheckCode();
                }
                break;
            case R.id.tv_register:
                // Connectivity is checked before the fields, so with no network the user gets the
                // network toast even when the fields are empty.
                if (NetworkUtil.isNetworkConnected(this)) {
                    if (identityRegister(mEtPhone.getText().toString(), mEtCode.getText().toString(), mEtPassword.getText().toString())) {
                        register();
                    }
                } else {
                    ToastUtil.showShort(this, "网络不可用，请连接您的网络~");
                }
                break;
            case R.id.iv_hide:
                mIvHide.setVisibility(View.GONE);
                mIvShow.setVisibility(View.VISIBLE);
                // HideReturnsTransformationMethod shows the password as plain text. The two icons
                // swap visibility, so the visible icon always offers the opposite action.
                mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                Spannable spanText = mEtPassword.getText();
                if (spanText != null) {
                    // Puts the cursor back at the end of the text after the transformation is
                    // swapped.
                    Selection.setSelection(spanText, spanText.length());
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
            default:
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        StatusBarUtil.setTextDark(this, true);
        mRlBaseTitle.setVisibility(View.VISIBLE);
        mEtPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
    }

    @Override
    public void onDestroy() {
        // Cancelling stops pending onTick and onFinish calls that would otherwise touch mTvGetCode
        // after the activity is destroyed.
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
        super.onDestroy();
    }

    /**
     * An inner, non-static class, so its callbacks can reach mTvGetCode and getResources() of the
     * enclosing activity.
     */
    public class MyCounterDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    总时长
         * @param countDownInterval 时间间隔
         */
        public MyCounterDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() { //计时完毕的方法
            // Makes the label clickable again so a new captcha and SMS cycle can start.
            mTvGetCode.setTextColor(getResources().getColor(R.color.colorAccent));
            mTvGetCode.setText("重新获取");
            mTvGetCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {  //计时过程显示
            // Each tick disables the label again and shows the whole seconds left. For example,
            // 42500 ms left shows 42 through integer division.
            mTvGetCode.setClickable(false);
            mTvGetCode.setTextColor(getResources().getColor(R.color.colorAccent));
            mTvGetCode.setText(millisUntilFinished / 1000 + "s后重试");
        }
    }
}
