/*
 * Shows the user's coupons as a paged list with three load modes: a first or retry load behind a
 * LoadingLayout status view, a pull-to-refresh, and a load-more at the bottom. getMyCouponInfo
 * sends one page request on an IO thread with the stored user token, and the reply comes back on
 * the main thread. There notifyData replaces or appends rows in the list the adapter was given.
 * The integer type (0 first load, 1 refresh, 2 load more) passes from the caller through the
 * subscriber to notifyData and decides which indicator gets closed. mCurrentPages and mTotalPages
 * are shared between the listeners and the callbacks to keep paging in step.
 */
package com.belvinex.pailide.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.weavey.loading.lib.LoadingLayout;
import com.belvinex.pailide.R;
import com.belvinex.pailide.adapter.CouponAdapter;
import com.belvinex.pailide.api.HttpRequest;
import com.belvinex.pailide.bean.CouponBean;
import com.belvinex.pailide.utils.GsonUtils;
import com.belvinex.pailide.utils.LogUtils;
import com.belvinex.pailide.utils.SPUtils;
import com.belvinex.pailide.utils.StatusBarUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyCouponActivity extends BaseActivity {

    @BindView(R.id.loading)
    public LoadingLayout mLoading;
    @BindView(R.id.refresh)
    public SmartRefreshLayout mRefresh;
    @BindView(R.id.footer)
    public ClassicsFooter mFooter;
    @BindView(R.id.rcv_coupon)
    public RecyclerView mRcvCoupon;
    /**
     * This list is passed to the adapter in initRcv and is only cleared or appended to, never
     * reassigned.
     */
    private List<CouponBean.DataBean> mDataBeans = new ArrayList<>();
    private CouponAdapter couponAdapter;
    private CouponBean couponBean;
    /**
     * Holds the layout from the latest pull or load-more callback and stays null until the first
     * such gesture, which is why the callbacks check it.
     */
    private RefreshLayout mRefreshLayout;
    /**
     * Filled from the response's count field and compared with mCurrentPages to decide whether
     * load-more asks for another page.
     */
    private int mTotalPages;
    private int mCurrentPages = 1;
    private List<CouponBean.DataBean> mDataBeansAdd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupon);
        ButterKnife.bind(this);
        StatusBarUtil.setTextDark(this, true);
        mRlBaseTitle.setVisibility(View.VISIBLE);
        mTvBaseTitle.setText("我的卡劵");
        mTvDivider.setVisibility(View.VISIBLE);
        // The first request uses type 0, so its result or failure is shown through mLoading rather
        // than through the refresh indicators.
        initLoading();
        initRcv();
        getMyCouponInfo(0);
    }

    private void getMyCouponInfo(final int type) {
        // Only the first load resets the page here; onRefresh and onReload reset it themselves,
        // and load-more has already advanced it.
        if (type == 0) {
            mCurrentPages = 1;
        }
        // Requests page mCurrentPages with the token saved under user_token, or an empty string
        // when none is stored; the 10 and 0 are passed through as they are.
        Observable<ResponseBody> couponObservable = HttpRequest.getHttpInstance().getMyCouponInfo((String) SPUtils.get(this, "user_token", ""), mCurrentPages, 10, 0);
        couponObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("getMyCouponInfo", "onError = " + e.getMessage());
                        // A failed first load switches the status view to its error state, whose
                        // reload listener retries with type 0.
                        if (type == 0) {
                            if (mLoading != null) {
                                mLoading.setStatus(LoadingLayout.Error);
                            }
                        } else {
                            if (mRefreshLayout != null) {
                                // A failed load-more takes back the page it added: from 3 back to
                                // 2, so the next attempt asks for page 3 again.
                                if (type == 2) {
                                    mCurrentPages--;
                                }
                                // Both indicators are closed with a failure flag because this
                                // branch serves refresh and load-more alike, whichever gesture
                                // started the request.
                                mRefreshLayout.finishLoadmore(false);
                                mRefreshLayout.finishRefresh(false);
                            }
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject json = new JSONObject(responseBody.string());
                            LogUtils.E("getMyCouponInfo", json.toString());
                            int code = json.optInt("code");
                            // Any other code is handled like a request failure.
                            if (code == 200) {
                                couponBean = GsonUtils.parseJsonWithGson(json.toString(), CouponBean.class);
                                mDataBeansAdd = couponBean.getData();
                                mTotalPages = couponBean.getCount();
                                notifyData(type);
                            } else {
                                onError(new Throwable("code = " + code));
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void initLoading() {
        mFooter.setTextSizeTitle(12);
        mFooter.setAccentColorId(R.color.colorPrimary);
        mRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                mRefreshLayout = refreshLayout;
                // With mCurrentPages 2 and mTotalPages 3, the page becomes 3 and is fetched. With
                // both at 3, load-more is marked finished and no request is sent.
                if (mCurrentPages < mTotalPages) {
                    mCurrentPages++;
                    getMyCouponInfo(2);
                } else {
                    refreshLayout.setLoadmoreFinished(true);
                    refreshLayout.finishLoadmore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mRefreshLayout = refreshLayout;
                mCurrentPages = 1;
                // Turns load-more back on, because an earlier load-more may have marked it
                // finished on reaching the last page.
                refreshLayout.setLoadmoreFinished(false);
                getMyCouponInfo(1);
            }
        });
        mLoading.setStatus(LoadingLayout.Loading);
        mLoading.setEmptyText("暂无红包卡劵~");
        mLoading.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mLoading.setStatus(LoadingLayout.Loading);
                mCurrentPages = 1;
                getMyCouponInfo(0);
            }
        });
    }

    private void initRcv() {
        couponAdapter = new CouponAdapter(this, R.layout.item_coupon, mDataBeans,0);
        mRcvCoupon.setLayoutManager(new LinearLayoutManager(this));
        mRcvCoupon.setAdapter(couponAdapter);
    }

    /**
     * Types 0 and 1 replace the list with the latest page and type 2 appends it; only type 0
     * updates the status view, to empty or success.
     */
    private void notifyData(int type) {
        if (type == 0) {
            if (mDataBeans.size() != 0) {
                mDataBeans.clear();
            }
            mDataBeans.addAll(mDataBeansAdd);
            couponAdapter.notifyDataSetChanged();
            if (mDataBeans.size() == 0) {
                if (mLoading != null) {
                    mLoading.setStatus(LoadingLayout.Empty);
                }
            } else {
                if (mLoading != null) {
                    mLoading.setStatus(LoadingLayout.Success);
                }
            }
        } else if (type == 1) {
            if (mDataBeans.size() != 0) {
                mDataBeans.clear();
            }
            mDataBeans.addAll(mDataBeansAdd);
            couponAdapter.notifyDataSetChanged();
            if (mRefreshLayout != null) {
                mRefreshLayout.finishRefresh();
            }
        } else if (type == 2) {
            mDataBeans.addAll(mDataBeansAdd);
            // The inserted range starts where the old list ended: with 10 rows held and 10 new
            // ones the size becomes 20, so rows 10 to 19 are announced.
            couponAdapter.notifyItemRangeInserted(mDataBeans.size() - mDataBeansAdd.size(), mDataBeansAdd.size());
            if (mRefreshLayout != null) {
                mRefreshLayout.finishLoadmore();
            }
        }
    }
}
