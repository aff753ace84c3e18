/*
 * Shows one auction item's detail page for the "goodsId" extra and lets the user follow it, pick a
 * coupon and enter the auction house screen. onCreate binds views and calls getGoodsDetail; its
 * response fills the page through initData and then calls getCouponData, whose response switches
 * the loading layout to Success. onResume re-reads the stored login flag isOverdue, recreates the
 * bid-record adapter and refetches coupons. The bid list opens by chaining getAuctionPlayId,
 * getHallInfo and initRcv. Two countdowns move the page from not started to running to ended, and
 * onScrollChanged fades the action bar as the page scrolls.
 */
package com.belvinex.pailide.ui.newbies;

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
import com.weavey.loading.lib.LoadingLayout;
import com.belvinex.pailide.R;
import com.belvinex.pailide.activity.ImageDetailsActivity;
import com.belvinex.pailide.activity.PopLayerActivity;
import com.belvinex.pailide.activity.WebViewActivity;
import com.belvinex.pailide.adapter.CouponAdapter;
import com.belvinex.pailide.api.Global;
import com.belvinex.pailide.api.HttpRequest;
import com.belvinex.pailide.banner.MultipleTypesAdapter;
import com.belvinex.pailide.banner.NumIndicator;
import com.belvinex.pailide.banner.holder.VideoHolder;
import com.belvinex.pailide.bean.CouponBean;
import com.belvinex.pailide.bean.GoodsDetailBean;
import com.belvinex.pailide.bean.StoreAuctionHallBean;
import com.belvinex.pailide.dialog.ProgressDialog;
import com.belvinex.pailide.ui.login.LoginActivity;
import com.belvinex.pailide.ui.store.StoreAuctionHouseAdapter;
import com.belvinex.pailide.utils.GsonUtils;
import com.belvinex.pailide.utils.LogUtils;
import com.belvinex.pailide.utils.SPUtils;
import com.belvinex.pailide.utils.ShareUtil;
import com.belvinex.pailide.utils.StatusBarUtil;
import com.belvinex.pailide.utils.ToastUtil;
import com.belvinex.pailide.widget.GradationScrollView;
import com.belvinex.pailide.widget.LollipopFixedWebView;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.listener.OnPageChangeListener;

import java.io.IOException;
import java.io.Serializable;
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
 * 新人专享拍卖详情
 */
public class NewbiesGoodsDetailActivity extends AppCompatActivity implements GradationScrollView.ScrollViewListener {
    /**
     * The views below are injected by ButterKnife.bind in onCreate, so none may be touched before
     * that call.
     */
    @BindView(R.id.scrollView)
    public GradationScrollView mScrollView;
    @BindView(R.id.rl_action_bar)
    public RelativeLayout mRlBar;
    @BindView(R.id.iv_bar)
    public ImageView mIvBar;
    @BindView(R.id.iv_bar_right)
    public ImageView mIvBarRight;
    @BindView(R.id.tv_bar)
    public TextView mTvBar;
    @BindView(R.id.tv_status)
    public TextView mTvStatus;
    @BindView(R.id.tv_subscribe)
    public TextView mTvSubscribe;
    @BindView(R.id.tv_dqj)
    public TextView mTvDqj;
    @BindView(R.id.tv_scj)
    public TextView mTvScj;
    @BindView(R.id.tv_qpj)
    public TextView mTvQpj;
    @BindView(R.id.tv_jjlx)
    public TextView mTvJjlx;
    @BindView(R.id.tv_fdj)
    public TextView mTvFdj;
    @BindView(R.id.tv_bzj)
    public TextView mTvBzj;
    @BindView(R.id.tv_jjfd)
    public TextView mTvJjfd;
    @BindView(R.id.tv_pmlx)
    public TextView mTvPmlx;
    @BindView(R.id.tv_jjhb)
    public TextView mTvJjhb;
    /**
     * countdownView1 counts down to the start and countdownView2 to the end; showNoAuctionView and
     * showAuctionView each make one visible and hide the other.
     */
    @BindView(R.id.count_down_view1)
    public CountdownView countdownView1;
    @BindView(R.id.count_down_view2)
    public CountdownView countdownView2;
    @BindView(R.id.ll_count_down)
    public LinearLayout mLlCountDown;
    @BindView(R.id.iv_clock)
    public ImageView mIvClock;
    @BindView(R.id.tv_follow)
    public TextView mTvFollow;
    @BindView(R.id.tv_goto)
    public TextView mTvGoto;
    @BindView(R.id.tv_bg)
    public TextView mTvBg;
    @BindView(R.id.gif_arrow)
    public GifImageView mGifArrow;
    @BindView(R.id.iv_down)
    public ImageView mIvDown;
    @BindView(R.id.iv_up)
    public ImageView mIvUp;
    @BindView(R.id.rcv_record)
    public RecyclerView mRcvRecord;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.web_detail)
    public LollipopFixedWebView mWebDetail;
    @BindView(R.id.banner)
    public Banner mBanner;

    /**
     * Covers the page: Loading on create and on reload, Error when the detail or coupon request
     * fails, and Success only from the coupon response once the detail has been parsed.
     */
    @BindView(R.id.loading)
    public LoadingLayout mLoading;

    /**
     * The scroll distance over which the bar fades. It stays 0 until the banner's first layout
     * sets it, and the scroll listener is registered only then, so onScrollChanged never divides
     * by zero.
     */
    private int height;
    /**
     * Mirrors the server's follow flag. initData sets it from is_follow, and each successful
     * followGoods response flips it.
     */
    private boolean isFollow = false;
    private String goodsId;
    /**
     * Null until the first successful detail response. The click handlers and the scroll handler
     * read mDataBean, which initData copies from it.
     */
    private GoodsDetailBean goodsDetailBean;
    private GoodsDetailBean.DataBean mDataBean;
    /**
     * The server's banner list. Its first entry is the share image and the "image" extra sent to
     * the auction house.
     */
    private List<GoodsDetailBean.DataBean.BannerBean> mBannerBeans;
    /**
     * Taken from the banner's VideoHolder on the first page selection. It is paused and resumed
     * with the activity and released in onDestroy.
     */
    public StandardGSYVideoPlayer player;

    /**
     * Extra keys used by imageBrowser when it opens ImageDetailsActivity.
     */
    public static final String EXTRA_IMAGE_URLS = "image_urls";
    public static final String EXTRA_IMAGE_INDEX = "image_index";
    /**
     * Id of the coupon sent to the auction house. Each coupon response sets it to the first usable
     * coupon, and a tap in the dialog changes it. A response with no usable coupon leaves the
     * earlier value in place.
     */
    private long couponId;
    private boolean isShow = false;
    /**
     * Replaced by a fresh adapter on every onResume, and filled by initRcv.
     */
    private StoreAuctionHouseAdapter adapter;
    /**
     * Positions in couponListBean of the coupons whose is_type is 1. An empty list means no usable
     * coupon, which blocks entry for goods of type 1.
     */
    private List<Integer> couponList = new ArrayList<>();
    /**
     * The coupons shown in the dialog. Each successful coupon response replaces this list with a
     * new one.
     */
    private List<CouponBean.DataBean> couponListBean = new ArrayList<>();
    /**
     * Read from preferences on every resume. Only the value 1 lets share, follow, enter and coupon
     * actions go ahead; any other value opens LoginActivity.
     */
    private int isOverdue;//是否过期
    /**
     * Bid records from getHallInfo; storeAuctionHallBean keeps the whole parsed response.
     */
    private List<StoreAuctionHallBean.DataBean.BeatlistBean> mListBeans = new ArrayList<>();
    private StoreAuctionHallBean storeAuctionHallBean;
    /**
     * The detail's discount value, 0 until the detail is parsed. Type 6 shows a zero deposit and
     * the alternate coupon label. Type 1 needs a usable coupon before entry.
     */
    private int mType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_goods_detail);
        ButterKnife.bind(this);
        // The bar starts fully transparent so the banner shows through until the page scrolls.
        mRlBar.setBackgroundColor(Color.argb(0, 255, 255, 255));
        StatusBarUtil.setTranslucentForImageView(this, mRlBar);
        initLoading();
        // Read before getGoodsDetail because that request, the bid-record requests and sharing all
        // send goodsId.
        goodsId = getIntent().getStringExtra("goodsId");
        initListeners();
        getGoodsDetail();
    }

    private void initLoading() {
        // The layout starts in Loading, and a reload from its error view returns it to Loading
        // before retrying.
        mLoading.setStatus(LoadingLayout.Loading);
        mLoading.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mLoading.setStatus(LoadingLayout.Loading);
                // Reload retries the detail request, which fetches the coupon list again once it
                // succeeds.
                getGoodsDetail();
            }
        });
    }

    /**
     * 拍卖场商品详情
     */
    private void getGoodsDetail() {
        // Sends the stored user token (an empty string when none is saved) and goodsId. The
        // response is handled on the main thread.
        HttpRequest.getHttpInstance().getNewbiesGoodsDetail((String) SPUtils.get(this, "user_token", ""), goodsId).
                subscribeOn(Schedulers.io()).
                subscribeOn(Schedulers.newThread()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network failure shows the Error view, whose reload button runs this
                        // request again.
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
                            // optInt gives 0 when "code" is missing. That matches neither branch,
                            // so the loading view stays as it is.
                            int code = jsonObject.optInt("code");
                            if (code == 200) {
                                goodsDetailBean = GsonUtils.parseJsonWithGson(jsonObject.toString(), GoodsDetailBean.class);

                                // mType must be set before initData, which uses it for the
                                // deposit, and before getCouponData, which sends it.
                                mType = goodsDetailBean.getData().getDiscount();

                                // initData sets mDataBean, and getCouponData's response checks
                                // that field before marking the page loaded, so this order
                                // matters.
                                initData();
                                getCouponData();
                            } else if (code == 400) {
                                // Any 400 code closes the page and hands result code 3 with an
                                // empty intent back to the caller.
                                Intent intent = new Intent();
                                NewbiesGoodsDetailActivity.this.setResult(3, intent);
                                NewbiesGoodsDetailActivity.this.finish();
                            }
                        } catch (JSONException e) {
                            // An unparsable body or a failed body read shows the Error view so the
                            // user can reload.
                            e.printStackTrace();
                            if (mLoading != null) {
                                mLoading.setStatus(LoadingLayout.Error);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            if (mLoading != null) {
                                mLoading.setStatus(LoadingLayout.Error);
                            }
                        }
                    }
                });
    }

    private void initListeners() {
        // Waits for the banner's first layout, then fixes the fade distance at 500 pixels of
        // scroll whatever the banner's size, and only then attaches this activity as the scroll
        // listener.
        mBanner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mRlBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                height = 500;
                mScrollView.setScrollViewListener(NewbiesGoodsDetailActivity.this);
            }
        });
    }

    /**
     * One handler for the bound views. The auction-rule and back buttons work at any time; the
     * other actions depend on the login flag or on loaded detail.
     */
    @OnClick({R.id.iv_bar, R.id.iv_bar_right, R.id.tv_follow, R.id.tv_goto, R.id.tv_status,
            R.id.ll_look, R.id.tv_auction_rule})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_bar:
                finish();
                break;
            case R.id.iv_bar_right:
                // The share image is the first banner entry; goods without images share none.
                if (isOverdue == 1 && mDataBean != null) {
                    ShareUtil.shareGoodsDetail(NewbiesGoodsDetailActivity.this, goodsId, mBannerBeans.isEmpty() ? null : mBannerBeans.get(0).getFileUrl(), mDataBean.getName(), 2);
                } else {
                    startActivity(new Intent(NewbiesGoodsDetailActivity.this, LoginActivity.class));
                }
                break;
            case R.id.tv_follow:
                // Set before the login check, so it is raised even when the login screen opens.
                // followGoods clears it only when the goods becomes followed.
                Global.IS_FOLLOW_SHOW = true;
                if (isOverdue == 1) {
                    followGoods();
                } else {
                    startActivity(new Intent(NewbiesGoodsDetailActivity.this, LoginActivity.class));
                }
                break;
            case R.id.ll_look:
                // Toggles the bid-record list. A gid of "0" means no bids, so a toast shows
                // instead. Each opening requests the records again through getAuctionPlayId.
                if (!isShow) {
                    if (mDataBean.getGid() != null && "0".equals(mDataBean.getGid())) {
                        ToastUtil.showShort(NewbiesGoodsDetailActivity.this, "暂时没有出价记录哦~");
                    } else {
                        mRcvRecord.setVisibility(View.VISIBLE);
                        mIvUp.setVisibility(View.VISIBLE);
                        mIvDown.setVisibility(View.GONE);
                        isShow = true;
                        getAuctionPlayId();
                    }
                } else {
                    mRcvRecord.setVisibility(View.GONE);
                    mIvUp.setVisibility(View.GONE);
                    mIvDown.setVisibility(View.VISIBLE);
                    isShow = false;
                }
                break;
            case R.id.tv_goto:
                // Same gate as the dialog's button. For type 1 goods with no usable coupon, the
                // promo page opens. Otherwise the auction house starts with the goods id, the
                // selected couponId, the type and the first banner image.
                if (isOverdue == 1 && mDataBean.getId() != null) {
                    if (mType == 1 && couponList.size() == 0) {
                        showCouponNoEnough();
                    } else {
                        Intent intent = new Intent(NewbiesGoodsDetailActivity.this, NewbiesAuctionHouseActivity.class);
                        intent.putExtra("goodsId", mDataBean.getId());
                        intent.putExtra("couponId", couponId);
                        intent.putExtra("goodsType", mType);
                        intent.putExtra("image", mBannerBeans.get(0).getFileUrl());
                        startActivity(intent);
                    }
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.tv_status:
                // showNoAuctionView and setAuctionEndView disable this view and showAuctionView
                // enables it, so once the detail loads it reacts only while the auction is
                // running.
                if (isOverdue == 1) {
                    showCouponDialog();
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.tv_auction_rule://拍卖规则
                // Opens the fixed auction-rules page in WebViewActivity with its title.
                WebViewActivity.loadUrl(NewbiesGoodsDetailActivity.this, "http://auction-rules.example/rules.html", "拍卖规则");
                break;
        }
    }

    /**
     * 显示优惠券不足弹框
     */
    private void showCouponNoEnough() {
        // Opens the fixed promotion page in PopLayerActivity. It is reached when type 1 goods have
        // no usable coupon.
        PopLayerActivity.start(NewbiesGoodsDetailActivity.this, "http://promo-page.example/index.html");
    }


    /**
     * 设置percent=1f，alpha最大为120；最暗
     * alpha为0时，最亮
     */
    @Override
    public void onScrollChanged(GradationScrollView view, int x, int y,
                                int oldx, int oldy) {
        // At the top the bar and its title are fully transparent, and both bar icons get circular
        // backgrounds so they stay visible over the banner.
        if (y <= 0) {
            mIvBar.setBackgroundResource(R.drawable.circle_transparent15);
            mIvBarRight.setBackgroundResource(R.drawable.circle_transparent15);
            mRlBar.setBackgroundColor(Color.argb((int) 0, 240, 83, 60));
            mTvBar.setTextColor(Color.argb((int) 0, 255, 255, 255));
        } else if (y <= this.height) {
            // A linear fade: at y 250 with height 500 the scale is 0.5, so the background alpha is
            // 60 of 120 and the title alpha is 127 (255 × 0.5 = 127.5, truncated).
            float scale = (float) y / this.height;
            float alpha = (120 * scale);
            float alpha1 = (255 * scale);
            if (mDataBean != null) {
                // The title is set on each scroll step in this range, once the detail has loaded.
                mTvBar.setText(mDataBean.getName());
            }
            mTvBar.setTextColor(Color.argb((int) alpha1, 255, 255, 255));
            mRlBar.setBackgroundColor(Color.argb((int) alpha, 51, 51, 51));
        } else {
            // Past the fade distance the background jumps to alpha 150, and the icons drop their
            // circles. Only a return to y ≤ 0 restores the circles.
            mRlBar.setBackgroundColor(Color.argb((int) 150, 51, 51, 51));
            mTvBar.setTextColor(Color.argb((int) 255, 255, 255, 255));
            mIvBar.setBackgroundColor(getResources().getColor(R.color.color_transparent));
            mIvBarRight.setBackgroundColor(getResources().getColor(R.color.color_transparent));
        }
    }

    private void initData() {
        // mDataBean is first set here. Everything below reads it and assumes the detail parsed
        // with a data object.
        mDataBean = goodsDetailBean.getData();

        //banner轮播
        mBannerBeans = mDataBean.getBanner();
        // Each server entry is rebuilt as type 1 with the same URL, so the banner and
        // openBannerItem treat every page as an image. imageUrls keeps the same order, so a page
        // index is also an index into it.
        final List<GoodsDetailBean.DataBean.BannerBean> mBannerBeanList = new ArrayList<>();
        final List<String> imageUrls = new ArrayList<>();
        for (int i = 0; i < mBannerBeans.size(); i++) {
            mBannerBeanList.add(new GoodsDetailBean.DataBean.BannerBean(1, mBannerBeans.get(i).getFileUrl()));
            imageUrls.add(mBannerBeans.get(i).getFileUrl());
        }
        // The banner is tied to the activity's lifecycle, shows a number indicator at the right
        // with fixed margins, and routes page changes and taps to the handlers below.
        mBanner.setAdapter(new MultipleTypesAdapter(this, mBannerBeanList))
                .addBannerLifecycleObserver(this)
                .setIndicator(new NumIndicator(this))
                .setIndicatorGravity(IndicatorConfig.Direction.RIGHT)
                .setIndicatorMargins(new IndicatorConfig.Margins(20, 0, 20, 60))
                .addOnPageChangeListener(new OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // The first selection only captures the video player, if the current
                        // holder is a VideoHolder, and returns without a reset. Later, moving to
                        // any page except 0 resets the video; for example, going from page 0 to
                        // page 2 resets it, but coming back to 0 does not.
                        if (NewbiesGoodsDetailActivity.this.player == null) {
                            RecyclerView.ViewHolder viewHolder = mBanner.getAdapter().getViewHolder();
                            if (viewHolder instanceof VideoHolder) {
                                VideoHolder videoHolder = (VideoHolder) viewHolder;
                                NewbiesGoodsDetailActivity.this.player = videoHolder.player;
                            }
                            return;
                        }
                        if (position != 0) {
                            NewbiesGoodsDetailActivity.this.player.onVideoReset();
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                })
                .setOnBannerListener((data, position) -> openBannerItem(mBannerBeanList, imageUrls, data, position));

        if (mDataBean.getName() != null) {
            mTvTitle.setText(mDataBean.getName());
        }
        //设置原价
        mTvScj.setText("￥" + mDataBean.getRetail_price());
        mTvScj.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间横线
        //起拍价
        mTvQpj.setText("￥" + mDataBean.getAuction_price());
        //封顶价格
        mTvFdj.setText("￥" + mDataBean.getHighest_price());
        //保证金
        if (mType == 6) {
            mTvBzj.setText("￥0.00");
        } else {
            mTvBzj.setText("￥" + mDataBean.getEnsure_price());
        }
        //加价幅度
        mTvJjfd.setText("￥" + mDataBean.getPlus_price());
        // plus_type 0 labels an increasing-price auction. Any other value labels a decreasing one.
        if (mDataBean.getPlus_type() == 0) {
            mTvJjlx.setText("加价幅度：");
            mTvPmlx.setText("增价拍");
        } else {
            mTvJjlx.setText("减价幅度：");
            mTvPmlx.setText("减价拍");
        }
        //奖金红包
        if ("0".equals(mDataBean.getRed())) {
            mTvJjhb.setText("￥" + mDataBean.getReward_price());
        } else {
            mTvJjhb.setText("￥" + mDataBean.getRen_min() + "--" + mDataBean.getRen_max());
        }
        //商品详情内容
        if (mDataBean.getComment() != null) {
            // The description HTML is loaded with a null base URL, so its relative links have no
            // server base.
            mWebDetail.loadDataWithBaseURL(null, mDataBean.getComment(), "text/html", "UTF-8", "");
        }

        // Times are seconds and become milliseconds below: diff_time is the time left until the
        // end, and x is the running length. With diff_time 3600 and x 1800, the start countdown
        // runs 1,800,000 ms and then the end countdown runs another 1800 s. With diff_time ≤ x,
        // the auction is already running with diff_time seconds left.
        long diff_time = mDataBean.getDiff_time();
        long auctionTime = mDataBean.getX();
        if (diff_time > auctionTime) {
            long countTime = (diff_time - auctionTime) * 1000;
            showNoAuctionView(countTime);
            countdownView1.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView cv) {
                    showAuctionView(auctionTime * 1000);
                }
            });
        } else {
            showAuctionView(diff_time * 1000);
        }

        //关注部分
        if ("0".equals(mDataBean.getIs_follow())) {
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
     * Type 1 entries open the image browser at the tapped index. Any other type opens its URL in
     * WebViewActivity as the product video. The list built in initData holds only type 1 entries.
     */
    private void openBannerItem(List<GoodsDetailBean.DataBean.BannerBean> mBannerBeanList, List<String> imageUrls, Object data, int position) {
        if (mBannerBeanList.get(position).getType() == 1) {
            imageBrowser(position, imageUrls);
        } else {
            WebViewActivity.loadUrl(NewbiesGoodsDetailActivity.this, mBannerBeanList.get(position).getFileUrl(), "商品介绍视频");
        }
    }

    // 图片浏览
    private void imageBrowser(int position, List<String> urls) {
        // The URL list travels as a Serializable extra, with the index of the image to show first.
        Intent intent = new Intent(NewbiesGoodsDetailActivity.this, ImageDetailsActivity.class);
        intent.putExtra(EXTRA_IMAGE_URLS, (Serializable) urls);
        intent.putExtra(EXTRA_IMAGE_INDEX, position);
        startActivity(intent);
    }

    /**
     * 显示优惠券弹框
     */
    private void showCouponDialog() {
        // The dialog's label follows mType, with the same wording rule that showAuctionView
        // applies to tv_status.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_coupon, null);
        TextView mTvUse = view.findViewById(R.id.tv_use);
        if (mType == 6) {
            mTvUse.setText("我的助力劵");
        } else {
            mTvUse.setText("我的优惠券");
        }
        // The list must be bound before the view goes into the DialogPlus holder, because the
        // dialog is built only from that view.
        initCouponPop(view);
        ViewHolder holder = new ViewHolder(view);
        // Not cancelable, so only the dialog's close or go-to button dismisses it, and both
        // dismiss before acting.
        DialogPlus.newDialog(this)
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
                            // Repeats the page button's gate. When type 1 goods have no usable
                            // coupon, it shows a toast telling the user to invite friends instead
                            // of opening the promo page.
                            case R.id.tv_goto:
                                dialog.dismiss();
                                if (isOverdue == 1 && mDataBean.getId() != null) {
                                    if (mType == 1 && couponList.size() == 0) {
                                        ToastUtil.showShort(NewbiesGoodsDetailActivity.this, "您的优惠券已使用完，请前往邀请好友页面邀请新人获取~");
                                    } else {
                                        Intent intent = new Intent(NewbiesGoodsDetailActivity.this, NewbiesAuctionHouseActivity.class);
                                        intent.putExtra("goodsId", mDataBean.getId());
                                        intent.putExtra("couponId", couponId);
                                        intent.putExtra("goodsType", mType);
                                        intent.putExtra("image", mBannerBeans.get(0).getFileUrl());
                                        startActivity(intent);
                                    }
                                } else {
                                    startActivity(new Intent(NewbiesGoodsDetailActivity.this, LoginActivity.class));
                                }
                                break;
                        }
                    }
                })
                .create().show();
    }

    private void initCouponPop(View view) {
        RecyclerView rcvCoupon = view.findViewById(R.id.rcv_coupon);
        // Binds the current couponListBean. The last argument 1 is passed to CouponAdapter as it
        // stands.
        final CouponAdapter couponAdapter = new CouponAdapter(this, R.layout.item_coupon, couponListBean, 1);
        rcvCoupon.setLayoutManager(new LinearLayoutManager(NewbiesGoodsDetailActivity.this));
        rcvCoupon.setAdapter(couponAdapter);

        couponAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Any listed coupon, whatever its is_type, can be chosen here. All marks are
                // cleared first, so exactly one coupon ends up selected.
                couponId = couponListBean.get(position).getId();
                for (int i = 0; i < couponListBean.size(); i++) {
                    couponListBean.get(i).setIs_select(0);
                }
                couponListBean.get(position).setIs_select(1);
                couponAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * First step of loading bid records. On a 200 response its "data" string is passed to
     * getHallInfo as the record id. Failures are only logged, so the opened list stays empty.
     */
    private void getAuctionPlayId() {
        HttpRequest.getHttpInstance().getAuctionPlayId((String) SPUtils.get(NewbiesGoodsDetailActivity.this, "user_token", ""), goodsId)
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
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("getAuctionPlayId", jsonObject.toString());
                            int code = jsonObject.optInt("code");
                            if (code == 200) {
                                getHallInfo(jsonObject.optString("data"));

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
     * Second step: loads the bid list for that record id and goodsId. Only a non-empty list
     * reaches initRcv, so an empty one leaves the list view blank.
     */
    private void getHallInfo(String goodsLogId) {
        HttpRequest.getHttpInstance().getBeatInfo((String) SPUtils.get(NewbiesGoodsDetailActivity.this, "user_token", ""), goodsLogId, goodsId)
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
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("getHallInfo", jsonObject.toString());
                            int code = jsonObject.optInt("code");
                            if (code == 200) {
                                storeAuctionHallBean = GsonUtils.parseJsonWithGson(jsonObject.toString(), StoreAuctionHallBean.class);

                                mListBeans = storeAuctionHallBean.getData().getBeatlist();
                                if (mListBeans != null && mListBeans.size() > 0) {
                                    initRcv();
                                }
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
     * Adds the records to the adapter created by the latest onResume, then attaches it to the list
     * with a vertical layout.
     */
    private void initRcv() {
        mRcvRecord.setLayoutManager(new LinearLayoutManager(NewbiesGoodsDetailActivity.this, LinearLayoutManager.VERTICAL, false));
        adapter.addAll(mListBeans);
        adapter.notifyDataSetChanged();
        mRcvRecord.setAdapter(adapter);
    }

    /**
     * 关注收藏商品
     */
    private void followGoods() {
        // A non-cancelable progress dialog blocks the page during the request. The same call
        // serves both follow and unfollow.
        Dialog dialog = ProgressDialog.createLoadingDialog(this, "");
        dialog.setCancelable(false);
        dialog.show();
        HttpRequest.getHttpInstance().followGoods((String) SPUtils.get(this, "user_token", ""), mDataBean.getId()).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("passLogin", e.getMessage());
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        ToastUtil.showShort(NewbiesGoodsDetailActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("passLogin", jsonObject.toString());
                            int code = jsonObject.optInt("code");
                            if (code == 200) {
                                // Only a 200 response flips the local state. Other codes leave the
                                // button as it was, and every path below closes the dialog.
                                if (isFollow) {
                                    mTvFollow.setText("关注商品");
                                    mTvFollow.setBackgroundResource(R.drawable.left_border_primary20);
                                    isFollow = false;
                                } else {
                                    mTvFollow.setText("取消关注");
                                    mTvFollow.setBackgroundResource(R.drawable.left_border_grey20);
                                    isFollow = true;
                                    // IS_FOLLOW_SHOW is cleared only when the goods becomes
                                    // followed.
                                    Global.IS_FOLLOW_SHOW = false;
                                }
                            }
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    }
                });
    }

    //启动的时候如果时长未到，设置动画为显示未开拍
    private void showNoAuctionView(long time) {
        // Pre-start state: no current price, a "coming soon" badge, the coupon button disabled,
        // and the start countdown running for the given milliseconds.
        mTvDqj.setText("");
        mTvBg.setBackgroundResource(R.mipmap.bg_jpcj);
        mTvBg.setText("即将开始");
        mTvBg.setTextColor(getResources().getColor(R.color.colorTextPrimary));
        mTvStatus.setTextColor(getResources().getColor(R.color.colorTextSecondary));
        mTvStatus.setText("竞拍暂未开始");
        mTvStatus.setEnabled(false);
        mLlCountDown.setVisibility(View.VISIBLE);
        mLlCountDown.setBackgroundResource(R.mipmap.bg_auction_time);
        mIvClock.setImageResource(R.mipmap.iv_clock);
        mTvSubscribe.setText("距离开拍时间");
        mTvSubscribe.setTextColor(getResources().getColor(R.color.colorTextPrimary));
        countdownView1.setVisibility(View.VISIBLE);
        countdownView2.setVisibility(View.GONE);
        countdownView1.start(time);
        // The countdown shows hours, minutes and seconds, and hides days and milliseconds.
        countdownView1.customTimeShow(false, true, true, true, false);
        for (int i = 0; i < 1000; i++) {
            countdownView1.updateShow(i);
        }
    }

    private void showAuctionView(long time) {
        // Running state: it shows the current price and enables tv_status as the coupon entry,
        // then counts down to the end.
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

        // When the end countdown finishes, the page switches to the ended state.
        countdownView2.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView countdownView) {
                setAuctionEndView();
            }
        });
    }

    private void setAuctionEndView() {
        // Ended state: it shows the final price and disables tv_status. It hides the countdown,
        // the follow and enter buttons and the arrow, and nothing in this class shows them again.
        mTvDqj.setText("￥" + mDataBean.getNow_price());
        mTvBg.setBackgroundResource(R.mipmap.bg_jpcj);
        mTvBg.setText("结拍出价");
        mTvBg.setTextColor(getResources().getColor(R.color.colorTextPrimary));
        mTvStatus.setTextColor(getResources().getColor(R.color.colorTextSecondary));
        mTvStatus.setText("本轮已结束");
        mTvStatus.setEnabled(false);
        mLlCountDown.setVisibility(View.GONE);
        mTvFollow.setVisibility(View.GONE);
        mTvGoto.setVisibility(View.GONE);
        mGifArrow.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume, so a return from LoginActivity updates the gates in onClick.
        isOverdue = (int) SPUtils.get(this, "is_overdue", 0);
        // The banner's autoplay and the video resume here and stop in onPause.
        mBanner.start();
        if (player != null) {
            player.onVideoResume();
        }
        // Every resume collapses the bid list and starts a new empty adapter, so the next opening
        // loads the records fresh.
        mRcvRecord.setVisibility(View.GONE);
        mIvDown.setVisibility(View.VISIBLE);
        mIvUp.setVisibility(View.GONE);
        adapter = new StoreAuctionHouseAdapter(this);

        // The coupon list is fetched on every resume so coupons used elsewhere are reflected. It
        // sends mType, which is still 0 on the first resume because the detail response has not
        // yet been handled. The detail response fetches it again with the real type.
        getCouponData();
    }

    /**
     * 优惠券列表
     */
    private void getCouponData() {
        // Requests coupons with the fixed arguments 1 and 10 and the current mType.
        HttpRequest.getHttpInstance().getMyCouponInfo((String) SPUtils.get(this, "user_token", ""), 1, 10, mType).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed coupon request shows the Error view even if the detail has
                        // already loaded.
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
                            int code = jsonObject.optInt("code");
                            if (code == 200) {
                                CouponBean couponBean = GsonUtils.parseJsonWithGson(jsonObject.toString(), CouponBean.class);
                                // The list is replaced and every mark is cleared before choosing.
                                // For example, with [A is_type 0, B is_type 1, C is_type 1],
                                // couponList becomes [1, 2], couponId becomes B's id and only B is
                                // marked.
                                couponListBean = couponBean.getData();
                                couponList.clear();
                                if (couponListBean.size() > 0) {
                                    for (int i = 0; i < couponListBean.size(); i++) {
                                        couponListBean.get(i).setIs_select(0);
                                    }
                                    for (int i = 0; i < couponListBean.size(); i++) {
                                        if (couponListBean.get(i).getIs_type() == 1) {
                                            couponList.add(i);
                                        }
                                    }
                                    if (couponList.size() > 0) {
                                        couponId = couponListBean.get(couponList.get(0)).getId();
                                        couponListBean.get(couponList.get(0)).setIs_select(1);//默认选中第一个可用的优惠券
                                    }
                                }
                            }
                            // The loading layout is switched to Success only here, after the
                            // coupon response and once the detail has loaded, whatever its code.
                            // A successful detail response alone leaves the loading view showing.
                            if (mLoading != null && mDataBean != null) {
                                mLoading.setStatus(LoadingLayout.Success);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the banner's autoplay and pauses the captured video while the page is hidden.
        mBanner.stop();
        if (player != null) {
            player.onVideoPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases every player held by the video manager when the page is destroyed.
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        if (player != null) {
            // Clears the player's callbacks before the default back handling finishes the
            // activity.
            player.setVideoAllCallBack(null);
        }
        super.onBackPressed();
    }
}
