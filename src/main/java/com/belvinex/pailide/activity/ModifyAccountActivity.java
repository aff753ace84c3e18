/*
 * Loads the user's current payout account for the "type" intent extra, shows its name and number,
 * and lets the user send a replacement number. onCreate reads the saved "user_token" preference
 * and the type, then starts getAccountData once. A successful load stores the account record id in
 * mId. modifyAccount later sends that id with the new text. Both requests run on the IO scheduler
 * and deliver to the main thread, so their callbacks can update views directly.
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
import com.belvinex.pailide.bean.AccountBean;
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

public class ModifyAccountActivity extends BaseActivity {

    /**
     * The three views are filled by ButterKnife.bind in onCreate through
     * ModifyAccountActivity_ViewBinding, and set back to null when that binding is unbound.
     */
    @BindView(R.id.tv_real_name)
    public TextView mTvRealName;
    @BindView(R.id.before_account)
    public TextView mTvBeforeAccount;
    @BindView(R.id.et_account)
    public EditText mEtAccount;

    /**
     * Holds the "type" extra, 1 when the intent has none; it is passed unchanged to
     * getAccountData.
     */
    private int mType;
    /**
     * Holds the saved "user_token" preference, or "" when none is stored; it is sent with both
     * requests.
     */
    private String mToken;
    private AccountBean accountBean;
    /**
     * Holds the account record id; it keeps its default 0 until a load succeeds, and modifyAccount
     * sends it to identify the account being changed.
     */
    private int mId;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_account);
        // Binding must follow setContentView, because the views are looked up in the window that
        // the layout has just filled.
        ButterKnife.bind(this);
        StatusBarUtil.setTextDark(this, true);
        mRlBaseTitle.setVisibility(View.VISIBLE);
        mToken = (String) SPUtils.get(this, "user_token", "");
        mType = getIntent().getIntExtra("type", 1);
        mTvBaseTitle.setText("修改支付宝账号");

        // Runs once per creation; nothing on this screen reloads the account afterwards.
        getAccountData();
    }

    private void getAccountData() {
        HttpRequest.getHttpInstance().getAccountData(mToken, mType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged, so the text views keep their layout contents
                        // and mId keeps its previous value.
                        LogUtils.E("getAccountData", "onError = " + e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // string() consumes the body and may throw IOException, which is
                            // caught below; a body that is not a JSON object throws JSONException
                            // before Gson runs.
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("getAccountData", jsonObject.toString());
                            // The validated JSON is printed back to text and mapped onto
                            // AccountBean, whose data part supplies the id, name and number read
                            // below.
                            accountBean = GsonUtils.parseJsonWithGson(jsonObject.toString(), AccountBean.class);
                            mId = accountBean.getData().getId();
                            mTvRealName.setText(accountBean.getData().getName());
                            mTvBeforeAccount.setText(accountBean.getData().getNumber());

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void modifyAccount() {
        // The loading dialog cannot be cancelled by the user, so every outcome path below
        // dismisses it: onError, onNext, and both catch branches.
        Dialog dialog = ProgressDialog.createLoadingDialog(this, "");
        dialog.setCancelable(false);
        dialog.show();
        // The field is read when the request is built; clickBtn has already rejected an empty
        // value, although text made only of spaces still passes.
        HttpRequest.getHttpInstance().modifyAccount(mToken, mId, mEtAccount.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("modifyAccount", e.getMessage());
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // The exception message itself is shown to the user as the toast.
                        ToastUtil.showShort(ModifyAccountActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("modifyAccount", jsonObject.toString());
                            // optInt yields 0 when "code" is missing or not numeric, so only an
                            // explicit 200 closes the screen.
                            int code = jsonObject.optInt("code");
                            if (code == 200) {
                                // finish() only schedules closing, so the dismiss and the toast
                                // below still run for both success and failure.
                                finish();
                            }
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            // optString yields "" when "msg" is missing.
                            ToastUtil.showShort(ModifyAccountActivity.this, jsonObject.optString("msg"));

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // The dialog is a local captured by this callback and is never null
                            // here, so it is dismissed without a check.
                            dialog.dismiss();
                        } catch (IOException e) {
                            e.printStackTrace();
                            dialog.dismiss();
                        }
                    }
                });
    }


    /**
     * Reached through the debouncing listener that ModifyAccountActivity_ViewBinding attaches to
     * tv_submit.
     */
    @OnClick({R.id.tv_submit})
    public void clickBtn(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                // The raw text is checked without trimming, so input of only spaces reaches
                // modifyAccount.
                if (TextUtils.isEmpty(mEtAccount.getText().toString())) {
                    ToastUtil.showShort(this, "请输入要修改的账号");
                } else {
                    modifyAccount();
                }
                break;
        }
    }
}
