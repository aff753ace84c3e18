/*
 * Shows a paged, two-column grid of past auction items for one day, where "today", "yesterday" and
 * a date picker choose the day. Every load goes through getHistoryData, which sends the token, the
 * current page, a page size of 10 and the selected day, then passes the parsed result to
 * notifyData. An integer type is carried through both: 0 is a fresh load shown through the
 * LoadingLayout, 1 is a pull-to-refresh, and 2 is a load-more that appends. These steps read and
 * change mCurrentPages, mTotalPages, mDay and the shared item list, so mDay must be set before a
 * request is made.
 */
package com.belvinex.pailide.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.weavey.loading.lib.LoadingLayout;
import com.belvinex.pailide.R;
import com.belvinex.pailide.adapter.HistoryGoodsAdapter;
import com.belvinex.pailide.api.HttpRequest;
import com.belvinex.pailide.bean.HomeListBean;
import com.belvinex.pailide.utils.DateUtils;
import com.belvinex.pailide.utils.GsonUtils;
import com.belvinex.pailide.utils.LogUtils;
import com.belvinex.pailide.utils.SPUtils;
import com.belvinex.pailide.utils.StatusBarUtil;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeHistoryActivity extends BaseActivity {

    @BindView(R.id.footer)
    public ClassicsFooter mFooter;
    @BindView(R.id.loading)
    public LoadingLayout mLoading;
    @BindView(R.id.refresh)
    public SmartRefreshLayout mRefresh;
    @BindView(R.id.rcv_history)
    public RecyclerView mRcvHistory;
    @BindView(R.id.tv_today)
    public TextView mTvToday;
    @BindView(R.id.view_today)
    public View viewToday;
    @BindView(R.id.tv_yesterday)
    public TextView mTvYesterday;
    @BindView(R.id.view_yesterday)
    public View viewYesterday;
    @BindView(R.id.tv_time_choose)
    public RelativeLayout tv_time_choose;
    @BindView(R.id.history_time)
    public TextView history_time;


    /**
     * Backing list handed to the adapter; it is only cleared, refilled or appended in place and
     * never reassigned, so the notify calls in notifyData describe changes to the same list the
     * adapter was built with.
     */
    private List<HomeListBean.DataBean> mDataBeans = new ArrayList<>();
    private HistoryGoodsAdapter historyGoodsAdapter;
    private HomeListBean historyListBean;
    /**
     * Items from the latest successful response, held only until notifyData copies them into
     * mDataBeans.
     */
    private List<HomeListBean.DataBean> mDataBeansAdd;
    /**
     * One-based page number sent with each request; load-more raises it before requesting and
     * lowers it again if that request fails.
     */
    private int mCurrentPages = 1;
    /**
     * Set from the response's count and compared with mCurrentPages to decide whether load-more
     * may fetch another page.
     */
    private int mTotalPages;
    /**
     * Day sent with every request; it holds the creation-time date, that date minus one day, or
     * the picker's yyyy-MM-dd value.
     */
    private String mDay;
    /**
     * Captured once when the activity is created, so "today" and "yesterday" stay relative to that
     * moment even if the screen stays open past midnight.
     */
    private Date date = new Date();
    /**
     * Remembered from the last refresh or load-more callback so the response handlers can stop its
     * animation; it is null until the user first pulls, hence the null checks.
     */
    private RefreshLayout mRefreshLayout;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_history);
        ButterKnife.bind(this);
        //设置状态栏为深色字体模式
        StatusBarUtil.setTextDark(this, true);
        mRlBaseTitle.setVisibility(View.VISIBLE);
        mTvBaseTitle.setText("历史拍卖");
        mTvDivider.setVisibility(View.VISIBLE);

        // The first request is for the creation-time day, and the date label shows that same day.
        mDay = DateUtils.time1(date);
        history_time.setText(mDay);
        initLoading();
        initRcv();
        getHistoryData(0);

    }

    /**
     * 获取历史拍卖商品信息
     */
    private void getHistoryData(final int type) {
        // A fresh load starts over at page one and re-enables load-more, which reaching an earlier
        // last page may have disabled.
        if (type == 0) {
            mCurrentPages = 1;
            mRefresh.setLoadmoreFinished(false);
        }
        // Network work runs on the IO scheduler and results arrive on the main thread, because
        // both handlers touch views and the list.
        HttpRequest.getHttpInstance().getHistoryInfo((String) SPUtils.get(this, "user_token", ""), mCurrentPages, 10, mDay)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are routed by type: a fresh load turns the whole LoadingLayout to
                        // its error state, whose reload retries, while refresh or load-more only
                        // stop the pull animation as failed.
                        LogUtils.e("getHistoryData", "onError = " + e.getMessage());
                        if (type == 0) {
                            if (mLoading != null) {
                                mLoading.setStatus(LoadingLayout.Error);
                            }
                        } else {
                            if (mRefreshLayout != null) {
                                // Undo the increment made in onLoadmore so the same page is asked
                                // for next time; for example, a failure on page 3 drops
                                // mCurrentPages back to 2.
                                if (type == 2) {
                                    mCurrentPages--;
                                }
                                mRefreshLayout.finishLoadmore(false);
                                mRefreshLayout.finishRefresh(false);
                            }
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // string() reads the body and may throw IOException, which goes to
                            // onError the same way JSON failures do.
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("getHistoryData", jsonObject.toString());
                            int code = jsonObject.optInt("code");
                            // Only code 200 touches the list; other codes and parse failures are
                            // handled as errors.
                            if (code == 200) {
                                historyListBean = GsonUtils.parseJsonWithGson(jsonObject.toString(), HomeListBean.class);
                                mDataBeansAdd = historyListBean.getData();
                                mTotalPages = historyListBean.getCount();
                                notifyData(type);
                            } else {
                                // Calling this subscriber's own onError reuses the type-based
                                // error handling above.
                                onError(new Throwable("code = " + code));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onError(e);
                        } catch (IOException e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }
                });
    }

    /**
     * 初始化Loading
     */
    private void initLoading() {
        mFooter.setTextSizeTitle(12);
        mFooter.setAccentColorId(R.color.colorPrimary);

        mRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Keep the layout so notifyData or onError can end the load-more animation.
                mRefreshLayout = refreshlayout;
                // Example: with mCurrentPages 2 and mTotalPages 3, the page becomes 3 and is
                // fetched with type 2; at 3 of 3, load-more is marked finished and no request is
                // made.
                if (mCurrentPages < mTotalPages) {
                    mCurrentPages++;
                    getHistoryData(2);
                } else {
                    refreshlayout.setLoadmoreFinished(true);
                    refreshlayout.finishLoadmore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mRefreshLayout = refreshlayout;
                // Refresh reloads from page one and replaces the list; it is sent as type 1, so
                // the LoadingLayout is left as it is on both success and failure.
                mCurrentPages = 1;
                refreshlayout.setLoadmoreFinished(false);
                getHistoryData(1);
            }
        });

        // The screen starts in the loading state until the first response sets Success, Empty or
        // Error.
        mLoading.setStatus(LoadingLayout.Loading);
        mLoading.setEmptyText("暂未竞拍历史");
        mLoading.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mLoading.setStatus(LoadingLayout.Loading);
                mCurrentPages = 1;
                getHistoryData(0);
            }
        });
    }

    /**
     * 初始化Recycler View
     */
    private void initRcv() {
        // Two items per row.
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        historyGoodsAdapter = new HistoryGoodsAdapter(this, R.layout.item_home_goods, mDataBeans);
        mRcvHistory.setLayoutManager(layoutManager);
        mRcvHistory.setAdapter(historyGoodsAdapter);

        historyGoodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Items with is_type 1 open the history detail screen keyed by id; any other value
                // opens the auction detail screen keyed by gid.
                if (mDataBeans.get(position).getIs_type() == 1) {
                    Intent intent = new Intent(HomeHistoryActivity.this, HistoryGoodsDetailActivity.class);
                    intent.putExtra("shopId", mDataBeans.get(position).getId());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(HomeHistoryActivity.this, AuctionGoodsDetailActivity.class);
                    intent.putExtra("goodsId", mDataBeans.get(position).getGid());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 请求数据成功后刷新数据
     */
    private void notifyData(int type) {
        // Type 0 replaces the list, then shows Empty if the page had no items and Success
        // otherwise.
        if (type == 0) {
            if (mDataBeans.size() != 0) {
                mDataBeans.clear();
            }
            mDataBeans.addAll(mDataBeansAdd);
            historyGoodsAdapter.notifyDataSetChanged();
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
            // Type 1 also replaces the list but only ends the refresh animation.
            if (mDataBeans.size() != 0) {
                mDataBeans.clear();
            }
            mDataBeans.addAll(mDataBeansAdd);
            historyGoodsAdapter.notifyDataSetChanged();
            if (mRefreshLayout != null) {
                mRefreshLayout.finishRefresh();
            }
        } else if (type == 2) {
            // Type 2 appends and notifies just the new range; for example, 10 existing items plus
            // a page of 10 gives notifyItemRangeInserted(10, 10).
            int start = mDataBeans.size();
            mDataBeans.addAll(mDataBeansAdd);
            historyGoodsAdapter.notifyItemRangeInserted(start, mDataBeansAdd.size());
            if (mRefreshLayout != null) {
                mRefreshLayout.finishLoadmore();
            }
        }
    }

    /**
     * Each choice recolours the tabs and the date label to mark the active one, then reloads page
     * one as a fresh load.
     */
    @OnClick({R.id.ll_today, R.id.ll_yesterday, R.id.tv_time_choose})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_today:
                mTvToday.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                viewToday.setVisibility(View.VISIBLE);
                mTvYesterday.setTextColor(getResources().getColor(R.color.colorTextSecondary));
                viewYesterday.setVisibility(View.GONE);
                history_time.setTextColor(getResources().getColor(R.color.colorTextPrimary));
                mCurrentPages = 1;
                // Reset from the creation-time date rather than from any day picked earlier.
                mDay = DateUtils.time1(date);
                getHistoryData(0);
                break;
            case R.id.ll_yesterday:
                mTvToday.setTextColor(getResources().getColor(R.color.colorTextSecondary));
                viewToday.setVisibility(View.GONE);
                mTvYesterday.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                viewYesterday.setVisibility(View.VISIBLE);
                history_time.setTextColor(getResources().getColor(R.color.colorTextPrimary));
                mCurrentPages = 1;
                // dateAdd may throw ParseException; in that case mDay keeps its previous value,
                // and the request after the catch runs with it.
                try {
                    //计算昨天的时间
                    mDay = DateUtils.time1(DateUtils.dateAdd(date, -1, true));
                    getHistoryData(0);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                getHistoryData(0);
                break;
            case R.id.tv_time_choose:
                mTvToday.setTextColor(getResources().getColor(R.color.colorTextSecondary));
                viewToday.setVisibility(View.GONE);
                mTvYesterday.setTextColor(getResources().getColor(R.color.colorTextSecondary));
                viewYesterday.setVisibility(View.GONE);
                history_time.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                //日期选择器
                TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        // The label and mDay get the same yyyy-MM-dd string, so the shown date
                        // matches the requested one.
                        history_time.setText(DateUtils.dateToString(date, "yyyy-MM-dd"));
                        mDay = DateUtils.dateToString(date, "yyyy-MM-dd");
                        mCurrentPages = 1;
                        getHistoryData(0);
                    }
                })
                        .setSubmitColor(getResources().getColor(R.color.colorPrimary))//确定按钮文字颜色
                        .setCancelColor(getResources().getColor(R.color.colorTextThird))//取消按钮文字颜色
                        .build();
                pvTime.show();
                break;
        }
    }
}
