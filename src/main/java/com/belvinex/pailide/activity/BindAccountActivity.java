/*
 * Binds a payment account to the current user. The screen shows the stored real name and takes the
 * account name from a text field. onCreate reads the token and real name from shared preferences
 * and the type from the intent. When submit is tapped with non-empty input, bindAccount sends
 * token, account, real name and type through HttpRequest, doing the network work on an IO thread
 * and handling the reply on the main thread. A non-cancelable progress dialog covers the request,
 * and a reply code of 200 closes the screen.
 */
package com.belvinex.pailide.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvinex.pailide.R;
import com.belvinex.pailide.api.HttpRequest;
import com.belvinex.pailide.dialog.ProgressDialog;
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

//绑定账户
public class BindAccountActivity extends BaseActivity {

    @BindView(R.id.tv_real_name)
    public TextView mTvRealName;
    @BindView(R.id.et_account)
    public EditText mEtAccount;

    /**
     * Both values are read once in onCreate and sent with the bind request; mRealName is also
     * shown read-only, so the user cannot change the name sent.
     */
    private String mToken, mRealName;
    /**
     * Taken from the "type" intent extra, falling back to 1 when the extra is absent, and
     * forwarded unchanged to the bind request.
     */
    private int mType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_account);
        ButterKnife.bind(this);
        StatusBarUtil.setTextDark(this, true);

        mRlBaseTitle.setVisibility(View.VISIBLE);

        // A missing key yields an empty string, so the request is still sent with an empty token;
        // the cast assumes the stored value is a String.
        mToken = (String) SPUtils.get(this, "user_token", "");
        mType = getIntent().getIntExtra("type", 1);
        mRealName = (String) SPUtils.get(this, "user_real_name", "");
        mTvRealName.setText(mRealName);
        mTvBaseTitle.setText("绑定支付宝账号");
    }

    //点击
    @OnClick({R.id.tv_submit})
    public void clickBtn(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                // Only an empty field is rejected; input made only of spaces passes and is sent as
                // typed.
                if (TextUtils.isEmpty(mEtAccount.getText().toString())) {
                    ToastUtil.showShort(this, "请输入支付宝账户名");
                } else {
                    bindAccount();
                }
                break;
        }
    }

    /**
     * 绑定账户
     */
    private void bindAccount() {
        // The dialog is final so the subscriber callbacks can close it, and non-cancelable so the
        // user cannot dismiss it while the request is still running.
        final Dialog dialog = ProgressDialog.createLoadingDialog(this, "");
        dialog.setCancelable(false);
        dialog.show();
        HttpRequest.getHttpInstance().bindAccount(mToken, mEtAccount.getText().toString(), mRealName, mType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    // Nothing is needed here because onNext and onError already close the dialog.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("bindAccount", e.getMessage());
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        ToastUtil.showShort(BindAccountActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            try {
                                // string() can throw IOException and the JSON parse can throw
                                // JSONException; both close the dialog and toast the message.
                                JSONObject jsonObject = new JSONObject(responseBody.string());
                                LogUtils.E("bindAccount", jsonObject.toString());
                                // optInt returns 0 when "code" is missing, so such a reply counts
                                // as a failure and the screen stays open.
                                int code = jsonObject.optInt("code");
                                if (code == 200) {
                                    // finish() only schedules the activity to close, so the
                                    // dismiss and toast below still run in this call.
                                    finish();
                                }
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                // The server's "msg" is shown whether or not the code was 200;
                                // optString gives an empty string if it is absent.
                                ToastUtil.showShort(BindAccountActivity.this, jsonObject.optString("msg"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                ToastUtil.showShort(BindAccountActivity.this, e.getMessage());
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            ToastUtil.showShort(BindAccountActivity.this, e.getMessage());
                        }
                    }
                });
    }
}
