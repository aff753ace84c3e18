/*
 * Screen where a user lists an item for auction. It reads the item id and a retail price from the
 * launching intent, fetches the allowed bond and red percentage ranges from the server, and lets
 * the user pick start and end times and an auction type. The retail price sets caps of 1.5 and
 * 2.25 times itself on the two price fields, and text watchers enforce those caps while typing.
 * Watchers on the percentage and lowest-price fields share lowestPriceF, bondPercentF and
 * redPercentF to keep the bond and red amounts up to date. On submit, identityEdit checks the
 * inputs, and only then does sendAuction post everything and finish with result code 1 on success.
 */
package com.belvinex.pailide.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.belvinex.pailide.R;
import com.belvinex.pailide.api.HttpRequest;
import com.belvinex.pailide.bean.SendPercentBean;
import com.belvinex.pailide.dialog.ProgressDialog;
import com.belvinex.pailide.utils.DateUtils;
import com.belvinex.pailide.utils.GsonUtils;
import com.belvinex.pailide.utils.LogUtils;
import com.belvinex.pailide.utils.SPUtils;
import com.belvinex.pailide.utils.StatusBarUtil;
import com.belvinex.pailide.utils.ToastUtil;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SendAuctionActivity extends BaseActivity {

    @BindView(R.id.tv_start_time)
    public TextView mTvStartTime;
    @BindView(R.id.tv_end_time)
    public TextView mTvEndTime;
    @BindView(R.id.et_bond_percent)
    public EditText mEtBondPercent;
    @BindView(R.id.et_red_percent)
    public EditText mEtRedPercent;
    @BindView(R.id.et_qpj)
    public EditText mEtQpj;
    @BindView(R.id.et_fdj)
    public EditText mEtFdj;
    @BindView(R.id.tv_type)
    public TextView mTvType;
    @BindView(R.id.tv_scj)
    public TextView mTvScj;
    @BindView(R.id.tv_bond)
    public TextView mTvBond;
    @BindView(R.id.tv_red)
    public TextView mTvRed;

    private String mToken;
    private String mId;
    /**
     * 0 for the type picked through ll_add and 1 for ll_reduce; it is sent as-is in the submit
     * request and kept in step with the label in mTvType.
     */
    private int mSendType;
    /**
     * Bounds of both time pickers, set in onCreate: startDate is the moment onCreate ran and
     * endDate is a fixed far-off moment.
     */
    private Calendar startDate;
    private Calendar endDate;
    /**
     * Inclusive integer percentage bounds filled by getSendPercentData; they stay 0 until that
     * response arrives, so before then identityEdit accepts only 0 for either percentage.
     */
    private int lowBondPercent;
    private int highBondPercent;
    private int lowRedPercent;
    private int highRedPercent;

    /**
     * Two-decimal formatter shared by the amount displays, the price caps and the zero checks in
     * identityEdit.
     */
    public DecimalFormat format = new DecimalFormat("0.00");
    /**
     * Cap for the lowest-price field as a two-decimal string, 1.5 times the retail price;
     * highestPrice is the 2.25-times cap for the highest-price field.
     */
    private String lowestPrice;
    /**
     * Last parsed lowest price, the base that the bond amount is computed from.
     */
    private float lowestPriceF=0;
    private String highestPrice;
    /**
     * Percentages held as fractions, so 20 typed becomes 0.2; the red fraction applies to the bond
     * amount, not to the price.
     */
    private float bondPercentF=0;
    private float redPercentF=0;

    /**
     * Limits the price fields to two decimals by measuring the text already in the field. When its
     * part after the first dot has n characters, the insert is shortened by n - 1. With "12.3"
     * present and "5" typed, diff is 0 and the 5 is kept; with "12.34" present, diff is 1 and the
     * single typed character is cut to nothing.
     */
    private InputFilter inputFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // An empty source is a deletion, which always passes.
            if ("".equals(source.toString())) {
                return null;
            }
            //验证已输入内容的合法性
            String dValue = dest.toString();
            // Text without a dot splits into one part, so whole numbers are not limited.
            String[] splitArray = dValue.split("\\.");
            if (splitArray.length > 1) {
                String dotValue = splitArray[1];
                int diff = dotValue.length() + 1 - 2;
                if (diff > 0) {
                    return source.subSequence(start, end - diff);
                }
            }
            return null;
        }
    };

    /**
     * Fetches the allowed percentage ranges with the stored token, running on an IO thread and
     * delivering results on the main thread, then shows them as hints such as "5-30". A response
     * whose code is not 200, or that fails to parse, leaves the bounds unchanged; errors are only
     * logged.
     */
    private void getSendPercentData() {
        HttpRequest.getHttpInstance()
                .getSendPercent(mToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("getSendPercentData", "onError = " + e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            if (jsonObject.optInt("code") == 200) {
                                SendPercentBean sendPercentBean = GsonUtils.parseJsonWithGson(jsonObject.toString(), SendPercentBean.class);
                                lowBondPercent = sendPercentBean.getData().getBond_price_min();
                                highBondPercent = sendPercentBean.getData().getBond_price_max();
                                lowRedPercent = sendPercentBean.getData().getRed_price_min();
                                highRedPercent = sendPercentBean.getData().getRed_price_max();
                                mEtBondPercent.setHint(lowBondPercent + "-" + highBondPercent);
                                mEtRedPercent.setHint(lowRedPercent + "-" + highRedPercent);
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Checks the four inputs in order and stops at the first failure, showing one toast and
     * returning false. Percentages must be integer text within the server bounds. Prices must be
     * non-empty and must not round to 0.00, so "0.004" is rejected while "0.01" passes.
     */
    private boolean identityEdit(String bond, String red, String qpj, String fdj) {
        if (TextUtils.isEmpty(bond)
                || Integer.parseInt(bond) < lowBondPercent
                || Integer.parseInt(bond) > highBondPercent) {
            ToastUtil.showShort(this, "保证金比例必须要在" + lowBondPercent + "-" + highBondPercent + "%范围内哦~");
            return false;
        } else if (TextUtils.isEmpty(red)
                || Integer.parseInt(red) < lowRedPercent
                || Integer.parseInt(red) > highRedPercent) {
            ToastUtil.showShort(this, "红包比例必须要在" + lowRedPercent + "-" + highRedPercent + "%范围内哦~");
            return false;
        } else if (TextUtils.isEmpty(qpj)) {
            ToastUtil.showShort(this, "最低价不能为空");
            return false;
        } else if ("0.00".equals(format.format(Float.parseFloat(qpj)))) {
            ToastUtil.showShort(this, "最低价必须要大于零哦~");
            return false;
        } else if (TextUtils.isEmpty(fdj)) {
            ToastUtil.showShort(this, "最高价不能为空");
            return false;
        } else if ("0.00".equals(format.format(Float.parseFloat(fdj)))) {
            ToastUtil.showShort(this, "最高价必须要大于零哦~");
            return false;
        }
        return true;
    }

    /**
     * Shows a loading dialog, then posts the token, the item id, both time labels, both prices,
     * the type code and both percentages exactly as their text appears. The dialog is dismissed on
     * every outcome: error, non-200 code, parse failure or success.
     */
    private void sendAuction() {
        Dialog dialog = ProgressDialog.createLoadingDialog(this, "");
        dialog.show();
        HttpRequest.getHttpInstance()
                .sendAuction(mToken,
                        mId,
                        mTvStartTime.getText().toString(),
                        mTvEndTime.getText().toString(),
                        mEtQpj.getText().toString(),
                        mEtFdj.getText().toString(),
                        mSendType,
                        mEtBondPercent.getText().toString(),
                        mEtRedPercent.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("sendAuction", e.getMessage());
                        ToastUtil.showShort(SendAuctionActivity.this, e.getMessage());
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("sendAuction", jsonObject.toString());
                            if (jsonObject.optInt("code") == 200) {
                                ToastUtil.showShort(SendAuctionActivity.this, "寄拍成功");
                                Intent intent = new Intent();
                                // Result code 1 tells the launching screen that the listing
                                // succeeded; the intent carries no extras.
                                setResult(1, intent);
                                finish();
                            } else {
                                // Shows the server's message and leaves the screen open, so the
                                // user can correct the inputs and submit again.
                                ToastUtil.showShort(SendAuctionActivity.this, jsonObject.optString("msg"));
                            }
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            ToastUtil.showShort(SendAuctionActivity.this, e.getMessage());
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    }
                });
    }

    /**
     * Builds the type chooser each time it opens and marks the option that matches the current
     * label in mTvType. It is built non-cancelable, so it closes only when one of the two options
     * is tapped. That tap updates the icons, the label and mSendType together.
     */
    private void showDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_auction_type, null);
        ImageView mIvAdd = view.findViewById(R.id.iv_add);
        ImageView mIvReduce = view.findViewById(R.id.iv_reduce);
        if (mTvType.getText().toString().equals("增价拍")) {
            mIvAdd.setImageResource(R.mipmap.iv_checked);
            mIvReduce.setImageResource(R.mipmap.iv_uncheck);
        } else {
            mIvAdd.setImageResource(R.mipmap.iv_uncheck);
            mIvReduce.setImageResource(R.mipmap.iv_checked);
        }
        ViewHolder viewHolder = new ViewHolder(view);
        DialogPlus.newDialog(SendAuctionActivity.this)
                .setContentHolder(viewHolder)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(R.color.color_transparent)
                .setMargin(150, 0, 150, 0)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        // Clicks on other views inside the dialog fall through with no effect.
                        switch (view.getId()) {
                            case R.id.ll_add:
                                mIvAdd.setImageResource(R.mipmap.iv_checked);
                                mIvReduce.setImageResource(R.mipmap.iv_uncheck);
                                mTvType.setText("增价拍");
                                mSendType = 0;
                                dialog.dismiss();
                                break;
                            case R.id.ll_reduce:
                                mIvAdd.setImageResource(R.mipmap.iv_uncheck);
                                mIvReduce.setImageResource(R.mipmap.iv_checked);
                                mTvType.setText("减价拍");
                                mSendType = 1;
                                dialog.dismiss();
                                break;
                        }
                    }
                })
                .create()
                .show();
    }

    /**
     * Clicks reach this method through the generated binding, so each listed id must exist in the
     * layout.
     */
    @OnClick({R.id.ll_start_time,
            R.id.ll_end_time,
            R.id.ll_type,
            R.id.tv_send_auction})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_start_time:
                TimePickerBuilder pvStartTm = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        mTvStartTime.setText(DateUtils.dateToString(date, "yyyy-MM-dd HH:mm:ss"));
                    }
                });
                // Both pickers share the startDate-to-endDate range and show all six fields from
                // year to second. This matches the yyyy-MM-dd HH:mm:ss text written back to the
                // label, which sendAuction later sends unchanged.
                pvStartTm.setRangDate(startDate, endDate)
                        .setType(new boolean[]{true, true, true, true, true, true})
                        .setSubmitColor(getResources().getColor(R.color.colorPrimary))
                        .setCancelColor(getResources().getColor(R.color.colorTextThird))
                        .build()
                        .show();
                break;
            case R.id.ll_end_time:
                TimePickerBuilder pvEndTm = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        mTvEndTime.setText(DateUtils.dateToString(date, "yyyy-MM-dd HH:mm:ss"));
                    }
                });
                pvEndTm.setRangDate(startDate, endDate)
                        .setType(new boolean[]{true, true, true, true, true, true})
                        .setSubmitColor(getResources().getColor(R.color.colorPrimary))
                        .setCancelColor(getResources().getColor(R.color.colorTextThird))
                        .build()
                        .show();
                break;
            case R.id.ll_type:
                showDialog();
                break;
            // The request is sent only when every input passes validation.
            case R.id.tv_send_auction:
                if (identityEdit(mEtBondPercent.getText().toString(),
                        mEtRedPercent.getText().toString(),
                        mEtQpj.getText().toString(),
                        mEtFdj.getText().toString())) {
                    sendAuction();
                }
                break;
        }
    }

    /**
     * Order matters here: ButterKnife.bind must run before any bound view is touched, and the
     * token must be read before getSendPercentData sends it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_auction);
        ButterKnife.bind(this);

        StatusBarUtil.setTextDark(this, true);
        mRlBaseTitle.setVisibility(View.VISIBLE);
        mTvBaseTitle.setText("寄拍商品");

        mId = getIntent().getStringExtra("id");

        // Without a retail extra, both caps stay null and the retail label keeps its layout text.
        if(getIntent().getStringExtra("retail") != null) {
            String sclj = getIntent().getStringExtra("retail");

            float aFloat = Float.parseFloat(sclj);
            // A retail price of "100" gives caps of "150.00" for the lowest price and "225.00" for
            // the highest.
            lowestPrice = format.format(aFloat * 1.5);
            highestPrice = format.format(aFloat * 2.25);

            mTvScj.setText(sclj);
        }

        // Starts on type 0, so the label, the chooser's marks and mSendType agree before any
        // choice is made.
        mTvType.setText("增价拍");
        mSendType = 0;

        mTvRed.setText("0.00");

        mToken = (String) SPUtils.get(this, "user_token", "");

        getSendPercentData();

        startDate = Calendar.getInstance();
        endDate = Calendar.getInstance();
        // Fixed latest selectable moment for both pickers.
        endDate.set(2050, 2, 28, 0, 0, 0);

        mEtBondPercent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The bond amount is the lowest price times the bond fraction, and the red amount
                // is that result times the red fraction: a lowest price of 150, bond 20 and red 10
                // give 30.00 and 3.00.
                if(!TextUtils.isEmpty(mEtBondPercent.getText())){
                    bondPercentF=Float.parseFloat(mEtBondPercent.getText().toString())/(float)100;
                    mTvBond.setText(format.format(lowestPriceF*bondPercentF));
                    mTvRed.setText(format.format(lowestPriceF*bondPercentF*redPercentF));
                }else{
                    // Clearing the field zeroes the fraction, so later recalculations from the
                    // other watchers also show zero.
                    bondPercentF=0;
                    mTvBond.setText("0.00");
                    mTvRed.setText("0.00");
                }
            }
        });

        mEtRedPercent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(!TextUtils.isEmpty(mEtRedPercent.getText())){
                    // Only the red amount depends on this value, so the bond display is left as it
                    // is.
                    redPercentF=Float.parseFloat(mEtRedPercent.getText().toString())/(float)100;
                    mTvRed.setText(format.format(lowestPriceF*bondPercentF*redPercentF));
                }else{
                    redPercentF=0;
                    mTvRed.setText("0.00");
                }
            }
        });

        // The filter reads only its arguments, so one instance serves both price fields.
        mEtQpj.setFilters(new InputFilter[]{inputFilter});
        mEtFdj.setFilters(new InputFilter[]{inputFilter});

        mEtQpj.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Skips the check while the text ends with a dot, so a value being typed such as
                // "12." is not clamped mid-entry; typing 160 against a 150.00 cap replaces the
                // text with "150.00".
                if(!"".equals(s.toString()) && !".".equals(s.toString().substring(s.toString().length()-1))) {
                    if (Float.parseFloat(s.toString()) > Float.parseFloat(lowestPrice)) {
                        mEtQpj.setText(lowestPrice);
                    }
                }
                // Keeps the cursor at the end, including after the text was replaced by the cap.
                mEtQpj.setSelection(s.length());
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A lone dot cannot be parsed, so it is treated like an empty field: both amounts
                // show 0.00 and lowestPriceF keeps its last value.
                if(!TextUtils.isEmpty(mEtQpj.getText()) && !".".equals(mEtQpj.getText().toString())){
                    lowestPriceF=Float.parseFloat(mEtQpj.getText().toString());
                    mTvBond.setText(format.format(lowestPriceF*bondPercentF));
                    mTvRed.setText(format.format(lowestPriceF*bondPercentF*redPercentF));
                }else{
                    mTvBond.setText("0.00");
                    mTvRed.setText("0.00");
                }
            }
        });

        mEtFdj.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same clamp as for the lowest price, checked against highestPrice.
                if(!"".equals(s.toString()) && !".".equals(s.toString().substring(s.toString().length()-1))) {
                    if (Float.parseFloat(s.toString()) > Float.parseFloat(highestPrice)) {
                        mEtFdj.setText(highestPrice);
                    }
                }
                mEtFdj.setSelection(s.length());
            }

            // The highest price feeds neither the bond nor the red amount, so nothing is
            // recalculated here.
            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }
}
