/*
 * Shows the user's followed goods in a two-column grid, filled page by page from a network call
 * that sends the stored user token. One fetch method serves three modes chosen by an int: 0 for
 * the first load or a reload from the loading layout, 1 for pull-to-refresh and 2 for load-more,
 * both from the refresh layout. The mode decides how the shared list is updated and which widget
 * is told the request has ended. The page counter, page total and list are shared by the
 * listeners, the subscriber and the update method, and all of them run on the main thread.
 */
package com.belvinex.pailide.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.weavey.loading.lib.LoadingLayout;
import com.belvinex.pailide.R;
import com.belvinex.pailide.adapter.MyFollowAdapter;
import com.belvinex.pailide.api.HttpRequest;
import com.belvinex.pailide.bean.MyFollowBean;
import com.belvinex.pailide.ui.newbies.NewbiesGoodsDetailActivity;
import com.belvinex.pailide.ui.store.StoreGoodsDetailActivity;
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

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyFollowActivity extends BaseActivity {

    @BindView(R.id.footer)
    public ClassicsFooter mFooter;
    @BindView(R.id.loading)
    public LoadingLayout mLoading;
    @BindView(R.id.refresh)
    public SmartRefreshLayout mRefresh;
    @BindView(R.id.rcv_my_attention)
    public RecyclerView mRcvFollow;


    private MyFollowBean myFollowBean;
    /**
     * The list given to the adapter; it is only cleared and appended to, never reassigned.
     */
    private List<MyFollowBean.DataBean> mDataBeans = new ArrayList<>();
    /**
     * Items of the page just received; notifyData reads it, so it is set before that call.
     */
    private List<MyFollowBean.DataBean> mDataBeansAdd;
    private MyFollowAdapter myFollowAdapter;
    /**
     * 1-based page number sent with each request.
     */
    private int mCurrentPages = 1;
    /**
     * Layout passed to the latest refresh or load-more callback; it stays null until one of those
     * callbacks runs, which is why each finish call checks it.
     */
    private RefreshLayout mRefreshLayout;
    /**
     * Taken from the response's count field and compared with the page number, so it acts as the
     * number of pages.
     */
    private int mTotalPages;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_attention);
        // Binding comes after setContentView so the ids can be found, and before initLoading,
        // which uses the bound footer, refresh and loading views.
        ButterKnife.bind(this);
        StatusBarUtil.setTextDark(this,true);
        mRlBaseTitle.setVisibility(View.VISIBLE);
        mTvBaseTitle.setText("我的关注");
        initLoading();

    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every start, so coming back to the screen builds a new adapter around the
        // same list and reloads page 1 in mode 0.
        initRcv();
        getMyFollowData(0);
    }

    /**
     * 获取我的关注
     */
    private void getMyFollowData(final int type) {

        // Only mode 0 resets paging here; a refresh has already reset it in its listener, and
        // load-more has already advanced it.
        if (type == 0) {
            mCurrentPages = 1;
            mRefresh.setLoadmoreFinished(false);
        }

        // The request runs on an IO thread and its result arrives on the main thread, so the
        // callbacks below can touch views directly.
        HttpRequest.getHttpInstance().getMyFollowInfo((String) SPUtils.get(MyFollowActivity.this, "user_token", ""), mCurrentPages)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("getMyFollowInfo", "onError = " + e.getMessage());
                        // Mode 0 reports failure through the loading layout; the other modes stop
                        // the pull animation and mark it as failed.
                        if (type == 0) {
                            if (mLoading != null) {
                                mLoading.setStatus(LoadingLayout.Error);
                            }
                        } else {
                            if (mRefreshLayout != null) {
                                if (type == 2) {
                                    // This undoes the increment made in onLoadmore so the same
                                    // page is requested again next time; for example, if page 3
                                    // fails, the counter goes back to 2.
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
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("getMyFollowInfo", jsonObject.toString());
                            int code = jsonObject.optInt("code");
                            // Only code 200 counts as success. Any other code, or a body that
                            // cannot be read or parsed, goes to onError and is handled like a
                            // network failure.
                            if (code == 200) {
                                myFollowBean = GsonUtils.parseJsonWithGson(jsonObject.toString(), MyFollowBean.class);
                                mDataBeansAdd = myFollowBean.getData();
                                mTotalPages = myFollowBean.getCount();
                                notifyData(type);
                            } else {
                                onError(new Exception(jsonObject.optString("msg")));
                            }

                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }
                });

    }

    /**
     * 初始化加载库
     */
    private void initLoading() {
        mFooter.setTextSizeTitle(12);
        mFooter.setAccentColorId(R.color.colorPrimary);
        mRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mRefreshLayout = refreshLayout;
                mCurrentPages = 1;
                // Clears the no-more-data flag set on the last page, so load-more works again
                // after a refresh.
                refreshLayout.setLoadmoreFinished(false);
                getMyFollowData(1);
            }

            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                mRefreshLayout = refreshLayout;
                // Example: with 3 pages in total, pages 1 and 2 move on to the next page, but at
                // page 3 the footer is marked finished and no request is made.
                if (mCurrentPages < mTotalPages) {
                    mCurrentPages++;
                    getMyFollowData(2);
                } else {
                    refreshLayout.setLoadmoreFinished(true);
                    refreshLayout.finishLoadmore();
                }
            }
        });
        // The layout shows the loading state until the first mode-0 response sets it to Success,
        // Empty or Error.
        mLoading.setStatus(LoadingLayout.Loading);
        mLoading.setEmptyText("请前往商品详情点击关注~");
        mLoading.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mLoading.setStatus(LoadingLayout.Loading);
                mCurrentPages = 1;
                // A reload goes through mode 0, so its outcome is shown on the loading layout
                // rather than the refresh layout.
                getMyFollowData(0);
            }
        });
    }

    /**
     * 初始化适配器
     */
    private void initRcv() {
        // Despite the variable name, this is a plain grid with two columns.
        GridLayoutManager staggeredGridLayoutManager = new GridLayoutManager(MyFollowActivity.this, 2);
        myFollowAdapter = new MyFollowAdapter(MyFollowActivity.this, R.layout.item_follow_goods, mDataBeans);
        mRcvFollow.setLayoutManager(staggeredGridLayoutManager);
        mRcvFollow.setAdapter(myFollowAdapter);
        myFollowAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Chooses the detail screen. With sid 1 and a gid, the auction detail opens keyed
                // by gid. With sid 1 and no gid, the newbie detail opens keyed by id. Any other
                // sid opens the store detail keyed by id.
                if (mDataBeans.get(position).getSid() == 1) {
                    //判断当前是否是新人专区
                    if (mDataBeans.get(position).getGid() != null) {
                        Intent intent = new Intent(MyFollowActivity.this, AuctionGoodsDetailActivity.class);
                        intent.putExtra("goodsId", mDataBeans.get(position).getGid());
                        startActivity(intent);
                    } else {
                        Intent newbiesIntent = new Intent(MyFollowActivity.this, NewbiesGoodsDetailActivity.class);
                        newbiesIntent.putExtra("goodsId", mDataBeans.get(position).getId());
                        startActivity(newbiesIntent);
                    }

                } else {
                    Intent intent = new Intent(MyFollowActivity.this, StoreGoodsDetailActivity.class);
                    intent.putExtra("goodsId", mDataBeans.get(position).getId());
                    startActivity(intent);
                }
            }
        });
    }


    /**
     * 刷新数据
     */
    private void notifyData(int type) {
        // Modes 0 and 1 replace the whole list; mode 2 appends to it.
        if (type == 0) {
            if (mDataBeans.size() != 0) {
                mDataBeans.clear();
            }
            mDataBeans.addAll(mDataBeansAdd);
            myFollowAdapter.notifyDataSetChanged();
            // Only mode 0 shows the empty view, and only when the first page has no items.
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
            myFollowAdapter.notifyDataSetChanged();
            if (mRefreshLayout != null) {
                mRefreshLayout.finishRefresh();
            }
        } else if (type == 2) {
            mDataBeans.addAll(mDataBeansAdd);
            // The inserted range starts where the new page begins: with 10 rows shown and 10
            // added, the size is 20, so items 10 to 19 are announced.
            myFollowAdapter.notifyItemRangeInserted(mDataBeans.size() - mDataBeansAdd.size(), mDataBeansAdd.size());
            if (mRefreshLayout != null) {
                mRefreshLayout.finishLoadmore();
            }
        }
    }

}
