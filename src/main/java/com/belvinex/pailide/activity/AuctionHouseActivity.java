/*
 * Runs a live auction screen for one item by polling the backend every three seconds on a
 * main-thread handler. Until hall info supplies a hall id, each tick runs the chain of server
 * time, then hall info, then view setup; after that, each tick polls the bid list. Server time and
 * the intent's start and end strings decide whether a pre-start countdown, a running countdown or
 * neither is shown. A bid sends one request, updates the button and arms a red-packet dialog that
 * a later growing bid list may show, with isAuction, isFinish, showOfferDialog and listSize shared
 * between the bid callback, the polls and the dialogs. Polling stops on back, on destroy, when the
 * end countdown finishes, or when a non-growing list matches the hall's bonus_count_people.
 */
package com.belvinex.pailide.activity;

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
import com.belvinex.pailide.adapter.AuctionHouseAdapter;
import com.belvinex.pailide.api.HttpRequest;
import com.belvinex.pailide.bean.AuctionHallBean;
import com.belvinex.pailide.bean.HallInfoBean;
import com.belvinex.pailide.service.RingtoneService;
import com.belvinex.pailide.ui.store.StoreGoodsListActivity;
import com.belvinex.pailide.utils.ChineseToSpeech;
import com.belvinex.pailide.utils.DateUtils;
import com.belvinex.pailide.utils.GsonUtils;
import com.belvinex.pailide.utils.LogUtils;
import com.belvinex.pailide.utils.SPUtils;
import com.belvinex.pailide.utils.ShockUtils;
import com.belvinex.pailide.utils.StatusBarUtil;
import com.belvinex.pailide.utils.ToastUtil;
import com.belvinex.pailide.widget.BubbleView;
import com.belvinex.pailide.widget.CircleImageView;
import com.belvinex.pailide.widget.GlideImageLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Reads its inputs from intent extras: shopId, couponId as a long, startTime and endTime as
 * server-format strings, goodsType and image. All network calls run on the io scheduler and
 * deliver results on the main thread, so every callback below may touch views directly.
 */
public class AuctionHouseActivity extends BaseActivity {

    @BindView(R.id.loading)
    public LoadingLayout mLoading;
    @BindView(R.id.rcv_auction)
    public RecyclerView mRcvAuction;
    @BindView(R.id.ll_notice)
    public LinearLayout mLlNotice;
    @BindView(R.id.vf_notice)
    public ViewFlipper mVfNotice;
    @BindView(R.id.iv_auction)
    public ImageView mIvAuction;
    @BindView(R.id.tv_auctioned)
    public TextView mTvAuctioned;
    @BindView(R.id.tv_bzj)
    public TextView mTvBzj;
    @BindView(R.id.tv_dqj)
    public TextView mTvDqj;
    @BindView(R.id.tv_ljhb)
    public TextView mTvLjhb;
    @BindView(R.id.count_down_view)
    public CountdownView countdownView;
    @BindView(R.id.big_count_down_view)
    public CountdownView bigCountDownView;
    @BindView(R.id.ll_auction_loading)
    public LinearLayout mLlAuctionLoading;
    @BindView(R.id.ll_no_auction)
    public LinearLayout mLlNoAuction;
    @BindView(R.id.rl_auction)
    public RelativeLayout mRlAuction;
    @BindView(R.id.gif_arrow)
    public GifImageView mGifArrow;
    @BindView(R.id.iv_goods)
    public ImageView mIvGoods;
    @BindView(R.id.line_finish_time)
    public LinearLayout mLlFinishTime;
    @BindView(R.id.bubble_view)
    public BubbleView mBubbleView;
    @BindView(R.id.rl_auction_list)
    public RelativeLayout mRlAuctionList;
    /**
     * Latest bid list from the server, with index 0 treated as the leading bid. Each successful
     * poll replaces the reference with the parsed list, which may be null.
     */
    private List<AuctionHallBean.DataBean> mListBeans = new ArrayList<>();
    private AuctionHouseAdapter adapter;
    private String shopId;
    private String currentTime;
    private HallInfoBean hallInfoBean;
    private String mUserId;
    private String startTime;
    private String endTime;
    private int mGoodsType;
    private String mImage;
    /**
     * Number of bids last drawn. Each poll compares its list size against this to decide whether
     * to redraw; it is never negative.
     */
    private int listSize = 0;
    /**
     * Coupon sent with each bid. It is read from a long extra and narrowed to int.
     */
    private int couponId = 0;
    /**
     * True while this user's bid leads or has just been accepted. onClick refuses to send a bid
     * while it is set.
     */
    private boolean isAuction = false;
    /**
     * Set only when the bid request reports the item as already taken. From then on, initData
     * leaves the bid button state alone.
     */
    private boolean isFinish = false;
    /**
     * The string "0" means hall info has not yet supplied the value sent as the hall id. While it
     * stays "0", the runnable refreshes server time and hall info instead of polling bids.
     */
    private String mHallId = "0";
    /**
     * Main-looper handler that drives the three-second poll. Every exit path removes mRunnable
     * from it.
     */
    private Handler mLooperHandler = new Handler(Looper.getMainLooper());
    private AuctionHallBean auctionHallBean;
    private ChineseToSpeech chineseToSpeech;
    /**
     * Red-packet amount taken from the leading bid and shown by both offer dialogs.
     */
    private String auctionRed = "";
    /**
     * Armed by an accepted bid and cleared when an offer dialog is closed or cancelled, so later
     * polls do not reopen it after the user has closed it.
     */
    private boolean showOfferDialog = false;
    /**
     * One poll step. The branch depends only on mHallId, and the step reposts itself whatever the
     * outcome, so a failed request is simply retried on the next tick.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if ("0".equals(mHallId)) {
                //还没到时间时。不处理，跳过到服务器时间判断
                getServerTime();
            } else {
                //开始时间已到，处于拍卖中
                getAuctionHallData();
            }
            // Reposting from inside run keeps the loop going until one of the removeCallbacks
            // calls clears the pending post.
            mLooperHandler.postDelayed(this, 3000);
        }
    };
    /**
     * ViewFlipper所有展示的对象View集合
     */
    private List<View> flipperViews = new ArrayList<>();

    private void auctionGoods() {
        mLlAuctionLoading.setVisibility(View.VISIBLE);
        // Sends one bid for shopId with the stored token and couponId. The overlay shown just
        // before is what onClick checks to reject repeat taps. Code 200 means the bid was
        // accepted, 201 a bond shortfall and 400 an item already sold; any other code, or a parse
        // or read failure, shows the network toast.
        HttpRequest.getHttpInstance().auctionGoods((String) SPUtils.get(this, "user_token", ""), shopId, couponId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("auctionGoods", e.getMessage());
                        ToastUtil.showShort(AuctionHouseActivity.this, "网络不稳定~");
                        // The overlay is cleared here as well, so a failed request does not leave
                        // bidding blocked.
                        mLlAuctionLoading.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            try {
                                JSONObject data = new JSONObject(responseBody.string());
                                LogUtils.E("auctionGoods", data.toString());
                                if (data.optInt("code") == 200) {

                                    ShockUtils.vibrate(AuctionHouseActivity.this, 100);
                                    // The response data replaces shopId, so the hall-info request
                                    // that getServerTime chains to uses the new value.
                                    shopId = data.optString("data");
                                    // Restarts the server time, hall info and initView chain so
                                    // the prices, countdowns and hall id refresh after the bid.
                                    getServerTime();
                                    isAuction = true;
                                    mIvAuction.setVisibility(View.GONE);
                                    mGifArrow.setVisibility(View.GONE);
                                    mTvAuctioned.setVisibility(View.VISIBLE);
                                    mTvAuctioned.setText("出价成功");
                                    //语音播报
                                    chineseToSpeech.speech("红包已到账");
                                    // Arms the red-packet dialog for the next poll that shows this
                                    // user's bid in first place; that poll redraws even when an
                                    // earlier poll already listed the bid.
                                    showOfferDialog = true;
                                    // For example, with 5 bids already drawn, a next poll that
                                    // still returns 5 passes the check 5 > 0 and redraws.
                                    listSize = 0;
                                } else if (data.optInt("code") == 201) {
                                    //保证金余额不足
                                    showDialog();
                                } else if (data.optInt("code") == 400) {
                                    //商品已经被拍走时
                                    mIvAuction.setVisibility(View.GONE);
                                    mGifArrow.setVisibility(View.GONE);
                                    mTvAuctioned.setVisibility(View.VISIBLE);
                                    mTvAuctioned.setText("已拍出");
                                    mTvAuctioned.setEnabled(false);
                                    // Only this path sets isFinish. It stops later polls from
                                    // re-enabling the bid button through initData.
                                    isFinish = true;
                                } else {
                                    ToastUtil.showShort(AuctionHouseActivity.this, "网络不稳定~");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastUtil.showShort(AuctionHouseActivity.this, "网络不稳定~");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            ToastUtil.showShort(AuctionHouseActivity.this, "网络不稳定~");
                        }
                        // Runs after both catch blocks, so the overlay is cleared whether parsing
                        // succeeded or not.
                        mLlAuctionLoading.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * 获取拍卖会出价列表
     */
    private void getAuctionHallData() {
        // Polls the bid list for the current hall id. hallInfoBean is already set whenever this
        // runs, because every caller is reached through initView, or through the runnable once
        // initView has replaced mHallId. A failed request puts the loading layout into its error
        // state, and its reload restarts the server-time chain.
        HttpRequest.getHttpInstance().getAuctionHallData((String) SPUtils.get(this, "user_token", ""), "" + mHallId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("getAuctionHallData", "onError = " + e.getMessage());
                        if (mLoading != null) {
                            mLoading.setStatus(LoadingLayout.Error);
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject data = new JSONObject(responseBody.string());
                            LogUtils.E("getAuctionHallData", data.toString());
                            if (data.optInt("code") == 200) {
                                auctionHallBean = GsonUtils.parseJsonWithGson(data.toString(), AuctionHallBean.class);
                                mListBeans = auctionHallBean.getData();
                                // listSize grows (and is reset only by an own successful bid), so
                                // the list is redrawn only when the server returns more bids than
                                // the earlier polls. Otherwise nothing changes here.
                                if (mListBeans != null && mListBeans.size() > listSize) {
                                    listSize = mListBeans.size();
                                    //拍卖中状态
                                    //判断是不是自己出价的，如果是播报自己出价的红包信息，并且刷新
                                    if (mListBeans.get(0).getUid().equals(mUserId) && showOfferDialog && !"1".equals(mListBeans.get(0).getIs_type())) {
                                        auctionRed = mListBeans.get(0).getRed_price();
                                        //播放铃声提醒
                                        startRingtoneService();
                                        // mGoodsType comes from the goodsType extra. The value 1
                                        // selects the newcomer dialog, which adds a store button.
                                        if (mGoodsType == 1) {
                                            //新人专享
                                            showNewbiesOfferRedDialog();
                                        } else {
                                            showOfferRedDialog();
                                        }
                                    }
                                    // initData reads index 0, which the size check above
                                    // guarantees exists because listSize is never negative.
                                    // initRcv then rebuilds the list view.
                                    initData();
                                    initRcv();
                                } else if (mListBeans != null && mListBeans.size() == hallInfoBean.getData().getBonus_count_people()) {
                                    //出价人数已满，移除handler回调
                                    mLooperHandler.removeCallbacks(mRunnable);
                                }
                            }
                            // This runs for any response code, so a non-200 reply still marks
                            // loading as successful while keeping the previous list.
                            if (mLoading != null) {
                                mLoading.setStatus(LoadingLayout.Success);
                            }
                            // With no bids, the item image from the intent is shown in place of
                            // the list.
                            if (mListBeans == null || mListBeans.size() == 0) {
                                mIvGoods.setVisibility(View.VISIBLE);
                                GlideImageLoader.displayImage(AuctionHouseActivity.this, mImage, mIvGoods);
                            } else {
                                mIvGoods.setVisibility(View.GONE);
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 获取拍卖会信息
     */
    private void getHallInfo() {
        // Fetches hall info for shopId. On code 200 it stores hallInfoBean and runs initView;
        // errors and other codes are only logged or ignored, and the runnable retries while the
        // hall id is still "0".
        HttpRequest.getHttpInstance().getHallInfo((String) SPUtils.get(this, "user_token", ""), shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("getHallInfo", e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            try {
                                JSONObject data = new JSONObject(responseBody.string());
                                LogUtils.E("getHallInfo", data.toString());
                                if (data.optInt("code") == 200) {
                                    hallInfoBean = GsonUtils.parseJsonWithGson(data.toString(), HallInfoBean.class);
                                    initView();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 获取服务器时间
     */
    private void getServerTime() {
        // Fetches the server clock and, on success, chains to getHallInfo, so initView compares
        // the auction times against the server clock rather than the device clock.
        HttpRequest.getHttpInstance().getServerTime()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("getServerTime", e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            try {
                                JSONObject data = new JSONObject(responseBody.string());
                                LogUtils.E("getServerTime", data.toString());
                                if (data.optInt("code") == 200) {
                                    // Kept as a raw string; initView converts it with
                                    // DateUtils.timeToDate before parsing.
                                    currentTime = data.optString("data");
                                    getHallInfo();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Sets the bid button from the leading entry and shows that entry's price. When isFinish is
     * true, only the price line changes.
     */
    private void initData() {
        if (!isFinish) {
            if (mListBeans.get(0).getUid().equals(mUserId)) {
                isAuction = true;
                mIvAuction.setVisibility(View.GONE);
                mGifArrow.setVisibility(View.GONE);
                mTvAuctioned.setVisibility(View.VISIBLE);
                mTvAuctioned.setText("出价成功");
            } else {
                // Someone else leads, so isAuction is cleared and the bid button returns, letting
                // this user bid again.
                isAuction = false;
                mIvAuction.setVisibility(View.VISIBLE);
                mGifArrow.setVisibility(View.VISIBLE);
                mTvAuctioned.setVisibility(View.GONE);
            }
            // A top entry marked "1" overrides both states above with the sold look and also hides
            // the end-time row.
            if ("1".equals(mListBeans.get(0).getIs_type())) {
                mIvAuction.setVisibility(View.GONE);
                mGifArrow.setVisibility(View.GONE);
                mLlFinishTime.setVisibility(View.GONE);
                mTvAuctioned.setVisibility(View.VISIBLE);
                mTvAuctioned.setText("已拍出");
                mTvAuctioned.setEnabled(false);
            }
        }

        mTvDqj.setText("当前出价\t￥" + mListBeans.get(0).getPrice());
    }

    private void initLoading() {
        // Called from initView on each pass. Reloading from the error state restarts the
        // server-time chain rather than polling the list directly.
        mLoading.setEmptyText("暂无出价，点击拍卖~");
        mLoading.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                getServerTime();
            }
        });
    }

    private void initRcv() {
        // A new layout manager and a new adapter over the whole list are built on every redraw, so
        // each redraw replaces the adapter.
        mRcvAuction.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new AuctionHouseAdapter(AuctionHouseActivity.this);
        adapter.addAll(mListBeans);
        adapter.notifyDataSetChanged();
        mRcvAuction.setAdapter(adapter);
    }

    private void initView() {
        // Applies hall info, then picks a phase by comparing the intent's start and end times with
        // the server time. The locals startTime and endTime shadow the string fields and hold
        // milliseconds left. For example, server 10:00:00 and start 10:05:00 give 300000, so the
        // pre-start branch runs; with the start passed and end at 10:30:00, 1800000 feeds the
        // running countdown. When both differences are zero or negative, neither branch runs.
        // Replacing mHallId here switches the runnable to polling bids, unless the server value is
        // also "0".
        mHallId = hallInfoBean.getData().getIs_type();
        mTvLjhb.setText("￥" + hallInfoBean.getData().getRed_count_price());
        // The server reports "0" as the current price when nobody has bid yet.
        if ("0".equals(hallInfoBean.getData().getNow_price())) {
            mTvDqj.setText("暂无出价");
        } else {
            mTvDqj.setText("当前出价\t￥" + hallInfoBean.getData().getNow_price());
        }
        // Goods type 6 shows a zero bond instead of the hall's ensure price.
        if (mGoodsType == 6) {
            mTvBzj.setText("所需保证金\t￥0.00");
        } else {
            mTvBzj.setText("所需保证金\t￥" + hallInfoBean.getData().getEnsure_price());
        }
        // currentTime goes through timeToDate before parsing, while the start and end strings from
        // the intent are parsed as given.
        Date mCurrentDate = DateUtils.parseServerTime(DateUtils.timeToDate(currentTime), "");
        Date mStartDate = DateUtils.parseServerTime(startTime, "");
        Date mEndDate = DateUtils.parseServerTime(endTime, "");
        long startTime = mStartDate.getTime() - mCurrentDate.getTime();
        long endTime = mEndDate.getTime() - mCurrentDate.getTime();
        if (startTime > 0) {
            mRlAuctionList.setVisibility(View.GONE);
            mLlFinishTime.setVisibility(View.GONE);
            mIvAuction.setVisibility(View.GONE);
            mGifArrow.setVisibility(View.GONE);
            mTvAuctioned.setVisibility(View.VISIBLE);
            mTvAuctioned.setText("即将开拍");
            // Each initView pass restarts this countdown from the newly computed remainder.
            bigCountDownView.start(startTime);
            //自定义显示
            bigCountDownView.customTimeShow(false, true, true, true, false);
            for (int i = 0; i < 1000; i++) {
                bigCountDownView.updateShow(i);
            }
            // When the start countdown ends, the list area is shown, and both the server-time
            // chain and a bid-list poll start at once.
            bigCountDownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView cv) {
                    mLlNoAuction.setVisibility(View.GONE);
                    mRlAuctionList.setVisibility(View.VISIBLE);
                    mLlFinishTime.setVisibility(View.VISIBLE);
                    mIvAuction.setVisibility(View.VISIBLE);
                    mGifArrow.setVisibility(View.VISIBLE);
                    mTvAuctioned.setVisibility(View.GONE);
                    adapter = new AuctionHouseAdapter(AuctionHouseActivity.this);
                    getServerTime();
                    initLoading();
                    getAuctionHallData();
                }
            });
        } else if (endTime > 0) {
            mLlNoAuction.setVisibility(View.GONE);
            mRlAuctionList.setVisibility(View.VISIBLE);
            mLlFinishTime.setVisibility(View.VISIBLE);
            // The end-time remainder in milliseconds drives the visible countdown.
            countdownView.start(endTime);
            //自定义显示
            countdownView.customTimeShow(false, true, true, true, false);
            for (int i = 0; i < 1000; i++) {
                countdownView.updateShow(i);
            }
            // Reaching the end time stops polling and closes the screen.
            countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView cv) {
                    mLooperHandler.removeCallbacks(mRunnable);
                    finish();
                }
            });
            // The adapter is created here, in the start countdown's end listener and again in
            // initRcv on every list growth.
            adapter = new AuctionHouseAdapter(AuctionHouseActivity.this);
            initLoading();
            getAuctionHallData();
        }
    }

    private void showDialog() {
        // Bond-shortfall prompt, opened by bid code 201. It is not cancelable, so the user leaves
        // it only through recharge or cancel.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_bond_no_enough, null);
        ViewHolder holder = new ViewHolder(view);
        DialogPlus.newDialog(this)
                .setContentHolder(holder)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(R.color.color_transparent)
                .setMargin(150, 0, 150, 0)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.tv_goto:
                                startActivity(new Intent(AuctionHouseActivity.this, ProfitRechargeActivity.class));
                                dialog.dismiss();
                                break;
                            case R.id.tv_cancel:
                                dialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                }).create().show();
    }

    private void showFlipper(List<String> head, List<String> text) {
        // Rebuilds the notice flipper: both the flipper and flipperViews are cleared first, then
        // one view is inflated for each head entry with the matching text. text must be at least
        // as long as head, or text.get throws; a null or empty head leaves the flipper empty.
        mVfNotice.removeAllViews();
        flipperViews.clear();
        if (head != null && head.size() > 0) {
            //构建ViewFlipper集合
            for (int i = 0; i < head.size(); i++) {
                //添加View到ViewFlipper集合
                View flipperView = View.inflate(this, R.layout.item_hall_flipper, null);
                CircleImageView mIvHead = flipperView.findViewById(R.id.iv_head);
                TextView mTvContent = flipperView.findViewById(R.id.tv_content);
                GlideImageLoader.displayHeadImage(AuctionHouseActivity.this, head.get(i), mIvHead);
                mTvContent.setText(text.get(i));
                flipperViews.add(flipperView);
            }
        }
        for (int i = 0; i < flipperViews.size(); i++) {
            mVfNotice.addView(flipperViews.get(i));
        }
    }

    private void showNewbiesOfferRedDialog() {
        // Newcomer variant of the red-packet dialog, showing auctionRed. Cancel and each button
        // that closes it clear showOfferDialog; the store button opens the store list with storeId
        // "22".
        View view = LayoutInflater.from(AuctionHouseActivity.this).inflate(R.layout.dialog_newbies_offer_red, null);
        TextView mTvRed = view.findViewById(R.id.tv_red);
        mTvRed.setText(auctionRed);
        ViewHolder holder = new ViewHolder(view);
        DialogPlus.newDialog(this)
                .setContentHolder(holder)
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
                .setContentBackgroundResource(R.color.color_transparent)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.rl_offer_red:
                                dialog.dismiss();
                                showOfferDialog = false;
                                break;
                            case R.id.tv_to_store:
                                dialog.dismiss();
                                showOfferDialog = false;
                                Intent intent = new Intent(AuctionHouseActivity.this, StoreGoodsListActivity.class);
                                intent.putExtra("storeId", "22");
                                startActivity(intent);
                                break;
                            case R.id.tv_apply:
                                dialog.dismiss();
                                showOfferDialog = false;
                                startActivity(new Intent(AuctionHouseActivity.this, ApplyCashActivity.class));
                                break;
                            default:
                                break;
                        }
                    }
                }).create().show();
    }

    /**
     * 出价红包提示dialog
     */
    private void showOfferRedDialog() {
        // Standard red-packet dialog. It clears showOfferDialog the same way, but offers only the
        // dismiss and apply-cash actions.
        View view = LayoutInflater.from(AuctionHouseActivity.this).inflate(R.layout.dialog_offer_red, null);
        TextView mTvRed = view.findViewById(R.id.tv_red);
        mTvRed.setText(auctionRed);
        ViewHolder holder = new ViewHolder(view);
        DialogPlus.newDialog(this)
                .setContentHolder(holder)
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
                .setContentBackgroundResource(R.color.color_transparent)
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
                                startActivity(new Intent(AuctionHouseActivity.this, ApplyCashActivity.class));
                                break;
                            default:
                                break;
                        }
                    }
                }).create().show();
    }

    /**
     * 播放铃声
     */
    private void startRingtoneService() {
        // A new start request is sent for each qualifying poll; what plays is up to
        // RingtoneService.
        Intent mIntent = new Intent(this, RingtoneService.class);
        startService(mIntent);
    }

    @OnClick({R.id.iv_auction, R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_auction:
                // The overlay check stops a second bid while auctionGoods is still waiting, and
                // isAuction stops bidding while this user leads.
                if (!isAuction && mLlAuctionLoading.getVisibility() == View.GONE){
                    //未出价且不在加载中时进行出价处理
                    auctionGoods();
                }
                break;
            case R.id.iv_back:
                //防止返回时回调方法继续调用
                mLooperHandler.removeCallbacks(mRunnable);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auction_house);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorWhite));
        StatusBarUtil.setTextDark(this, true);
        // Compared with each bid's uid to decide whether this user leads.
        mUserId = (String) SPUtils.get(this, "user_id", "");
        shopId = getIntent().getStringExtra("shopId");
        // Read as a long and narrowed to int, the type auctionGoods sends.
        couponId = (int) getIntent().getLongExtra("couponId", 0);
        //调用拍卖会获取方法
        mLooperHandler.post(mRunnable);
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        mGoodsType = getIntent().getIntExtra("goodsType", 0);
        mImage = getIntent().getStringExtra("image");
        // Used by auctionGoods to announce an accepted bid.
        chineseToSpeech = new ChineseToSpeech();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed already finishes the screen; removing the callback here stops
        // polling at once rather than on destroy.
        mLooperHandler.removeCallbacks(mRunnable);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this, the main-looper handler would keep reposting the runnable and sending
        // requests after the screen is gone.
        mLooperHandler.removeCallbacks(mRunnable);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Gives auctionGoods a live helper for its bid announcement when the user returns.
        chineseToSpeech = new ChineseToSpeech();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The speech helper is destroyed here and rebuilt in onRestart on return to this screen.
        chineseToSpeech.destroy();
    }
}
