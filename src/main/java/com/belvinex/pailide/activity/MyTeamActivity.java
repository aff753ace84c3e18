/*
 * Shows the user's earnings screen. On every start it fetches a summary using the stored user
 * token, fills the header views from it, and then loads the first page of a bid-profit list into a
 * RecyclerView. Pull-to-refresh repeats the summary fetch, which in turn resets the list to page
 * one. Load-more requests the next page of 20 items and appends it. The page counter, the page
 * total and the refresh-layout reference are shared across the async callbacks. The LoadingLayout
 * shows loading, error or success, and its reload restarts the summary fetch.
 */
package com.belvinex.pailide.activity;

import android.annotation.SuppressLint;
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
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.weavey.loading.lib.LoadingLayout;
import com.belvinex.pailide.R;
import com.belvinex.pailide.adapter.BidProfitAdapter;
import com.belvinex.pailide.api.HttpRequest;
import com.belvinex.pailide.bean.BidProfitBean;
import com.belvinex.pailide.bean.MyTeamBean;
import com.belvinex.pailide.manage.MyActivityManager;
import com.belvinex.pailide.utils.GsonUtils;
import com.belvinex.pailide.utils.LogUtils;
import com.belvinex.pailide.utils.SPUtils;
import com.belvinex.pailide.utils.StatusBarUtil;
import com.belvinex.pailide.widget.CircleImageView;
import com.belvinex.pailide.widget.GlideImageLoader;
import com.belvinex.pailide.widget.RiseNumberTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@SuppressLint("NonConstantResourceId")
public class MyTeamActivity extends BaseActivity {

    @BindView(R.id.refresh)
    public SmartRefreshLayout mRefresh;
    @BindView(R.id.loading)
    public LoadingLayout mLoading;
    @BindView(R.id.footer)
    public ClassicsFooter mFooter;
    @BindView(R.id.iv_user)
    public CircleImageView mIvUser;
    @BindView(R.id.tv_fans)
    public TextView mTvFans;
    @BindView(R.id.tv_coupon)
    public TextView mTvCoupon;
    @BindView(R.id.tv_profit)
    public RiseNumberTextView mTvProfit;
    @BindView(R.id.tv_bid_chance)
    public TextView mTvBidChance;
    @BindView(R.id.tv_bid_profit)
    public RiseNumberTextView mTvBidProfit;
    @BindView(R.id.rcv_fans_profit)
    public RecyclerView mRcvFansProfit;
    @BindView(R.id.tv_zt_profit)
    public RiseNumberTextView mTvZtProfit;

    /**
     * Summary response that initData reads after a successful fetch; it is null until the first
     * code-200 reply.
     */
    private MyTeamBean myTeamBean;
    /**
     * Page number (starting at 1) sent with each list request. It is reset to 1 for a fresh load,
     * raised before a load-more, and lowered again if that load-more fails.
     */
    private int mCurrentPages = 1;
    private BidProfitAdapter bidProfitAdapter;
    /**
     * Backing list handed to the adapter in initRcv, so it is only cleared or appended in place
     * and never replaced; the adapter is notified after each change.
     */
    private List<BidProfitBean.DataBean> mListBeans = new ArrayList<>();
    /**
     * Items from the latest page response, kept so the appended range can be computed.
     */
    private List<BidProfitBean.DataBean> mListBeansAdd;
    /**
     * Compared against mCurrentPages to decide whether load-more may request another page.
     */
    private int mTotalPages;
    /**
     * Assigned only inside the refresh and load-more callbacks, so it stays null until the user
     * first pulls or scrolls; every use checks it for null.
     */
    private RefreshLayout mRefreshLayout;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_team);
        // Binding must follow setContentView so the annotated views exist; initLoading and initRcv
        // below dereference them.
        ButterKnife.bind(this);
        StatusBarUtil.setTextDark(this, true);
        mRlBaseTitle.setVisibility(View.VISIBLE);
        mTvBaseTitle.setText("我的收益");

        // Sets up states and listeners before the adapter exists; list responses can only arrive
        // after onStart, by which time initRcv has run.
        initLoading();

        initRcv();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the numbers and list are fetched again each time the activity
        // becomes visible.
        getMyTeamData();
    }

    private void getMyTeamData() {
        // Falls back to an empty string when no token is stored, and that value is sent unchanged.
        String user_token = (String) SPUtils.get(this, "user_token", "");

        // Work runs on the IO scheduler and results are delivered on the main thread, so the
        // callbacks can update views directly.
        HttpRequest.getHttpInstance().getMyTeamData(user_token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("getMyTeamData", e.getMessage());
                        // A failure shows the error state, whose reload restarts this fetch, and
                        // any pending pull-to-refresh is closed as failed.
                        if (mLoading != null) mLoading.setStatus(LoadingLayout.Error);
                        if (mRefreshLayout != null) {
                            mRefreshLayout.finishRefresh(false);
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject response = new JSONObject(responseBody.string());
                            LogUtils.E("getMyTeamData", response.toString());
                            // Responses with any other code change no views or states.
                            if (response.optInt("code") == 200) {
                                myTeamBean = GsonUtils.parseJsonWithGson(response.toString(), MyTeamBean.class);
                                // Starts a fresh list load (type 0) before the header is filled;
                                // the list result arrives in a later callback on the main thread.
                                getBidProfitList(0);

                                initData();
                            }
                        } catch (JSONException | IOException e) {
                            // An unreadable body or malformed JSON is only printed; no loading or
                            // refresh state is updated.
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * type 0 is a fresh load that replaces the list from page 1; any other value appends the page
     * currently held in mCurrentPages.
     */
    private void getBidProfitList(int type) {
        if (type == 0) {
            mCurrentPages = 1;
        }
        String user_token = (String) SPUtils.get(this, "user_token", "");
        // Page size is fixed at 20 items per request.
        HttpRequest.getHttpInstance().getBidProfitList(user_token, mCurrentPages, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("getBidProfitList", e.getMessage());
                        // A failed fresh load shows the error state, while a failed append keeps
                        // the current list and only closes the footer as failed.
                        if (type == 0) {
                            if (mLoading != null) mLoading.setStatus(LoadingLayout.Error);
                            if (mRefreshLayout != null) {
                                mRefreshLayout.finishRefresh(false);
                            }
                        } else {
                            if (mRefreshLayout != null) {
                                // Undoes the increment made in onLoadmore so the same page is
                                // requested on the next attempt.
                                mCurrentPages--;
                                mRefreshLayout.finishLoadmore(false);
                            }
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject response = new JSONObject(responseBody.string());
                            LogUtils.E("getBidProfitList", response.toString());
                            if (response.optInt("code") == 200) {
                                BidProfitBean bidProfitBean = GsonUtils.parseJsonWithGson(response.toString(), BidProfitBean.class);
                                mListBeansAdd = bidProfitBean.getData();
                                mTotalPages = bidProfitBean.getCount();

                                if (type == 0) {
                                    // Clearing in place keeps the adapter's reference to this list
                                    // valid.
                                    if (mListBeans.size() != 0) mListBeans.clear();
                                    mListBeans.addAll(mListBeansAdd);
                                    bidProfitAdapter.notifyDataSetChanged();
                                    if (mRefreshLayout != null) mRefreshLayout.finishRefresh();
                                } else {
                                    //添加新数据
                                    mListBeans.addAll(mListBeansAdd);
                                    // Start index of the new block. For example, with 20 items
                                    // shown and 20 new ones the size becomes 40, so the insertion
                                    // starts at 40 - 20 = 20 with a count of 20.
                                    bidProfitAdapter.notifyItemRangeInserted(mListBeans.size() - mListBeansAdd.size(), mListBeansAdd.size());
                                    if (mRefreshLayout != null) mRefreshLayout.finishLoadmore();
                                }
                                // Success is shown only once list data arrives, not after the
                                // summary alone.
                                if (mLoading != null) mLoading.setStatus(LoadingLayout.Success);
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }


    /**
     * Needs myTeamBean and its data to be non-null; it is called only after a code-200 summary
     * response.
     */
    private void initData() {
        GlideImageLoader.displayHeadImage(this, myTeamBean.getData().getImage(), mIvUser);

        // Each number view is given its value and started again on every successful summary fetch.
        mTvProfit.withNumber(myTeamBean.getData().getCurrent_profit()).start();
        mTvBidProfit.withNumber(myTeamBean.getData().getFirst_bid_profit()).start();
        mTvZtProfit.withNumber(myTeamBean.getData().getTotal_share_gain()).start();

        mTvFans.setText(myTeamBean.getData().getFuns());
        mTvCoupon.setText(myTeamBean.getData().getCards());
        mTvBidChance.setText(myTeamBean.getData().getFirst_bid_chances());
    }


    private void initLoading() {
        mFooter.setTextSizeTitle(12);
        mFooter.setAccentColorId(R.color.colorPrimary);

        mLoading.setStatus(LoadingLayout.Loading);
        // Reload from the error state restarts the whole chain: summary first, then page 1 of the
        // list.
        mLoading.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View view) {
                mLoading.setStatus(LoadingLayout.Loading);
                getMyTeamData();
            }
        });

        mRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Stores the layout so the async list callback can close this load-more later.
                mRefreshLayout = refreshLayout;
                // Example: with mTotalPages 3 and page 2 loaded, the counter becomes 3 and page 3
                // is appended. At page 3 no request is made and the footer is marked as having no
                // more data.
                if (mCurrentPages < mTotalPages) {
                    mCurrentPages++;
                    getBidProfitList(1);
                } else {
                    refreshLayout.setLoadmoreFinished(true);
                    refreshLayout.finishLoadmore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mRefreshLayout = refreshLayout;
                // The indicator is closed at once and the no-more-data flag is cleared so
                // load-more works again; getMyTeamData later resets the list to page 1.
                refreshLayout.finishRefresh();
                refreshLayout.setLoadmoreFinished(false);
                getMyTeamData();
            }
        });

    }

    private void initRcv() {
        // The adapter holds mListBeans itself, which is why that list is only mutated in place.
        bidProfitAdapter = new BidProfitAdapter(this, R.layout.item_bid_profit, mListBeans);
        mRcvFansProfit.setLayoutManager(new LinearLayoutManager(this));
        mRcvFansProfit.setAdapter(bidProfitAdapter);
    }

    @OnClick({R.id.tv_apply_cash, R.id.ll_fans, R.id.tv_details, R.id.ll_coupon, R.id.tv_rule_spfl, R.id.tv_rule_ztsy})
    public void clickBtn(View view) {
        // The first four cases pass a link string to MyActivityManager.startToActivity; the last
        // two open a rules page in WebViewActivity with a title.
        switch (view.getId()) {
            case R.id.tv_details:
                //明细
                MyActivityManager.startToActivity(this, "https://paitao.activity/?activity=15&arg1=0");
                break;
            case R.id.tv_apply_cash:
                //申请提现页面
                MyActivityManager.startToActivity(this, "https://paitao.activity/?activity=20");
                break;
            case R.id.ll_fans:
                //粉丝页面
                MyActivityManager.startToActivity(this, "https://paitao.activity/?activity=23");
                break;
            case R.id.ll_coupon:
                //优惠券页面
                MyActivityManager.startToActivity(this, "https://paitao.activity/?activity=14");
                break;
            case R.id.tv_rule_spfl:
                //首拍返利界面
                WebViewActivity.loadUrl(this, "http://api.dev.sample.example/smile/frist_shot.html", "首拍返利规则");
                break;
            case R.id.tv_rule_ztsy:
                //直推收益界面
                WebViewActivity.loadUrl(this, "http://api.dev.sample.example/smile/zhituirule.html", "直推收益规则");
                break;

        }
    }
}
