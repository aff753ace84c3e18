/*
 * Shows the auction-hall goods as a two-column grid that can be narrowed by a price band
 * (yuanType) and a category (sortType), and both values go with every list request.
 * getHallGoodsList is the single loader, and its type argument picks the mode: 0 is a fresh
 * first-page load reported through the LoadingLayout, 1 is a pull-to-refresh that replaces the
 * list, and 2 is a load-more that appends the next page. notifyData then merges the returned page
 * into mDataBeans, which the grid adapter reads directly. The category filter lives in a
 * PopupWindow whose two levels are rebuilt from a network call each time it opens.
 */
package com.belvinex.pailide.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.weavey.loading.lib.LoadingLayout;
import com.belvinex.pailide.R;
import com.belvinex.pailide.activity.AuctionGoodsDetailActivity;
import com.belvinex.pailide.adapter.OtherGoodsListAdapter;
import com.belvinex.pailide.adapter.SortFirstAdapter;
import com.belvinex.pailide.adapter.SortSecondAdapter;
import com.belvinex.pailide.api.HttpRequest;
import com.belvinex.pailide.bean.OtherGoodsBean;
import com.belvinex.pailide.bean.Result;
import com.belvinex.pailide.bean.SortBean;
import com.belvinex.pailide.utils.DisplayUtil;
import com.belvinex.pailide.utils.GsonUtils;
import com.belvinex.pailide.utils.LogUtils;
import com.belvinex.pailide.utils.ScreenUtil;
import com.belvinex.pailide.utils.StatusBarUtil;
import com.belvinex.pailide.widget.StickyScrollView;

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
 * 拍品 fragment
 */
public class HallFragment extends BaseFragment implements StickyScrollView.ScrollViewListener {


    /**
     * Filled by HallFragment_ViewBinding from the inflated layout; these fields are null before
     * binding and again after unbind.
     */
    @BindView(R.id.rl_hall_title)
    public RelativeLayout mRlHallTitle;
    @BindView(R.id.sticky_scroll_view)
    public StickyScrollView mStickyScrollView;
    @BindView(R.id.iv_to_top)
    public ImageView mIvTop;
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

    @BindView(R.id.footer)
    public ClassicsFooter mFooter;
    @BindView(R.id.loading_layout)
    public LoadingLayout mLoading;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;

    /**
     * A new window is created by each showSortPopupView, and hideSortPopupView dismisses it, so
     * hiding relies on the popup having been shown once.
     */
    private PopupWindow sortPop;
    private Context mContext;

    private int yuanType = 0;   // 元的类型：0：全部；1：十元 2：百元；3：千元
    /**
     * Set from a second-level category id, or reset to 0 by the first-level "all" entry.
     */
    private int sortType = 0;   // 分类id，0：全部

    private SortFirstAdapter mSortFirstAdapter;
    private SortSecondAdapter mSortSecondAdapter;
    private OtherGoodsListAdapter mOtherGoodsListAdapter;

    /**
     * Tracks whether the popup is meant to be open, so repeated taps on the sort header toggle
     * between showing and hiding it.
     */
    private boolean isShowPop = false;
    private RefreshLayout mRefreshLayout;
    /**
     * The 1-based page sent with each request. It is reset to 1 by every type 0 load and by each
     * refresh, raised before a load-more, and lowered again if that load fails.
     */
    private int mCurrentPages;
    /**
     * The page count taken from the response's count field; load-more stops once mCurrentPages
     * reaches it.
     */
    private int mTotalPages;

    private List<SortBean.DataBean> mSortData;
    /**
     * First-level categories shown in the popup, with a synthetic "all" entry at index 0.
     * getSortData refills it and hideSortPopupView clears it, so each opening starts from an empty
     * list.
     */
    private List<SortBean.DataBean> mFirstList = new ArrayList<>();
    /**
     * Points at the children of the selected first-level entry; selectSecondSort reads it to turn
     * a click position into a category id.
     */
    private List<SortBean.DataBean.SelfBean> mSecondList = new ArrayList<>();

    /**
     * The page last returned by the server, held until notifyData merges it.
     */
    private List<OtherGoodsBean> mDataBeansAdd;
    /**
     * The backing list shared with mOtherGoodsListAdapter. It is cleared and refilled in place
     * rather than replaced, so every adapter built on it keeps seeing current data.
     */
    private List<OtherGoodsBean> mDataBeans = new ArrayList<>();
    /**
     * True while the grid is being dragged or flung, so image loading is resumed only after a real
     * scroll ends.
     */
    private boolean isScrolling = false;

    @Override
    public int getContentView() {
        return R.layout.fragment_hall;
    }

    @Override
    public void initView(View view) {
        // The hosting activity serves as the context for resources, inflation and Glide
        // throughout.
        mContext = getActivity();
        setStateBarHeight();
        initLoading();
        // The outer sticky view's scroll position drives the back-to-top button in
        // onScrollChanged.
        mStickyScrollView.setScrollViewListener(this);
    }

    @OnClick({R.id.ll_sort, R.id.ll_ten, R.id.ll_hundred, R.id.ll_thousand, R.id.iv_to_top})
    public void onClick(View view) {
        switch (view.getId()) {
            // 筛选
            case R.id.ll_sort:
                // Opening greys all three price tabs before showing the popup; a second tap on the
                // sort header closes the popup instead.
                if (!isShowPop) {
                    isShowPop = true;
                    mTvTen.setTextColor(ContextCompat.getColor(mContext, R.color.colorTextSecondary));
                    mTvHundred.setTextColor(ContextCompat.getColor(mContext, R.color.colorTextSecondary));
                    mTvThousand.setTextColor(ContextCompat.getColor(mContext, R.color.colorTextSecondary));
                    showSortPopupView();
                } else {
                    isShowPop = false;
                    hideSortPopupView();
                }
                break;

            // 10元
            case R.id.ll_ten:
                // Choosing a price band empties the grid at once, then loads page 1 with yuanType
                // 1 and the current sortType. The tapped tab is highlighted and the other two are
                // greyed.
                isShowPop = false;
                yuanType = 1;
                mDataBeans.clear();
                mOtherGoodsListAdapter.notifyDataSetChanged();
                getHallGoodsList(0);
                setSortTypeColor(mTvTen, mTvHundred, mTvThousand);
                break;

            // 100元
            case R.id.ll_hundred:
                // Same flow as the ten-yuan tab, with yuanType 2.
                isShowPop = false;
                yuanType = 2;
                mDataBeans.clear();
                mOtherGoodsListAdapter.notifyDataSetChanged();
                getHallGoodsList(0);
                setSortTypeColor(mTvHundred, mTvTen, mTvThousand);
                break;

            // 千元
            case R.id.ll_thousand:
                // Same flow again, with yuanType 3.
                isShowPop = false;
                yuanType = 3;
                mDataBeans.clear();
                mOtherGoodsListAdapter.notifyDataSetChanged();
                getHallGoodsList(0);
                setSortTypeColor(mTvThousand, mTvTen, mTvHundred);
                break;

            // 回到顶部
            case R.id.iv_to_top:
                // Posted so the scroll runs from the view's message queue, after any pending
                // layout pass.
                mStickyScrollView.post(this::scrollToTop);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels the timers the grid adapter holds so they stop with the fragment.
        mOtherGoodsListAdapter.cancelAllTimers();
    }

    @Override
    public void onResume() {
        // Runs on every resume, so the adapter and scroll listener are rebuilt and page 1 is
        // reloaded each time the fragment returns to the foreground.
        super.onResume();

        // 初始化recycleView
        initRcv();

        // 初始化列表
        getHallGoodsList(0);
    }

    @Override
    public void onScrollChanged(StickyScrollView scrollView, int x, int y, int oldx, int oldy) {
        // The button appears only past 1000 pixels of scroll; at exactly y = 1000 it is still
        // hidden.
        if (y <= 1000) {
            mIvTop.setVisibility(View.GONE);
        } else {
            mIvTop.setVisibility(View.VISIBLE);
        }
    }

    private void initLoading() {
        mFooter.setTextSizeTitle(12);
        mFooter.setAccentColorId(R.color.colorPrimary);

        refresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The layout passed in is saved so the async callbacks can later end the load-more
                // or refresh animation.
                mRefreshLayout = refreshLayout;

                // For example, with mTotalPages 3, page 2 leads to a request for page 3 in append
                // mode, while page 3 marks load-more finished and sends no request.
                if (mCurrentPages < mTotalPages) {
                    mCurrentPages++;
                    getHallGoodsList(2);
                } else {
                    refreshLayout.setLoadmoreFinished(true);
                    refreshLayout.finishLoadmore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mRefreshLayout = refreshLayout;
                // A refresh restarts at page 1 and re-enables load-more, which reaching a last
                // page may have turned off.
                mCurrentPages = 1;
                refreshLayout.setLoadmoreFinished(false);
                getHallGoodsList(1);
            }
        });

        // Starts in the loading state; the first request from onResume moves it to success, empty
        // or error.
        mLoading.setStatus(LoadingLayout.Loading);
        mLoading.setEmptyText("暂时没有商品哦~");
        // Retry from the error view reloads page 1 as a type 0 load.
        mLoading.setOnReloadListener(v -> {
            mLoading.setStatus(LoadingLayout.Loading);
            mCurrentPages = 1;
            getHallGoodsList(0);
        });
    }

    private void initRcv() {
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        // Cancels the timers of the previous adapter before it is replaced, since each resume
        // builds a new one.
        if (mOtherGoodsListAdapter != null) {
            mOtherGoodsListAdapter.cancelAllTimers();
        }
        // Removes old scroll listeners so repeated resumes do not stack duplicates.
        mRcvGoods.clearOnScrollListeners();
        // The new adapter wraps the same mDataBeans list, so items already loaded show again
        // straight away.
        mOtherGoodsListAdapter = new OtherGoodsListAdapter(mContext, R.layout.item_home_goods, mDataBeans);
        mRcvGoods.setLayoutManager(layoutManager);
        mRcvGoods.setAdapter(mOtherGoodsListAdapter);
        mRcvGoods.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Glide requests are paused while the grid moves and resumed when it stops.
                // DRAGGING falls through into SETTLING, so both states pause.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // Resume is guarded so that an idle event with no scroll before it does
                        // not resume requests.
                        if (isScrolling) {
                            Glide.with(mContext).resumeRequests();
                        }
                        isScrolling = false;
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        isScrolling = true;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        Glide.with(mContext).pauseRequests();
                        isScrolling = true;
                        break;
                }
            }
        });

        // 点击事件
        mOtherGoodsListAdapter.setOnItemClickListener((adapter, view, position) -> openGoodsDetail(adapter, view, position));
    }

    /**
     * 展开商品详情页
     */
    private void openGoodsDetail(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes mDataBeans directly, which matches the grid because its adapter is
        // built on that same list.
        Intent intent = new Intent(mContext, AuctionGoodsDetailActivity.class);

        // The detail screen receives only the goods id, under the key goodsId.
        intent.putExtra("goodsId", mDataBeans.get(position).getId());

        startActivity(intent);
    }

    private void showSortPopupView() {
        int color = ContextCompat.getColor(mContext, R.color.colorPrimaryDark);
        mTvSort.setTextColor(color);
        mIvPull.setImageResource(R.mipmap.up_img);
        // 屏幕宽度
        int screenWidth = DisplayUtil.getScreenWidth(mContext);
        // 弹窗高度
        int screenHeight = ScreenUtil.getScreenContentHeight(mContext) - StatusBarUtil.getStatusBarHeight(mContext) - DisplayUtil.dip2px(2) - DisplayUtil.dip2px(140);

        // Inflated without a parent because the PopupWindow supplies its own container. The height
        // above is the content height minus the status bar, a 2dp gap and 140dp.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_sort, null);

        // 加载一级和二级分类数据
        getSortData(contentView);

        // 筛选
        sortPop = new PopupWindow(contentView, screenWidth, screenHeight, false);
        // The window is created non-focusable. Outside touches close it because a background
        // drawable is set below, and any dismissal runs hideSortPopupView to reset the header.
        sortPop.setOutsideTouchable(true);
        sortPop.setOnDismissListener(() -> hideSortPopupView());
        // 设置点击popupwindow外屏幕其它地方消失
        sortPop.setBackgroundDrawable(new ColorDrawable());
        // 打开popupwindow
        sortPop.showAsDropDown(mLlTitle, 0, 0);
    }

    /**
     * 初始化一级和二级分类弹窗
     */
    private void initSortPopupView(View contentView) {
        // 一级分类
        RecyclerView rcvFirst = contentView.findViewById(R.id.rcv_first);
        // 二级分类
        RecyclerView rcvSecond = contentView.findViewById(R.id.rcv_second);

        // 填充adapter
        mSortFirstAdapter = new SortFirstAdapter(mContext, R.layout.item_sort_first, mFirstList);
        // A vertical list whose data, mFirstList, has been filled by getSortData before this
        // method runs.
        rcvFirst.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rcvFirst.setAdapter(mSortFirstAdapter);

        // 一级分类点击事件
        mSortFirstAdapter.setOnItemClickListener((adapter, view, position) -> selectFirstSort(rcvSecond, adapter, view, position));
    }

    /**
     * 一级分类点击事件
     */
    private void selectFirstSort(RecyclerView rcvSecond, BaseQuickAdapter adapter, View view, int position) {
        // Index 0 is the synthetic "all" entry: it clears both the category and price filters,
        // reloads page 1 and closes the popup.
        if (position == 0) {
            isShowPop = false;
            sortType = 0;
            yuanType = 0;
            getHallGoodsList(0);
            hideSortPopupView();
        } else {
            // 点击更新选择状态
            for (int i = 0; i < mFirstList.size(); i++) {
                // Only the tapped entry gets is_sel 1; the adapter redraws its rows from these
                // flags.
                if (position == i) {
                    mFirstList.get(i).setIs_sel(1);
                } else {
                    mFirstList.get(i).setIs_sel(0);
                }
            }
            mSortFirstAdapter.notifyDataSetChanged();

            // 填充二级列表数据
            if (mFirstList.get(position).getSelf() != null) {
                // mSecondList is replaced by the entry's children, and a fresh three-column
                // adapter is attached to show them.
                mSecondList = mFirstList.get(position).getSelf();

                mSortSecondAdapter = new SortSecondAdapter(mContext, R.layout.item_sort_second, mSecondList);
                rcvSecond.setLayoutManager(new GridLayoutManager(mContext, 3));
                rcvSecond.setAdapter(mSortSecondAdapter);
            }

            // When the entry has no children, any earlier second-level adapter is left in place
            // with its old list and is only re-notified.
            if (mSortSecondAdapter != null) {
                mSortSecondAdapter.setOnItemClickListener((adapter1, view1, position1) -> selectSecondSort(adapter1, view1, position1));

                mSortSecondAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 选择二级分类
     */
    private void selectSecondSort(BaseQuickAdapter adapter1, View view1, int position1) {
        // A second-level pick sets sortType to that item's id and keeps the current price band,
        // then reloads page 1 and closes the popup.
        isShowPop = false;
        sortType = mSecondList.get(position1).getId();
        getHallGoodsList(0);
        hideSortPopupView();
    }

    /**
     * 隐藏筛选弹窗
     */
    private void hideSortPopupView() {
        // Also reached from the popup's dismiss listener, so it runs on an outside tap as well as
        // on a header tap or a category pick.
        isShowPop = false;
        // 清空数据 下次再打开筛选时重新编辑数据
        mFirstList.clear();

        sortPop.dismiss();
        mTvSort.setTextColor(ContextCompat.getColor(mContext, R.color.colorTextSecondary));
        mIvPull.setImageResource(R.mipmap.pull_down_img);
    }

    /**
     * tv1 is highlighted as the active price tab, and tv2 and tv3 are greyed.
     */
    private void setSortTypeColor(TextView tv1, TextView tv2, TextView tv3) {
        tv1.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimaryDark));
        tv2.setTextColor(ContextCompat.getColor(mContext, R.color.colorTextSecondary));
        tv3.setTextColor(ContextCompat.getColor(mContext, R.color.colorTextSecondary));
    }

    /**
     * 滚动回顶部
     */
    private void scrollToTop() {
        // FOCUS_UP scrolls the outer sticky view all the way to its top.
        mStickyScrollView.fullScroll(View.FOCUS_UP);
    }

    /**
     * 标题栏顶部留出状态栏高度
     */
    public void setStateBarHeight() {
        // padding 状态栏高度
        mRlHallTitle.setPadding(0, StatusBarUtil.getStatusBarHeight(mContext) + DisplayUtil.dip2px(2), 0, 0);
    }

    /**
     * 获取大厅列表
     */
    private void getHallGoodsList(int type) {
        // Only type 0 resets the page here; refresh and load-more set mCurrentPages in their
        // listeners before calling.
        if (type == 0) {
            mCurrentPages = 1;
        }
        // Requests 10 items of the current page, filtered by sortType and yuanType. The call runs
        // on the io scheduler and delivers on the main thread so views can be updated directly.
        HttpRequest.getHttpInstance().getHallList("", "1", sortType, yuanType, 10, mCurrentPages)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<List<OtherGoodsBean>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("getHallGoodsList", e.getMessage());

                        // A failed first-page load switches the loading view to its error state.
                        // mLoading is null-checked because unbind clears it and the reply can
                        // arrive after that.
                        if (type == 0) {
                            if (mLoading != null) {
                                mLoading.setStatus(LoadingLayout.Error);
                            }
                        } else if (mRefreshLayout != null) {
                            // A failed load-more steps the page back so the next attempt asks for
                            // the same page. Both finish calls end whichever animation is running.
                            if (type == 2) {
                                mCurrentPages--;
                            }
                            mRefreshLayout.finishLoadmore(false);
                            mRefreshLayout.finishRefresh(false);
                        }
                    }

                    @Override
                    public void onNext(Result<List<OtherGoodsBean>> goodsBeanResult) {
                        LogUtils.E("getHallGoodsList", goodsBeanResult.toString());

                        // Any code other than 200 leaves the list untouched and is handled as
                        // an error.
                        if (goodsBeanResult.getCode() == 200) {
                            mDataBeansAdd = goodsBeanResult.getData();
                            // The response's count is used as the total number of pages.
                            mTotalPages = goodsBeanResult.getCount();
                            notifyData(type);

                        } else {
                            // Routes the server message into this subscriber's own onError,
                            // reusing its cleanup for each type.
                            onError(new Exception(goodsBeanResult.getMsg()));
                        }
                    }
                });
    }

    /**
     * 获取分类数据
     */
    private void getSortData(View contentView) {
        // In RxJava 1 the subscribeOn nearest the source takes effect, so the request runs on the
        // io scheduler.
        HttpRequest.getHttpInstance().getSortData()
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
                    public void onNext(ResponseBody response) {
                        try {
                            // response.string() reads the body once; the parsed object is logged
                            // and then handed back to Gson as text.
                            JSONObject jsonObject = new JSONObject(response.string());

                            LogUtils.E("getSortData", jsonObject.toString());
                            // optInt reads a missing code as 0, so such a reply builds no popup
                            // lists.
                            if (jsonObject.optInt("code") == 200) {
                                SortBean sortBean = GsonUtils.parseJsonWithGson(jsonObject.toString(), SortBean.class);

                                mSortData = sortBean.getData();

                                if (mSortData != null && mSortData.size() > 0) {
                                    // Runs one step past the server list so that index 0 holds the
                                    // "all" entry. For example, 4 server categories give 5
                                    // entries, and server item k lands at index k + 1.
                                    for (int i = 0; i < mSortData.size() + 1; i++) {
                                        if (i == 0) {
                                            // This synthetic entry is the one selectFirstSort
                                            // treats as index 0.
                                            mFirstList.add(new SortBean.DataBean(0, "全部", null, 1));
                                        } else {
                                            mFirstList.add(mSortData.get(i - 1));
                                        }
                                    }
                                }

                                // The lists are wired only after the data arrives, and not at all
                                // when the code is not 200.
                                initSortPopupView(contentView);
                            }

                        } catch (JSONException | IOException e) {
                            // Parse and read failures are only printed, and the popup stays
                            // without lists.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * recycleView 填充数据
     */
    private void notifyData(int type) {
        // Types 0 and 1 replace the whole list and redraw it; type 0 also sets the loading view to
        // empty or success according to the new size.
        if (type == 0) {
            if (mDataBeans.size() != 0) {
                mDataBeans.clear();
            }
            mDataBeans.addAll(mDataBeansAdd);
            mOtherGoodsListAdapter.notifyDataSetChanged();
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
            mOtherGoodsListAdapter.notifyDataSetChanged();

            // The refresh animation is ended only if a listener has stored the layout.
            if (mRefreshLayout != null) {
                mRefreshLayout.finishRefresh();
            }
        } else if (type == 2) {
            mDataBeans.addAll(mDataBeansAdd);
            // Only the appended range is announced. For example, 10 existing items plus a page of
            // 10 gives an insert at position 10 of 10 items.
            mOtherGoodsListAdapter.notifyItemRangeInserted(mDataBeans.size() - mDataBeansAdd.size(), mDataBeansAdd.size());

            if (mRefreshLayout != null) {
                mRefreshLayout.finishLoadmore();
            }
        }
    }

}
