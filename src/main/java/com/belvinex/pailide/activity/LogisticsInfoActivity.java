/*
 * Shows the delivery tracking of one order: a goods image, the carrier, the waybill number, a
 * status label and a timeline list. onCreate reads the order id and image URL, sets up the
 * pull-to-refresh and loading-state views, and makes the first request. getLogisticsInfo parses
 * the raw JSON body, and on code 200 initData fills the header views and rebuilds the list. The
 * same request is reused by pull-to-refresh and by the loading layout's reload button. The result
 * drives the loading layout into Success, Empty or Error.
 */
package com.belvinex.pailide.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.weavey.loading.lib.LoadingLayout;
import com.belvinex.pailide.R;
import com.belvinex.pailide.adapter.LogisticsInfoAdapter;
import com.belvinex.pailide.api.HttpRequest;
import com.belvinex.pailide.bean.LogisticsInfoBean;
import com.belvinex.pailide.utils.GsonUtils;
import com.belvinex.pailide.utils.LogUtils;
import com.belvinex.pailide.utils.StatusBarUtil;
import com.belvinex.pailide.widget.GlideImageLoader;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LogisticsInfoActivity extends BaseActivity {

    @BindView(R.id.refresh)
    public SmartRefreshLayout mRefresh;
    @BindView(R.id.loading)
    public LoadingLayout mLoading;
    @BindView(R.id.rcv_logistics)
    public RecyclerView mRcvLogistics;
    @BindView(R.id.iv_goods)
    public ImageView mIvGoods;
    @BindView(R.id.tv_logistics_status)
    public TextView mTvLogisticsStatus;
    @BindView(R.id.tv_deliver_company)
    public TextView mTvDeliverCompany;
    @BindView(R.id.iv_deliver_company)
    public ImageView mIvDeliverCompany;
    @BindView(R.id.tv_waybill_number)
    public TextView mTvWaybillNum;
    @BindView(R.id.tv_official_phone)
    public TextView mTvOfficialPhone;

    /**
     * The goods image URL taken from the intent extra "url".
     */
    private String mUrl;
    private String mOrderId;
    /**
     * Set only when a pull-to-refresh happens. For the first load and for reloads it is null, so
     * the finishRefresh calls are skipped.
     */
    private RefreshLayout mRefreshLayout;
    private LogisticsInfoBean.DataBean mDataBeans;

    private List<LogisticsInfoBean.DataBean.ResultBean.ListBean> mListBeans;

    private void getLogisticsInfo() {

        // The body is taken as a raw ResponseBody and parsed by hand, so the "code" field can be
        // checked before mapping to LogisticsInfoBean.
        HttpRequest.getHttpInstance().getLogisticsInfo(mOrderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("getLogisticsInfo", "onError = " + e.getMessage());
                        // The null checks cover a load that never came through pull-to-refresh.
                        if (mRefreshLayout != null) {
                            mRefreshLayout.finishRefresh(false);
                        }

                        if (mLoading != null) {
                            mLoading.setStatus(LoadingLayout.Error);
                        }

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // responseBody.string() consumes the body and may throw IOException,
                            // which the catch below handles.
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("getLogisticsInfo", jsonObject.toString());
                            int code = jsonObject.optInt("code");
                            // Any code other than 200 shows the empty state with the "merchant is
                            // preparing stock" text set in initRefresh, rather than an error.
                            if (code == 200) {
                                LogisticsInfoBean logisticsInfoBean = GsonUtils.parseJsonWithGson(jsonObject.toString(), LogisticsInfoBean.class);
                                mDataBeans = logisticsInfoBean.getData();
                                initData();
                                if (mLoading != null) {
                                    mLoading.setStatus(LoadingLayout.Success);
                                }
                            } else {
                                if (mLoading != null) {
                                    mLoading.setStatus(LoadingLayout.Empty);
                                }

                            }
                            // Runs for both a 200 and a non-200 code, so the pull-to-refresh ends
                            // as a success whenever the JSON itself parsed.
                            if (mRefreshLayout != null) {
                                mRefreshLayout.finishRefresh();
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            if (mRefreshLayout != null) {
                                mRefreshLayout.finishRefresh(false);
                            }
                            if (mLoading != null) {
                                mLoading.setStatus(LoadingLayout.Error);
                            }
                        }
                    }
                });
    }


    private void initData() {
        GlideImageLoader.displayImage(this, mUrl, mIvGoods);
        // Maps deliverystatus 0 to 6 onto status labels. Any other value leaves the label at its
        // previous text. Requires mDataBeans and its result to be present.
        if (mDataBeans.getResult().getDeliverystatus() == 0) {
            mTvLogisticsStatus.setText("快递已揽件");
        } else if (mDataBeans.getResult().getDeliverystatus() == 1) {
            mTvLogisticsStatus.setText("运输中");
        } else if (mDataBeans.getResult().getDeliverystatus() == 2) {
            mTvLogisticsStatus.setText("派件中");
        } else if (mDataBeans.getResult().getDeliverystatus() == 3) {
            mTvLogisticsStatus.setText("已签收");
        } else if (mDataBeans.getResult().getDeliverystatus() == 4) {
            mTvLogisticsStatus.setText("派送失败");
        } else if (mDataBeans.getResult().getDeliverystatus() == 5) {
            mTvLogisticsStatus.setText("疑难件");
        } else if (mDataBeans.getResult().getDeliverystatus() == 6) {
            mTvLogisticsStatus.setText("退件签收");
        }

        GlideImageLoader.displayImage(this, mDataBeans.getResult().getLogo(), mIvDeliverCompany);
        mTvDeliverCompany.setText(mDataBeans.getResult().getExpName());
        mTvWaybillNum.setText(mDataBeans.getResult().getNumber());
        mTvOfficialPhone.setText(mDataBeans.getResult().getExpPhone());
        // Each successful load creates a fresh adapter over the new list, so refreshing replaces
        // the timeline instead of appending to it.
        mListBeans = mDataBeans.getResult().getList();
        initRcv();
    }

    private void initRcv() {
        LogisticsInfoAdapter logisticsInfoAdapter =
                new LogisticsInfoAdapter(this, R.layout.item_logistics_info, mListBeans);
        // A new LinearLayoutManager is set on every load along with the adapter.
        mRcvLogistics.setLayoutManager(new LinearLayoutManager(this));
        mRcvLogistics.setAdapter(logisticsInfoAdapter);
    }

    private void initRefresh() {
        mRefresh.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Keeps the refresh layout so the request callbacks can end the spinner with a
                // success or failure.
                mRefreshLayout = refreshLayout;
                getLogisticsInfo();
            }
        });

        // Starts in the Loading state, since onCreate makes the first request right after this
        // method returns.
        mLoading.setStatus(LoadingLayout.Loading);
        mLoading.setEmptyText("商家正在备货，请耐心等候~");
        mLoading.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // The reload handler shows Loading again before repeating the same request.
                mLoading.setStatus(LoadingLayout.Loading);
                getLogisticsInfo();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics_info);
        ButterKnife.bind(this);
        StatusBarUtil.setTextDark(this, true);
        mRlBaseTitle.setVisibility(View.VISIBLE);
        mTvBaseTitle.setText("物流信息");
        mTvDivider.setVisibility(View.VISIBLE);
        // The order id is passed straight to the request, so the intent has to carry it under
        // "orderId".
        mOrderId = getIntent().getStringExtra("orderId");
        mUrl = getIntent().getStringExtra("url");
        initRefresh();
        getLogisticsInfo();
    }
}
