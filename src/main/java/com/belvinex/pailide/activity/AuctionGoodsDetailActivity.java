/*
 * Displays one auction item: images and video in a banner, prices, rules, bid records, a countdown
 * to the start or end, and follow and share actions. Each onResume fetches the item with the
 * goodsId and goodsLogId extras. initData binds the payload into mDataBean and mType, and only
 * after that does getCouponData load the user's coupons and preselect one into couponId. The bid
 * buttons read that shared state in order: the stored is_overdue flag, the item id, the coupon
 * list for type 1 items, and then a server bond check that opens AuctionHouseActivity on success.
 * Scrolling fades the title bar in over the first 500 pixels.
 */
package com.belvinex.pailide.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.weavey.loading.lib.LoadingLayout;
import com.belvinex.pailide.R;
import com.belvinex.pailide.adapter.AuctionHouseAdapter;
import com.belvinex.pailide.adapter.CouponAdapter;
import com.belvinex.pailide.api.Global;
import com.belvinex.pailide.api.HttpRequest;
import com.belvinex.pailide.banner.MultipleTypesAdapter;
import com.belvinex.pailide.banner.NumIndicator;
import com.belvinex.pailide.banner.holder.VideoHolder;
import com.belvinex.pailide.bean.AuctionHallBean;
import com.belvinex.pailide.bean.CouponBean;
import com.belvinex.pailide.bean.GoodsDetailBean;
import com.belvinex.pailide.dialog.ProgressDialog;
import com.belvinex.pailide.ui.login.LoginActivity;
import com.belvinex.pailide.utils.DateUtils;
import com.belvinex.pailide.utils.GsonUtils;
import com.belvinex.pailide.utils.LogUtils;
import com.belvinex.pailide.utils.SPUtils;
import com.belvinex.pailide.utils.ShareUtil;
import com.belvinex.pailide.utils.StatusBarUtil;
import com.belvinex.pailide.utils.ToastUtil;
import com.belvinex.pailide.widget.GlideImageLoader;
import com.belvinex.pailide.widget.GradationScrollView;
import com.belvinex.pailide.widget.LollipopFixedWebView;
import com.belvinex.pailide.widget.RatioImageView;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.listener.OnPageChangeListener;

import java.io.IOException;
import java.io.Serializable;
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
 * Registered as the GradationScrollView listener once the banner has been laid out, so
 * onScrollChanged can drive the title bar colours.
 */
public class AuctionGoodsDetailActivity extends AppCompatActivity implements GradationScrollView.ScrollViewListener {

    @BindView(R.id.iv_bar)
    public ImageView mIvBar;
    @BindView(R.id.banner)
    public Banner mBanner;
    @BindView(R.id.rl_action_bar)
    public RelativeLayout mRlBar;
    @BindView(R.id.scrollView)
    public GradationScrollView mScrollView;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_scj)
    public TextView mTvScj;
    @BindView(R.id.tv_qpj)
    public TextView mTvQpj;
    @BindView(R.id.tv_fdj)
    public TextView mTvFdj;
    @BindView(R.id.tv_bzj)
    public TextView mTvBzj;
    @BindView(R.id.tv_jjfd)
    public TextView mTvJjfd;
    @BindView(R.id.tv_jjhb)
    public TextView mTvJjhb;
    @BindView(R.id.tv_pmlx)
    public TextView mTvPmlx;
    @BindView(R.id.iv_bzj)
    public RatioImageView mIvBzj;
    @BindView(R.id.tv_auction_rule)
    public TextView mTvRule;
    @BindView(R.id.web_detail)
    public LollipopFixedWebView mWebDetail;
    @BindView(R.id.rcv_record)
    public RecyclerView mRcvRecord;
    @BindView(R.id.loading)
    public LoadingLayout mLoading;
    @BindView(R.id.tv_dqj)
    public TextView mTvDqj;
    @BindView(R.id.count_down_view1)
    public CountdownView countdownView1;
    @BindView(R.id.count_down_view2)
    public CountdownView countdownView2;
    @BindView(R.id.iv_up)
    public ImageView mIvUp;
    @BindView(R.id.iv_down)
    public ImageView mIvDown;
    @BindView(R.id.tv_bar)
    public TextView mTvBar;
    @BindView(R.id.iv_bar_right)
    public ImageView mIvBarRight;
    @BindView(R.id.ll_count_down)
    public LinearLayout mLlCountDown;
    @BindView(R.id.tv_subscribe)
    public TextView mTvSubscribe;
    @BindView(R.id.iv_clock)
    public ImageView mIvClock;
    @BindView(R.id.ll_bottom)
    public LinearLayout mLlBottom;
    @BindView(R.id.tv_status)
    public TextView mTvStatus;
    @BindView(R.id.tv_goto)
    public TextView mTvGoto;
    @BindView(R.id.ll_dqj)
    public LinearLayout mLlDqj;
    @BindView(R.id.tv_bg)
    public TextView mTvBg;
    @BindView(R.id.tv_hblx)
    public TextView mTvHblx;
    @BindView(R.id.tv_jjlx)
    public TextView mTvJjlx;
    @BindView(R.id.tv_follow)
    public TextView mTvFollow;
    @BindView(R.id.gif_arrow)
    public GifImageView mGifArrow;
    /**
     * Scroll distance in pixels over which the title bar fades in. It is 0 until the first global
     * layout sets it.
     */
    private int height;
    private GoodsDetailBean goodsDetailBean;
    /**
     * Data part of the latest goods detail reply. It is null until the first reply with code 200
     * reaches initData.
     */
    private GoodsDetailBean.DataBean mDataBean;
    /**
     * Discount type copied from the payload. A value of 1 makes bidding require a type 1 coupon,
     * and 6 shows a zero bond and the alternative coupon label. It is also sent as the filter of
     * the coupon query.
     */
    private int mType;
    private AuctionHallBean auctionHallBean;
    /**
     * Bid records from the last auction hall reply, handed to the adapter in initRcv.
     */
    private List<AuctionHallBean.DataBean> mListBeans = new ArrayList<>();
    private AuctionHouseAdapter adapter;
    /**
     * Id of the selected coupon, sent with the bond check and passed on to AuctionHouseActivity.
     * It stays 0 until a coupon is preselected or tapped.
     */
    private long couponId;
    /**
     * Positions in couponListBean of the coupons whose is_type is 1, in list order. When this list
     * is empty, bidding on a type 1 item is blocked.
     */
    private List<Integer> couponList = new ArrayList<>();
    /**
     * Coupons from the last coupon reply. The dialog adapter is built over this same list, so the
     * is_select flags set in getCouponData appear as its selection.
     */
    private List<CouponBean.DataBean> couponListBean = new ArrayList<>();
    private List<GoodsDetailBean.DataBean.BannerBean> mBannerBeans;
    /**
     * Extra keys that imageBrowser uses to pass the URL list and the start index to
     * ImageDetailsActivity.
     */
    public static final String EXTRA_IMAGE_URLS = "image_urls";
    public static final String EXTRA_IMAGE_INDEX = "image_index";
    /**
     * Copy of the stored is_overdue preference, reread on every resume. The click handlers proceed
     * only when it equals 1 and open LoginActivity otherwise.
     */
    private int isOverdue;
    /**
     * Video player of the banner's video page, taken lazily from the current view holder in
     * onPageSelected. It is null until then, which is why the lifecycle methods check it.
     */
    public StandardGSYVideoPlayer player;
    /**
     * Whether the item is followed. It is seeded from is_follow and flipped after each successful
     * follow request, and it decides which label the next success shows.
     */
    private boolean isFollow = false;
    /**
     * Whether the bid record list is expanded. Each resume resets it to collapsed.
     */
    private boolean isShow = false;
    /**
     * Read from the launching intent in onCreate and sent with every detail request, as is
     * goodsLogId below.
     */
    private String goodsId = "";
    private String goodsLogId = "";

    /**
     * Binds the views, makes the title bar fully transparent over the translucent status bar,
     * shows the loading state and reads the item ids. The detail request itself waits for
     * onResume.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auction_goods_detail);
        ButterKnife.bind(this);
        // Alpha 0 makes the bar start invisible, which matches what onScrollChanged sets at a
        // scroll offset of 0.
        mRlBar.setBackgroundColor(Color.argb(0, 255, 255, 255));
        StatusBarUtil.setTranslucentForImageView(this, mRlBar);
        initLoading();
        goodsId = getIntent().getStringExtra("goodsId");
        goodsLogId = getIntent().getStringExtra("goodsLogId");
        initListeners();
    }

    /**
     * Defers scroll handling until the banner has been laid out for the first time.
     */
    private void initListeners() {
        ViewTreeObserver observer = mBanner.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                // The listener removes itself so that this setup runs only once.
                mRlBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // Fixed fade distance that onScrollChanged divides the offset by. For example, an
                // offset of 250 gives half opacity.
                height = 500;
                // Attached only here, after height is set, so no scroll callback sees a height of
                // 0.
                mScrollView.setScrollViewListener(AuctionGoodsDetailActivity.this);
            }
        });
    }

    /**
     * Starts in the loading state. A reload tap from the error state shows loading again and
     * repeats the detail request.
     */
    private void initLoading() {
        mLoading.setStatus(LoadingLayout.Loading);
        mLoading.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mLoading.setStatus(LoadingLayout.Loading);
                getGoodsDetail();
            }
        });
    }

    /**
     * Refreshes everything each time the screen returns. It rereads the login flag, restarts the
     * banner and the video, and collapses the bid records. A fresh adapter means records from an
     * earlier visit are dropped before the detail is fetched again.
     */
    @Override
    public void onResume() {
        super.onResume();
        isOverdue = (int) SPUtils.get(this, "is_overdue", 0);
        mBanner.start();
        if (player != null) {
            player.onVideoResume();
        }
        mRcvRecord.setVisibility(View.GONE);
        mIvDown.setVisibility(View.VISIBLE);
        mIvUp.setVisibility(View.GONE);
        isShow = false;
        adapter = new AuctionHouseAdapter(this);
        getGoodsDetail();
    }

    /**
     * Releases every video held by GSYVideoManager when the screen is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
    }

    /**
     * Stops banner autoplay and pauses the video while the screen is in the background. onResume
     * restarts both.
     */
    @Override
    public void onPause() {
        super.onPause();
        mBanner.stop();
        if (player != null) {
            player.onVideoPause();
        }
    }

    /**
     * Clears the player callbacks before leaving, so none of them fire while the screen is torn
     * down.
     */
    @Override
    public void onBackPressed() {
        if (player != null) {
            player.setVideoAllCallBack(null);
        }
        super.onBackPressed();
    }

    /**
     * One handler for all bound clicks, switched on the view id.
     */
    @OnClick({R.id.tv_goto, R.id.iv_bar, R.id.tv_status, R.id.ll_look, R.id.tv_auction_rule, R.id.tv_follow, R.id.iv_bar_right})
    public void onClick(View view) {
        switch (view.getId()) {
            // Bid button. The login flag and the item id are checked first. For discount type 1 a
            // usable coupon is then required, and only after that does the server bond check run.
            case R.id.tv_goto:
                if (isOverdue != 1 || mDataBean.getId() == null) {
                    startActivity(new Intent(AuctionGoodsDetailActivity.this, LoginActivity.class));
                } else {
                    if (mType == 1 && couponList.size() == 0) {
                        showCouponNoEnough();
                    } else {
                        queryBondEnough();
                    }
                }
                break;
            case R.id.iv_bar:
                finish();
                break;
            // IS_FOLLOW_SHOW is set before the login check, so it is true even when the user is
            // sent to log in.
            case R.id.tv_follow:
                Global.IS_FOLLOW_SHOW = true;
                if (isOverdue == 1) {
                    followGoods();
                } else {
                    startActivity(new Intent(AuctionGoodsDetailActivity.this, LoginActivity.class));
                }
                break;
            // The coupon button opens the coupon picker for users whose flag is 1.
            case R.id.tv_status:
                if (isOverdue == 1) {
                    showCouponDialog();
                } else {
                    startActivity(new Intent(AuctionGoodsDetailActivity.this, LoginActivity.class));
                }
                break;
            case R.id.iv_bar_right:
                if (isOverdue != 1 || mDataBean == null) {
                    startActivity(new Intent(AuctionGoodsDetailActivity.this, LoginActivity.class));
                } else {
                    // The first banner image is the share picture; goods without images share none.
                    ShareUtil.shareGoodsDetail(AuctionGoodsDetailActivity.this, goodsId, mBannerBeans.isEmpty() ? null : mBannerBeans.get(0).getFileUrl(), mDataBean.getName(), 1);
                }
                break;
            // Toggles the bid record list. When gid is "0", only a toast appears and the list
            // stays collapsed. Otherwise records are requested and the list is shown at once,
            // filling in when the reply arrives.
            case R.id.ll_look:
                if (!isShow) {
                    if (mDataBean.getGid() != null && mDataBean.getGid().equals("0")) {
                        ToastUtil.showShort(this, "暂时没有出价记录哦~");
                    } else {
                        getAuctionHallData();
                        mRcvRecord.setVisibility(View.VISIBLE);
                        mIvUp.setVisibility(View.VISIBLE);
                        mIvDown.setVisibility(View.GONE);
                        isShow = true;
                    }
                } else {
                    // Collapsing only hides the list; the records stay in the adapter.
                    mRcvRecord.setVisibility(View.GONE);
                    mIvUp.setVisibility(View.GONE);
                    mIvDown.setVisibility(View.VISIBLE);
                    isShow = false;
                }
                break;
            // Opens the rules page in WebViewActivity with its title.
            case R.id.tv_auction_rule:
                WebViewActivity.loadUrl(this, "http://rules-host.example/paimai/jpgz.html", "拍卖规则");
                break;
            default:
                break;
        }
    }

    /**
     * Centered, non-cancellable dialog shown when a type 1 item has no usable coupon. Its invite
     * button closes it and opens InviteActivity; cancel just closes it.
     */
    private void showCouponNoEnough() {
        View holderView = LayoutInflater.from(AuctionGoodsDetailActivity.this).inflate(R.layout.dialog_coupon_no_enough, null);
        ViewHolder holder = new ViewHolder(holderView);
        DialogPlus.newDialog(AuctionGoodsDetailActivity.this)
                .setContentHolder(holder)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .setMargin(150, 0, 150, 0)
                .setContentBackgroundResource(R.color.color_transparent)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.tv_cancel:
                                dialog.dismiss();
                                break;
                            case R.id.tv_invite:
                                dialog.dismiss();
                                startActivity(new Intent(AuctionGoodsDetailActivity.this, InviteActivity.class));
                                break;
                            default:
                                break;
                        }
                    }
                })
                .create()
                .show();
    }

    /**
     * Loads the item detail with the stored user_token, which is an empty string when absent, and
     * the two intent ids. The reply is handled on the main thread.
     */
    private void getGoodsDetail() {
        HttpRequest.getHttpInstance().getGoodsDetail((String) SPUtils.get(AuctionGoodsDetailActivity.this, "user_token", ""),
                goodsId, goodsLogId)
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network failures switch the loading layout to Error, and its reload tap
                        // then retries this request.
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
                            // On 200 the data is bound first and then coupons are fetched, because
                            // the coupon query needs mType from this payload. On 400 the activity
                            // returns result code 3 to its caller and closes. Any other code, or a
                            // parse failure, sets the loading layout to Error.
                            if (jsonObject.optInt("code") == 200) {
                                goodsDetailBean = GsonUtils.parseJsonWithGson(jsonObject.toString(), GoodsDetailBean.class);
                                mType = goodsDetailBean.getData().getDiscount();
                                initData();
                                getCouponData();
                            } else if (jsonObject.optInt("code") == 400) {
                                Intent intent = new Intent();
                                setResult(3, intent);
                                finish();
                            } else if (mLoading != null) {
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

    /**
     * Fetches the first page of up to 10 coupons, filtered by mType, and picks a default. It is
     * called from getGoodsDetail after initData, so mType already holds this item's discount.
     */
    private void getCouponData() {
        HttpRequest.getHttpInstance().getMyCouponInfo((String) SPUtils.get(AuctionGoodsDetailActivity.this, "user_token", ""),
                1, 10, mType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("getCouponData", "onError = " + e.getMessage());
                        if (mLoading != null) {
                            mLoading.setStatus(LoadingLayout.Error);
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("getCouponData", jsonObject.toString());
                            if (jsonObject.optInt("code") == 200) {
                                CouponBean couponBean = GsonUtils.parseJsonWithGson(jsonObject.toString(), CouponBean.class);
                                couponListBean = couponBean.getData();
                                // The index list is rebuilt from scratch on each reply with code
                                // 200.
                                couponList.clear();
                                if (couponListBean.size() > 0) {
                                    //默认第一张优惠券
                                    for (int i = 0; i < couponListBean.size(); i++) {
                                        couponListBean.get(i).setIs_select(0);
                                    }
                                    for (int i = 0; i < couponListBean.size(); i++) {
                                        if (couponListBean.get(i).getIs_type() == 1) {
                                            couponList.add(i);
                                        }
                                    }
                                    // The first type 1 coupon becomes the default. For example,
                                    // is_type values 0, 1, 1 give couponList 1, 2, so couponId
                                    // takes the id at position 1 and that coupon is marked
                                    // selected. With no type 1 coupon, couponId keeps its previous
                                    // value.
                                    if (couponList.size() > 0) {
                                        couponId = couponListBean.get(couponList.get(0)).getId();
                                        couponListBean.get(couponList.get(0)).setIs_select(1);
                                    }
                                }
                            }
                            // Success is set for any reply that parses, including non-200 codes,
                            // so the page appears once the coupon query answers. Only a failed
                            // request or a failed detail load sets Error.
                            if (mLoading != null) {
                                mLoading.setStatus(LoadingLayout.Success);
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Requests the bid records for the item id. Failures are only logged and leave the list empty.
     */
    private void getAuctionHallData() {
        HttpRequest.getHttpInstance().getAuctionHallData((String) SPUtils.get(AuctionGoodsDetailActivity.this, "user_token", ""),
                mDataBean.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("getAuctionHallData", "onError = " + e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("getAuctionHallData", jsonObject.toString());
                            if (jsonObject.optInt("code") == 200) {
                                auctionHallBean = GsonUtils.parseJsonWithGson(jsonObject.toString(), AuctionHallBean.class);
                                mListBeans = auctionHallBean.getData();
                                // initRcv runs only for a non-empty list, so an empty reply leaves
                                // the expanded list blank.
                                if (mListBeans != null && mListBeans.size() > 0) {
                                    initRcv();
                                }
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Binds the detail payload into the views and decides which auction phase to show from the
     * server's current time.
     */
    private void initData() {
        mDataBean = goodsDetailBean.getData();
        mBannerBeans = mDataBean.getBanner();
        // Banner entries are rebuilt with type 1, and images holds the same URLs, so index i
        // refers to the same picture in both lists.
        final List<GoodsDetailBean.DataBean.BannerBean> banner = new ArrayList<>();
        final List<String> images = new ArrayList<>();
        for (int i = 0; i < mBannerBeans.size(); i++) {
            banner.add(new GoodsDetailBean.DataBean.BannerBean(1, mBannerBeans.get(i).getFileUrl()));
            images.add(mBannerBeans.get(i).getFileUrl());
        }
        mBanner.setAdapter(new MultipleTypesAdapter(AuctionGoodsDetailActivity.this, banner))
                .addBannerLifecycleObserver(this).setIndicator(new NumIndicator(AuctionGoodsDetailActivity.this))
                .setIndicatorGravity(IndicatorConfig.Direction.RIGHT)
                .setIndicatorMargins(new IndicatorConfig.Margins(20, 0, 20, 60))
                .addOnPageChangeListener(new OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // The player is captured on the first page change whose current view
                        // holder is a VideoHolder. After that, moving to any page other than 0
                        // resets the video.
                        if (player == null) {
                            Object o = mBanner.getAdapter().getViewHolder();
                            if (o instanceof VideoHolder) {
                                VideoHolder holder = (VideoHolder) o;
                                player = holder.player;
                            }
                        } else {
                            if (position != 0) {
                                player.onVideoReset();
                            }
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
        // The click passes both lists, so onBannerClick can branch on the entry type and the
        // browser receives every URL.
        mBanner.setOnBannerListener((data, position) -> {
            onBannerClick(banner, images, data, position);
        });
        if (mDataBean.getName() != null) {
            mTvTitle.setText(mDataBean.getName());
        }

        // The retail price is drawn struck through.
        mTvScj.setText("￥" + mDataBean.getRetail_price());
        mTvScj.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mTvQpj.setText("￥" + mDataBean.getAuction_price());
        mTvFdj.setText("￥" + mDataBean.getHighest_price());
        // Type 6 shows a zero bond whatever ensure_price holds.
        if (mType == 6) {
            mTvBzj.setText("￥0.00");
        } else {
            mTvBzj.setText("￥" + mDataBean.getEnsure_price());
        }
        mTvJjfd.setText("￥" + mDataBean.getPlus_price());
        // plus_type 0 selects the increasing step label and auction type. Any other value selects
        // the decreasing ones.
        if (mDataBean.getPlus_type() == 0) {
            mTvJjlx.setText("加价幅度：");
            mTvPmlx.setText("增价拍");
        } else {
            mTvJjlx.setText("减价幅度：");
            mTvPmlx.setText("减价拍");
        }
        // A red value of "0" shows the fixed reward_price. Otherwise the range is shown; for
        // example, ren_min 1 and ren_max 5 show ￥1--5.
        if (mDataBean.getRed().equals("0")) {
            //固定红包金额
            mTvJjhb.setText("￥" + mDataBean.getReward_price());
        } else {
            //随机红包金额
            mTvJjhb.setText("￥" + mDataBean.getRen_min() + "--" + mDataBean.getRen_max());
        }
        // The comment field holds HTML that is rendered in the WebView without a base URL.
        if (mDataBean.getComment() != null) {
            mWebDetail.loadDataWithBaseURL(null, mDataBean.getComment(), "text/html", "UTF-8", "");
        }
        GlideImageLoader.displayImage(AuctionGoodsDetailActivity.this, "http://api.dev.auction-host.example/smile/auction_process.png", mIvBzj);
        //应该用和服务器连接时获得的时间
        Date currentTime = DateUtils.parseServerTime(DateUtils.timeToDate(mDataBean.getCurrent_time()), "");
        Date startTime = DateUtils.parseServerTime(mDataBean.getStart_date(), "");
        Date endTime = DateUtils.parseServerTime(mDataBean.getEnd_date(), "");
        // For example, with current 09:00, start 10:00 and end 11:00, diffStartTime is 3,600,000
        // ms and diffEndTime is 7,200,000 ms. The start countdown therefore runs one hour, and the
        // end countdown then runs 3,600,000 ms.
        long diffStartTime = startTime.getTime() - currentTime.getTime();
        long diffEndTime = endTime.getTime() - currentTime.getTime();
        // Three cases: not yet started, running, or ended. If the start has passed and diffEndTime
        // is exactly 0, no branch runs and the views keep their layout state. A running countdown,
        // also one that starts after the wait, ends in the ended state.
        countdownView2.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                mTvBg.setBackgroundResource(R.mipmap.bg_jpcj);
                mTvBg.setText("结拍出价");
                mTvBg.setTextColor(getResources().getColor(R.color.colorTextPrimary));
                mTvStatus.setText("已结拍");
                mTvStatus.setEnabled(false);
                mTvStatus.setTextColor(getResources().getColor(R.color.colorTextSecondary));
                mLlCountDown.setVisibility(View.GONE);
                mTvGoto.setVisibility(View.INVISIBLE);
                mGifArrow.setVisibility(View.INVISIBLE);
                mTvFollow.setVisibility(View.INVISIBLE);
                mTvFollow.setEnabled(false);
            }
        });
        if (diffStartTime > 0) {
            showNoAuctionView(diffStartTime);
            countdownView1.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView cv) {
                    // The pre-start wait has already elapsed, so it is taken off diffEndTime.
                    showAuctionView(diffEndTime - diffStartTime);
                }
            });
        } else {
            if (diffEndTime > 0) {
                showAuctionView(diffEndTime);
            } else if (diffEndTime < 0) {
                // Ended state, applying the same view changes that countdownView2's end listener
                // makes.
                mTvBg.setBackgroundResource(R.mipmap.bg_jpcj);
                mTvBg.setText("结拍出价");
                mTvBg.setTextColor(getResources().getColor(R.color.colorTextPrimary));
                mTvStatus.setText("已结拍");
                mTvStatus.setEnabled(false);
                mTvStatus.setTextColor(getResources().getColor(R.color.colorTextSecondary));
                mLlCountDown.setVisibility(View.GONE);
                mTvGoto.setVisibility(View.INVISIBLE);
                mGifArrow.setVisibility(View.INVISIBLE);
                mTvFollow.setVisibility(View.INVISIBLE);
            }
        }

        // An is_follow value of "0" counts as not followed; any other value counts as followed.
        if (mDataBean.getIs_follow().equals("0")) {
            mTvFollow.setText("关注商品");
            mTvFollow.setBackgroundResource(R.drawable.left_border_primary20);
            isFollow = false;
        } else {
            mTvFollow.setText("取消关注");
            mTvFollow.setBackgroundResource(R.drawable.left_border_grey20);
            isFollow = true;
        }
    }

    /**
     * For type 1 entries, opens the image browser at the tapped index. Other types open the
     * entry's URL in WebViewActivity.
     */
    private void onBannerClick(List<GoodsDetailBean.DataBean.BannerBean> banner, List<String> images, Object data, int position) {
        if (banner.get(position).getType() == 1) {
            imageBrowser(position, images);
        } else {
            WebViewActivity.loadUrl(AuctionGoodsDetailActivity.this,
                    banner.get(position).getFileUrl(),
                    "商品介绍视频");
        }
    }

    /**
     * Passes the whole URL list as a Serializable extra together with the start index.
     */
    private void imageBrowser(int position, List<String> urls) {
        Intent intent = new Intent(this, ImageDetailsActivity.class);
        intent.putExtra(EXTRA_IMAGE_URLS, (Serializable) urls);
        intent.putExtra(EXTRA_IMAGE_INDEX, position);
        AuctionGoodsDetailActivity.this.startActivity(intent);
    }

    /**
     * Adds the records to the adapter created in onResume and attaches it with a vertical layout.
     */
    private void initRcv() {
        mRcvRecord.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        adapter.addAll(mListBeans);
        adapter.notifyDataSetChanged();
        mRcvRecord.setAdapter(adapter);
    }

    //当前时间-开拍
    private void showNoAuctionView(long time) {
        // Before the start, no current price is shown and the coupon button is disabled. The start
        // countdown is visible and the end countdown hidden.
        mTvDqj.setText("");
        mTvBg.setBackgroundResource(R.mipmap.bg_jpcj);
        mTvBg.setText("即将开始");
        mTvBg.setTextColor(getResources().getColor(R.color.colorTextPrimary));
        mTvStatus.setText("竞拍暂未开始");
        mTvStatus.setEnabled(false);
        mTvStatus.setTextColor(getResources().getColor(R.color.colorTextSecondary));
        mLlCountDown.setVisibility(View.VISIBLE);
        mLlCountDown.setBackgroundResource(R.mipmap.bg_auction_time);
        mIvClock.setImageResource(R.mipmap.iv_clock);
        mTvSubscribe.setText("距离开拍时间");
        mTvSubscribe.setTextColor(getResources().getColor(R.color.colorTextPrimary));
        countdownView1.setVisibility(View.VISIBLE);
        countdownView2.setVisibility(View.GONE);
        // time is the number of ms left until the start. When it reaches zero, the listener set in
        // initData switches to the running state.
        countdownView1.start(time);
        countdownView1.customTimeShow(false, true, true, true, false);
        for (int i = 0; i < 1000; i++) {
            countdownView1.updateShow(i);
        }
    }

    //开拍时间-结拍
    private void showAuctionView(long time) {
        // Running state: the current price is shown and the coupon button is enabled, with a label
        // that depends on type 6. The end countdown counts time ms, and its end listener from
        // initData switches to the ended state.
        mTvDqj.setText("￥" + mDataBean.getNow_price());
        mTvBg.setBackgroundResource(R.mipmap.bg_dqcj);
        mTvBg.setText("当前出价");
        mTvBg.setTextColor(getResources().getColor(R.color.colorWhite));
        if (mType == 6) {
            mTvStatus.setText("我的助力劵");
        } else {
            mTvStatus.setText("我的优惠券");
        }
        mTvStatus.setEnabled(true);
        mTvStatus.setTextColor(getResources().getColor(R.color.colorPrimary));
        mLlCountDown.setVisibility(View.VISIBLE);
        mLlCountDown.setBackgroundResource(R.mipmap.bg_auction_time2);
        mIvClock.setImageResource(R.mipmap.iv_clock2);
        mTvSubscribe.setText("距离结拍时间");
        mTvSubscribe.setTextColor(getResources().getColor(R.color.colorWhite));
        countdownView1.setVisibility(View.GONE);
        countdownView2.setVisibility(View.VISIBLE);
        countdownView2.start(time);
        countdownView2.customTimeShow(false, true, true, true, false);
        for (int i = 0; i < 1000; i++) {
            countdownView2.updateShow(i);
        }
    }

    /**
     * Fades the title bar according to the vertical scroll offset y.
     */
    @Override
    public void onScrollChanged(GradationScrollView scrollView, int x, int y, int oldx, int oldy) {
        // 最小滚动距离
        if (y <= 0) {   //设置标题的背景颜色
            // At the top, the bar and the title are fully transparent, and the back and share
            // buttons get their round backgrounds back.
            mIvBar.setBackgroundResource(R.drawable.circle_transparent15);
            mIvBarRight.setBackgroundResource(R.drawable.circle_transparent15);
            mRlBar.setBackgroundColor(Color.argb((int) 0, 240, 83, 60));
            mTvBar.setTextColor(Color.argb((int) 0, 255, 255, 255));
        } else if (y > 0 && y <= height) { //滑动距离小于banner图的高度时，设置背景和字体颜色颜色透明度渐变
            // For example, y 250 with height 500 gives scale 0.5, a dark grey background at alpha
            // 60 and a title at alpha 127. The name is set on every step because mDataBean may
            // arrive after scrolling begins.
            float scale = (float) y / height;
            float alpha1 = (120 * scale);
            float alpha2 = (255 * scale);
            if (mDataBean != null) {
                mTvBar.setText(mDataBean.getName());
            }
            mTvBar.setTextColor(Color.argb((int) alpha2, 255, 255, 255));
            mRlBar.setBackgroundColor(Color.argb((int) alpha1, 51, 51, 51));
        } else {    //滑动到banner下面设置普通颜色
            // Past the fade distance the background stays at alpha 150, the title is opaque, and
            // the buttons lose their round backgrounds.
            mRlBar.setBackgroundColor(Color.argb((int) 150, 51, 51, 51));
            mTvBar.setTextColor(Color.argb((int) 255, 255, 255, 255));
            mIvBar.setBackgroundColor(getResources().getColor(R.color.color_transparent));
            mIvBarRight.setBackgroundColor(getResources().getColor(R.color.color_transparent));
        }
    }

    /**
     * Bottom sheet that lists couponListBean, labelled according to type 6. Its own go button
     * repeats the page's bid checks, but for a type 1 item without a coupon it shows a toast
     * instead of the invite dialog.
     */
    private void showCouponDialog() {
        View holderView = LayoutInflater.from(AuctionGoodsDetailActivity.this).inflate(R.layout.dialog_coupon, null);
        TextView tv_use = holderView.findViewById(R.id.tv_use);
        if (mType == 6) {
            tv_use.setText("我的助力劵");
        } else {
            tv_use.setText("我的优惠券");
        }
        // The coupon list is wired into the inflated view before DialogPlus wraps it.
        initCouponPop(holderView);
        ViewHolder holder = new ViewHolder(holderView);
        DialogPlus.newDialog(AuctionGoodsDetailActivity.this)
                .setCancelable(false)
                .setContentHolder(holder)
                .setContentBackgroundResource(R.color.color_transparent)
                .setGravity(Gravity.BOTTOM)
                .setMargin(0, 0, 0, 0)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.iv_close:
                                dialog.dismiss();
                                break;
                            case R.id.tv_goto:
                                dialog.dismiss();
                                if (isOverdue != 1 || mDataBean.getId() == null) {
                                    startActivity(new Intent(AuctionGoodsDetailActivity.this, LoginActivity.class));
                                } else {
                                    if (mType == 1 && couponList.size() == 0) {
                                        ToastUtil.showShort(AuctionGoodsDetailActivity.this, "您的优惠券已使用完，请前往邀请好友页面邀请新人获取~");
                                    } else {
                                        queryBondEnough();
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                    }
                })
                .create()
                .show();
    }

    /**
     * Centered dialog shown when the bond check returns 201. Its go button opens
     * ProfitRechargeActivity with ensure_price under "bondRecharge".
     */
    private void showBondDialog() {
        View holderView = LayoutInflater.from(AuctionGoodsDetailActivity.this).inflate(R.layout.dialog_bond_no_enough, null);
        ViewHolder holder = new ViewHolder(holderView);
        DialogPlus.newDialog(AuctionGoodsDetailActivity.this)
                .setContentHolder(holder)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(R.color.color_transparent)
                .setMargin(100, 0, 100, 0)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.tv_cancel:
                                dialog.dismiss();
                                break;
                            case R.id.tv_goto:
                                Intent intent = new Intent(AuctionGoodsDetailActivity.this, ProfitRechargeActivity.class);
                                intent.putExtra("bondRecharge", mDataBean.getEnsure_price());
                                AuctionGoodsDetailActivity.this.startActivity(intent);
                                dialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                })
                .create()
                .show();
    }

    /**
     * Asks the server whether the bond covers bidding on this item with couponId. Code 200 opens
     * AuctionHouseActivity with the times, ids, type and first banner image. Code 201 opens the
     * bond dialog, and any other code shows the reply's msg. Failures are only logged.
     */
    private void queryBondEnough() {
        HttpRequest.getHttpInstance().queryBondEnough((String) SPUtils.get(AuctionGoodsDetailActivity.this, "user_token", ""),
                mDataBean.getId(), couponId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("queryBondEnough", e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("queryBondEnough", jsonObject.toString());
                            if (jsonObject.optInt("code") == 200) {
                                Intent intent = new Intent(AuctionGoodsDetailActivity.this, AuctionHouseActivity.class);
                                intent.putExtra("startTime", mDataBean.getStart_date());
                                intent.putExtra("endTime", mDataBean.getEnd_date());
                                intent.putExtra("currentTime", mDataBean.getCurrent_time());
                                intent.putExtra("shopId", mDataBean.getId());
                                intent.putExtra("couponId", couponId);
                                intent.putExtra("goodsType", mType);
                                intent.putExtra("image", mBannerBeans.get(0).getFileUrl());
                                startActivity(intent);
                            } else if (jsonObject.optInt("code") == 201) {
                                showBondDialog();
                            } else {
                                ToastUtil.showShort(AuctionGoodsDetailActivity.this, jsonObject.optString("msg"));
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Sends the follow request for the item. The same call serves both directions, and the local
     * isFollow decides which label a success flips to.
     */
    private void followGoods() {
        // Not cancellable. It is dismissed in onError and at the end of onNext, whether or not the
        // response parses.
        Dialog loadingDialog = ProgressDialog.createLoadingDialog(AuctionGoodsDetailActivity.this, "");
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        HttpRequest.getHttpInstance().followGoods((String) SPUtils.get(AuctionGoodsDetailActivity.this, "user_token", ""),
                mDataBean.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("passLogin", e.getMessage());
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        ToastUtil.showShort(AuctionGoodsDetailActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("passLogin", jsonObject.toString());
                            if (jsonObject.optInt("code") == 200) {
                                // On code 200 the label, background and flag flip. A new follow
                                // also clears IS_FOLLOW_SHOW, while an unfollow leaves it as
                                // onClick set it.
                                if (isFollow) {
                                    mTvFollow.setText("关注商品");
                                    mTvFollow.setBackgroundResource(R.drawable.left_border_primary20);
                                    isFollow = false;
                                } else {
                                    mTvFollow.setText("取消关注");
                                    mTvFollow.setBackgroundResource(R.drawable.left_border_grey20);
                                    isFollow = true;
                                    Global.IS_FOLLOW_SHOW = false;
                                }
                            }
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        }
                    }
                });
    }

    /**
     * Builds the coupon list inside the dialog over couponListBean. A tap makes a single
     * selection: for example, tapping position 2 sets couponId to that coupon's id, clears every
     * flag, marks position 2 and redraws the list.
     */
    private void initCouponPop(View holderView) {
        RecyclerView rcv_coupon = holderView.findViewById(R.id.rcv_coupon);
        CouponAdapter adapter = new CouponAdapter(AuctionGoodsDetailActivity.this, R.layout.item_coupon, couponListBean, 1);
        LinearLayoutManager manager = new LinearLayoutManager(AuctionGoodsDetailActivity.this);
        rcv_coupon.setLayoutManager(manager);
        rcv_coupon.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                couponId = couponListBean.get(position).getId();
                for (int i = 0; i < couponListBean.size(); i++) {
                    couponListBean.get(i).setIs_select(0);
                }
                couponListBean.get(position).setIs_select(1);
                adapter.notifyDataSetChanged();
            }
        });
    }
}
