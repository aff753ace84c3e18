/*
 * Runs a timed auction screen for one store item. It loads the item's timing, shows either a
 * pre-start countdown or the live bidding view, and then polls the bid list every few seconds
 * while a socket pushes reward broadcasts. getGoodsDetail starts the chain through
 * initCountDownView, whose live branch creates the adapter and asks getAuctionPlayId for the round
 * id; from then on getStoreAuctionHallInfo and initView keep each other going through mRunnable on
 * mLooperHandler. Bids go through auctionGoods, signed with a server-aligned timestamp built from
 * timeDiff. Socket callbacks reach the views only as Messages to mPrizeHandler, so initHandler
 * must run before initSocket.
 */
package com.belvinex.pailide.ui.store;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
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
import com.belvinex.pailide.socket.SingleSocket;
import com.belvinex.pailide.utils.ChineseToSpeech;
import com.belvinex.pailide.utils.GsonUtils;
import com.belvinex.pailide.utils.LogUtils;
import com.belvinex.pailide.utils.MD5Utils;
import com.belvinex.pailide.utils.SPUtils;
import com.belvinex.pailide.utils.ShockUtils;
import com.belvinex.pailide.utils.StatusBarUtil;
import com.belvinex.pailide.utils.ToastUtil;
import com.belvinex.pailide.widget.BubbleView;
import com.belvinex.pailide.widget.CircleImageView;
import com.belvinex.pailide.widget.GlideImageLoader;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StoreAuctionHouseActivity extends BaseActivity {

    /**
     * Message codes handled by mPrizeHandler: the two dialog codes open a modal dialog, and the
     * two flipper codes append one line to the notice ticker and rebuild it.
     */
    public static final int                 MSG_DIALOG_PRIZE       = 103;
    public static final int                 MSG_DIALOG_REBATE      = 104;
    public static final int                 MSG_FLIPPER_PRIZE      = 101;
    public static final int                 MSG_FLIPPER_REBATE     = 102;
    @BindView(R.id.big_count_down_view)
    public CountdownView bigCountDownView;
    @BindView(R.id.bubble_view)
    public BubbleView mBubbleView;
    /**
     * Created in showAuctionView just before getAuctionPlayId is called, so it exists by the time
     * a hall refresh reaches initRcv; it is replaced if the live view is entered again.
     */
    private StoreAuctionHouseAdapter        adapter;
    private ChineseToSpeech                 chineseToSpeech;
    @BindView(R.id.count_down_view)
    public CountdownView countdownView;
    private String                          goodsId;
    private int                             mGoodsType;
    @BindView(R.id.gif_arrow)
    public GifImageView                     mGifArrow;
    private String                          mImage;
    @BindView(R.id.iv_auction)
    public ImageView                        mIvAuction;
    @BindView(R.id.iv_goods)
    public ImageView                        mIvGoods;
    @BindView(R.id.ll_auction_loading)
    public LinearLayout                     mLlAuctionLoading;
    @BindView(R.id.line_finish_time)
    public LinearLayout                     mLlFinishTime;
    @BindView(R.id.ll_no_auction)
    public LinearLayout                     mLlNoAuction;
    @BindView(R.id.ll_notice)
    public LinearLayout                     mLlNotice;
    @BindView(R.id.loading)
    public LoadingLayout mLoading;
    @BindView(R.id.rcv_auction)
    public RecyclerView                     mRcvAuction;
    @BindView(R.id.rl_auction_list)
    public RelativeLayout mRlAuctionList;
    /**
     * The shared connection from SingleSocket; this screen adds its own two listeners to it and
     * removes them in onDestroy.
     */
    private Socket          mSocket;
    @BindView(R.id.tv_auctioned)
    public TextView                         mTvAuctioned;
    @BindView(R.id.tv_bzj)
    public TextView                         mTvBzj;
    @BindView(R.id.tv_dqj)
    public TextView                         mTvDqj;
    @BindView(R.id.tv_ljhb)
    public TextView                         mTvLjhb;
    /**
     * Read once in onCreate and used in the bid signature, while each request header re-reads the
     * token from preferences.
     */
    private String                          mToken;
    private String                          mUserId;
    @BindView(R.id.vf_notice)
    public ViewFlipper                      mVfNotice;
    /**
     * Bid list from the last successful hall response; the entry at index 0 is treated as the
     * current top bid by initData and initView. It starts empty and is replaced on each refresh,
     * and the replacement may be null.
     */
    private List<StoreAuctionHallBean.DataBean.BeatlistBean> mListBeans     = new ArrayList<>();
    /**
     * Size of the bid list last rendered. initView redraws only when a response has more bids than
     * this: for example, 3 bids followed by 3 again is skipped, while 4 redraws and stores 4.
     */
    private int                             listSize               = 0;
    /**
     * Carries the polling loop on the main thread: mRunnable posted here calls
     * getStoreAuctionHallInfo, whose code-200 response calls initView, which posts mRunnable again
     * after 3000 ms.
     */
    private Handler                         mLooperHandler         = new Handler(Looper.getMainLooper());
    /**
     * Built in initHandler on the main looper; it is the only route by which socket callbacks
     * change views.
     */
    private Handler                         mPrizeHandler;
    /**
     * Round id sent with bids and hall queries. "0" means no id is known yet: getAuctionPlayId may
     * fill it only in that state, and onRestart does not resume polling while it holds.
     */
    private String                          goodsLogId             = "0";
    /**
     * True while this user holds the top bid, set by initData or by a successful bid; onClick
     * ignores bid taps while it is set.
     */
    private boolean                         isAuction              = false;
    /**
     * Set only when a bid returns code 400. Afterwards initData stops toggling the bid controls
     * and only updates the price text.
     */
    private boolean                         isFinish               = false;
    private String                          mBond;
    /**
     * Ticker item views rebuilt by showFlipper; index i always pairs mImgList[i] with mTvList[i].
     */
    private List<View>                      flipperViews           = new ArrayList<>();
    private List<String>                    mImgList               = new ArrayList<>();
    private List<String>                    mTvList                = new ArrayList<>();
    /**
     * Red packet amount of this user's top bid, copied in initView and shown by both offer
     * dialogs.
     */
    private String                          auctionRed             = "";
    /**
     * Raised after a successful bid so that the next refresh showing this user on top opens the
     * red packet dialog. Each dismiss, action button or cancel of that dialog clears it again, so
     * later refreshes do not reopen the dialog.
     */
    private boolean                         showOfferDialog        = false;
    /**
     * Server clock minus device clock in seconds, set by getGoodsDetail. For example, server 1000
     * and device 990 give 10, so at device time 995 auctionGoods sends 1005.
     */
    private long                            timeDiff;
    /**
     * Last parsed hall response; initView reads totals, the current price and the bid list from
     * it.
     */
    private StoreAuctionHallBean storeAuctionHallBean;

    /**
     * The loading overlay shown here also guards against a second request, because onClick only
     * bids while it is GONE. Every outcome hides it again: success, any other code, caught read or
     * parse errors, and onError.
     */
    private void auctionGoods() {
        mLlAuctionLoading.setVisibility(View.VISIBLE);
        // Server-aligned Unix seconds. The same string is placed in the signature and also sent as
        // its own parameter, so both carry one value.
        String serverTime = String.valueOf(timeDiff + System.currentTimeMillis() / 1000);
        // The signature is the MD5 of mToken, goodsId, goodsLogId and serverTime concatenated in
        // that order with no separators, followed by a fixed suffix.
        HttpRequest.getHttpInstance().auctionStoreGoods((String) SPUtils.get(this,"user_token",""), goodsId, goodsLogId,
                MD5Utils.getMD5Code(mToken + goodsId + goodsLogId + serverTime + "YOUR_SIGN_SALT"), serverTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("auctionGoods", e.getMessage());
                        ToastUtil.showShort(StoreAuctionHouseActivity.this,"网络不稳定~");
                        mLlAuctionLoading.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            try {
                                JSONObject jsonObject = new JSONObject(responseBody.string());
                                LogUtils.E("auctionGoods", jsonObject.toString());
                                // Result codes: 200 means the bid was accepted and data carries
                                // the round id; 201 opens the bond-shortfall dialog; 202 toasts
                                // the server's message; 400 locks the bid controls and sets
                                // isFinish. Any other code only hides the loader.
                                if (jsonObject.optInt("code") == 200) {
                                    ShockUtils.vibrate(StoreAuctionHouseActivity.this, 100);
                                    //出价成功
                                    goodsLogId = jsonObject.optString("data");
                                    // The refresh is asynchronous, and its result is delivered on
                                    // the main thread after this handler returns. isAuction and
                                    // showOfferDialog below are therefore already set when
                                    // initView sees the new list.
                                    getStoreAuctionHallInfo();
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
                                    ToastUtil.showShort(StoreAuctionHouseActivity.this,jsonObject.optString("msg"));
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
                                ToastUtil.showShort(StoreAuctionHouseActivity.this,"网络不稳定~");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            ToastUtil.showShort(StoreAuctionHouseActivity.this,"网络不稳定~");
                        }
                        // Reached after every code branch and after caught read or parse errors,
                        // so the loader never stays visible once a response has arrived.
                        mLlAuctionLoading.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Asks for the current round id of the item. It is called when the live view starts and again
     * on each loading-layout retry.
     */
    private void getAuctionPlayId() {
        HttpRequest.getHttpInstance().getAuctionPlayId((String) SPUtils.get(this,"user_token",""), goodsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("getAuctionPlayId", e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            try {
                                JSONObject jsonObject = new JSONObject(responseBody.string());
                                LogUtils.E("getAuctionPlayId", jsonObject.toString());
                                // The id is adopted only while none is known, so a later retry
                                // cannot replace an id returned by auctionGoods. When it is
                                // adopted, the first hall refresh starts the polling loop.
                                if (jsonObject.optInt("code") == 200 && "0".equals(goodsLogId)) {
                                    goodsLogId = jsonObject.optString("data");
                                    getStoreAuctionHallInfo();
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
     * Loads the item's timing once, from onCreate. On code 200 it chooses the pre-start or live
     * view through initCountDownView and records the clock offset; on failure it puts the loading
     * layout into its error state.
     */
    private void getGoodsDetail() {
        HttpRequest.getHttpInstance().getStoreGoodsDetail((String) SPUtils.get(this,"user_token",""), goodsId)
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
                            if (jsonObject.optInt("code") == 200) {
                                GoodsDetailBean goodsDetailBean = GsonUtils.parseJsonWithGson(jsonObject.toString(), GoodsDetailBean.class);
                                // Both values are whole seconds; initCountDownView and the views
                                // it opens multiply by 1000 before starting a countdown.
                                initCountDownView(goodsDetailBean.getData().getDiff_time(), goodsDetailBean.getData().getX());
                                timeDiff = Long.parseLong(goodsDetailBean.getData().getCurrent_time()) - System.currentTimeMillis() / 1000;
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

    /**
     * Refreshes totals, current price and the bid list for the current round id. Only a code-200
     * response reaches initView, which is the one place that reposts mRunnable, so a non-200
     * response or an error ends the polling loop.
     */
    private void getStoreAuctionHallInfo() {
        HttpRequest.getHttpInstance().getBeatInfo((String) SPUtils.get(this,"user_token",""), goodsLogId, goodsId)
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
                                JSONObject jsonObject = new JSONObject(responseBody.string());
                                LogUtils.E("getHallInfo", jsonObject.toString());
                                if (jsonObject.optInt("code") == 200) {
                                    storeAuctionHallBean = GsonUtils.parseJsonWithGson(jsonObject.toString(), StoreAuctionHallBean.class);
                                    initView();
                                }
                                // The layout is marked successful whatever the code, so it leaves
                                // its loading state after any parsed response.
                                if (mLoading != null) {
                                    mLoading.setStatus(LoadingLayout.Success);
                                }
                                // With no bids, the item image from the intent fills the space
                                // instead of the list; mListBeans can be null here when the
                                // response carried no list.
                                if (mListBeans == null || mListBeans.size() == 0) {
                                    mIvGoods.setVisibility(View.VISIBLE);
                                    GlideImageLoader.displayImage(StoreAuctionHouseActivity.this, mImage, mIvGoods);
                                } else {
                                    mIvGoods.setVisibility(View.GONE);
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
     * Both durations are seconds. If diffTime exceeds auctionTime, a pre-start countdown runs
     * first: diffTime 400 and auctionTime 300 give a 100 s wait and then a 300 s live countdown.
     * Otherwise the live countdown starts at once: diffTime 200 gives 200 s, and equal values go
     * live immediately.
     */
    private void initCountDownView(long diffTime, long auctionTime) {
        if (diffTime > auctionTime) {
            showNoAuctionView((diffTime - auctionTime) * 1000, auctionTime);
        } else {
            showAuctionView(diffTime * 1000);
        }
    }

    /**
     * Sets the bid controls and price from the top bid. It requires a non-empty mListBeans, which
     * initView guarantees because it returns unless the list size exceeds listSize, and listSize
     * is never below 0.
     */
    private void initData() {
        if (!isFinish) {
            // If this user is the top bidder, the bid button and arrow are hidden and the success
            // label is shown; otherwise bidding is re-enabled.
            if (mListBeans.get(0).getUid().equals(mUserId)) {
                isAuction = true;
                mIvAuction.setVisibility(View.GONE);
                mGifArrow.setVisibility(View.GONE);
                mTvAuctioned.setVisibility(View.VISIBLE);
                mTvAuctioned.setText("出价成功");
            } else {
                isAuction = false;
                mIvAuction.setVisibility(View.VISIBLE);
                mGifArrow.setVisibility(View.VISIBLE);
                mTvAuctioned.setVisibility(View.GONE);
            }

            // is_type "1" on the top bid locks the controls with the sold label and passes the
            // winner's details to sendAuctionSuccessMessage. This branch does not set isFinish, so
            // it runs again whenever the list grows.
            if ("1".equals(mListBeans.get(0).getIs_type())) {
                mIvAuction.setVisibility(View.GONE);
                mGifArrow.setVisibility(View.GONE);
                mLlFinishTime.setVisibility(View.GONE);
                mTvAuctioned.setVisibility(View.VISIBLE);
                mTvAuctioned.setText("已拍出");
                mTvAuctioned.setEnabled(false);
                sendAuctionSuccessMessage(mListBeans.get(0).getUid(), mListBeans.get(0).getName(),
                        mListBeans.get(0).getImage(), mListBeans.get(0).getTotal_red_price(),
                        mListBeans.get(0).getEnsure_price());
            }
        }
        // Runs even after isFinish, so the price line keeps following the top bid.
        mTvDqj.setText("当前出价\t￥" + mListBeans.get(0).getPrice());
    }

    /**
     * Builds mPrizeHandler, which turns the Bundles queued by the send*Message helpers into ticker
     * updates and dialogs on the main thread.
     */
    private void initHandler() {
        mPrizeHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_FLIPPER_PRIZE:
                        Bundle data1 = msg.getData();
                        String uid1 = data1.getString("uid");
                        String name1 = data1.getString("name");
                        String image1 = data1.getString("image");
                        String bonus1 = data1.getString("bonus");
                        // mImgList and mTvList grow together by one entry per broadcast so
                        // showFlipper can pair them by index; neither list is ever trimmed.
                        mImgList.add(image1);
                        mTvList.add("恭喜" + name1 + "获得大富翁活动奖励" + bonus1 + "元");
                        mLlNotice.setVisibility(View.VISIBLE);
                        showFlipper(mImgList, mTvList);
                        // The floating red packet animation plays only for broadcasts about
                        // another user.
                        if (uid1 != null  && !uid1.equals(mUserId)) {
                            showBubbleView();
                        }
                        break;
                    case MSG_FLIPPER_REBATE:
                        Bundle data2 = msg.getData();
                        String uid2 = data2.getString("uid");
                        String name2 = data2.getString("name");
                        String image2 = data2.getString("image");
                        String bonus2 = data2.getString("bonus");
                        mImgList.add(image2);
                        mTvList.add("恭喜" + name2 + "获得竞拍返利红包" + bonus2 + "元");
                        mLlNotice.setVisibility(View.VISIBLE);
                        showFlipper(mImgList, mTvList);
                        if (uid2 != null && !uid2.equals(mUserId)) {
                            showBubbleView();
                        }
                        break;
                    case MSG_DIALOG_PRIZE:
                        Bundle data3 = msg.getData();
                        String uid3 = data3.getString("uid");
                        String name3 = data3.getString("name");
                        String image3 = data3.getString("image");
                        String price3 = data3.getString("price");
                        String bonus3 = data3.getString("bonus");
                        // showPrizeDialog calls equals on uid, so a message without a uid opens no
                        // dialog.
                        if (uid3 != null) {
                            showPrizeDialog(uid3, name3, image3, price3, bonus3);
                        }
                        break;
                    case MSG_DIALOG_REBATE:
                        Bundle data4 = msg.getData();
                        String rebate = data4.getString("rebate");
                        showRebateDialog(rebate);
                        break;
                }
            }
        };
    }

    /**
     * Sets the empty-state text and makes retry call getAuctionPlayId. That call only triggers a
     * hall refresh while goodsLogId is still "0".
     */
    private void initLoading() {
        mLoading.setEmptyText("暂无出价，点击拍卖~");
        mLoading.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                getAuctionPlayId();
            }
        });
    }

    /**
     * Runs after every list growth: it sets a fresh vertical layout manager, hands the adapter the
     * whole current list and attaches the adapter again.
     */
    private void initRcv() {
        mRcvAuction.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter.addAll(mListBeans);
        adapter.notifyDataSetChanged();
        mRcvAuction.setAdapter(adapter);
    }

    /**
     * Hooks two listeners onto the shared socket; onDestroy removes exactly these two before
     * disconnecting.
     */
    private void initSocket() {
        SingleSocket instance = SingleSocket.getInstance();
        mSocket = instance.getSocket();
        mSocket.on(Socket.EVENT_CONNECT, onConnect);
        mSocket.on("receivemessage", onReceiveMessage);
    }

    /**
     * Applies a parsed hall response. The next poll is scheduled first, so polling continues even
     * when the bid list has not changed and the method returns early.
     */
    private void initView() {
        mLooperHandler.postDelayed(mRunnable, 3000);
        mTvLjhb.setText("￥" + storeAuctionHallBean.getData().getRed_count_price());
        // A current price of "0.00" is shown as the no-bid placeholder instead of an amount.
        if ("0.00".equals(storeAuctionHallBean.getData().getNow_price())) {
            mTvDqj.setText("暂无出价");
        } else {
            mTvDqj.setText("当前出价\t￥" + storeAuctionHallBean.getData().getNow_price());
        }
        // mBond comes from the intent extra and is shown again unchanged on each refresh.
        mTvBzj.setText("所需保证金￥" + mBond);
        mTvBzj.setVisibility(View.VISIBLE);

        mListBeans = storeAuctionHallBean.getData().getBeatlist();
        // Returns early when there is no list or no new bid, which also keeps initData from ever
        // seeing an empty list.
        if (mListBeans == null || mListBeans.size() <= listSize) {
            return;
        }
        listSize = mListBeans.size();
        // The red packet dialog opens only for this user's own accepted bid, only while
        // showOfferDialog is set, and not once the top bid is sold. mGoodsType 1 selects the
        // newbie layout, which has an extra store button.
        if (mListBeans.get(0).getUid().equals(mUserId) && showOfferDialog) {
            if (!"1".equals(mListBeans.get(0).getIs_type())) {
                auctionRed = mListBeans.get(0).getRed_price();
                startRingtoneService();
                if (mGoodsType == 1) {
                    showNewbiesOfferRedDialog();
                } else {
                    showOfferRedDialog();
                }
            }
        }
        initData();
        initRcv();
    }

    /**
     * Packs prize details into a Bundle and queues them to mPrizeHandler. obtainMessage sets the
     * target, so sendToTarget can be called from the socket thread and still be handled on the
     * main looper.
     */
    private void sendDialogPrizeMessage(String uid, String name, String image, String price, String bonus) {
        Bundle data = new Bundle();
        data.putString("uid", uid);
        data.putString("name", name);
        data.putString("image", image);
        data.putString("price", price);
        data.putString("bonus", bonus);
        Message message = mPrizeHandler.obtainMessage();
        message.what = MSG_DIALOG_PRIZE;
        message.setData(data);
        message.sendToTarget();
    }

    /**
     * Queues only the rebate amount, which the handler shows in showRebateDialog.
     */
    private void sendDialogRebateMessage(String rebate) {
        Bundle data = new Bundle();
        data.putString("rebate", rebate);
        Message message = mPrizeHandler.obtainMessage();
        message.what = MSG_DIALOG_REBATE;
        message.setData(data);
        message.sendToTarget();
    }

    /**
     * Same packing as sendDialogPrizeMessage, but the code makes the handler add a prize line to
     * the ticker instead of opening a dialog.
     */
    private void sendFlipperPrizeMessage(String uid, String name, String image, String price, String bonus) {
        Bundle data = new Bundle();
        data.putString("uid", uid);
        data.putString("name", name);
        data.putString("image", image);
        data.putString("price", price);
        data.putString("bonus", bonus);
        Message message = mPrizeHandler.obtainMessage();
        message.what = MSG_FLIPPER_PRIZE;
        message.setData(data);
        message.sendToTarget();
    }

    /**
     * Same packing again, with the code for a rebate line in the ticker.
     */
    private void sendFlipperRebateMessage(String uid, String name, String image, String price, String bonus) {
        Bundle data = new Bundle();
        data.putString("uid", uid);
        data.putString("name", name);
        data.putString("image", image);
        data.putString("price", price);
        data.putString("bonus", bonus);
        Message message = mPrizeHandler.obtainMessage();
        message.what = MSG_FLIPPER_REBATE;
        message.setData(data);
        message.sendToTarget();
    }

    /**
     * Switches to live bidding and starts the countdown of time ms. When it ends, polling stops
     * and the screen closes. The adapter is created before getAuctionPlayId, because that request
     * can lead through a hall refresh to initRcv.
     */
    private void showAuctionView(long time) {
        mLlNoAuction.setVisibility(View.GONE);
        mRlAuctionList.setVisibility(View.VISIBLE);
        mLlFinishTime.setVisibility(View.VISIBLE);
        mIvAuction.setVisibility(View.VISIBLE);
        mGifArrow.setVisibility(View.VISIBLE);
        mTvAuctioned.setVisibility(View.GONE);
        countdownView.start(time);
        countdownView.customTimeShow(false, true, true, true, false);
        for (int i = 0; i < 1000; i++) {
            countdownView.updateShow(i);
        }
        countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                mLooperHandler.removeCallbacks(mRunnable);
                finish();
            }
        });
        initLoading();
        adapter = new StoreAuctionHouseAdapter(this);
        getAuctionPlayId();
    }

    /**
     * Starts the bubble animation two seconds later from a one-thread scheduler. Calling shutdown
     * right after scheduling still lets the delayed task run, and the thread ends once it
     * finishes.
     */
    private void showBubbleView() {
        ScheduledExecutorService scheduledThreadPool = Executors.newScheduledThreadPool(1);
        scheduledThreadPool.schedule(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                mBubbleView.startAnimation(mBubbleView.getWidth(),
                        mBubbleView.getHeight(),
                        80,
                        15);
                return null;
            }
        }, 2, TimeUnit.SECONDS);
        scheduledThreadPool.shutdown();
    }

    /**
     * The bond-shortfall dialog cannot be cancelled, so it closes only through its two buttons;
     * the second one also opens ProfitRechargeActivity.
     */
    private void showDialog() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_bond_no_enough, null);
        ViewHolder viewHolder = new ViewHolder(inflate);
        DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(viewHolder)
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
                                startActivity(new Intent(StoreAuctionHouseActivity.this, ProfitRechargeActivity.class));
                                dialog.dismiss();
                                break;
                        }
                    }
                })
                .create();
        dialog.show();
    }

    /**
     * Rebuilds the ticker from scratch on every call. tvList must be at least as long as imgList,
     * which holds because the handler appends to both together.
     */
    private void showFlipper(List<String> imgList, List<String> tvList) {
        mVfNotice.removeAllViews();
        flipperViews.clear();
        if (imgList != null && imgList.size() > 0) {
            for (int i = 0; i < imgList.size(); i++) {
                View inflate = View.inflate(this, R.layout.item_hall_flipper, null);
                CircleImageView circleImageView = inflate.findViewById(R.id.iv_head);
                TextView textView = inflate.findViewById(R.id.tv_content);
                GlideImageLoader.displayHeadImage(this, imgList.get(i), circleImageView);
                textView.setText(tvList.get(i));
                flipperViews.add(inflate);
            }
        }
        for (int i = 0; i < flipperViews.size(); i++) {
            mVfNotice.addView(flipperViews.get(i));
        }
    }

    /**
     * Newbie variant of the red packet dialog. Every action and a cancel clear showOfferDialog,
     * and the extra button opens StoreGoodsListActivity with a fixed storeId.
     */
    private void showNewbiesOfferRedDialog() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_newbies_offer_red, null);
        TextView textView = inflate.findViewById(R.id.tv_red);
        textView.setText(auctionRed);
        ViewHolder viewHolder = new ViewHolder(inflate);
        DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(viewHolder)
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
                                startActivity(new Intent(StoreAuctionHouseActivity.this, ApplyCashActivity.class));
                                break;
                            case R.id.tv_to_store:
                                dialog.dismiss();
                                showOfferDialog = false;
                                Intent intent = new Intent(StoreAuctionHouseActivity.this, StoreGoodsListActivity.class);
                                intent.putExtra("storeId", "22");
                                startActivity(intent);
                                break;
                        }
                    }
                })
                .create();
        dialog.show();
    }

    /**
     * Pre-start state: bid controls are hidden and the large countdown runs for time ms. Its end
     * listener calls showAuctionView with x seconds converted to ms, so the round id is not
     * requested before that point.
     */
    private void showNoAuctionView(long time, long x) {
        mLlNoAuction.setVisibility(View.VISIBLE);
        mRlAuctionList.setVisibility(View.GONE);
        mLlFinishTime.setVisibility(View.GONE);
        mIvAuction.setVisibility(View.GONE);
        mGifArrow.setVisibility(View.GONE);
        mTvAuctioned.setVisibility(View.VISIBLE);
        mTvAuctioned.setText("即将开拍");
        bigCountDownView.start(time);
        bigCountDownView.customTimeShow(false, true, true, true, false);
        for (int i = 0; i < 1000; i++) {
            bigCountDownView.updateShow(i);
        }
        bigCountDownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                showAuctionView(x * 1000);
            }
        });
    }

    /**
     * Regular red packet dialog with two actions. Both actions and a cancel clear showOfferDialog.
     */
    private void showOfferRedDialog() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_offer_red, null);
        TextView textView = inflate.findViewById(R.id.tv_red);
        textView.setText(auctionRed);
        ViewHolder viewHolder = new ViewHolder(inflate);
        DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(viewHolder)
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
                            case R.id.tv_apply:
                                dialog.dismiss();
                                showOfferDialog = false;
                                startActivity(new Intent(StoreAuctionHouseActivity.this, ApplyCashActivity.class));
                                break;
                            case R.id.rl_offer_red:
                                dialog.dismiss();
                                showOfferDialog = false;
                                break;
                        }
                    }
                })
                .create();
        dialog.show();
    }

    /**
     * Shows one prize broadcast. The wording is addressed to the reader when uid equals the stored
     * user id, and to the named winner otherwise.
     */
    private void showPrizeDialog(String uid, String name, String image, String price, String bonus) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_prize_anim, null);
        TextView tvContent = inflate.findViewById(R.id.tv_content);
        TextView tvPrize = inflate.findViewById(R.id.tv_prize);
        CircleImageView circleImageView = inflate.findViewById(R.id.iv_user);
        TextView tvName = inflate.findViewById(R.id.tv_name);
        TextView tvRed = inflate.findViewById(R.id.tv_red);
        if (uid.equals((String) SPUtils.get(this,"user_id",""))) {
            tvContent.setText("恭喜您获得大富翁竞拍奖励");
        } else {
            tvContent.setText("恭喜" + name + "获得大富翁竞拍奖励");
        }
        tvPrize.setText("￥" + bonus);
        GlideImageLoader.displayHeadImage(getApplicationContext(), image, circleImageView);
        tvName.setText(name);
        tvRed.setText("竞价红包" + price + "元");
        ViewHolder viewHolder = new ViewHolder(inflate);
        DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(viewHolder)
                .setCancelable(true)
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(R.color.color_transparent)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.iv_close:
                                dialog.dismiss();
                        }
                    }
                })
                .create();
        dialog.show();
    }

    /**
     * Shown only to the user whose rebate arrived; the amount is displayed with a currency-unit
     * suffix.
     */
    private void showRebateDialog(String rebate) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_auction_rebate, null);
        TextView textView = inflate.findViewById(R.id.tv_rebate);
        textView.setText(rebate + "元");
        ViewHolder viewHolder = new ViewHolder(inflate);
        DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(viewHolder)
                .setCancelable(true)
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(R.color.color_transparent)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.iv_close:
                                dialog.dismiss();
                        }
                    }
                })
                .create();
        dialog.show();
    }

    /**
     * Starts RingtoneService on each call; the callers decide whether it plays at once or after a
     * delay.
     */
    private void startRingtoneService() {
        Intent intentService = new Intent(this, RingtoneService.class);
        startService(intentService);
    }

    /**
     * Removes any pending poll so no refresh is queued after the screen leaves.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        mLooperHandler.removeCallbacks(mRunnable);
        finish();
    }

    /**
     * Preferences and intent extras are read before getGoodsDetail, whose request uses goodsId.
     * The bubble drawables, speech helper and handler are all in place before its asynchronous
     * response arrives.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newbies_auction_house);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this,ContextCompat.getColor(this,R.color.colorWhite));
        StatusBarUtil.setTextDark(this,true);
        mToken = (String) SPUtils.get(this,"user_token","");
        mUserId = (String) SPUtils.get(this,"user_id","");
        goodsId = getIntent().getStringExtra("goodsId");
        mGoodsType = getIntent().getIntExtra("goodsType", 0);
        mImage = getIntent().getStringExtra("image");
        mBond = getIntent().getStringExtra("bondPrice");
        getGoodsDetail();
        List<Drawable> drawables = new ArrayList<>();
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.mipmap.red_packet, null);
        drawables.add(drawable);
        mBubbleView.setDrawableList(drawables);
        chineseToSpeech = new ChineseToSpeech();
        // Must precede initSocket, because the socket listeners post through mPrizeHandler.
        initHandler();
        initSocket();
    }

    /**
     * Unregisters this screen's listeners, drops queued prize messages so no dialog opens after
     * destruction, and disconnects the shared socket. Polling was already removed in onStop.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mSocket.off(Socket.EVENT_CONNECT, onConnect);
        mSocket.off("receivemessage", onReceiveMessage);
        mPrizeHandler.removeCallbacksAndMessages(null);
        mSocket.disconnect();
    }

    /**
     * The speech helper is recreated because onStop destroyed it. Polling resumes at once only if
     * a round id is known; removing the callback first keeps a single pending poll.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        chineseToSpeech = new ChineseToSpeech();
        if (!"0".equals(goodsLogId)) {
            mLooperHandler.removeCallbacks(mRunnable);
            mLooperHandler.post(mRunnable);
        }
    }

    /**
     * Releases the speech helper and pauses polling while the screen is not visible.
     */
    @Override
    public void onStop() {
        super.onStop();
        chineseToSpeech.destroy();
        mLooperHandler.removeCallbacks(mRunnable);
    }

    /**
     * Back stops polling and closes the screen. A bid is sent only when this user is not already
     * on top and no bid request is in flight.
     */
    @OnClick({R.id.iv_auction, R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                mLooperHandler.removeCallbacks(mRunnable);
                finish();
                break;
            case R.id.iv_auction:
                if (!isAuction && mLlAuctionLoading.getVisibility() == View.GONE) {
                    auctionGoods();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the socket client's thread, not the main thread. args[0] is a JSONObject whose
     * "body" field is itself a JSON string; type 1 is a rebate broadcast, and any other type is a
     * prize broadcast. Missing fields become empty strings through optString.
     */
    private Emitter.Listener onReceiveMessage = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            JSONObject data = (JSONObject) args[0];
            try {
                JSONObject body = new JSONObject(data.optString("body"));
                int type = body.optInt("type");
                String uid = body.optString("uid");
                String name = body.optString("name");
                String image = body.optString("image");
                String price = body.optString("price");
                String bonus = body.optString("bonus");
                // For a rebate, every listener gets a ticker line. The recipient also gets the
                // dialog and the ringtone at once, while others hear the ringtone four seconds
                // later from a one-shot scheduler, which still runs after shutdown.
                if (type == 1) {
                    sendFlipperRebateMessage(uid, name, image, price, bonus);
                    if (uid.equals(mUserId)) {
                        sendDialogRebateMessage(bonus);
                        startRingtoneService();
                    } else {
                        ScheduledExecutorService scheduledThreadPool = Executors.newScheduledThreadPool(1);
                        scheduledThreadPool.schedule(new Callable<Void>() {
                            @Override
                            public Void call() throws Exception {
                                startRingtoneService();
                                return null;
                            }
                        }, 4, TimeUnit.SECONDS);
                        scheduledThreadPool.shutdown();
                    }
                } else {
                    // For a prize, every listener gets both the ticker line and the dialog. Only
                    // the timing of the ringtone differs between the winner, who hears it
                    // immediately, and everyone else, who hears it after four seconds.
                    sendFlipperPrizeMessage(uid, name, image, price, bonus);
                    sendDialogPrizeMessage(uid, name, image, price, bonus);
                    if (uid.equals(mUserId)) {
                        startRingtoneService();
                    } else {
                        ScheduledExecutorService scheduledThreadPool = Executors.newScheduledThreadPool(1);
                        scheduledThreadPool.schedule(new Callable<Void>() {
                            @Override
                            public Void call() throws Exception {
                                startRingtoneService();
                                return null;
                            }
                        }, 4, TimeUnit.SECONDS);
                        scheduledThreadPool.shutdown();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * On each connect event, it emits "conn" with the token currently stored in preferences.
     */
    private Emitter.Listener onConnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            mSocket.emit("conn",(String) SPUtils.get(StoreAuctionHouseActivity.this,"user_token",""));
        }
    };

    /**
     * One poll step: a single hall refresh. The next step is posted by initView, and only after a
     * code-200 response.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            getStoreAuctionHallInfo();
        }
    };
}
