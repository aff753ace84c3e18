/*
 * Shows one auction item whose id arrives as the "goodsId" intent extra. onCreate binds the views,
 * puts the loading layout into its loading state and requests the item; a successful reply is
 * parsed into GoodsDetailBean, and initData spreads it over the banner, price rows, HTML
 * description, countdowns and follow button. The countdown has two phases worked out from
 * diff_time and X: a pre-start timer on countdownView1 that hands over to a live timer on
 * countdownView2, and when that timer ends the screen switches to its finished state. Share,
 * follow and bid need the login flag that onResume reads, and bidding chains a bond check into
 * either the auction hall or a recharge dialog. Scrolling past the banner fades in the top bar.
 */
package com.belvinex.pailide.ui.store;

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

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.weavey.loading.lib.LoadingLayout;
import com.belvinex.pailide.R;
import com.belvinex.pailide.activity.ImageDetailsActivity;
import com.belvinex.pailide.activity.ProfitRechargeActivity;
import com.belvinex.pailide.activity.WebViewActivity;
import com.belvinex.pailide.api.Global;
import com.belvinex.pailide.api.HttpRequest;
import com.belvinex.pailide.banner.MultipleTypesAdapter;
import com.belvinex.pailide.banner.NumIndicator;
import com.belvinex.pailide.banner.holder.VideoHolder;
import com.belvinex.pailide.bean.GoodsDetailBean;
import com.belvinex.pailide.bean.StoreAuctionHallBean;
import com.belvinex.pailide.dialog.ProgressDialog;
import com.belvinex.pailide.ui.login.LoginActivity;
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
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements the scroll view's listener so that, once initListeners attaches it, every scroll
 * offset reaches onScrollChanged and drives the top bar fade.
 */
public class StoreGoodsDetailActivity extends AppCompatActivity implements GradationScrollView.ScrollViewListener {
    @BindView(R.id.banner)
    public Banner mBanner;
    @BindView(R.id.iv_bar)
    public ImageView mIvBar;
    @BindView(R.id.iv_bar_right)
    public ImageView mIvBarRight;
    @BindView(R.id.tv_bar)
    public TextView mTvBar;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    /**
     * Market price; initData draws it struck through beside the starting and capped prices below
     * it.
     */
    @BindView(R.id.tv_scj)
    public TextView mTvScj;
    @BindView(R.id.tv_qpj)
    public TextView mTvQpj;
    @BindView(R.id.tv_fdj)
    public TextView mTvFdj;
    @BindView(R.id.tv_jjfd)
    public TextView mTvJjfd;
    @BindView(R.id.tv_jjlx)
    public TextView mTvJjlx;
    @BindView(R.id.tv_bzj)
    public TextView mTvBzj;
    @BindView(R.id.tv_jjhb)
    public TextView mTvJjhb;
    @BindView(R.id.iv_bzj)
    public RatioImageView mIvBzj;
    @BindView(R.id.web_detail)
    public LollipopFixedWebView mWebDetail;
    @BindView(R.id.rl_action_bar)
    public RelativeLayout mRlBar;
    @BindView(R.id.scrollView)
    public GradationScrollView mScrollView;
    @BindView(R.id.tv_bg)
    public TextView mTvBg;
    @BindView(R.id.loading)
    public LoadingLayout mLoading;
    @BindView(R.id.tv_dqj)
    public TextView mTvDqj;
    @BindView(R.id.tv_status)
    public TextView mTvStatus;
    @BindView(R.id.count_down_view1)
    public CountdownView countdownView1;
    @BindView(R.id.count_down_view2)
    public CountdownView countdownView2;
    @BindView(R.id.ll_count_down)
    public LinearLayout mLlCountDown;
    @BindView(R.id.iv_clock)
    public ImageView mIvClock;
    @BindView(R.id.tv_subscribe)
    public TextView mTvSubscribe;
    @BindView(R.id.tv_follow)
    public TextView mTvFollow;
    @BindView(R.id.tv_goto)
    public TextView mTvGoto;
    @BindView(R.id.gif_arrow)
    public GifImageView mGifArrow;
    @BindView(R.id.rcv_record)
    public RecyclerView mRcvRecord;
    @BindView(R.id.iv_up)
    public ImageView mIvUp;
    @BindView(R.id.iv_down)
    public ImageView mIvDown;
    @BindView(R.id.tv_pmlx)
    public TextView mTvPmlx;
    /**
     * Taken from the banner's VideoHolder on the first page change after the adapter is set, so it
     * stays null until then and each lifecycle method null-checks it.
     */
    public StandardGSYVideoPlayer player;
    /**
     * Fade distance in pixels for the top bar; zero until the banner's first layout sets it, and
     * onScrollChanged divides by it.
     */
    private int height;
    /**
     * Discount value from the detail reply: 6 shows the bond as zero, and the value is passed on
     * to the auction hall as goodsType.
     */
    private int mType;
    /**
     * Raw banner list from the reply, also read for the share image and for the hall's "image"
     * extra.
     */
    private List<GoodsDetailBean.DataBean.BannerBean> mBannerBeans;
    private GoodsDetailBean goodsDetailBean;
    private GoodsDetailBean.DataBean mDataBean;
    private StoreAuctionHallBean storeAuctionHallBean;
    /**
     * Bid records, replaced as a whole by the list that getHallInfo parses.
     */
    private List<StoreAuctionHallBean.DataBean.BeatlistBean> mListBeans = new ArrayList<>();
    /**
     * Created anew in each onResume and filled by initRcv after the record panel is opened.
     */
    private StoreAuctionHouseAdapter adapter;
    /**
     * Read once in onCreate and sent with the detail, record id and hall requests.
     */
    private String goodsId;
    //关注状态，默认false
    private boolean isFollow = false;
    //竞拍记录是否展示，默认false
    private boolean isShow = false;
    //登录状态，1：已登录
    private int isOverdue;

    /**
     * Keys under which imageBrowser hands the URL list and the start index to
     * ImageDetailsActivity.
     */
    public static final String EXTRA_IMAGE_URLS = "image_urls";
    public static final String EXTRA_IMAGE_INDEX = "image_index";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_goods_detail);
        ButterKnife.bind(this);
        // The bar starts fully transparent so the banner shows through it until the user scrolls.
        mRlBar.setBackgroundColor(Color.argb(0, 255, 255, 255));
        StatusBarUtil.setTranslucentForImageView(this, mRlBar);
        // Called before the request so the loading page is up and the reload handler is wired
        // before any reply can arrive.
        initLoading();

        // Must be read before getGoodsDetail, which sends it; getStringExtra gives null when the
        // extra is absent.
        goodsId = getIntent().getStringExtra("goodsId");

        initListeners();

        getGoodsDetail();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-read on every resume, so a login finished in LoginActivity takes effect on return
        // without reloading the item; 1 means logged in.
        isOverdue = (int) SPUtils.get(this, "is_overdue", 0);

        //开始轮播
        mBanner.start();
        // The player is only set after the banner has changed page, so resuming before that skips
        // video.
        if (player != null) {
            player.onVideoResume();
        }
        //隐藏竞拍记录
        mRcvRecord.setVisibility(View.GONE);
        mIvDown.setVisibility(View.VISIBLE);
        mIvUp.setVisibility(View.GONE);
        isShow = false;
        // A fresh adapter per resume means records added by initRcv before the panel was collapsed
        // above are not carried over.
        adapter = new StoreAuctionHouseAdapter(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Mirrors onResume: the banner stops cycling and the video pauses while the screen is
        // hidden.
        mBanner.stop();

        if (player != null) {
            player.onVideoPause();
        }
    }

    @Override
    public void onBackPressed() {
        //清除视频回调
        if (player != null) {
            // Callbacks are cleared before the activity finishes, so the player reports no further
            // events to it.
            player.setVideoAllCallBack(null);
        }

        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        //销毁播放器
        GSYVideoManager.releaseAllVideos();
    }

    private void initListeners() {
        mBanner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mRlBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // The fade distance is a fixed 500 px rather than the banner's measured height.
                height = 500;
                // The scroll listener is attached only here, after height is set, so
                // onScrollChanged never divides by zero.
                mScrollView.setScrollViewListener(StoreGoodsDetailActivity.this);
            }
        });
    }

    private void initLoading() {
        //正在加载
        mLoading.setStatus(LoadingLayout.Loading);
        //重新加载
        mLoading.setOnReloadListener(v -> {
            // Reload returns to the loading page and repeats the whole request; initData then
            // rebuilds the page from the new reply.
            mLoading.setStatus(LoadingLayout.Loading);
            getGoodsDetail();
        });
    }

    //查看商品详情
    private void getGoodsDetail() {
        // Sends the stored token, an empty string when none is saved, with goodsId; results are
        // observed on the main thread so the callbacks may touch views.
        HttpRequest.getHttpInstance()
                .getStoreGoodsDetail((String) SPUtils.get(this, "user_token", ""), goodsId)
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
                            // A network failure shows the error page, whose reload listener from
                            // initLoading retries.
                            mLoading.setStatus(LoadingLayout.Error);
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The body can be read only once; a read failure raises IOException,
                            // handled below like a JSON error.
                            JSONObject object = new JSONObject(responseBody.string());
                            LogUtils.E("getGoodsDetail", object.toString());

                            if (object.optInt("code") == 200) {
                                goodsDetailBean = GsonUtils.parseJsonWithGson(object.toString(), GoodsDetailBean.class);
                                // mType is set before initData because initData reads it to decide
                                // the bond text.
                                mType = goodsDetailBean.getData().getDiscount();
                                initData();
                            } else if (object.optInt("code") == 400) {
                                Intent intent = new Intent();
                                // Code 400 returns result code 3 with an empty intent and closes
                                // the screen, leaving the caller to react in onActivityResult.
                                setResult(3, intent);
                                finish();
                            }

                            if (mLoading != null) {
                                // Runs for every reply that parses as JSON, whatever its code.
                                mLoading.setStatus(LoadingLayout.Success);
                            }
                        } catch (JSONException | IOException e) {
                            // Unreadable or malformed bodies end on the error page, so the user
                            // can retry.
                            e.printStackTrace();
                            if (mLoading != null) {
                                mLoading.setStatus(LoadingLayout.Error);
                            }
                        }
                    }
                });
    }

    //获取拍品数据
    private void initData() {
        // Reads the data block that getGoodsDetail stored, so this must run only after
        // goodsDetailBean is set.
        mDataBean = goodsDetailBean.getData();

        //轮播
        mBannerBeans = mDataBean.getBanner();
        // Two parallel lists in banner order: beans rebuilt with type 1 and the file URL for the
        // adapter, and plain URLs for the image browser, so one banner position indexes both.
        List<GoodsDetailBean.DataBean.BannerBean> images = new ArrayList<>();
        List<String> image = new ArrayList<>();
        for (int i = 0; i < mBannerBeans.size(); i++) {
            images.add(new GoodsDetailBean.DataBean.BannerBean(1, mBannerBeans.get(i).getFileUrl()));
            image.add(mBannerBeans.get(i).getFileUrl());
        }

        // The lifecycle observer ties the banner to the activity; the number indicator sits at the
        // right with margins of 20, 0, 20 and 60.
        mBanner.setAdapter(new MultipleTypesAdapter(this, images))
                .addBannerLifecycleObserver(this)
                .setIndicator(new NumIndicator(this))
                .setIndicatorGravity(IndicatorConfig.Direction.RIGHT)
                .setIndicatorMargins(new IndicatorConfig.Margins(20, 0, 20, 60))
                //滑动设置播放
                .addOnPageChangeListener(new OnPageChangeListener() {
                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // The first selection while player is null takes the player from the
                        // adapter's current holder, if that holder is a VideoHolder; later,
                        // selecting any page but 0 resets the video, so swiping from page 0 to 1
                        // resets it and swiping back leaves it as is.
                        if (player == null) {
                            RecyclerView.ViewHolder holder = mBanner.getAdapter().getViewHolder();
                            if (holder instanceof VideoHolder) {
                                VideoHolder videoHolder = (VideoHolder) holder;
                                player = videoHolder.player;
                            }
                        } else if (position != 0) {
                            player.onVideoReset();
                        }
                    }
                });

        //轮播点击事件
        mBanner.setOnBannerListener((data, position) -> onBannerClick(images, image, data, position));


        // The title is left unchanged when the name is null.
        if (mDataBean.getName() != null) {
            mTvTitle.setText(mDataBean.getName());      //标题
        }

        // Prices are shown as received, prefixed with the yuan sign and without formatting.
        mTvScj.setText("￥" + mDataBean.getRetail_price()); //市场价

        // setFlags replaces the paint's whole flag set with strike-through rather than adding to
        // it.
        mTvScj.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);    //中间横线

        mTvQpj.setText("￥" + mDataBean.getAuction_price());    //起拍价

        mTvFdj.setText("￥" + mDataBean.getHighest_price());        //封顶价

        // Discount type 6 shows a zero bond whatever ensure_price holds, while queryBondEnough
        // still passes ensure_price on as bondPrice.
        if (mType == 6) {
            mTvBzj.setText("￥0.00");     //保证金
        } else {
            mTvBzj.setText("￥" + mDataBean.getEnsure_price());         //保证金
        }
        mTvJjfd.setText("￥" + mDataBean.getPlus_price());     //加价幅度

        // plus_type 0 labels a rising-price auction; any other value labels a falling one.
        if (mDataBean.getPlus_type() == 0) {
            mTvJjlx.setText("加价幅度：");
            mTvPmlx.setText("增价拍");
        } else {
            mTvJjlx.setText("减价幅度：");
            mTvPmlx.setText("减价拍");
        }

        // "0".equals is null-safe: red equal to "0" shows the fixed reward, and any other value,
        // null included, shows the range as ren_min--ren_max.
        if ("0".equals(mDataBean.getRed())) {
            mTvJjhb.setText("￥" + mDataBean.getReward_price());   //金额红包
        } else {
            mTvJjhb.setText("￥" + mDataBean.getRen_min() + "--" + mDataBean.getRen_max());   //极差红包
        }

        //商品详情
        if (mDataBean.getComment() != null) {
            // The comment field holds HTML markup, rendered in the WebView without a base URL.
            mWebDetail.loadDataWithBaseURL(null, mDataBean.getComment(), "text/html", "UTF-8", "");
        }

        //加载流程图
        mIvBzj.setVisibility(View.VISIBLE);
        // The process chart is a fixed remote image, the same for every item.
        GlideImageLoader.displayImage(this, "http://images.shop.example/smile/auction_process.png", mIvBzj);

        // Both values are in seconds and are turned into milliseconds for the countdown views.
        // With diff_time 3700 and X 600, countdownView1 counts down 3,100,000 ms and then
        // countdownView2 counts down 600,000 ms; with diff_time 300, the item is already live and
        // countdownView2 counts down 300,000 ms.
        long diff_time = mDataBean.getDiff_time();         //开拍距离结拍 秒数
        long auctionTime = mDataBean.getX();    //X秒钟自动结拍

        if (diff_time > auctionTime) {
            showNoAuctionView((diff_time - auctionTime) * 1000);

            // When the pre-start count ends, the live phase starts with the full X seconds, not a
            // value recomputed from the clock.
            countdownView1.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView cv) {
                    //显示正在拍卖时间
                    showAuctionView(auctionTime * 1000);
                }
            });
        } else {
            // diff_time not above X means the live phase has begun, so the whole remaining time
            // goes to the live timer.
            showAuctionView(diff_time * 1000);
        }

        // "0" means not followed, and any other value means followed; isFollow records which, and
        // followGoods flips it.
        if (mDataBean.getIs_follow().equals("0")) {            //未关注
            mTvFollow.setText("关注商品");
            mTvFollow.setBackgroundResource(R.drawable.left_border_primary20);
            isFollow = false;
        } else {
            mTvFollow.setText("取消关注");
            mTvFollow.setBackgroundResource(R.drawable.left_border_grey20);
            isFollow = true;
        }
    }

    private void onBannerClick(List<GoodsDetailBean.DataBean.BannerBean> images, List<String> image, Object data, int position) {
        // Type 1 opens the image browser at the same position in the URL list; any other type
        // opens the file URL in WebViewActivity as the product video.
        if (images.get(position).getType() == 1) {
            //相册浏览
            imageBrowser(position, image);
        } else {
            //进入视频播放详情页
            WebViewActivity.loadUrl(this, images.get(position).getFileUrl(), "商品介绍视频");
        }
    }

    //查看大图
    private void imageBrowser(int position, List<String> urls) {
        Intent intent = new Intent(this, ImageDetailsActivity.class);
        // The list is passed as Serializable; an ArrayList, as built in initData, serializes as it
        // is.
        intent.putExtra(EXTRA_IMAGE_URLS, (Serializable) urls);
        intent.putExtra(EXTRA_IMAGE_INDEX, position);
        startActivity(intent);
    }

    @OnClick({R.id.iv_bar, R.id.iv_bar_right, R.id.tv_goto, R.id.tv_follow, R.id.ll_look, R.id.tv_auction_rule})
    public void onClick(View v) {
        // Share, bid and follow send a user without isOverdue 1 to LoginActivity, and because
        // onResume re-reads the flag, the same button works once they return.
        switch (v.getId()) {
            case R.id.iv_bar:                   //返回
                finish();
                break;
            case R.id.iv_bar_right:             //分享
                if (isOverdue == 1 && mDataBean != null) {
                    // The first banner URL serves as the share image, or null when the list is
                    // empty; 3 is passed through as the last argument.
                    ShareUtil.shareGoodsDetail(this, goodsId, mBannerBeans.isEmpty() ? null : mBannerBeans.get(0).getFileUrl(), mDataBean.getName(), 3);
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.tv_goto:                  //立即拍卖  查询是否达标
                // Bidding also waits for the item data and its id, since the bond check and the
                // hall both need them.
                if (isOverdue == 1 && mDataBean != null && mDataBean.getId() != null) {
                    queryBondEnough();
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.tv_follow:             //关注、取消关注
                // Set before the login check, so it is true even when the login page opens;
                // followGoods clears it only after a successful follow.
                Global.IS_FOLLOW_SHOW = true;
                if (isOverdue == 1) {
                    followGoods();
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.ll_look:                  //展开/收起 竞拍记录
                if (!isShow) {                 //展开
                    // gid "0" means no bids yet: a toast is shown and the panel stays closed with
                    // isShow unchanged.
                    if (mDataBean != null && mDataBean.getGid() != null && mDataBean.getGid().equals("0")) {
                        ToastUtil.showShort(this, "暂时没有出价记录哦~");
                        return;
                    }
                    // Each expansion shows the list at once and starts a fresh getAuctionPlayId,
                    // getHallInfo and initRcv chain to fill it.
                    mRcvRecord.setVisibility(View.VISIBLE);
                    mIvUp.setVisibility(View.VISIBLE);
                    mIvDown.setVisibility(View.GONE);
                    isShow = true;
                    //获取拍卖记录
                    getAuctionPlayId();
                } else {                        //收起
                    // Collapsing only hides the list; no request is made.
                    mRcvRecord.setVisibility(View.GONE);
                    mIvUp.setVisibility(View.GONE);
                    mIvDown.setVisibility(View.VISIBLE);
                    isShow = false;
                }
                break;
            case R.id.tv_auction_rule:          //拍卖规则
                // The rules page is a fixed web page opened in WebViewActivity.
                WebViewActivity.loadUrl(this, "http://rules.shop.example/paimai/jpgz.html", "拍卖规则");
                break;
        }
    }

    //滑动效果
    @Override
    public void onScrollChanged(GradationScrollView scrollView, int x, int y, int oldx, int oldy) {
        // Three bands by offset. At y at or below 0, the bar and title are transparent and the
        // buttons get circle backgrounds. Up to height, the fade is linear: y 250 with height 500
        // gives a scale of 0.5, title alpha 127 and bar alpha 60 in dark grey. Past height, the
        // bar is fixed at alpha 150, the title is opaque and the button backgrounds are cleared.
        if (y <= 0) {
            mIvBar.setBackgroundResource(R.drawable.circle_transparent15);
            mIvBarRight.setBackgroundResource(R.drawable.circle_transparent15);
            mRlBar.setBackgroundColor(Color.argb(0, 240, 83, 60));
            mTvBar.setTextColor(Color.argb(0, 255, 255, 255));
        } else if (y <= height) {
            float scale = (float) y / height;
            // The int casts truncate, so 127.5 becomes 127.
            float alpha = (255 * scale);
            float alpha2 = 120 * scale;

            //有动画的过程
            if (mDataBean != null) {
                // The title is set during the fade; the top band leaves it in place but at alpha
                // 0.
                mTvBar.setText(mDataBean.getName());
            }
            mTvBar.setTextColor(Color.argb((int) alpha, 255, 255, 255));
            mRlBar.setBackgroundColor(Color.argb((int) alpha2, 51, 51, 51));
        } else {
            // The bar alpha jumps from the fade's maximum of 120 to 150 once the offset passes
            // height.
            mRlBar.setBackgroundColor(Color.argb(150, 51, 51, 51));
            mTvBar.setTextColor(Color.argb(255, 255, 255, 255));

            mIvBar.setBackgroundColor(getResources().getColor(R.color.color_transparent));
            mIvBarRight.setBackgroundColor(getResources().getColor(R.color.color_transparent));
        }
    }

    //关注商品
    private void followGoods() {
        // The non-cancellable dialog blocks further taps until the reply or error dismisses it.
        Dialog dialog = ProgressDialog.createLoadingDialog(this, "");
        dialog.setCancelable(false);
        dialog.show();

        // One endpoint serves both follow and unfollow; on code 200 the client flips the button
        // according to isFollow, not to anything in the reply.
        HttpRequest.getHttpInstance()
                .followGoods((String) SPUtils.get(this, "user_token", ""), mDataBean.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("passLogin", e.getMessage());
                        // Errors close the dialog and toast the raw exception message.
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        ToastUtil.showShort(StoreGoodsDetailActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject object = new JSONObject(responseBody.string());
                            LogUtils.E("passLogin", object.toString());

                            // Any other code leaves the follow state as it was but still closes
                            // the dialog below.
                            if (object.optInt("code") == 200) {
                                if (isFollow) {
                                    mTvFollow.setText("关注商品");
                                    mTvFollow.setBackgroundResource(R.drawable.left_border_primary20);
                                    isFollow = false;
                                } else {
                                    mTvFollow.setText("取消关注");
                                    mTvFollow.setBackgroundResource(R.drawable.left_border_grey20);
                                    isFollow = true;
                                    // Cleared only on a successful follow, not on an unfollow.
                                    Global.IS_FOLLOW_SHOW = false;
                                }
                            }
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    }
                });
    }

    //查询保证金是否足够
    private void queryBondEnough() {
        // Sends the token, the item id and 0L. The reply code picks the next step: 200 opens the
        // hall, 201 offers a recharge, and anything else toasts the server's msg. Network errors
        // are only logged.
        HttpRequest.getHttpInstance().queryBondEnough((String) SPUtils.get(this, "user_token", ""), mDataBean.getId(), 0L)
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
                            JSONObject object = new JSONObject(responseBody.string());
                            LogUtils.E("queryBondEnough", object.toString());

                            if (object.optInt("code") == 200) {
                                //保证金充足  跳转拍卖厅
                                Intent intent = new Intent(StoreGoodsDetailActivity.this, StoreAuctionHouseActivity.class);
                                // The hall receives the item id, bond, discount type and first
                                // banner image; the image read assumes at least one banner entry.
                                intent.putExtra("goodsId", mDataBean.getId());
                                intent.putExtra("bondPrice", mDataBean.getEnsure_price());
                                intent.putExtra("goodsType", mType);
                                intent.putExtra("image", mBannerBeans.get(0).getFileUrl());
                                startActivity(intent);
                            } else if (object.optInt("code") == 201) {
                                //保证金不足  去充值
                                showBondDialog();
                            } else {
                                ToastUtil.showShort(StoreGoodsDetailActivity.this, object.optString("msg"));
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //保证金不足
    private void showBondDialog() {
        // Inflated without a parent and shown centred with 100 px side margins; with cancel off,
        // only the two buttons close it.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_bond_no_enough, null);
        ViewHolder holder = new ViewHolder(view);

        DialogPlus dialog = DialogPlus.newDialog(this).setContentHolder(holder)
                .setCancelable(false).setGravity(Gravity.CENTER)
                .setContentBackgroundResource(R.color.color_transparent)
                .setMargin(100, 0, 100, 0)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        // Ids are matched inside the dialog's own content, so tv_goto here is the
                        // dialog's recharge button, not the page's bid button.
                        switch (view.getId()) {
                            case R.id.tv_cancel:                //取消
                                dialog.dismiss();
                                break;
                            case R.id.tv_goto:                  //去充值
                                Intent intent = new Intent(StoreGoodsDetailActivity.this, ProfitRechargeActivity.class);
                                // The item's bond is passed as bondRecharge, and the dialog closes
                                // after the recharge screen starts.
                                intent.putExtra("bondRecharge", mDataBean.getEnsure_price());
                                startActivity(intent);
                                dialog.dismiss();
                                break;
                        }
                    }
                }).create();
        dialog.show();
    }

    //获取拍卖记录id
    private void getAuctionPlayId() {
        // First step of the record fetch: on code 200 the "data" string is the record id handed to
        // getHallInfo; failures are only logged, leaving the opened panel empty.
        HttpRequest.getHttpInstance()
                .getAuctionPlayId((String) SPUtils.get(this, "user_token", ""), goodsId)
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
                            JSONObject object = new JSONObject(responseBody.string());
                            LogUtils.E("getAuctionPlayId", object.toString());

                            if (object.optInt("code") == 200) {
                                //成功
                                String pid = object.optString("data");

                                //获取拍品信息
                                getHallInfo(pid);
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //获取拍品信息
    private void getHallInfo(String pid) {
        // Sends the record id from getAuctionPlayId together with goodsId.
        HttpRequest.getHttpInstance()
                .getBeatInfo((String) SPUtils.get(this, "user_token", ""), pid, goodsId)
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
                            JSONObject object = new JSONObject(responseBody.string());
                            LogUtils.E("getHallInfo", object.toString());

                            if (object.optInt("code") == 200) {
                                //成功
                                storeAuctionHallBean = GsonUtils.parseJsonWithGson(object.toString(), StoreAuctionHallBean.class);

                                // Replaces the field wholesale; only a non-empty list reaches
                                // initRcv, so an empty reply leaves the list unchanged.
                                mListBeans = storeAuctionHallBean.getData().getBeatlist();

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

    private void initRcv() {
        // The layout manager and adapter are set on every fill; records are added to the adapter
        // created in onResume, then the view is notified.
        mRcvRecord.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter.addAll(mListBeans);
        adapter.notifyDataSetChanged();
        mRcvRecord.setAdapter(adapter);
    }

    /**
     * Switches the page to the live state and starts countdownView2 with time in milliseconds.
     */
    private void showAuctionView(long time) {
        //显示正在拍卖时间
        mTvDqj.setText("￥" + mDataBean.getNow_price());      //当前价（钱）
        mTvBg.setBackgroundResource(R.mipmap.bg_dqcj);         //当前出价
        mTvBg.setText("当前出价");
        mTvBg.setTextColor(getResources().getColor(R.color.colorWhite));
        mTvStatus.setText("正在热拍");
        mTvStatus.setEnabled(true);
        mTvStatus.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        mLlCountDown.setVisibility(View.VISIBLE);
        mLlCountDown.setBackgroundResource(R.mipmap.bg_auction_time2);
        mIvClock.setImageResource(R.mipmap.iv_clock2);

        mTvSubscribe.setText("距离结拍时间");
        mTvSubscribe.setTextColor(getResources().getColor(R.color.colorWhite));
        //倒计时
        countdownView1.setVisibility(View.GONE);
        countdownView2.setVisibility(View.VISIBLE);

        // The count starts before customTimeShow limits the display.
        countdownView2.start(time);
        //只显示时分秒
        countdownView2.customTimeShow(false, true, true, true, false);
        for (int i = 0; i < 1000; i++) {
            countdownView2.updateShow(i);
        }
        // When the live count ends, the page switches to the finished layout.
        countdownView2.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                //拍卖结束
                setAuctionEndView();
            }
        });
    }

    /**
     * Switches the page to the pre-start state with the current price blanked and the status
     * disabled; the hand-over to the live phase is wired by initData on countdownView1.
     */
    private void showNoAuctionView(long time) {
        //商品未到开拍时间
        mTvDqj.setText("");      //当前价（钱）
        mTvBg.setBackgroundResource(R.mipmap.bg_jpcj);         //即拍出价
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
        //倒计时
        countdownView1.setVisibility(View.VISIBLE);
        countdownView2.setVisibility(View.GONE);

        // time is the gap before the start in milliseconds, already reduced by X in initData.
        countdownView1.start(time);
        //只显示时分秒
        countdownView1.customTimeShow(false, true, true, true, false);
        for (int i = 0; i < 1000; i++) {
            countdownView1.updateShow(i);
        }
    }

    //结拍后布局展示
    private void setAuctionEndView() {
        // Shows the now_price from the detail reply loaded at start, since mDataBean is set only
        // in initData; the countdown, follow and bid buttons and the arrow are hidden.
        mTvDqj.setText("￥" + mDataBean.getNow_price());      //当前价（钱）
        mTvBg.setBackgroundResource(R.mipmap.bg_jpcj);         //结拍出价
        mTvBg.setText("结拍出价");
        mTvBg.setTextColor(getResources().getColor(R.color.colorTextPrimary));
        mTvStatus.setTextColor(getResources().getColor(R.color.colorTextSecondary));
        mTvStatus.setText("本轮已结束");
        mTvStatus.setEnabled(false);
        mLlCountDown.setVisibility(View.GONE);

        mTvFollow.setVisibility(View.GONE);  //隐藏关注、去拍卖
        mTvGoto.setVisibility(View.GONE);

        mGifArrow.setVisibility(View.GONE);     //隐藏底部箭头
    }
}
