/*
 * Shows a vertical list of zone entries above a two-column grid of goods, with both filled from
 * the server. Each start fetches the zones for the id passed in the intent. Only a successful zone
 * load triggers the first goods page. The type argument of the goods request (0 first load, 1
 * pull-to-refresh, 2 load more) decides how the result is merged into the shared list and which
 * indicator is finished. The paging state in mCurrentPages and mTotalPages is shared by the
 * refresh listener, the request callbacks and notifyData.
 */
package com.belvinex.pailide.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.weavey.loading.lib.LoadingLayout;
import com.belvinex.pailide.R;
import com.belvinex.pailide.adapter.HomeGoodsListAdapter;
import com.belvinex.pailide.adapter.SpecialZoneAdapter;
import com.belvinex.pailide.api.Global;
import com.belvinex.pailide.api.HttpRequest;
import com.belvinex.pailide.bean.HomeListBean;
import com.belvinex.pailide.bean.ZoneListBean;
import com.belvinex.pailide.utils.GsonUtils;
import com.belvinex.pailide.utils.LogUtils;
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

/**
 * 特殊专区
 */
public class SpecialZoneActivity extends BaseActivity {

    /**
     * Assigned by the binding class from the layout; mLoading is null-checked in the request
     * callbacks before use.
     */
    @BindView(R.id.footer)        public ClassicsFooter    mFooter;
    @BindView(R.id.loading)       public LoadingLayout     mLoading;
    @BindView(R.id.refresh)       public SmartRefreshLayout      mRefresh;
    @BindView(R.id.rcv_zone)      public RecyclerView      mRcvZone;
    @BindView(R.id.rcv_goods)     public RecyclerView      mRcvGoods;

    /**
     * Holds the layout passed to the most recent refresh or load-more callback, so the request
     * callbacks can end its animation. It stays null until the user first pulls, which is why type
     * 0 results never touch it.
     */
    private RefreshLayout mRefreshLayout;
    private HomeGoodsListAdapter homeGoodsListAdapter;
    private HomeListBean homeListBean;
    /**
     * Page limit taken from the response's count. Load more fetches only while the current page is
     * below it.
     */
    private int mTotalPages;
    /**
     * 1-based page sent with each goods request; first loads, refreshes and reloads reset it to 1.
     */
    private int mCurrentPages = 1;
    private List<ZoneListBean.DataBean> mZoneList = new ArrayList<>();
    /**
     * The goods adapter was given this list, so it is only changed in place with clear and addAll,
     * followed by an adapter notification. Reassigning it would leave the adapter showing the old
     * list.
     */
    private List<HomeListBean.DataBean> mDataBeans = new ArrayList<>();
    /**
     * Items of the latest page response; notifyData reads them right after they are set.
     */
    private List<HomeListBean.DataBean> mDataBeansAdd;
    /**
     * Zone id from the intent extra "id", 0 when absent, passed to the zone request.
     */
    private int mId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_zone);
        ButterKnife.bind(this);
        StatusBarUtil.setTextDark(this ,true);
        mId = getIntent().getIntExtra("id" ,0);
        mRlBaseTitle.setVisibility(View.VISIBLE);
        mTvBaseTitle.setText("助力区");
        initLoading();
        initRcv();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, not only on creation, so returning from a detail screen reloads the
        // zones and then the first goods page.
        getZoneList();
    }

    private void initLoading() {
        mFooter.setTextSizeTitle(12);
        mFooter.setAccentColorId(R.color.colorPrimary);
        mRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                mRefreshLayout = refreshlayout;
                // Example: at page 2 of 3 the page becomes 3 and is appended. At 3 of 3 no request
                // is made and the footer is marked as having no more data.
                if (mCurrentPages < mTotalPages) {
                    mCurrentPages++;
                    getGoodsList(2);
                } else {
                    refreshlayout.setLoadmoreFinished(true);
                    refreshlayout.finishLoadmore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mRefreshLayout = refreshlayout;
                mCurrentPages = 1;
                // Re-enables load more, which may have been switched off after the last page was
                // reached.
                refreshlayout.setLoadmoreFinished(false);
                getGoodsList(1);
            }
        });

        mLoading.setStatus(LoadingLayout.Loading);
        mLoading.setEmptyText("暂时没有活动开启哦~");
        mLoading.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mLoading.setStatus(LoadingLayout.Loading);
                mCurrentPages = 1;
                getZoneList();
            }
        });
    }

    private void initRcv() {
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        homeGoodsListAdapter = new HomeGoodsListAdapter(this, R.layout.item_home_goods, mDataBeans);
        mRcvGoods.setLayoutManager(layoutManager);
        mRcvGoods.setAdapter(homeGoodsListAdapter);
        homeGoodsListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // An is_type of 2 opens the preview screen with the item id as shopId; any other
                // value opens the auction detail with it as goodsId.
                if (mDataBeans.get(position).getIs_type() == 2) {
                    Intent intent = new Intent(SpecialZoneActivity.this ,PreviewTomorrowActivity.class);
                    intent.putExtra("shopId" ,mDataBeans.get(position).getId());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(SpecialZoneActivity.this ,AuctionGoodsDetailActivity.class);
                    intent.putExtra("goodsId" ,mDataBeans.get(position).getId());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * type selects the follow-up. 0 is the first load started by the zone request and reports
     * through the loading view. 1 is a pull refresh and 2 is load more; both finish the refresh
     * layout's animation.
     */
    private void getGoodsList(final int type) {
        if (type == 0) {
            mCurrentPages = 1;
        }
        // Sent on the io scheduler and observed on the main thread, so the callbacks below can
        // update views and the shared lists directly.
        HttpRequest.getHttpInstance().getHomeList(10 ,1 ,Global.CITY_NAME ,mCurrentPages)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("getGoodsList" ,"onError = " + e.getMessage());
                        if (type == 0) {
                            if (mLoading != null) {
                                mLoading.setStatus(LoadingLayout.Error);
                            }
                        }else{
                            if (mRefreshLayout != null) {
                                if (type == 2) {
                                    // Rolls back the increment made in onLoadmore, so the next
                                    // load more asks for the same page again.
                                    mCurrentPages--;
                                }
                                // This branch serves both refresh and load more, so it makes both
                                // finish calls; false marks the attempt as failed.
                                mRefreshLayout.finishLoadmore(false);
                                mRefreshLayout.finishRefresh(false);
                            }
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {

                        try {
                            JSONObject object = new JSONObject(responseBody.string());

                            LogUtils.E("getGoodsList", object.toString());

                            // Responses with a code other than 200 leave the list and page count
                            // untouched and are handled as errors.
                            if (object.optInt("code") == 200) {
                                homeListBean = GsonUtils.parseJsonWithGson(object.toString() ,HomeListBean.class);
                                mDataBeansAdd = homeListBean.getData();
                                mTotalPages = homeListBean.getCount();
                                notifyData(type);
                            } else {
                                // Server-side failures and parse failures take the same path as
                                // network errors, so the type-specific recovery in onError applies
                                // to them too.
                                onError(new Exception(object.optString("msg")));
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }
                });
    }

    /**
     * Merges mDataBeansAdd into the shown list according to the request type: types 0 and 1
     * replace the list, type 2 appends to it.
     */
    private void notifyData(int type){
        if (type == 0) {
            if (mDataBeans.size() != 0) {
                mDataBeans.clear();
            }
            mDataBeans.addAll(mDataBeansAdd);
            homeGoodsListAdapter.notifyDataSetChanged();
            // Only the first load switches the loading view, and it shows the empty text when the
            // first page has no items.
            if (mDataBeans.size() == 0) {
                if (mLoading != null) {
                    mLoading.setStatus(LoadingLayout.Empty);
                }
            } else {
                if (mLoading != null) {
                    mLoading.setStatus(LoadingLayout.Success);
                }
            }
        }else if (type == 1) {
            if (mDataBeans.size() != 0) {
                mDataBeans.clear();
            }
            mDataBeans.addAll(mDataBeansAdd);
            homeGoodsListAdapter.notifyDataSetChanged();
            if (mRefreshLayout != null) {
                mRefreshLayout.finishRefresh();
            }
        }else if (type == 2){
            mDataBeans.addAll(mDataBeansAdd);
            // The inserted range starts at the old size. For example, 10 shown plus 10 new gives
            // size 20, so positions 10 to 19 are reported.
            homeGoodsListAdapter.notifyItemRangeInserted(mDataBeans.size() - mDataBeansAdd.size(), mDataBeansAdd.size());
            if (mRefreshLayout != null) {
                mRefreshLayout.finishLoadmore();
            }
        }
    }

    private void getZoneList() {
        HttpRequest.getHttpInstance().getZoneList(mId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("getZoneList" ,"onError = " + e.getMessage());
                        if (mLoading != null) {
                            mLoading.setStatus(LoadingLayout.Error);
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {

                        try {
                            JSONObject object = new JSONObject(responseBody.string());

                            LogUtils.E("getZoneList", object.toString());

                            if (object.optInt("code") == 200) {
                                ZoneListBean zoneListBean = GsonUtils.parseJsonWithGson(object.toString() ,ZoneListBean.class);
                                // The list is replaced rather than filled in place, and
                                // initZoneRcv then builds a new adapter around it.
                                mZoneList = zoneListBean.getData();
                                initZoneRcv();
                                // The goods list loads only after zones succeed; a zone failure
                                // shows the error view, whose reload starts again from the zones.
                                getGoodsList(0);
                            } else {
                                onError(new Exception(object.optString("msg")));
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }
                });
    }

    private void initZoneRcv() {
        // Builds a new adapter over the current mZoneList on each successful zone load.
        BaseQuickAdapter<ZoneListBean.DataBean ,BaseViewHolder> baseQuickAdapter = new SpecialZoneAdapter(this ,R.layout.item_special_zone ,mZoneList);
        mRcvZone.setLayoutManager(new LinearLayoutManager(this));
        mRcvZone.setAdapter(baseQuickAdapter);
        // Listens for clicks on child views of an entry rather than on the whole entry. The
        // entry's id goes to the auction detail with goodsType 1.
        baseQuickAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(SpecialZoneActivity.this ,AuctionGoodsDetailActivity.class);
                intent.putExtra("goodsId" ,mZoneList.get(position).getId());
                intent.putExtra("goodsType" ,1);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timers held by the goods adapter when the screen is destroyed.
        homeGoodsListAdapter.cancelAllTimers();
    }
}
