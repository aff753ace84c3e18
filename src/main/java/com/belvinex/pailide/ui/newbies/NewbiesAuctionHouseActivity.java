/*
 * Runs a live auction screen for one newcomer goods item. It loads the goods detail, records how
 * far the local clock is from the server clock, and then shows either a pre-start countdown or the
 * live bidding view. Once bidding is live, it fetches an auction log id and polls hall info
 * through mRunnable on a main-looper Handler; each reply schedules the next fetch 3 s later, and
 * the bid list and bid button are redrawn from it. A bid sends a request signed with MD5 over the
 * token, ids and server-adjusted time, and the reply code decides which label, dialog or toast
 * appears. goodsLogId, listSize, isAuction, isFinish and showOfferDialog are shared across these
 * callbacks; polling stops on back, on countdown end and in onStop, and resumes in onRestart.
 */
package com.belvinex.pailide.ui.newbies;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnCancelListener;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.weavey.loading.lib.LoadingLayout;
import com.belvinex.pailide.R;
import com.belvinex.pailide.activity.ApplyCashActivity;
import com.belvinex.pailide.activity.BaseActivity;
import com.belvinex.pailide.activity.ProfitRechargeActivity;
import com.belvinex.pailide.api.HttpRequest;
import com.belvinex.pailide.bean.GoodsDetailBean;
import com.belvinex.pailide.bean.StoreAuctionHallBean;
import com.belvinex.pailide.service.RingtoneService;
import com.belvinex.pailide.ui.store.StoreAuctionHouseAdapter;
import com.belvinex.pailide.ui.store.StoreGoodsListActivity;
import com.belvinex.pailide.utils.ChineseToSpeech;
import com.belvinex.pailide.utils.GsonUtils;
import com.belvinex.pailide.utils.LogUtils;
import com.belvinex.pailide.utils.MD5Utils;
import com.belvinex.pailide.utils.SPUtils;
import com.belvinex.pailide.utils.ShockUtils;
import com.belvinex.pailide.utils.StatusBarUtil;
import com.belvinex.pailide.utils.ToastUtil;
import com.belvinex.pailide.widget.GlideImageLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description: 新人拍卖会
 */
public class NewbiesAuctionHouseActivity extends BaseActivity {

    @BindView(R.id.iv_goods)
    public ImageView mIvGoods;
    @BindView(R.id.count_down_view)
    public CountdownView countdownView;
    @BindView(R.id.line_finish_time)
    public LinearLayout mLlFinishTime;
    @BindView(R.id.gif_arrow)
    public GifImageView mGifArrow;
    @BindView(R.id.iv_auction)
    public ImageView mIvAuction;
    @BindView(R.id.tv_auctioned)
    public TextView mTvAuctioned;
    @BindView(R.id.tv_ljhb)
    public TextView mTvLjhb;
    @BindView(R.id.tv_dqj)
    public TextView mTvDqj;
    @BindView(R.id.rcv_auction)
    public RecyclerView mRcvAuction;
    @BindView(R.id.ll_auction_loading)
    public LinearLayout mLlAuctionLoading;
    @BindView(R.id.loading)
    public LoadingLayout mLoading;
    @BindView(R.id.ll_no_auction)
    public LinearLayout mLlNoAuction;
    @BindView(R.id.big_count_down_view)
    public CountdownView bigCountDownView;
    @BindView(R.id.ll_notice)
    public LinearLayout mLlNotice;
    @BindView(R.id.vf_notice)
    public ViewFlipper mVfNotice;
    @BindView(R.id.rl_auction_list)
    public RelativeLayout mRlAuctionList;

    /**
     * Read once in onCreate and used for the bid request and its signature; the other requests
     * read the token from SPUtils on each call.
     */
    private String mToken;
    /**
     * Compared with the uid of the first beat-list entry to decide whether the current user holds
     * the top bid.
     */
    private String mUserId;

    private StoreAuctionHouseAdapter adapter;
    /**
     * Replaced wholesale by each hall reply in initView, so it can become null; index 0 is treated
     * as the current top bidder.
     */
    private List<StoreAuctionHallBean.DataBean.BeatlistBean> mListBeans = new ArrayList<>();
    /**
     * Largest beat-list size rendered so far. initView redraws only when a reply's list is longer:
     * with 3 already shown, another reply of 3 redraws nothing, while a reply of 4 redraws and
     * sets this to 4.
     */
    private int listSize = 0;
    private String goodsId;
    /**
     * Stays "0" until getAuctionPlayId or a successful bid replaces it with the reply's "data". It
     * is sent with every hall fetch and is part of the bid signature.
     */
    private String goodsLogId = "0";
    private String mImage;
    /**
     * Taken from the intent extra with a default of 0 and passed unchanged with each bid.
     */
    private long couponId = 0;
    /**
     * Server seconds minus local seconds. If the server reports 1000 while the local clock reads
     * 990, this is 10, and a later bid stamps local time plus 10.
     */
    private long timeDiff;
    /**
     * True while the user's own bid leads or right after a successful bid; onClick refuses to bid
     * while it is true.
     */
    private boolean isAuction = false;
    /**
     * Set only by a code 400 bid reply; once true, initData stops changing the button state.
     */
    private boolean isFinish = false;

    /**
     * Bound to the main looper, so the poll starts on the UI thread. Every scheduling site calls
     * removeCallbacks first, which keeps at most one poll pending.
     */
    private Handler mLooperHandler = new Handler(Looper.getMainLooper());

    /**
     * 竞拍等待获取最新出价
     */
    private Runnable mRunnable = new Runnable() {

        // Each run issues a single hall fetch; that fetch's callbacks decide whether this runnable
        // is posted again.
        @Override
        public void run() {
            getNewbiesAuctionHallInfo();
        }
    };

    /**
     * red_price of the top entry, copied just before a reward dialog shows it in tv_red.
     */
    private String auctionRed = "";
    /**
     * Armed by a successful bid and cleared when either reward dialog is dismissed or cancelled.
     * While it stays false, list growth never opens a reward dialog.
     */
    private boolean showOfferDialog = false;
    /**
     * From the "goodsType" extra (default 0); the value 1 selects the newcomer reward dialog, and
     * any other value selects the plain one.
     */
    private int mGoodsType;

    /**
     * 出价竞拍
     */
    private void auctionGoods() {
        // The visible loading layout also acts as a lock, because onClick bids only while it is
        // GONE. It is hidden again in onError and at the end of every onNext.
        mLlAuctionLoading.setVisibility(View.VISIBLE);
        // Local epoch seconds shifted by timeDiff to approximate the server clock. The same string
        // goes into the signature and into the request, so both carry an identical timestamp.
        String currentTime = String.valueOf(timeDiff + System.currentTimeMillis() / 1000);
        // Token, goods id, log id and timestamp are joined without separators in this order,
        // followed by a fixed suffix. Changing the order or any part changes the MD5 sign.
        String realStr = mToken + goodsId + goodsLogId + currentTime + "YOUR_SIGN_SALT";
        String sign = MD5Utils.getMD5Code(realStr);
        HttpRequest.getHttpInstance().auctionNewbiesGoods(mToken, goodsId, couponId, goodsLogId, sign, currentTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("auctionGoods", e.getMessage());
                        mLlAuctionLoading.setVisibility(View.GONE);
                        ToastUtil.showShort(NewbiesAuctionHouseActivity.this, "请检查您的网络后重试~");
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {

                            // ResponseBody.string() consumes the body, so it is read exactly once
                            // here and parsed from that single copy.
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("auctionGoods", jsonObject.toString());
                            // Success stores the new log id from "data" and refreshes the hall at
                            // once. The refresh is asynchronous and its reply is observed on the
                            // main thread, so showOfferDialog is already true when that reply
                            // reaches initView.
                            if (jsonObject.optInt("code") == 200) {
                                ShockUtils.vibrate(NewbiesAuctionHouseActivity.this, 100);
                                goodsLogId = jsonObject.optString("data");
                                getNewbiesAuctionHallInfo();
                                isAuction = true;
                                mIvAuction.setVisibility(View.GONE);
                                mGifArrow.setVisibility(View.GONE);
                                mTvAuctioned.setVisibility(View.VISIBLE);
                                mTvAuctioned.setText("出价成功");
                                chineseToSpeech.speech("红包已到账");
                                showOfferDialog = true;
                            } else if (jsonObject.optInt("code") == 201) {
                                showDialog();
                            } else if (jsonObject.optInt("code") == 202) {
                                ToastUtil.showShort(NewbiesAuctionHouseActivity.this, jsonObject.optString("msg"));
                            } else if (jsonObject.optInt("code") == 400) {
                                mIvAuction.setVisibility(View.GONE);
                                mGifArrow.setVisibility(View.GONE);
                                mTvAuctioned.setVisibility(View.VISIBLE);
                                mTvAuctioned.setText("已拍出");
                                mTvAuctioned.setEnabled(false);
                                isFinish = true;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtil.showShort(NewbiesAuctionHouseActivity.this, "网络不稳定~");
                        } catch (IOException e) {
                            e.printStackTrace();
                            ToastUtil.showShort(NewbiesAuctionHouseActivity.this, "网络不稳定~");
                        }
                        // Runs after every parsed reply and after both caught exceptions,
                        // unlocking the bid button.
                        mLlAuctionLoading.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Created in onCreate and again in onRestart, and destroyed in onStop, so each visible period
     * gets its own instance.
     */
    private ChineseToSpeech chineseToSpeech;

    /**
     * 获取竞拍ID
     */
    private void getAuctionPlayId() {
        // Called when the live view opens and on reload. A 200 reply stores the log id and makes
        // the first hall fetch, which starts the polling chain. Other codes leave polling
        // unstarted.
        HttpRequest.getHttpInstance().getAuctionPlayId((String) SPUtils.get(this, "user_token", ""), goodsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("getAuctionPlayId", e.getMessage());
                        // The reply can arrive late, so the loading layout is checked before its
                        // status is set.
                        if (mLoading != null) {
                            mLoading.setStatus(LoadingLayout.Error);
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {

                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("getAuctionPlayId", jsonObject.toString());
                            if (jsonObject.optInt("code") == 200) {
                                goodsLogId = jsonObject.optString("data");
                                getNewbiesAuctionHallInfo();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 获取商品详情
     */
    private void getGoodsDetail() {
        // First request of the screen, made from onCreate. Its reply chooses between the pre-start
        // view and the live view.
        HttpRequest.getHttpInstance().getNewbiesGoodsDetail((String) SPUtils.get(this, "user_token", ""), goodsId)
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("getGoodsDetail", "onError = " + e.getMessage());
                        if (mLoading != null) {
                            mLoading.setStatus(LoadingLayout.Error);
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {

                        try {

                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("getGoodsDetail", jsonObject.toString());
                            // On 200, the countdown view is set up first and timeDiff afterwards.
                            // Both happen inside the same main-thread callback, so timeDiff is set
                            // before any click on the bid button can be handled.
                            if (jsonObject.optInt("code") == 200) {
                                GoodsDetailBean goodsDetailBean = GsonUtils.parseJsonWithGson(jsonObject.toString(), GoodsDetailBean.class);
                                initCountDownView(goodsDetailBean.getData().getDiff_time(), goodsDetailBean.getData().getX());
                                // 计算与服务器的时间差值，用于校准出价时间
                                timeDiff = Long.parseLong(goodsDetailBean.getData().getCurrent_time()) - (System.currentTimeMillis() / 1000);
                            } else if (mLoading != null) {
                                // A non-200 code, a read failure and a parse failure all show the
                                // loading layout's error state.
                                mLoading.setStatus(LoadingLayout.Error);
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            if (mLoading != null) {
                                mLoading.setStatus(LoadingLayout.Error);
                            }
                        }
                    }
                });
    }

    private StoreAuctionHallBean storeAuctionHallBean;

    /**
     * 拍卖会页面信息
     */
    private void getNewbiesAuctionHallInfo() {
        // Sends the current goodsLogId with goodsId. With the initial "0", the reply is for
        // whatever the server returns for that id.
        HttpRequest.getHttpInstance().getBeatInfo((String) SPUtils.get(this, "user_token", ""), goodsLogId, goodsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("getHallInfo", e.getMessage());
                        // A network failure retries after 3 s, so polling survives temporary
                        // outages.
                        mLooperHandler.removeCallbacks(mRunnable);
                        mLooperHandler.postDelayed(mRunnable, 3000);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("getHallInfo", jsonObject.toString());
                            // A 200 reply is kept in storeAuctionHallBean (which onRestart checks)
                            // and rendered by initView, which schedules the next poll. Any other
                            // code only reschedules.
                            if (jsonObject.optInt("code") == 200) {
                                storeAuctionHallBean = GsonUtils.parseJsonWithGson(jsonObject.toString(), StoreAuctionHallBean.class);
                                initView();
                            } else {
                                mLooperHandler.removeCallbacks(mRunnable);
                                mLooperHandler.postDelayed(mRunnable, 3000);
                            }
                            // Marked Success even when the code was not 200, so the loading layout
                            // leaves its waiting state once any reply is parsed.
                            if (mLoading != null) {
                                mLoading.setStatus(LoadingLayout.Success);
                            }
                            // 控制无出价时显示商品主图
                            if (mListBeans == null || mListBeans.size() == 0) {
                                // mImage comes from the "image" intent extra. The main picture
                                // replaces the empty ranking whenever the latest list is null or
                                // empty.
                                mIvGoods.setVisibility(View.VISIBLE);
                                GlideImageLoader.displayImage(NewbiesAuctionHouseActivity.this, mImage, mIvGoods);
                            } else {
                                mIvGoods.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 显示拍卖的距离开拍时间的view
     */
    private void initCountDownView(long diffTime, long x) {
        // Both arguments are seconds and are converted to milliseconds for the countdowns. With
        // diffTime 100 and x 30, the pre-start view counts 70 s and then bidding runs 30 s; with
        // diffTime 20 and x 30, bidding opens at once for the remaining 20 s.
        if (diffTime > x) {
            showNoAuctionView((diffTime - x) * 1000, x);
        } else {
            showAuctionView(diffTime * 1000);
        }
    }

    /**
     * 控制是否显示出价人信息和出价按钮
     */
    private void initData() {

        // Called only from initView after the list has grown past listSize, so the list is
        // non-null and has at least one entry. The price line at the end is written even when
        // isFinish is set, replacing the now_price text that initView wrote with the top entry's
        // price.
        if (!isFinish) {
            // 根据列表的数据，显示是否可以出价
            if (mListBeans.get(0).getUid().equals(mUserId)) {
                // 出价人是自己
                isAuction = true;
                mIvAuction.setVisibility(View.GONE);
                mGifArrow.setVisibility(View.GONE);
                mTvAuctioned.setVisibility(View.VISIBLE);
                mTvAuctioned.setText("出价成功");
            } else {
                // 还没出过价，需要出价
                isAuction = false;
                mIvAuction.setVisibility(View.VISIBLE);
                mGifArrow.setVisibility(View.VISIBLE);
                mTvAuctioned.setVisibility(View.GONE);
            }

            // 出价者是否有确定价格标签
            if ("1".equals(mListBeans.get(0).getIs_type())) {
                // An is_type of "1" on the top entry marks the goods as sold. The button and the
                // countdown row are hidden, the label is disabled, and the winner's uid, name,
                // image, total red price and ensure price are passed to sendAuctionSuccessMessage.
                mIvAuction.setVisibility(View.GONE);
                mGifArrow.setVisibility(View.GONE);
                mLlFinishTime.setVisibility(View.GONE);
                mTvAuctioned.setVisibility(View.VISIBLE);
                mTvAuctioned.setText("已拍出");
                mTvAuctioned.setEnabled(false);
                // 发送拍出成功消息
                sendAuctionSuccessMessage(mListBeans.get(0).getUid(), mListBeans.get(0).getName(),
                        mListBeans.get(0).getImage(), mListBeans.get(0).getTotal_red_price(),
                        mListBeans.get(0).getEnsure_price());
            }
        }

        // 当前出价
        mTvDqj.setText("当前出价\t￥" + mListBeans.get(0).getPrice());
    }

    /**
     * 缺省页
     */
    private void initLoading() {
        // The reload listener requests a fresh log id, which restarts polling if that call
        // succeeds.
        mLoading.setEmptyText("暂无出价，点击拍卖~");
        mLoading.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // 调用重新加载接口
                getAuctionPlayId();
            }
        });
    }

    /**
     * Runs on each list growth. It sets a new layout manager and reattaches the adapter, which
     * must already exist; showAuctionView creates it before any hall fetch can happen.
     */
    private void initRcv() {
        mRcvAuction.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter.addAll(mListBeans);
        adapter.notifyDataSetChanged();
        mRcvAuction.setAdapter(adapter);
    }

    /**
     * 刷新拍卖会页面
     */
    private void initView() {
        // 开启循环更新出价页面
        mLooperHandler.removeCallbacks(mRunnable);
        // Every successful hall reply restarts the 3 s timer, which keeps the polling loop going.
        mLooperHandler.postDelayed(mRunnable, 3000);
        // 底部展示
        mTvLjhb.setText("￥" + storeAuctionHallBean.getData().getRed_count_price());
        // 当前价格
        if ("0.00".equals(storeAuctionHallBean.getData().getNow_price())) {
            // Only the exact text "0.00" counts as no bid; any other text is shown as the current
            // price.
            mTvDqj.setText("暂无出价");
        } else {
            mTvDqj.setText("当前出价\t￥" + storeAuctionHallBean.getData().getNow_price());
        }
        // 排名列表
        mListBeans = storeAuctionHallBean.getData().getBeatlist();
        // Fewer or equal entries are ignored, so a shrinking list is never redrawn. Example:
        // listSize 2 and a reply of 3 entries runs the block and sets listSize to 3.
        if (mListBeans != null && mListBeans.size() > listSize) {
            listSize = mListBeans.size();
            // The reward appears only when the user leads, a bid of theirs has just succeeded, and
            // the goods are not already sold at a fixed price.
            if (mListBeans.get(0).getUid().equals(mUserId) && showOfferDialog && !"1".equals(mListBeans.get(0).getIs_type())) {
                auctionRed = mListBeans.get(0).getRed_price();
                startRingtoneService();
                // mGoodsType 1 selects the newcomer dialog, which adds a store button.
                if (mGoodsType == 1) {
                    showNewbiesOfferRedDialog();
                } else {
                    showOfferRedDialog();
                }
            }
            // initData runs before initRcv, so the button state and price are set before the list
            // is redrawn.
            initData();
            initRcv();
        }
    }

    /**
     * 显示竞拍控件
     */
    private void showAuctionView(long diffTime) {
        // diffTime is in milliseconds. The pre-start panel is hidden, and the bid button and
        // countdown row are shown.
        mLlNoAuction.setVisibility(View.GONE);
        mRlAuctionList.setVisibility(View.VISIBLE);
        mLlFinishTime.setVisibility(View.VISIBLE);
        mIvAuction.setVisibility(View.VISIBLE);
        mGifArrow.setVisibility(View.VISIBLE);
        mTvAuctioned.setVisibility(View.GONE);
        // 开始倒计时
        countdownView.start(diffTime);
        countdownView.customTimeShow(false, true, true, true, false);
        // 刷新倒计时显示
        for (int i = 0; i < 1000; i++) {
            countdownView.updateShow(i);
        }
        // 倒计时结束
        countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                // When bidding time runs out, polling stops before the screen closes, so no
                // callback is left posted to the handler.
                mLooperHandler.removeCallbacks(mRunnable);
                finish();
            }
        });
        // The adapter must be created before getAuctionPlayId, because that call leads to initRcv,
        // which uses the adapter.
        initLoading();
        adapter = new StoreAuctionHouseAdapter(this);
        getAuctionPlayId();
    }

    /**
     * The back icon stops polling before finishing, which matches onBackPressed.
     */
    @OnClick({R.id.iv_back, R.id.iv_auction})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                mLooperHandler.removeCallbacks(mRunnable);
                finish();
                break;
            case R.id.iv_auction:
                // A bid is sent only when the user is not already leading and no bid request is in
                // flight.
                if (!isAuction && mLlAuctionLoading.getVisibility() == View.GONE) {
                    auctionGoods();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shown for a code 201 bid reply. It cannot be cancelled, so only its two buttons close it,
     * and tv_goto opens ProfitRechargeActivity.
     */
    private void showDialog() {
        View priceDialog = LayoutInflater.from(this)
                .inflate(R.layout.dialog_bond_no_enough, null);
        ViewHolder balanceHolder = new ViewHolder(priceDialog);
        DialogPlus.newDialog(this)
                .setContentHolder(balanceHolder)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(R.color.color_transparent)
                .setMargin(150, 0, 150, 0)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.tv_cancel:
                                dialog.dismiss();
                                break;
                            case R.id.tv_goto:
                                startActivity(new Intent(NewbiesAuctionHouseActivity.this, ProfitRechargeActivity.class));
                                dialog.dismiss();
                                break;
                        }
                    }
                })
                .create()
                .show();
    }

    /**
     * Shows auctionRed in tv_red. Every way of closing clears showOfferDialog, so the dialog does
     * not reappear until another bid succeeds; tv_apply also opens ApplyCashActivity.
     */
    private void showOfferRedDialog() {

        View priceDialog = LayoutInflater.from(this)
                .inflate(R.layout.dialog_offer_red, null);
        TextView tvRed = priceDialog
                .findViewById(R.id.tv_red);
        tvRed.setText(auctionRed);
        ViewHolder offerGiftHolder = new ViewHolder(priceDialog);
        DialogPlus
                .newDialog(this)
                .setContentHolder(offerGiftHolder)
                .setCancelable(true)
                .setInAnimation(R.anim.sact_in)
                .setOutAnimation(R.anim.sact_out)
                .setOnCancelListener(new OnCancelListener() {
                    @Override
                    public void onCancel(DialogPlus dialog) {
                        showOfferDialog = false;
                    }
                })
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(
                        R.color.color_transparent)
                .setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(DialogPlus dialog, View view) {

                        switch (view.getId()) {
                            case R.id.rl_offer_red:
                                dialog.dismiss();
                                showOfferDialog = false;
                                break;
                            case R.id.tv_apply:
                                dialog.dismiss();
                                showOfferDialog = false;
                                startActivity(new Intent(NewbiesAuctionHouseActivity.this, ApplyCashActivity.class));
                                break;
                        }
                    }
                }).create().show();
    }

    /**
     * Same flow as showOfferRedDialog with a different layout, plus tv_to_store, which opens
     * StoreGoodsListActivity with a fixed storeId extra.
     */
    private void showNewbiesOfferRedDialog() {
        View priceDialog = LayoutInflater.from(this)
                .inflate(R.layout.dialog_newbies_offer_red, null);
        TextView tvRed = priceDialog
                .findViewById(R.id.tv_red);
        tvRed.setText(auctionRed);
        ViewHolder offerGiftHolder = new ViewHolder(priceDialog);
        DialogPlus
                .newDialog(this)
                .setContentHolder(offerGiftHolder)
                .setCancelable(true)
                .setInAnimation(R.anim.sact_in)
                .setOutAnimation(R.anim.sact_out)
                .setOnCancelListener(new OnCancelListener() {
                    @Override
                    public void onCancel(DialogPlus dialog) {
                        showOfferDialog = false;
                    }
                })
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(
                        R.color.color_transparent)
                .setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(DialogPlus dialog, View view) {

                        switch (view.getId()) {
                            case R.id.rl_offer_red:
                                dialog.dismiss();
                                showOfferDialog = false;
                                break;
                            case R.id.tv_apply:
                                dialog.dismiss();
                                showOfferDialog = false;
                                startActivity(new Intent(NewbiesAuctionHouseActivity.this, ApplyCashActivity.class));
                                break;
                            case R.id.tv_to_store:
                                dialog.dismiss();
                                showOfferDialog = false;
                                Intent intent = new Intent(NewbiesAuctionHouseActivity.this, StoreGoodsListActivity.class);
                                intent.putExtra("storeId", "22");
                                startActivity(intent);
                                break;
                        }
                    }
                }).create().show();
    }

    /**
     * 显示即将开拍View
     */
    private void showNoAuctionView(long diffTime, long x) {
        // diffTime is the pre-start wait in milliseconds; x is the bidding length in seconds and
        // is used when the wait ends.
        mLlNoAuction.setVisibility(View.VISIBLE);
        mRlAuctionList.setVisibility(View.GONE);
        mLlFinishTime.setVisibility(View.GONE);
        mIvAuction.setVisibility(View.GONE);
        mGifArrow.setVisibility(View.GONE);
        mTvAuctioned.setVisibility(View.VISIBLE);
        mTvAuctioned.setText("即将开拍");
        // 开始倒计时
        bigCountDownView.start(diffTime);
        bigCountDownView.customTimeShow(false, true, true, true, false);
        for (int i = 0; i < 1000; i++) {
            bigCountDownView.updateShow(i);
        }
        // 倒计时结束
        bigCountDownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {

            @Override
            public void onEnd(CountdownView cv) {
                // When the pre-start countdown ends, the live view opens with the full x seconds
                // of bidding, which then fetches the log id.
                showAuctionView(x * 1000);
            }
        });
    }

    /**
     * Started just before a reward dialog opens. Repeated startService calls reach the same
     * service rather than creating a second one.
     */
    private void startRingtoneService() {
        Intent startIntent = new Intent(NewbiesAuctionHouseActivity.this, RingtoneService.class);
        startService(startIntent);
    }

    /**
     * The superclass call already finishes the activity. Polling is removed after it so no fetch
     * stays queued.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        mLooperHandler.removeCallbacks(mRunnable);
        finish();
    }

    /**
     * Views are bound before extras are read, because getGoodsDetail's reply touches them. The
     * speech helper is created after the request, which is still ready before the asynchronous
     * reply can arrive.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newbies_auction_house);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorWhite));
        StatusBarUtil.setTextDark(this, true);
        mToken = (String) SPUtils.get(this, "user_token", "");
        mUserId = (String) SPUtils.get(this, "user_id", "");
        goodsId = getIntent().getStringExtra("goodsId");
        couponId = getIntent().getLongExtra("couponId", 0);
        mGoodsType = getIntent().getIntExtra("goodsType", 0);
        mImage = getIntent().getStringExtra("image");
        getGoodsDetail();
        chineseToSpeech = new ChineseToSpeech();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The speech helper is released and polling stops while the screen is hidden; the countdown
     * views are left running.
     */
    @Override
    public void onStop() {
        super.onStop();
        // 释放资源
        chineseToSpeech.destroy();
        mLooperHandler.removeCallbacks(mRunnable);
    }

    /**
     * Polling resumes immediately only if hall data has already arrived. In the pre-start phase
     * this stays null, and polling starts later when the countdown opens the live view.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        chineseToSpeech = new ChineseToSpeech();
        if (storeAuctionHallBean != null) {
            mLooperHandler.removeCallbacks(mRunnable);
            mLooperHandler.post(mRunnable);
        }
    }
}
