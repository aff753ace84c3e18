/*
 * Lets the signed-in user set a new password. The two entries must both be non-empty after
 * trimming and must be equal before the password is sent with the saved token. A server code of
 * 200 opens a success dialog whose confirm button closes the screen. Any other code shows the
 * server's message, and a network failure shows a fixed toast. Apart from the bound fields, no
 * state is kept between submissions.
 */
package com.belvinex.pailide.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.belvinex.pailide.R;
import com.belvinex.pailide.api.HttpRequest;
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

public class ModifyPasswordActivity extends BaseActivity {

    @BindView(R.id.et_password)
    public EditText mEtPassword;
    @BindView(R.id.et_password_repeat)
    public EditText mEtPasswordRepeat;

    /**
     * Only the confirm button is bound; clicks arrive through ModifyPasswordActivity_ViewBinding's
     * debouncing listener.
     */
    @OnClick({R.id.btn_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                confirmModifyPassword();
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        ButterKnife.bind(this);
        StatusBarUtil.setTextDark(this, true);
        mRlBaseTitle.setVisibility(View.VISIBLE);
        mTvBaseTitle.setText("修改密码");
        mTvDivider.setVisibility(View.VISIBLE);
    }

    /**
     * 提交修改密码
     */
    private void confirmModifyPassword() {
        // Both entries are trimmed, so surrounding spaces are neither counted as content nor sent;
        // for example, "  abc " and "abc" match, and "abc" is sent.
        String mPassword = mEtPassword.getText().toString().trim();
        String mPasswordRepeat = mEtPasswordRepeat.getText().toString().trim();

        if (TextUtils.isEmpty(mPassword)) {
            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }
        // An empty repeat entry gets the same prompt as an empty first entry.
        if (TextUtils.isEmpty(mPasswordRepeat)) {
            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }
        // The comparison is exact and case-sensitive, and it runs after trimming.
        if (!mPasswordRepeat.equals(mPassword)) {
            ToastUtil.showShort(this, "两次密码不一致");
            return;
        }
        //修改密码
        HttpRequest.getHttpInstance().modifyPassword((String) SPUtils.get(this, "user_token", ""), mPassword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Network errors show a short toast; the screen stays as it is.
                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showShort(ModifyPasswordActivity.this, "修改失败，请检查网络");
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("modifyPassword", jsonObject.toString());
                            // optInt yields 0 when "code" is absent, so only an explicit 200
                            // counts as success.
                            int code = jsonObject.optInt("code");
                            if (code == 200) {
                                showModifySuccessDialog();
                            } else {
                                // Shows the server's "msg", or an empty toast when that key is
                                // missing.
                                ToastUtil.showShort(ModifyPasswordActivity.this, jsonObject.optString("msg"));
                            }

                        } catch (JSONException | IOException e) {
                            // Read and parse failures are only printed; the user sees no message.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 修改密码成功提示框
     */
    private void showModifySuccessDialog() {
        // The layout is inflated without a parent, and its tv_content text is replaced with the
        // success message.
        View contentHolder = LayoutInflater.from(this).inflate(R.layout.dialog_pay_recharge_success, null);
        TextView textView = contentHolder.findViewById(R.id.tv_content);
        textView.setText("您已修改成功~");
        ViewHolder holder = new ViewHolder(contentHolder);
        DialogPlus.newDialog(this)
                .setContentHolder(holder)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(R.color.color_transparent)
                .setMargin(150, 0, 150, 0)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.tv_confirm:
                                dialog.dismiss();
                                // The dialog is dismissed before the activity is finished, so the
                                // screen closes only after the user confirms.
                                finish();
                                break;
                        }
                    }
                }).create().show();
    }
}
