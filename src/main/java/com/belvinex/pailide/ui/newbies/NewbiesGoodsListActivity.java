package com.belvinex.pailide.ui.newbies;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.weavey.loading.lib.LoadingLayout;
import com.belvinex.pailide.R;
import com.belvinex.pailide.activity.BaseActivity;
import com.belvinex.pailide.adapter.HomeNewbiesAdapter;
import com.belvinex.pailide.api.HttpRequest;
import com.belvinex.pailide.bean.NewbiesBean;
import com.belvinex.pailide.utils.GsonUtils;
import com.belvinex.pailide.utils.LogUtils;
import com.belvinex.pailide.utils.StatusBarUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * All newbie goods in a two-column grid, in the order of the repeating auction schedule in which
 * each goods takes one slot of x + y seconds (as StoreGoodsListActivity does for a store). The head
 * goods is the one whose slot runs now; when its slot ends the list rotates by one. Fetched again
 * on every resume and on pull-to-refresh.
 */
public class NewbiesGoodsListActivity extends BaseActivity {

    private RecyclerView mRcvGoods;
    private SmartRefreshLayout refresh;
    private LoadingLayout mLoading;
    private RefreshLayout mRefreshLayout;
    private HomeNewbiesAdapter newbiesAdapter;
    private List<NewbiesBean.DataBean.ListBean> mListBeans = new ArrayList<>();
    private List<NewbiesBean.DataBean.ListBean> mListBeansAdd;
    private NewbiesBean newbiesBean;
    // beat time per goods
    public int x;
    // ready time per goods
    public int y;
    // goods count
    public int n;
    /**
     * Rotates the list when the head goods' slot ends; bound to the main looper so the list and
     * adapter are only touched on the UI thread.
     */
    private Handler mRotateHandler = new Handler(Looper.getMainLooper());
    private Runnable mRotateRunnable = new Runnable() {
        @Override
        public void run() {
            if (mListBeans.size() > 0) {
                Collections.rotate(mListBeans, -1);
                newbiesAdapter.notifyDataSetChanged();
                // The next goods now has a whole slot ahead of it.
                mRotateHandler.postDelayed(mRotateRunnable, 1000L * (x + y));
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newbies_goods_list);
        StatusBarUtil.setTextDark(this, true);
        mRlBaseTitle.setVisibility(View.VISIBLE);
        mTvBaseTitle.setText("新手专区");
        mTvDivider.setVisibility(View.VISIBLE);
        mRcvGoods = findViewById(R.id.rcv_newbies_goods);
        refresh = findViewById(R.id.refresh_newbies_goods);
        mLoading = findViewById(R.id.loading_newbies_goods);
        initLoading();
        initRcv();
    }

    @Override
    public void onResume() {
        super.onResume();
        getNewbiesGoodsList(0);
    }

    @Override
    public void onDestroy() {
        mRotateHandler.removeCallbacks(mRotateRunnable);
        super.onDestroy();
    }

    private void initLoading() {
        // 下拉刷新
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mRefreshLayout = refreshlayout;
                getNewbiesGoodsList(1);
            }
        });
        mLoading.setStatus(LoadingLayout.Loading);
        mLoading.setEmptyText("暂时没有商品哦~");
        mLoading.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mLoading.setStatus(LoadingLayout.Loading);
                getNewbiesGoodsList(0);
            }
        });
    }

    private void initRcv() {
        newbiesAdapter = new HomeNewbiesAdapter(this, R.layout.item_home_newbies, mListBeans);
        mRcvGoods.setLayoutManager(new GridLayoutManager(this, 2));
        mRcvGoods.setAdapter(newbiesAdapter);
        newbiesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(NewbiesGoodsListActivity.this, NewbiesGoodsDetailActivity.class);
                intent.putExtra("goodsId", mListBeans.get(position).getId());
                startActivity(intent);
            }
        });
    }

    /**
     * 获取新手商品列表
     *
     * @param type 0：首次加载数据 1：下拉刷新
     */
    private void getNewbiesGoodsList(final int type) {
        // is_display 0: the whole list, not only the goods shown on the home page (1).
        HttpRequest.getHttpInstance().getNewbiesList(0, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("getNewbiesList", e.getMessage());
                        if (type == 0) {
                            if (mLoading != null) {
                                mLoading.setStatus(LoadingLayout.Error);
                            }
                        } else {
                            if (mRefreshLayout != null) {
                                mRefreshLayout.finishRefresh(false);
                            }
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("getNewbiesList", jsonObject.toString());
                            if (jsonObject.optInt("code") == 200) {
                                newbiesBean = GsonUtils.parseJsonWithGson(jsonObject.toString(), NewbiesBean.class);
                                mListBeansAdd = newbiesBean.getData().getList();
                                if (mListBeansAdd.size() > 0) {
                                    long serverTime = newbiesBean.getData().getServer_time();
                                    long firstGoodsTime = newbiesBean.getData().getFirst_goods_time();
                                    x = newbiesBean.getData().getBeat_time();
                                    y = newbiesBean.getData().getReady_time();
                                    n = newbiesBean.getData().getCount();
                                    // Seconds into the current cycle of n slots, counted from y
                                    // before the first goods time (as in StoreGoodsListActivity).
                                    long showTime = ((serverTime - (firstGoodsTime - y)) % (n * (x + y)) + (n * (x + y))) % (n * (x + y));
                                    compareSort(showTime, type);
                                } else {
                                    if (mLoading != null) {
                                        mLoading.setStatus(LoadingLayout.Empty);
                                    }
                                    if (mRefreshLayout != null) {
                                        mRefreshLayout.finishRefresh();
                                    }
                                }
                            } else {
                                onError(new Exception("code " + jsonObject.optInt("code")));
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }
                });
    }

    /**
     * Finds the slot i that holds showTime, rotates goods i to the front and schedules the next
     * rotation for the end of that slot.
     */
    private void compareSort(long showTime, int type) {
        for (int i = 0; i < n; i++) {
            if (showTime >= i * (x + y) && showTime < (i + 1) * (x + y)) {
                Collections.rotate(mListBeansAdd, -i);
                // HomeNewbiesAdapter starts a row timer for every positive time and reports it to
                // the home page's handler; here the rotation is timed by this screen instead.
                for (NewbiesBean.DataBean.ListBean bean : mListBeansAdd) {
                    bean.setTime(0);
                }
                mRotateHandler.removeCallbacks(mRotateRunnable);
                mRotateHandler.postDelayed(mRotateRunnable, 1000 * ((i + 1) * (x + y) - showTime));
                notifyData(type);
            }
        }
    }

    private void notifyData(int type) {
        if (mListBeans.size() != 0) {
            mListBeans.clear();
        }
        mListBeans.addAll(mListBeansAdd);
        newbiesAdapter.notifyDataSetChanged();
        if (type == 0) {
            if (mLoading != null) {
                mLoading.setStatus(LoadingLayout.Success);
            }
        } else {
            if (mRefreshLayout != null) {
                mRefreshLayout.finishRefresh();
            }
        }
    }
}
