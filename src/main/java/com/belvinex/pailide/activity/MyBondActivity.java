/*
 * Shows one of two deposit balances, available or frozen, depending on the "type" extra, using
 * data from the user-info endpoint. onCreate sets up the loading layout and pull-to-refresh.
 * onStart reads the "is_real" preference and fetches again, so the data reloads each time the
 * screen becomes visible. Reload, refresh and onStart all lead into getUserInfo, which cancels any
 * earlier request before starting one; onDestroy cancels the last request. Clicks open the
 * recharge, apply and record-detail screens.
 */
package com.belvinex.pailide.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.weavey.loading.lib.LoadingLayout;
import com.belvinex.pailide.R;
import com.belvinex.pailide.api.HttpRequest;
import com.belvinex.pailide.bean.UserInfoBean;
import com.belvinex.pailide.utils.GsonUtils;
import com.belvinex.pailide.utils.LogUtils;
import com.belvinex.pailide.utils.SPUtils;
import com.belvinex.pailide.utils.StatusBarUtil;
import com.belvinex.pailide.utils.Utils;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的保证金
 */
@SuppressLint("NonConstantResourceId")
public class MyBondActivity extends BaseActivity {

    @BindView(R.id.ll_no_bond)
    public LinearLayout mLlNoBond;
    @BindView(R.id.ll_bond1)
    public LinearLayout mLlBond1;
    @BindView(R.id.ll_bond2)
    public LinearLayout mLlBond2;
    @BindView(R.id.tv_type1)
    public TextView mTvType1;
    @BindView(R.id.tv_type2)
    public TextView mTvType2;
    @BindView(R.id.tv_bzj1)
    public TextView mTvBond1;
    @BindView(R.id.tv_bzj2)
    public TextView mTvBond2;
    @BindView(R.id.loading)
    public LoadingLayout mLoading;
    @BindView(R.id.refresh)
    public SmartRefreshLayout mRefresh;

    /**
     * mType 1 shows the available balance and any other value shows the frozen one; isReal equal
     * to 1 sends the apply click to ApplyCashActivity, and any other value sends it to
     * IdentityAuthenticationActivity.
     */
    private int mType, isReal;
    /**
     * Assigned only in onRefresh, so it stays null until the first pull and the callbacks skip
     * finishRefresh until then.
     */
    private RefreshLayout mRefreshLayout;
    /**
     * Handle to the latest user-info request, which lets a newer call or onDestroy cancel it.
     */
    private Subscription mUserInfoSubscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bond);
        ButterKnife.bind(this);
        StatusBarUtil.setTextDark(this, true);
        mRlBaseTitle.setVisibility(View.VISIBLE);
        mTvDivider.setVisibility(View.VISIBLE);
        mType = getIntent().getIntExtra("type", 1);
        // The loading state is set before the first fetch starts in onStart, so the spinner shows
        // until a result arrives.
        initLoading();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reading this in onStart picks up a value that changed while another screen was in front,
        // for example after identity authentication.
        isReal = (int) SPUtils.get(this, "is_real", 0);
        //获取用户信息
        getUserInfo();
    }

    @Override
    public void onDestroy() {
        // Unsubscribing stops a pending response from reaching views after the activity is
        // destroyed.
        if (mUserInfoSubscription != null) {
            mUserInfoSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * 加载布局初始化
     */
    private void initLoading() {
        mLoading.setStatus(LoadingLayout.Loading);
        mLoading.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Returns to the loading state before retrying, so the error view disappears while
                // the request runs.
                mLoading.setStatus(LoadingLayout.Loading);
                //获取用户信息
                getUserInfo();
            }
        });

        //刷新
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mRefreshLayout = refreshLayout;
                // The pull indicator is closed at once, before data arrives; the callbacks later
                // call finishRefresh again on the saved layout.
                refreshLayout.finishRefresh();
                //获取用户信息
                getUserInfo();
            }
        });
    }

    @OnClick({R.id.ll_apply_bond, R.id.iv_recharge, R.id.ll_bond_apply_detail, R.id.ll_bond_detail, R.id.ll_bond2, R.id.tv_recharge})
    public void clickBtn(View view) {
        switch (view.getId()) {
            // The icon opens recharge directly, while the text button below is filtered through
            // Utils.isFastClick.
            case R.id.iv_recharge:
                startActivity(new Intent(this, ProfitRechargeActivity.class));
                break;
            case R.id.tv_recharge:
                if (!Utils.isFastClick()) {
                    startActivity(new Intent(this, ProfitRechargeActivity.class));
                }
                break;
            case R.id.ll_apply_bond:
                if (isReal == 1) {
                    Intent intent = new Intent(this, ApplyCashActivity.class);
                    // The type is passed as the String "1", not as an int extra.
                    intent.putExtra("type", "1");
                    startActivity(intent);
                } else {
                    startActivity(new Intent(this, IdentityAuthenticationActivity.class));
                }
                break;
            case R.id.ll_bond_apply_detail:
                // The three detail entries open the same DetailRecordActivity and differ only in
                // the int "id" extra they pass: 4, 2 or 5.
                Intent intent3 = new Intent(this, DetailRecordActivity.class);
                intent3.putExtra("id", 4);
                startActivity(intent3);
                break;
            case R.id.ll_bond_detail:
                Intent intent1 = new Intent(this, DetailRecordActivity.class);
                intent1.putExtra("id", 2);
                startActivity(intent1);
                break;
            case R.id.ll_bond2:
                Intent intent2 = new Intent(this, DetailRecordActivity.class);
                intent2.putExtra("id", 5);
                startActivity(intent2);
                break;

        }
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        String token = (String) SPUtils.get(this, "user_token", "");
        // Cancelling the earlier request means only the latest of overlapping onStart, reload or
        // refresh calls updates the screen.
        if (mUserInfoSubscription != null) {
            mUserInfoSubscription.unsubscribe();
        }
        mUserInfoSubscription = HttpRequest.getHttpInstance().getUserInfo(token, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the loading layout switches to its error state, which offers
                        // the reload handled in initLoading; a pending pull is ended as failed.
                        LogUtils.E("getUserInfo", "onError = " + e.getMessage());
                        if (mLoading != null) {
                            mLoading.setStatus(LoadingLayout.Error);
                        }
                        if (mRefreshLayout != null) {
                            mRefreshLayout.finishRefresh(false);
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("getUserInfo", jsonObject.toString());
                            UserInfoBean userInfo = GsonUtils.parseJsonWithGson(jsonObject.toString(), UserInfoBean.class);
                            // The same response fills both modes; only the labels, the order of
                            // the two amounts and the hidden row change.
                            if (mType == 1) {
                                //可用保证金
                                mTvBaseTitle.setText("可用保证金");
                                mTvType1.setText("可用保证金(元)");
                                mTvType2.setText("冻结保证金");
                                mTvBond1.setText("￥" + userInfo.getData().getPrice());
                                mTvBond2.setText("￥" + userInfo.getData().getOn_price());
                                // In available mode the second row is hidden, so the frozen amount
                                // is set but not shown.
                                mLlBond2.setVisibility(View.GONE);

                                // This is an exact text comparison: "0.00" shows the no-deposit
                                // panel and hides the loading layout, while "0" or "0.0" would not
                                // match and would show the amount instead.
                                if (userInfo.getData().getPrice().equals("0.00")) {
                                    mLlNoBond.setVisibility(View.VISIBLE);
                                    mLoading.setVisibility(View.GONE);
                                } else {
                                    mLlNoBond.setVisibility(View.GONE);
                                    mLoading.setVisibility(View.VISIBLE);
                                }

                            } else {
                                //冻结保证金
                                mTvBaseTitle.setText("冻结保证金");
                                mTvType1.setText("冻结保证金(元)");
                                mTvType2.setText("可用保证金");
                                mTvBond1.setText("￥" + userInfo.getData().getOn_price());
                                mTvBond2.setText("￥" + userInfo.getData().getPrice());
                                // In frozen mode the first row is hidden, and the no-deposit panel
                                // is left as the layout defines it.
                                mLlBond1.setVisibility(View.GONE);
                            }

                            // Success is set after either branch; in available mode with a zero
                            // balance the loading layout has already been set to GONE above.
                            if (mLoading != null) {
                                mLoading.setStatus(LoadingLayout.Success);
                            }
                            if (mRefreshLayout != null) {
                                mRefreshLayout.finishRefresh();
                            }
                        } catch (JSONException | IOException e) {
                            // A body that cannot be read or parsed is treated like a network
                            // error: error state, and a failed end to the refresh.
                            e.printStackTrace();
                            if (mLoading != null) {
                                mLoading.setStatus(LoadingLayout.Error);
                            }
                            if (mRefreshLayout != null) {
                                mRefreshLayout.finishRefresh(false);
                            }
                        }
                    }
                });
    }
}
