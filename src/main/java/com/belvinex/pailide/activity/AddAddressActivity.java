/*
 * Validates the four address fields, then sends them as either an add request or an edit request.
 * onCreate picks the mode from the "type" extra and fills the form in edit mode. The save button
 * runs commitAddress, which checks the fields in form order and then shows a loading dialog. It
 * sends the request on the io thread and handles the reply on the main thread. Every outcome
 * (success, server refusal, network error and unreadable body) dismisses the dialog and shows a
 * toast.
 */
package com.belvinex.pailide.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.belvinex.pailide.R;
import com.belvinex.pailide.api.HttpRequest;
import com.belvinex.pailide.dialog.ProgressDialog;
import com.belvinex.pailide.event.EventAddress;
import com.belvinex.pailide.utils.LogUtils;
import com.belvinex.pailide.utils.SPUtils;
import com.belvinex.pailide.utils.StatusBarUtil;
import com.belvinex.pailide.utils.ToastUtil;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Address form. Extra "type" "0" adds a new address; "1" edits the address "addressId", with the
 * form filled from "addressProvince", "addressDetail", "addressName" and "addressPhone". After a
 * successful save the address list is told through EventAddress and the form closes.
 */
public class AddAddressActivity extends BaseActivity {

    private EditText mEtName;
    private EditText mEtPhone;
    private EditText mEtAddress;
    private EditText mEtDetail;
    /**
     * "1" selects edit mode, both for prefilling and for the request sent on save. Any other
     * value, including null when the extra is absent, means add.
     */
    private String mType;
    /**
     * Set only in edit mode and sent only through editAddress, so it stays null while adding.
     */
    private String mAddressId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        StatusBarUtil.setTextDark(this, true);
        mRlBaseTitle.setVisibility(View.VISIBLE);
        mTvDivider.setVisibility(View.VISIBLE);

        mEtName = findViewById(R.id.et_address_name);
        mEtPhone = findViewById(R.id.et_address_phone);
        mEtAddress = findViewById(R.id.et_address_province);
        mEtDetail = findViewById(R.id.et_address_detail);
        findViewById(R.id.tv_address_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitAddress();
            }
        });

        // A missing extra gives null, and "1".equals(null) is false, so the screen falls into add
        // mode.
        mType = getIntent().getStringExtra("type");
        if ("1".equals(mType)) {
            mTvBaseTitle.setText("编辑收货地址");
            mAddressId = getIntent().getStringExtra("addressId");
            mEtAddress.setText(getIntent().getStringExtra("addressProvince"));
            mEtDetail.setText(getIntent().getStringExtra("addressDetail"));
            mEtName.setText(getIntent().getStringExtra("addressName"));
            mEtPhone.setText(getIntent().getStringExtra("addressPhone"));
        } else {
            mTvBaseTitle.setText("新增收货地址");
        }
    }

    /**
     * 保存收货地址：新增或编辑
     */
    private void commitAddress() {
        // Each field is trimmed, so a field holding only spaces counts as empty and is rejected
        // below.
        String name = mEtName.getText().toString().trim();
        String phone = mEtPhone.getText().toString().trim();
        String address = mEtAddress.getText().toString().trim();
        String detail = mEtDetail.getText().toString().trim();
        // Only the first empty field is reported, and no request is sent. For example, with the
        // name filled and the phone blank, only "请输入手机号码" is shown.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showShort(this, "请输入收货人姓名");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShort(this, "请输入手机号码");
            return;
        }
        if (TextUtils.isEmpty(address)) {
            ToastUtil.showShort(this, "请输入所在地区");
            return;
        }
        if (TextUtils.isEmpty(detail)) {
            ToastUtil.showShort(this, "请输入详细地址");
            return;
        }

        // The dialog cannot be cancelled, so the form cannot be submitted twice while a request
        // runs. Each callback below dismisses it.
        final Dialog dialog = ProgressDialog.createLoadingDialog(this, "");
        dialog.setCancelable(false);
        dialog.show();
        // An empty string is sent when no token is saved.
        String token = (String) SPUtils.get(this, "user_token", "");
        Observable<ResponseBody> request;
        if ("1".equals(mType)) {
            // Takes the same arguments as addAddress, plus the address id last.
            request = HttpRequest.getHttpInstance().editAddress(token, address, detail, name, phone, mAddressId);
        } else {
            request = HttpRequest.getHttpInstance().addAddress(token, address, detail, name, phone);
        }
        // The callbacks touch the dialog, show toasts and call finish, so they are observed on the
        // main thread.
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    // Left empty because onNext already handles the whole reply.
                    @Override
                    public void onCompleted() {

                    }

                    // A failed request leaves the form open with its input, so the user can tap
                    // save again.
                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("commitAddress", e.getMessage());
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        ToastUtil.showShort(AddAddressActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // string() reads the whole body. A body that is not JSON throws
                            // JSONException, which lands in the catch below.
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("commitAddress", jsonObject.toString());
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            // The server's msg is shown for any code. Only code 200 closes the
                            // form; any other code keeps it open for correcting.
                            ToastUtil.showShort(AddAddressActivity.this, jsonObject.optString("msg"));
                            // Posted on the main thread; the address list reloads page 1.
                            if (jsonObject.optInt("code") == 200) {
                                EventBus.getDefault().post(new EventAddress());
                                finish();
                            }
                        } catch (JSONException | IOException e) {
                            // An unreadable reply is treated like a network error: the dialog
                            // closes and the form stays open.
                            e.printStackTrace();
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            ToastUtil.showShort(AddAddressActivity.this, e.getMessage());
                        }
                    }
                });
    }
}
