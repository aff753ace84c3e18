/*
 * Shows consignment goods in a two-column grid that pages from HttpRequest.getSendList, filtered
 * by a price zone (yuanType) and a category (sortType). The type argument of getSendList tells
 * notifyData how to merge a page: 0 replaces the list and sets the LoadingLayout status, 1
 * replaces it and ends a pull-to-refresh, and 2 appends it and ends a load-more. The zone tabs and
 * the category popup only change the shared filter fields and then call getSendList(0).
 * mCurrentPages and mTotalPages decide whether load-more sends a request at all. The popup fetches
 * its categories again each time it opens, builds mFirstList with a synthetic leading entry, and
 * empties that list when hidden.
 */
package com.belvinex.pailide.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.weavey.loading.lib.LoadingLayout;
import com.belvinex.pailide.R;
import com.belvinex.pailide.adapter.OtherGoodsListAdapter;
import com.belvinex.pailide.adapter.SortFirstAdapter;
import com.belvinex.pailide.adapter.SortSecondAdapter;
import com.belvinex.pailide.api.HttpRequest;
import com.belvinex.pailide.bean.OtherGoodsBean;
import com.belvinex.pailide.bean.SortBean;
import com.belvinex.pailide.utils.DisplayUtil;
import com.belvinex.pailide.utils.GsonUtils;
import com.belvinex.pailide.utils.LogUtils;
import com.belvinex.pailide.utils.ScreenUtil;
import com.belvinex.pailide.utils.StatusBarUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SendGoodsListActivity extends BaseActivity {

    @BindView(R.id.rcv_goods)
    public RecyclerView mRcvGoods;
    @BindView(R.id.tv_sort)
    public TextView mTvSort;
    @BindView(R.id.tv_ten)
    public TextView mTvTen;
    @BindView(R.id.tv_hundred)
    public TextView mTvHundred;
    @BindView(R.id.tv_thousand)
    public TextView mTvThousand;
    @BindView(R.id.iv_pull)
    public ImageView mIvPull;
    @BindView(R.id.ll_title)
    public LinearLayout mLlTitle;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    @BindView(R.id.footer)
    public ClassicsFooter mFooter;
    @BindView(R.id.loading_layout)
    public LoadingLayout mLoading;
    private OtherGoodsListAdapter mOtherGoodsListAdapter;
    private PopupWindow sortPop;
    /**
     * Tracks whether the sort tab should open or close the popup next. Zone taps and category
     * picks set it back to false, so the next sort tap opens the popup again.
     */
    private boolean isShowPop = false;
    private List<SortBean.DataBean> mSortData;
    /**
     * First-level categories shown by SortFirstAdapter. getSortData appends to this list, so
     * hideSortPopupView clears it to keep repeated opens from doubling the entries.
     */
    private List<SortBean.DataBean> mFirstList = new ArrayList<>();
    /**
     * Reassigned, not copied, to the getSelf() list of the selected first-level entry. The
     * second-level click handler reads ids from it by position.
     */
    private List<SortBean.DataBean.SelfBean> mSecondList = new ArrayList<>();
    private SortFirstAdapter mSortFirstAdapter;

    /**
     * Starts at 0 and goes back to 0 when the leading category entry is picked.
     */
    private int yuanType = 0; //1 十元专区 2 百元专区 3 千元专区
    private int sortType = 0; //分类类型
    /**
     * 1-based page number sent with every list request. It is reset to 1 by type-0 loads,
     * pull-to-refresh and reload.
     */
    private int mCurrentPages = 1;
    /**
     * Page count taken from response.getCount(). Load-more only sends a request while
     * mCurrentPages is below it.
     */
    private int mTotalPages;
    private List<OtherGoodsBean> mDataBeans = new ArrayList<>();
    /**
     * Latest page delivered by onNext, which notifyData reads right after.
     */
    private List<OtherGoodsBean> mDataBeansAdd;
    /**
     * Captured from the refresh listener callbacks. It stays null until the first pull or
     * load-more, so type 1 and 2 completions skip their finish calls before then.
     */
    private RefreshLayout mRefreshLayout;
    private SortSecondAdapter mSortSecondAdapter;

    @OnClick({R.id.ll_sort, R.id.ll_ten, R.id.ll_hundred, R.id.ll_thousand})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_sort:
                // Opening the popup greys all three zone labels, but yuanType keeps its value
                // until a tab or the leading category entry changes it.
                if (!isShowPop) {
                    isShowPop = true;
                    mTvTen.setTextColor(getResources().getColor(R.color.colorTextSecondary));
                    mTvHundred.setTextColor(getResources().getColor(R.color.colorTextSecondary));
                    mTvThousand.setTextColor(getResources().getColor(R.color.colorTextSecondary));
                    showSortPopupView();
                } else {
                    isShowPop = false;
                    hideSortPopupView();
                }
                break;
            case R.id.ll_ten:
                isShowPop = false;
                yuanType = 1;
                // The grid is emptied at once, and getSendList(0) restarts at page 1, so results
                // from the old zone never mix with the new one.
                mDataBeans.clear();
                mOtherGoodsListAdapter.notifyDataSetChanged();
                getSendList(0);
                mTvTen.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                mTvHundred.setTextColor(getResources().getColor(R.color.colorTextSecondary));
                mTvThousand.setTextColor(getResources().getColor(R.color.colorTextSecondary));
                break;
            case R.id.ll_hundred:
                isShowPop = false;
                yuanType = 2;
                mDataBeans.clear();
                mOtherGoodsListAdapter.notifyDataSetChanged();
                getSendList(0);
                mTvTen.setTextColor(getResources().getColor(R.color.colorTextSecondary));
                mTvHundred.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                mTvThousand.setTextColor(getResources().getColor(R.color.colorTextSecondary));
                break;
            case R.id.ll_thousand:
                isShowPop = false;
                yuanType = 3;
                mDataBeans.clear();
                mOtherGoodsListAdapter.notifyDataSetChanged();
                getSendList(0);
                mTvTen.setTextColor(getResources().getColor(R.color.colorTextSecondary));
                mTvHundred.setTextColor(getResources().getColor(R.color.colorTextSecondary));
                mTvThousand.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                break;
        }
    }

    /**
     * Views must be bound before initRcv and initLoading touch them. The first page is requested
     * in onResume, not here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_send);
        ButterKnife.bind(this);
        StatusBarUtil.setTextDark(this, true);
        mRlBaseTitle.setVisibility(View.VISIBLE);
        mTvBaseTitle.setText("寄拍区");
        mTvDivider.setVisibility(View.VISIBLE);
        initRcv();
        initLoading();
    }

    /**
     * Runs after onCreate and again each time the activity comes back, for example from a detail
     * screen, so the grid reloads from page 1 with the current filters.
     */
    @Override
    public void onResume() {
        super.onResume();
        getSendList(0);
    }

    private void initLoading() {
        mFooter.setTextSizeTitle(12);
        mFooter.setAccentColorId(R.color.colorPrimary);
        refresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                mRefreshLayout = refreshLayout;
                // Example: with mTotalPages 3 and mCurrentPages 3, no request is sent and the
                // footer is marked finished. With mCurrentPages 2, it moves to 3 and page 3 is
                // appended.
                if (mCurrentPages < mTotalPages) {
                    mCurrentPages++;
                    getSendList(2);
                } else {
                    refreshLayout.setLoadmoreFinished(true);
                    refreshLayout.finishLoadmore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) { //刷新
                mRefreshLayout = refreshLayout;
                // Load-more is re-enabled because reaching the last page marks it finished.
                mCurrentPages = 1;
                refreshLayout.setLoadmoreFinished(false);
                getSendList(1);
            }
        });
        // Shows the loading state until the first type-0 response sets Success, Empty or Error.
        mLoading.setStatus(LoadingLayout.Loading);
        mLoading.setEmptyText("暂时没有商品哦~");
        mLoading.setOnReloadListener((new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Reached from the reload action of the LoadingLayout. It restarts the type-0
                // path, so the status again ends in Success, Empty or Error.
                mLoading.setStatus(LoadingLayout.Loading);
                mCurrentPages = 1;
                getSendList(0);
            }
        }));
    }

    /**
     * type selects the handling: 0 is a full load driven by the LoadingLayout, 1 is
     * pull-to-refresh and 2 is load-more. The same value is passed to notifyData and checked again
     * in onError.
     */
    private void getSendList(final int type) { //寄拍列表
        // Full loads always fetch page 1 and re-enable load-more, whatever page was reached
        // before.
        if (type == 0) {
            mCurrentPages = 1;
            refresh.setLoadmoreFinished(false);
        }
        // The request runs on the io scheduler and its callbacks run on the main thread, where
        // they update views.
        HttpRequest.getHttpInstance()
                .getSendList(1, 1, sortType, yuanType, 10, mCurrentPages)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<com.belvinex.pailide.bean.Result<List<OtherGoodsBean>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("getSendList", e.getMessage());
                        // A failed full load switches the LoadingLayout to its error state, which
                        // offers the reload action. Refresh and load-more failures only stop their
                        // indicator instead.
                        if (type == 0) {
                            if (mLoading != null)
                                mLoading.setStatus(LoadingLayout.Error);
                        } else if (mRefreshLayout != null) {
                            // Undoes the increment from onLoadmore so the next load-more asks for
                            // the same page again. For example, a failed move from page 2 to 3
                            // goes back to 2.
                            if (type == 2)
                                mCurrentPages--;
                            // Both indicators are finished as failed, since this branch serves
                            // types 1 and 2 alike.
                            mRefreshLayout.finishLoadmore(false);
                            mRefreshLayout.finishRefresh(false);
                        }
                    }

                    @Override
                    public void onNext(com.belvinex.pailide.bean.Result<List<OtherGoodsBean>> response) {
                        LogUtils.E("getSendList", response.toString());
                        // Only a 200 code updates the list and page count. Any other code is
                        // handled as an error.
                        if (response.getCode() == 200) {
                            mDataBeansAdd = response.getData();
                            mTotalPages = response.getCount();
                            notifyData(type);
                        } else {
                            onError(new Exception(response.getMsg()));
                        }
                    }
                });
    }

    /**
     * Merges mDataBeansAdd into mDataBeans, the list the grid adapter holds, and closes the
     * matching indicator.
     */
    private void notifyData(int type) { //数据刷新
        if (type == 0) {
            if (mDataBeans.size() != 0)
                mDataBeans.clear();
            mDataBeans.addAll(mDataBeansAdd);
            mOtherGoodsListAdapter.notifyDataSetChanged();
            // An empty first page shows the empty text set in initLoading instead of a blank grid.
            if (mDataBeans.size() == 0) {
                if (mLoading != null)
                    mLoading.setStatus(LoadingLayout.Empty);
            } else {
                if (mLoading != null)
                    mLoading.setStatus(LoadingLayout.Success);
            }
        } else if (type == 1) {
            // Refresh replaces the list like a full load but leaves the LoadingLayout status
            // unchanged.
            if (mDataBeans.size() != 0)
                mDataBeans.clear();
            mDataBeans.addAll(mDataBeansAdd);
            mOtherGoodsListAdapter.notifyDataSetChanged();
            if (mRefreshLayout != null)
                mRefreshLayout.finishRefresh();
        } else if (type == 2) {
            mDataBeans.addAll(mDataBeansAdd);
            // The inserted range starts at the old size. With 10 shown and 10 appended, it starts
            // at 10.
            mOtherGoodsListAdapter.notifyItemRangeInserted(mDataBeans.size() - mDataBeansAdd.size(), mDataBeansAdd.size());
            if (mRefreshLayout != null)
                mRefreshLayout.finishLoadmore();
        }
    }

    /**
     * Fetches the categories as a raw body and checks the code field itself, then parses the same
     * JSON with Gson into SortBean.
     */
    private void getSortData(View contentView) { //分类数据
        HttpRequest.getHttpInstance()
                .getSortData()
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("getSortData", "onError = " + e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("getSortData", jsonObject.toString());
                            if (jsonObject.optInt("code") == 200) {
                                SortBean sortBean = GsonUtils.parseJsonWithGson(jsonObject.toString(), SortBean.class);
                                mSortData = sortBean.getData();
                                if (mSortData != null && mSortData.size() > 0) {
                                    // Runs size + 1 times, so index 0 holds the synthetic entry
                                    // and index i holds server entry i - 1. With 3 server
                                    // categories, mFirstList gets 4 entries.
                                    for (int i = 0; i < mSortData.size() + 1; i++) {
                                        if (i == 0) {
                                            mFirstList.add(new SortBean.DataBean(0, "全部", null, 1));
                                        } else {
                                            mFirstList.add(mSortData.get(i - 1));
                                        }
                                    }
                                }
                                // Adapters are built only after data arrives. On a non-200 code or
                                // a parse failure, the popup lists stay without adapters.
                                initSortPopupView(contentView);
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * A new PopupWindow and content view are created on every open, and the category request
     * starts before the popup is shown.
     */
    private void showSortPopupView() {   //显示分类窗口
        mTvSort.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        mIvPull.setImageResource(R.mipmap.up_img);

        int contentWidth = DisplayUtil.getScreenWidth(this);
        int contentHeight = ScreenUtil.getScreenContentHeight(this);
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_sort, null);
        getSortData(contentView);
        // Popup height is the screen content height less the status bar height, 2dp and 90dp.
        int popupWindowHeight = contentHeight - statusBarHeight - DisplayUtil.dip2px(2)
                - DisplayUtil.dip2px(90);
        sortPop = new PopupWindow(contentView, contentWidth, popupWindowHeight, false);
        // Outside touches dismiss the popup. Any dismissal runs hideSortPopupView, which resets
        // the tab text and the arrow.
        sortPop.setOutsideTouchable(true);
        sortPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                hideSortPopupView();
            }
        });
        sortPop.setBackgroundDrawable(new ColorDrawable());  //设置透明背景
        sortPop.showAsDropDown(mLlTitle, 0, 0);
    }

    /**
     * Clears mFirstList so the next getSortData starts from an empty list. It then dismisses the
     * popup and restores the grey tab text and the down arrow.
     */
    private void hideSortPopupView() { //隐藏分类窗口
        mFirstList.clear();
        sortPop.dismiss();
        mTvSort.setTextColor(ContextCompat.getColor(this, R.color.colorTextSecondary));
        mIvPull.setImageResource(R.mipmap.pull_down_img);
    }

    /**
     * Binds mFirstList to a vertical list and wires its clicks. The second-level grid is filled
     * only after a tap on a first-level entry other than the leading one.
     */
    private void initSortPopupView(View contentView) {

        RecyclerView rcvFirst = contentView.findViewById(R.id.rcv_first);
        final RecyclerView rcvSecond = contentView.findViewById(R.id.rcv_second);
        mSortFirstAdapter = new SortFirstAdapter(this, R.layout.item_sort_first, mFirstList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcvFirst.setLayoutManager(layoutManager);
        rcvFirst.setAdapter(mSortFirstAdapter);

        mSortFirstAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The leading entry clears both filters, reloads page 1 and closes the popup.
                if (position == 0) {
                    isShowPop = false;
                    sortType = 0;
                    yuanType = 0;
                    getSendList(0);
                    hideSortPopupView();
                } else {
                    // Marks only the tapped entry as selected so the adapter can highlight it.
                    for (int i = 0; i < mFirstList.size(); i++) {
                        if (position == i) {
                            mFirstList.get(i).setIs_sel(1);
                        } else {
                            mFirstList.get(i).setIs_sel(0);
                        }
                    }
                    mSortFirstAdapter.notifyDataSetChanged();
                    // A new three-column adapter is created on each tap. An entry with no
                    // getSelf() list leaves the previous grid in place.
                    if (mFirstList.get(position).getSelf() != null) {
                        mSecondList = mFirstList.get(position).getSelf();
                        mSortSecondAdapter = new SortSecondAdapter(SendGoodsListActivity.this, R.layout.item_sort_second, mSecondList);
                        rcvSecond.setLayoutManager(new GridLayoutManager(SendGoodsListActivity.this, 3));
                        rcvSecond.setAdapter(mSortSecondAdapter);
                        mSortSecondAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                isShowPop = false;
                                // Filters by the id of the second-level entry, while yuanType
                                // keeps its value.
                                sortType = mSecondList.get(position).getId();
                                getSendList(0);
                                hideSortPopupView();
                            }
                        });
                        mSortSecondAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * The adapter holds mDataBeans itself, which is why every change to that list is followed by a
     * notify call.
     */
    private void initRcv() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        mOtherGoodsListAdapter = new OtherGoodsListAdapter(this, R.layout.item_home_goods, mDataBeans);
        mRcvGoods.setLayoutManager(gridLayoutManager);
        mRcvGoods.setAdapter(mOtherGoodsListAdapter);

        mOtherGoodsListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Entries with is_type 1 open HistoryGoodsDetailActivity under the key shopId.
                // Every other value opens AuctionGoodsDetailActivity under goodsId.
                if (mDataBeans.get(position).getIs_type() == 1) {
                    Intent intent = new Intent(SendGoodsListActivity.this, HistoryGoodsDetailActivity.class);
                    intent.putExtra("shopId", mDataBeans.get(position).getId());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(SendGoodsListActivity.this, AuctionGoodsDetailActivity.class);
                    intent.putExtra("goodsId", mDataBeans.get(position).getId());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Stops the timers kept by the grid adapter so they do not keep running after the activity is
     * gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mOtherGoodsListAdapter.cancelAllTimers();
    }
}
