/*
 * Shows the user's auction records for one tab in a RecyclerView built on mListBeans, requesting
 * pages of 20 through HttpRequest on an io thread and handling each reply on the main thread.
 * Every request carries an action type: 0 drives the LoadingLayout states, 1 and 2 finish the
 * SmartRefreshLayout refresh or load-more, and notifyData replaces or appends rows to match. The
 * page cursor and page count are shared by the pull listeners and the reply handler, so load-more
 * only asks for a page while the cursor is below the count.
 */
package com.belvinex.pailide.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.weavey.loading.lib.LoadingLayout;
import com.belvinex.pailide.R;
import com.belvinex.pailide.activity.OrderActivity;
import com.belvinex.pailide.adapter.AuctionRecordAdapter;
import com.belvinex.pailide.api.HttpRequest;
import com.belvinex.pailide.bean.AuctionRecordBean;
import com.belvinex.pailide.utils.GsonUtils;
import com.belvinex.pailide.utils.LogUtils;
import com.belvinex.pailide.utils.SPUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 竞拍记录基类fragment. One tab of the auction record screen; the "type" argument (1 bids, 2 won,
 * 3 defaulted) is sent as is_type. Pages load from the server with pull-to-refresh and load-more,
 * and the list reloads from page 1 on every onStart.
 */
public class BaseAuctionRecordFragment extends Fragment {

    public ClassicsFooter mFooter;
    public RecyclerView mRcvRecord;
    public LoadingLayout mLoading;
    public SmartRefreshLayout mRefresh;
    private AuctionRecordAdapter auctionRecordAdapter;
    private View mView;
    private int mType;
    private String mToken;
    /**
     * One-based page cursor. Load-more increments it before the request and a failure rolls it
     * back.
     */
    private int mCurrentPages = 1;
    /**
     * Page count from the response "count".
     */
    private int mTotalPages;
    /**
     * The page from the latest successful reply, set just before notifyData reads it.
     */
    private List<AuctionRecordBean.DataBean> mListBeansAdd;
    /**
     * The adapter is built on this very list, so it is changed in place with clear and addAll and
     * must never be reassigned.
     */
    private List<AuctionRecordBean.DataBean> mListBeans = new ArrayList<>();
    /**
     * Set by the refresh and load-more callbacks and null until one of them fires, which is why
     * the reply handlers check it.
     */
    private RefreshLayout mRefreshLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated once and reused when the pager recreates the page, so the list and
        // its adapter survive.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_base_auction_record, container, false);
            mFooter = mView.findViewById(R.id.footer);
            mRcvRecord = mView.findViewById(R.id.rcv_record);
            mLoading = mView.findViewById(R.id.loading_layout);
            mRefresh = mView.findViewById(R.id.refresh);
            // The fragment must be created with a Bundle; with no arguments this line throws, and
            // a missing "type" key gives 0.
            mType = getArguments().getInt("type", 0);
            initLoading();
            initRcv();
        }
        // A reused view may still sit in its previous parent, and adding it again would throw.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The token is read again on each start; "" when none is stored.
        mToken = (String) SPUtils.get(getContext(), "user_token", "");
        // Action 0 resets to page 1 and replaces the list, so returning to the tab drops any pages
        // loaded further down.
        getAuctionRecord(0);
    }

    private void initRcv() {
        auctionRecordAdapter = new AuctionRecordAdapter(getContext(), R.layout.item_auction_record, mListBeans);
        mRcvRecord.setLayoutManager(new LinearLayoutManager(getContext()));
        mRcvRecord.setNestedScrollingEnabled(false);
        mRcvRecord.setAdapter(auctionRecordAdapter);
        // Only the three ids below react; the adapter has to register them as clickable children
        // for this callback to fire.
        auctionRecordAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A record carries no order id, so the buttons open the order list on the tab of
                // the record's order state: 去支付 shows only for type 1 (待付款), 提货 and 寄拍
                // only for type 2 (待发货). The order rows there carry the id the actions need.
                switch (view.getId()) {
                    case R.id.iv_pay:
                    case R.id.tv_urge:
                    case R.id.tv_send_auction:
                        Intent intent = new Intent(getContext(), OrderActivity.class);
                        intent.putExtra("id", mListBeans.get(position).getType());
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    /**
     * @param actionType 请求方式 0 初始化 1 刷新 2 加载
     */
    private void getAuctionRecord(final int actionType) {
        // Only the initial load resets the cursor here; refresh resets it in onRefresh, and
        // load-more has already advanced it.
        if (actionType == 0) {
            mCurrentPages = 1;
        }
        // Sends the token, is_type, a page size of 20 and the one-based page; an empty token is
        // sent as is.
        HttpRequest.getHttpInstance().getAuctionRecord(mToken, mType, 20, mCurrentPages)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("getAuctionRecord", "onError = " + e.getMessage());
                        // An initial load shows the error state with its reload button; refresh
                        // and load-more only finish their indicator as failed.
                        if (actionType == 0) {
                            mLoading.setStatus(LoadingLayout.Error);
                        } else if (mRefreshLayout != null) {
                            if (actionType == 2) {
                                // Undoes the advance from onLoadmore: if page 3 fails, the cursor
                                // goes back to 2, so the next pull asks for page 3 again.
                                mCurrentPages--;
                            }
                            // Both indicators are finished because this branch serves refresh and
                            // load-more alike.
                            mRefreshLayout.finishLoadmore(false);
                            mRefreshLayout.finishRefresh(false);
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("getAuctionRecord", jsonObject.toString());
                            // Any code other than 200 goes through onError, so it gets the same
                            // rollback and error display as a network failure.
                            if (jsonObject.optInt("code") == 200) {
                                AuctionRecordBean auctionRecordBean = GsonUtils.parseJsonWithGson(jsonObject.toString(), AuctionRecordBean.class);
                                mListBeansAdd = auctionRecordBean.getData();
                                // count is read as a page count because onLoadmore compares it
                                // with the cursor: count 3 allows load-more for pages 2 and 3,
                                // then 3 < 3 fails and loading stops.
                                mTotalPages = auctionRecordBean.getCount();
                                notifyData(actionType);
                            } else {
                                onError(new IOException("code = " + jsonObject.optInt("code")));
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            // A malformed body or a failed read is handled like a failed request.
                            onError(e);
                        }
                    }
                });
    }

    private void initLoading() {
        mFooter.setTextSizeTitle(12);
        mFooter.setAccentColorId(R.color.colorPrimary);
        mRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                mRefreshLayout = refreshlayout;
                if (mCurrentPages < mTotalPages) {
                    mCurrentPages++;
                    getAuctionRecord(2);
                } else {
                    // Marks the list as complete so the footer stops loading until onRefresh
                    // clears the flag.
                    refreshlayout.setLoadmoreFinished(true);
                    refreshlayout.finishLoadmore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mRefreshLayout = refreshlayout;
                mCurrentPages = 1;
                // Re-enables the load-more that reaching the last page had switched off.
                refreshlayout.setLoadmoreFinished(false);
                getAuctionRecord(1);
            }
        });
        // Shows the spinner for the first load, which onStart starts.
        mLoading.setStatus(LoadingLayout.Loading);
        mLoading.setEmptyText("暂无竞拍记录");
        mLoading.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // The reload button repeats the initial load with the same page-1 reset.
                mLoading.setStatus(LoadingLayout.Loading);
                getAuctionRecord(0);
            }
        });
    }

    private void notifyData(int actionType) {
        if (actionType == 2) {
            mListBeans.addAll(mListBeansAdd);
            // The inserted range starts at the old size: 20 rows plus a 20-row page gives 40, so
            // rows 20 to 39 are announced as new.
            auctionRecordAdapter.notifyItemRangeInserted(mListBeans.size() - mListBeansAdd.size(), mListBeansAdd.size());
            if (mRefreshLayout != null) {
                mRefreshLayout.finishLoadmore();
            }
            return;
        }
        // Initial load and refresh replace the list in place; the adapter keeps the same list.
        mListBeans.clear();
        mListBeans.addAll(mListBeansAdd);
        // A full rebind is needed because the whole content changed, not just a range.
        auctionRecordAdapter.notifyDataSetChanged();
        if (actionType == 0) {
            // Only the initial load can show the empty state; an empty refresh keeps the current
            // loading state and just shows no rows.
            mLoading.setStatus(mListBeans.size() == 0 ? LoadingLayout.Empty : LoadingLayout.Success);
        } else if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
        }
    }
}
