/*
 * Shows the user's wallet: three profit amounts from the user-info request and a list from the
 * detail-record request, wrapped in a pull-to-refresh layout and a loading layout with retry.
 * onStart reads the real-name flag and calls getUserInfo, whose success renders the amounts and
 * only then starts getDetailRecord, so the two requests always run one after the other. The
 * loading layout reaches Success only when the second response parses. Any failure in either step
 * sets it to Error and ends a pending refresh as failed. The retry and refresh listeners restart
 * the same chain from getUserInfo.
 */
package com.belvinex.pailide.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.weavey.loading.lib.LoadingLayout;
import com.belvinex.pailide.R;
import com.belvinex.pailide.adapter.DetailRecordAdapter;
import com.belvinex.pailide.api.HttpRequest;
import com.belvinex.pailide.bean.DetailRecordBean;
import com.belvinex.pailide.bean.UserInfoBean;
import com.belvinex.pailide.utils.GsonUtils;
import com.belvinex.pailide.utils.LogUtils;
import com.belvinex.pailide.utils.SPUtils;
import com.belvinex.pailide.utils.StatusBarUtil;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @描述: 我的钱包页面
 */
public class MyWalletActivity extends BaseActivity {
    /**
     * Passed as the tag argument of the user-info request.
     */
    public static String TAG = "MyWalletActivity";
    @BindView(R.id.refresh)
    public SmartRefreshLayout mRefresh;
    @BindView(R.id.loading)
    public LoadingLayout mLoading;
    @BindView(R.id.tv_usable_profit)
    public TextView mTvUsableProfit;
    @BindView(R.id.tv_sum_profit)
    public TextView mTvSumProfit;
    @BindView(R.id.tv_today_profit)
    public TextView mTvTodayProfit;
    @BindView(R.id.rcv_detail)
    public RecyclerView mRcvDetail;
    /**
     * Last parsed user-info response; initView reads the three amounts from it.
     */
    private UserInfoBean userInfoBean;
    /**
     * Last parsed detail-record response; initRcv reads its list from it.
     */
    private DetailRecordBean detailRecordBean;
    /**
     * Stays null until the first pull-to-refresh, so requests started from onStart or the retry
     * layout before then never call finishRefresh; after that it keeps the layout the listener
     * received.
     */
    private RefreshLayout mRefreshLayout;
    /**
     * Real-name flag read from preferences, defaulting to 0 when unset; clickBtn opens the
     * withdrawal page only when it equals 1.
     */
    private int isReal;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        //使用ButterKnife
        ButterKnife.bind(this);
        // 改变状态栏字体
        StatusBarUtil.setTextDark(this, true);
        mRlBaseTitle.setVisibility(View.VISIBLE);
        mTvBaseTitle.setText("我的钱包");
        // Must follow ButterKnife.bind, because initLoading uses the bound mLoading and mRefresh.
        initLoading();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Read again on every onStart, so a value stored while another screen was on top is seen
        // when this one returns.
        isReal = (int)SPUtils.get(this,"is_real",0);
        // 获取用户信息
        getUserInfo();
    }

    /**
     * 获取用户个人信息
     */
    private void getUserInfo() {
        // The request runs on the IO scheduler and its callbacks on the main thread, so onNext and
        // onError can update views directly.
        String token = (String) SPUtils.get(this, "user_token", "");
        HttpRequest.getHttpInstance().getUserInfo(token,TAG)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("getUserInfo", "onError = " + e.getMessage());
                        if (mLoading != null) {
                            mLoading.setStatus(LoadingLayout.Error);
                        }
                        // A refresh is only finished if a pull has happened at least once; see
                        // mRefreshLayout.
                        if (mRefreshLayout != null) {
                            mRefreshLayout.finishRefresh(false);
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        JSONObject jsonObject = null;
                        try {
                            // string() reads the whole body; a body that is not a JSON object
                            // throws JSONException and lands in the catch below, which shows the
                            // error state.
                            jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("getUserInfo", jsonObject.toString());
                            userInfoBean = GsonUtils.parseJsonWithGson(jsonObject.toString(), UserInfoBean.class);
                            // The amounts are rendered first and the list request is chained only
                            // after user info parsed; the loading status is left for
                            // getDetailRecord to settle.
                            initView();
                            getDetailRecord();
                        } catch (JSONException | IOException e) {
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

    private void getDetailRecord() {
        String token = (String) SPUtils.get(this, "user_token", "");
        // The same fixed arguments 0, 20 and 1 are sent on every call, so each refresh repeats the
        // same request.
        HttpRequest.getHttpInstance().getDetailRecord(token, 0, 20, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mLoading != null) {
                            mLoading.setStatus(LoadingLayout.Error);
                        }
                        if (mRefreshLayout != null) {
                            mRefreshLayout.finishRefresh(false);
                        }
                        LogUtils.E("getDetailRecord", "onError = " + e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("getDetailRecord", jsonObject.toString());
                            detailRecordBean = GsonUtils.parseJsonWithGson(jsonObject.toString(), DetailRecordBean.class);
                            // The list is filled before the status switches to Success, so it is
                            // in place when the content is shown.
                            initRcv();
                            if (mLoading != null) {
                                mLoading.setStatus(LoadingLayout.Success);
                            }
                            if (mRefreshLayout != null) {
                                // finishRefresh() with no argument reports success, unlike the
                                // false passed on the error paths.
                                mRefreshLayout.finishRefresh();
                            }
                        } catch (JSONException | IOException e) {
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

    private void initRcv() {
        // A new adapter and layout manager are created on every successful load, replacing the
        // previous list instead of appending to it.
        List<DetailRecordBean.DataBean> datas = detailRecordBean.getData();
        DetailRecordAdapter mAdapter = new DetailRecordAdapter(this, R.layout.item_detail_record, datas);
        mRcvDetail.setLayoutManager(new LinearLayoutManager(this));
        mRcvDetail.setAdapter(mAdapter);
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // The amounts are strings shown as received after the currency sign, with no formatting or
        // rounding; for example red_price "12.50" shows as ￥12.50.
        String total_revenue = userInfoBean.getData().getTotal_revenue();
        String dateProfit = userInfoBean.getData().getDateProfit();
        String red_price = userInfoBean.getData().getRed_price();

        mTvUsableProfit.setText("￥" + red_price);
        mTvSumProfit.setText("￥" + total_revenue);
        mTvTodayProfit.setText("￥" + dateProfit);
    }

    /**
     * Both containers reach this method through the click listeners installed by the generated
     * binding.
     */
    @OnClick({R.id.ll_apply_profit, R.id.ll_detail_record})
    public void clickBtn(View view) {
        switch (view.getId()) {
            case R.id.ll_apply_profit:
                // 申请提现
                if (isReal == 1){
                    Intent intent = new Intent(this, ApplyCashActivity.class);
                    intent.putExtra("type","2");
                    startActivity(intent);
                } else {
                    startActivity(new Intent(this, IdentityAuthenticationActivity.class));
                }
                break;
            case R.id.ll_detail_record:
                // 查看收益明细
                Intent intent1 = new Intent(this, DetailRecordActivity.class);
                // Stored as an int extra, so the receiving screen has to read it as an int.
                intent1.putExtra("id", 1);
                startActivity(intent1);
                break;
            default:
                break;
        }
    }

    private void initLoading() {
        // Starts in Loading, which lasts until getDetailRecord sets Success or either request sets
        // Error.
        mLoading.setStatus(LoadingLayout.Loading);
        //点击加载失败布局的事件
        mLoading.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Retry returns to Loading and restarts the whole chain from getUserInfo, not just
                // the step that failed.
                mLoading.setStatus(LoadingLayout.Loading);
                getUserInfo();
            }
        });
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Stored so the request callbacks can close this refresh; it is never cleared, so
                // later loads from onStart also call finishRefresh on it.
                mRefreshLayout = refreshlayout;
                //获取列表
                getUserInfo();
            }
        });
    }


}
