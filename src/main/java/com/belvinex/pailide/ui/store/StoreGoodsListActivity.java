/*
 * Shows a store's goods in a two-column grid whose order follows a repeating server-timed cycle.
 * Each fetch finds where the server time falls in a cycle of n slots, each x+y long, rotates the
 * list so the current slot's goods comes first, and stamps every item with the time left until its
 * slot ends. A static main-looper handler later advances the order by one slot when it receives a
 * message, and onDestroy detaches it. The store name fills the title bar, and notice dialogs chain
 * from a text-and-link dialog to a series of image dialogs shown one after another. Requests run
 * on the IO scheduler and deliver their results on the main thread.
 */
package com.belvinex.pailide.ui.store;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.weavey.loading.lib.LoadingLayout;
import com.belvinex.pailide.R;
import com.belvinex.pailide.activity.BaseActivity;
import com.belvinex.pailide.activity.MyWebViewActivity;
import com.belvinex.pailide.adapter.SortFirstAdapter;
import com.belvinex.pailide.adapter.SortSecondAdapter;
import com.belvinex.pailide.api.HttpRequest;
import com.belvinex.pailide.bean.NewbiesBean;
import com.belvinex.pailide.bean.SortBean;
import com.belvinex.pailide.bean.StoreInfoBean;
import com.belvinex.pailide.bean.StoreNoticeBean;
import com.belvinex.pailide.bean.StoreNoticeImgBean;
import com.belvinex.pailide.dialog.BaseDialog;
import com.belvinex.pailide.utils.GsonUtils;
import com.belvinex.pailide.utils.LogUtils;
import com.belvinex.pailide.utils.SPUtils;
import com.belvinex.pailide.utils.StatusBarUtil;
import com.belvinex.pailide.utils.ToastUtil;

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

public class StoreGoodsListActivity extends BaseActivity {
    @BindView(R.id.rcv_goods)
    public RecyclerView mRcvGoods;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    private String storeId;
    @BindView(R.id.loading_layout)
    public LoadingLayout mLoading;
    private String storeName;
    private String storeImg;
    private StoreNoticeImgBean storeNoticeImgBean;
    private boolean isShowPopLayer = false;//是否显示了遮罩
    private PopupWindow sortPop;
    private List<SortBean.DataBean> mSortData;
    private List<SortBean.DataBean> mFirstList = new ArrayList<>();
    private List<SortBean.DataBean.SelfBean> mSecondList = new ArrayList<>();
    private SortFirstAdapter mSortFirstAdapter;
    private SortSecondAdapter mSortSecondAdapter;
    /**
     * Sent with every goods-list request as its last two arguments.
     */
    private int yuanType = 0;
    private int sortType = 0;
    private StoreGoodsListAdapter storeGoodsListAdapter;
    /**
     * List held by the adapter: it is cleared and refilled in place and never reassigned, so the
     * adapter built in initRcv keeps seeing current data.
     */
    private List<NewbiesBean.DataBean.ListBean> mListBeans = new ArrayList<>();
    /**
     * List from the latest code-200 response; compareSort and the handler rotate and re-time it in
     * place before it is copied into mListBeans. It is null until the first such response is
     * parsed.
     */
    private List<NewbiesBean.DataBean.ListBean> mListBeansAdd;
    private NewbiesBean storeGoodsListBean;
    /**
     * Message code that makes mStoreGoodsListHandler advance the list by one slot.
     */
    public static final int MSG_STORE_GOODS_LIST_SORT = 4001;
    /**
     * Public and static so other code can post to it; each new instance overwrites it in
     * initStoreGoodsListHandler.
     */
    public static Handler mStoreGoodsListHandler;
    // The handler this instance put into mStoreGoodsListHandler.
    private Handler mOwnHandler;
    // beat time per goods
    public int x;
    // ready time per goods
    public int y;
    // goods count
    public int n;
    /**
     * Index into storeNoticeImgBean's data of the image notice being shown; it only grows, by one
     * per close click.
     */
    private int noticePosition = 0;
    /**
     * Layout passed to the last pull-to-refresh callback; it is null until the first pull, hence
     * the null checks before finishRefresh.
     */
    private RefreshLayout mRefreshLayout;
    public static String TAG = "StoreGoodsListActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_goods_list);
        ButterKnife.bind(this);
        StatusBarUtil.setTextDark(this, true);
        // Read before any request, since every request method sends storeId.
        storeId = getIntent().getStringExtra("storeId");
        mRlBaseTitle.setVisibility(View.VISIBLE);
        initStoreGoodsListHandler();
        initLoading();
        // Only fills the title; the goods list itself is loaded by onResume, which runs after
        // onCreate.
        getStoreInfo();
    }

    private void initStoreGoodsListHandler() {
        mStoreGoodsListHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if (msg.what == MSG_STORE_GOODS_LIST_SORT) {
                    // Does nothing while the last response had no goods.
                    if (mListBeansAdd.size() > 0) {
                        // Rotate left by one: [A,B,C,D] becomes [B,C,D,A], so the next slot's
                        // goods leads.
                        Collections.rotate(mListBeansAdd, -1);
                        for (int i = 0; i < n; i++) {
                            // Item i gets i+1 whole slots, times 1000. With x=10 and y=5 the times
                            // are 15000, 30000, 45000 and so on, with no part of a slot subtracted
                            // as compareSort does.
                            mListBeansAdd.get(i).setTime((1000 * (x + y) * (i + 1)));
                        }
                        if (mListBeans.size() != 0) {
                            mListBeans.clear();
                        }
                        // Refill the adapter's list in place so the existing adapter sees the new
                        // order.
                        mListBeans.addAll(mListBeansAdd);
                        storeGoodsListAdapter.notifyDataSetChanged();
                    }
                }
            }
        };
        // Remembered so onDestroy can tell whether the static field still holds this instance's
        // handler.
        mOwnHandler = mStoreGoodsListHandler;
    }

    private void initLoading() {
        // 下拉刷新
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Kept so the refresh can be finished once the response or error arrives.
                mRefreshLayout = refreshlayout;
                refreshlayout.setLoadmoreFinished(false);
                // Type 1 marks a pull-to-refresh, so results and errors go to the refresh layout
                // rather than the LoadingLayout.
                getStoreGoodsList(1);
            }
        });

        mLoading.setStatus(LoadingLayout.Loading);
        mLoading.setEmptyText("暂时没有商品哦~");
        mLoading.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mLoading.setStatus(LoadingLayout.Loading);
                // Type 0 after an error drives the LoadingLayout again.
                getStoreGoodsList(0);
            }
        });
    }

    /**
     * Runs on every successful non-empty load, so each load installs a new adapter over the same
     * mListBeans, passing the x just read from the response.
     */
    private void initRcv() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        storeGoodsListAdapter = new StoreGoodsListAdapter(this, mListBeans, x);
        mRcvGoods.setLayoutManager(gridLayoutManager);
        mRcvGoods.setAdapter(storeGoodsListAdapter);
    }

    /**
     * 获取店铺商品列表
     */
    private void getStoreGoodsList(int type) {
        // Type 0 is the first load or a reload and reports through mLoading; type 1 is a
        // pull-to-refresh and reports through mRefreshLayout. The token is the value stored under
        // user_token, or an empty string.
        HttpRequest.getHttpInstance().getStoreGoodsList((String) SPUtils.get(this, "user_token", ""), storeId, sortType, yuanType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("getStoreGoodsList", e.getMessage());
                        // Failures show the LoadingLayout's error state for type 0 and end the
                        // pull-to-refresh as failed otherwise.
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
                            LogUtils.E("getStoreGoodsList", jsonObject.toString());
                            if (jsonObject.optInt("code") == 200) {
                                storeGoodsListBean = GsonUtils.parseJsonWithGson(jsonObject.toString(), NewbiesBean.class);
                                mListBeansAdd = storeGoodsListBean.getData().getList();
                                if (mListBeansAdd.size() > 0) {
                                    long serverTime = storeGoodsListBean.getData().getServer_time();
                                    long firstGoodsTime = storeGoodsListBean.getData().getFirst_goods_time();
                                    x = storeGoodsListBean.getData().getBeat_time();
                                    y = storeGoodsListBean.getData().getReady_time();
                                    n = storeGoodsListBean.getData().getCount();
                                    // Offset of the server time into the current cycle of length
                                    // n*(x+y), measured from first_goods_time minus y. Adding the
                                    // cycle length and taking the remainder again keeps it in [0,
                                    // n*(x+y)) even when the difference is negative, since Java's
                                    // % keeps the sign of the left operand: with cycle 60, a
                                    // difference of -7 gives -7, then 53. The cycle length must be
                                    // non-zero.
                                    long showTime = ((serverTime - (firstGoodsTime - y)) % (n * (x + y)) + n * (x + y)) % (n * (x + y));
                                    // The adapter is built only after x is read, because it takes
                                    // x.
                                    initRcv();
                                    compareSort(showTime, type);
                                } else {
                                    if (mLoading != null) {
                                        mLoading.setStatus(LoadingLayout.Empty);
                                    }
                                    if (mRefreshLayout != null) {
                                        mRefreshLayout.finishRefresh();
                                    }
                                }
                            } else if (jsonObject.optInt("code") == 401) {//店铺密码已重置
                                ToastUtil.showShort(StoreGoodsListActivity.this, "店铺密码已重置，请重新输入");
                                Intent i = new Intent();
                                setResult(1, i);
                                finish();
                            } else {
                                // Any other code is handled like a network error, with the
                                // server's msg as the message.
                                onError(new Exception(jsonObject.optString("msg")));
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            // Unreadable bodies also go through onError so the loading or refresh
                            // state is updated.
                            onError(e);
                        }
                    }
                });
    }

    /**
     * Finds the slot i that contains showTime, rotates the list left by i so that slot's goods
     * comes first, and gives item j the time until the end of slot i+j, times 1000.
     */
    private void compareSort(long showTime, int type) {
        for (int i = 0; i < n; i++) {
            // Slots are disjoint and showTime lies in [0, n*(x+y)), so when x+y is positive
            // exactly one slot matches and notifyData runs once.
            if (showTime >= i * (x + y) && showTime < (i + 1) * (x + y)) {
                Collections.rotate(mListBeansAdd, -i);
                for (int j = 0; j < n; j++) {
                    // With x=10, y=5, n=4 and showTime 37, i is 2 (slot 30 to 45), the order
                    // becomes [2,3,0,1], and the times are 8000, 23000, 38000 and 53000.
                    mListBeansAdd.get(j).setTime(1000 * (((i + 1) + j) * (x + y) - showTime));
                }
                notifyData(type);
            }
        }
    }

    /**
     * Copies the rotated list into the adapter's list; type 0 also switches the LoadingLayout to
     * its content, and type 1 ends the pull-to-refresh. Any other type changes nothing.
     */
    private void notifyData(int type) {
        if (type == 0) {
            if (mListBeans.size() != 0) {
                mListBeans.clear();
            }
            if (mLoading != null) {
                mLoading.setStatus(LoadingLayout.Success);
            }
            mListBeans.addAll(mListBeansAdd);
            storeGoodsListAdapter.notifyDataSetChanged();
        } else if (type == 1) {
            if (mListBeans.size() != 0) {
                mListBeans.clear();
            }

            mListBeans.addAll(mListBeansAdd);
            storeGoodsListAdapter.notifyDataSetChanged();
            if (mRefreshLayout != null) {
                mRefreshLayout.finishRefresh();
            }
        }
    }

    /**
     * 获取店铺信息
     */
    private void getStoreInfo() {
        // Only sets the title bar and stores the first entry's name and image; failures are just
        // logged and leave the title as it was.
        HttpRequest.getHttpInstance().getStoreInfo(TAG, "id", storeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("getStoreInfo", e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("getStoreInfo", jsonObject.toString());
                            if (jsonObject.optInt("code") == 200) {
                                StoreInfoBean storeInfoBean = GsonUtils.parseJsonWithGson(jsonObject.toString(), StoreInfoBean.class);
                                // Takes the first element of data, so a 200 response is expected
                                // to carry at least one entry.
                                storeName = storeInfoBean.getData().get(0).getName();
                                storeImg = storeInfoBean.getData().get(0).getImage();
                                mTvBaseTitle.setText(storeName);
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 获取店铺商品优惠信息
     */
    private void getStoreNotice() {
        // A non-empty text notice list opens showStoreNoticeDialog, while an empty list, a non-200
        // code or a network error moves straight on to the image notices. Unreadable bodies are
        // only printed and end the chain there.
        HttpRequest.getHttpInstance().getStoreNotice(storeId)
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("getStoreNotice", "onError = " + e.getMessage());
                        getStoreImgNotice();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("getStoreNotice", jsonObject.toString());
                            if (jsonObject.optInt("code") == 200) {
                                StoreNoticeBean storeNoticeBean = GsonUtils.parseJsonWithGson(jsonObject.toString(), StoreNoticeBean.class);
                                if (storeNoticeBean.getData().getList() != null && storeNoticeBean.getData().getList().size() > 0) {
                                    showStoreNoticeDialog(storeNoticeBean.getData().getTitle(), storeNoticeBean.getData().getShare_title(), storeNoticeBean.getData().getShare_content(), storeNoticeBean.getData().getUrl());
                                } else {
                                    getStoreImgNotice();
                                }
                            } else {
                                getStoreImgNotice();
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 获取店铺商品优惠图信息
     */
    private void getStoreImgNotice() {
        // The parsed bean is kept in a field because each image dialog's close handler reads the
        // next URL from it; the first dialog shows the entry at noticePosition.
        HttpRequest.getHttpInstance().getStoreNoticeImg(storeId)
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("getStoreNoticeImg", "onError = " + e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("getStoreNoticeImg", jsonObject.toString());
                            if (jsonObject.optInt("code") == 200) {
                                storeNoticeImgBean = GsonUtils.parseJsonWithGson(jsonObject.toString(), StoreNoticeImgBean.class);
                                if (storeNoticeImgBean.getData() != null && storeNoticeImgBean.getData().size() > 0) {
                                    showStoreNoticeImgDialog(storeNoticeImgBean.getData().get(noticePosition).getUrl());
                                }
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 显示icon和title优惠目录
     */
    private void showStoreNoticeDialog(String title, String share_title, String share_content, String conUrl) {
        // The dialog is not cancelable, so its close and link buttons are the ways out.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_store_notice, null);
        ViewHolder holder = new ViewHolder(view);
        //设置dialog
        DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(holder)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                //背景颜色透明
                .setContentBackgroundResource(R.color.color_transparent)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.iv_close://关闭
                                dialog.dismiss();
                                // The image notices are requested half a second after closing, on
                                // the main looper; the link button does not continue the chain.
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        //获取店铺优惠图信息
                                        getStoreImgNotice();
                                    }
                                }, 500);
                                break;
                            case R.id.iv_dfw://跳转到网页
                                Intent intent = new Intent(StoreGoodsListActivity.this, MyWebViewActivity.class);
                                // The web screen gets the notice URL and title, sharing turned on,
                                // and the store id.
                                intent.putExtra("url", conUrl);
                                intent.putExtra("title", title);
                                intent.putExtra("isShowShare", true);
                                intent.putExtra("storeId", storeId);
                                startActivity(intent);
                                dialog.dismiss();
                                break;
                        }
                    }
                })
                .create();
        dialog.show();
    }

    /**
     * 显示全通用图片优惠弹框
     */
    private void showStoreNoticeImgDialog(String url) {
        BaseDialog dialog = new BaseDialog(this, R.style.BaseDialog, R.layout.dialog_notice);
        // Not cancelable, so the close icon is what steps through the images.
        dialog.setCancelable(false);
        ImageView iv_zone = dialog.findViewById(R.id.iv_zone);
        Glide.with(this).load(url).into(iv_zone);
        ImageView iv_close = dialog.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                // Advance and show the next image in a new dialog; after the last one nothing more
                // appears. With three images, the first two closes each open the next and the
                // third ends the series.
                noticePosition++;
                if (noticePosition < storeNoticeImgBean.getData().size()) {
                    showStoreNoticeImgDialog(storeNoticeImgBean.getData().get(noticePosition).getUrl());
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the slot order and times are recomputed from a fresh server
        // time each time the screen returns.
        getStoreGoodsList(0);
    }

    @Override
    public void onDestroy() {
        if (mOwnHandler != null) {
            // Drop pending sort messages queued on this instance's handler.
            mOwnHandler.removeCallbacksAndMessages(null);
        }
        // Replace the static handler only if it is still this instance's. The replacement has no
        // handleMessage override, so later sort messages are ignored instead of reaching this
        // destroyed activity, and a newer instance's handler is left alone.
        if (mStoreGoodsListHandler == mOwnHandler) {
            mStoreGoodsListHandler = new Handler(Looper.getMainLooper());
        }
        super.onDestroy();
    }
}
