/*
 * Shows the detail page of a past auction item. onCreate binds the views, makes the top bar
 * transparent, and requests the item by the "shopId" intent extra. On a 200 reply, initData fills
 * the banner, the price fields and the HTML description from the parsed bean. The loading layout
 * shows progress until the reply arrives and offers a reload that repeats the same request.
 * Tapping the look row toggles a record list, which is fetched again on each expand. Scrolling
 * fades the bar in, and the lifecycle methods pause, resume and release the banner's video player.
 */
package com.belvinex.pailide.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.weavey.loading.lib.LoadingLayout;
import com.belvinex.pailide.R;
import com.belvinex.pailide.adapter.AuctionHouseAdapter;
import com.belvinex.pailide.api.HttpRequest;
import com.belvinex.pailide.banner.MultipleTypesAdapter;
import com.belvinex.pailide.banner.NumIndicator;
import com.belvinex.pailide.banner.holder.VideoHolder;
import com.belvinex.pailide.bean.AuctionHallBean;
import com.belvinex.pailide.bean.GoodsDetailBean;
import com.belvinex.pailide.utils.GsonUtils;
import com.belvinex.pailide.utils.LogUtils;
import com.belvinex.pailide.utils.SPUtils;
import com.belvinex.pailide.utils.ShareUtil;
import com.belvinex.pailide.utils.StatusBarUtil;
import com.belvinex.pailide.utils.ToastUtil;
import com.belvinex.pailide.widget.GradationScrollView;
import com.belvinex.pailide.widget.LollipopFixedWebView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements the scroll listener so GradationScrollView can report offsets to onScrollChanged, but
 * only after initListeners registers it on the first layout pass.
 */
public class HistoryGoodsDetailActivity extends AppCompatActivity implements GradationScrollView.ScrollViewListener {

    @BindView(R.id.rl_action_bar)
    public RelativeLayout mRlBar;
    @BindView(R.id.iv_bar)
    public ImageView mIvBar;
    @BindView(R.id.iv_bar_right)
    public ImageView mIvBarRight;

    @BindView(R.id.tv_bar)
    public TextView mTvBar;
    @BindView(R.id.scrollView)
    public GradationScrollView mScrollView;
    @BindView(R.id.loading)
    public LoadingLayout mLoading;

    @BindView(R.id.banner)
    public Banner mBanner;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_jpj)
    public TextView mTvJpj;
    @BindView(R.id.tv_qpj)
    public TextView mTvQpj;
    @BindView(R.id.tv_jjfd)
    public TextView mTvJjfd;
    @BindView(R.id.tv_jjhb)
    public TextView mTvJjhb;
    @BindView(R.id.tv_jjlx)
    public TextView mTvJjlx;
    @BindView(R.id.tv_pmlx)
    public TextView mTvPmlx;
    @BindView(R.id.tv_hblx)
    public TextView mTvHblx;
    @BindView(R.id.rcv_record)
    public RecyclerView mRcvRecord;
    @BindView(R.id.iv_up)
    public ImageView mIvUp;
    @BindView(R.id.iv_down)
    public ImageView mIvDown;
    @BindView(R.id.web_detail)
    public LollipopFixedWebView mWebDetail;


    /**
     * Taken from the banner's VideoHolder on the first page selection; it stays null when that
     * holder is not a video, and every lifecycle hook checks for null before using it.
     */
    public StandardGSYVideoPlayer player;
    /**
     * Null until the first detail reply with code 200 is parsed; the share and scroll code check
     * for null before reading it.
     */
    private GoodsDetailBean.DataBean mDataBean;
    private GoodsDetailBean goodsDetailBean;
    private List<GoodsDetailBean.DataBean.BannerBean> mBannerBeans;
    /**
     * Replaced by each successful record reply, not merged with earlier ones.
     */
    private List<AuctionHallBean.DataBean> mListBeans = new ArrayList<>();
    /**
     * Fade distance in pixels for the bar; it is 0 until the layout callback sets it, and the
     * scroll listener is registered only after that, so onScrollChanged never divides by 0.
     */
    private int height;
    private AuctionHouseAdapter adapter;
    private AuctionHallBean auctionHallBean;
    /**
     * Intent keys that imageBrowser uses to pass the URL list and the start index to
     * ImageDetailsActivity.
     */
    public static final String EXTRA_IMAGE_URLS = "image_urls";
    public static final String EXTRA_IMAGE_INDEX = "image_index";
    /**
     * Read from the intent and sent as the item id of the detail request; it is null when the
     * caller passed no such extra.
     */
    private String shopId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_goods_detail);

        ButterKnife.bind(this);
        // Alpha 0 keeps the bar fully transparent at the top of the page; onScrollChanged takes
        // over its color after that.
        mRlBar.setBackgroundColor(Color.argb((int) 0, 255, 255, 255));//透明
        StatusBarUtil.setTranslucentForImageView(this, mRlBar);
        initListeners();
        // Must be read before getGoodsDetail runs, because that request sends it.
        shopId = getIntent().getStringExtra("shopId");
        adapter = new AuctionHouseAdapter(this);
        // The record list starts collapsed, with the down arrow shown, which matches isShow
        // starting as false.
        mRcvRecord.setVisibility(View.GONE);
        mIvDown.setVisibility(View.VISIBLE);
        mIvUp.setVisibility(View.GONE);
        // Draws the start price with a strike-through line.
        mTvQpj.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // The layout is put into its loading state before the request starts, so progress shows
        // until onNext or onError changes it.
        initLoading();
        getGoodsDetail();
    }

    private void initListeners() {
        // Waits for the first layout pass, then fixes the fade height and connects the scroll
        // listener, so scroll events before that point are not handled.
        mBanner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mRlBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // A fixed distance, not measured from the banner or the bar.
                height = 500;
                mScrollView.setScrollViewListener(HistoryGoodsDetailActivity.this);
            }
        });


    }

    private void initLoading() {
        mLoading.setStatus(LoadingLayout.Loading);
        // Reload returns to the loading state and repeats the same request with the same shopId.
        mLoading.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mLoading.setStatus(LoadingLayout.Loading);
                getGoodsDetail();
            }
        });
    }

    /**
     * Connected through the binding class, whose listeners debounce repeated taps.
     */
    @OnClick({R.id.iv_bar, R.id.iv_bar_right, R.id.ll_look})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_bar:
                finish();
                break;
            case R.id.iv_bar_right:
                // Nothing to share until the detail has loaded; goods without images share no picture.
                if (mDataBean != null) {
                    ShareUtil.shareGoodsDetail(this, mDataBean.getGid(), mBannerBeans.isEmpty() ? null : mBannerBeans.get(0).getFileUrl(), mDataBean.getName(), 0);
                }
                break;
            case R.id.ll_look:
                // isShow holds the expanded state; collapsing only hides the list and arrow and
                // keeps the adapter's rows.
                if (!isShow) {
                    // An item whose gid is "0" counts as having no records, so a toast is shown
                    // and the list stays collapsed.
                    if ("0".equals(mDataBean.getGid())) {
                        ToastUtil.showShort(this, "暂时没有出价记录哦~");
                    } else {
                        // The list becomes visible at once, but rows appear only when the reply
                        // arrives and initRcv attaches the adapter.
                        getAuctionHallData();
                        mRcvRecord.setVisibility(View.VISIBLE);
                        mIvUp.setVisibility(View.VISIBLE);
                        mIvDown.setVisibility(View.GONE);
                        isShow = true;
                    }
                } else {
                    mRcvRecord.setVisibility(View.GONE);
                    mIvUp.setVisibility(View.GONE);
                    mIvDown.setVisibility(View.VISIBLE);
                    isShow = false;
                }
                break;
            default:
                break;
        }
    }

    private boolean isShow = false;

    private void getGoodsDetail() {
        // The token comes from shared preferences, with "" as the default; replies are delivered
        // on the main thread so the callbacks can touch views.
        HttpRequest.getHttpInstance().getHistoryGoodsDetail((String) SPUtils.get(this, "user_token", ""), shopId)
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
                            // If the body cannot be read or parsed, the catch below handles it as
                            // an error.
                            JSONObject jsonRet = new JSONObject(responseBody.string());
                            LogUtils.E("getGoodsDetail", jsonRet.toString());
                            // Code 200 parses and fills the page; code 400 returns result code 3
                            // to the caller and closes. Any other code still ends in the success
                            // state, with no data filled in.
                            if (jsonRet.optInt("code") == 200) {
                                goodsDetailBean = (GoodsDetailBean) GsonUtils.parseJsonWithGson(jsonRet.toString(), GoodsDetailBean.class);
                                initData();
                            } else if (jsonRet.optInt("code") == 400) {
                                Intent intent = new Intent();
                                setResult(3, intent);
                                finish();
                            }
                            // The null check skips the status change when the bound view field has
                            // been cleared.
                            if (mLoading != null) {
                                mLoading.setStatus(LoadingLayout.Success);
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            // Sends parse failures through the same path as network errors, so the
                            // layout shows its error state with reload.
                            onError(e);
                        }

                    }
                });
    }

    /**
     * Expects goodsDetailBean to be parsed, with non-null data and a non-null banner list.
     */
    private void initData() {
        mDataBean = goodsDetailBean.getData();
        mBannerBeans = mDataBean.getBanner();
        List<GoodsDetailBean.DataBean.BannerBean> dataList = new ArrayList<>();
        List<String> bannerOne = new ArrayList<>();
        // Each entry is rebuilt with 1 as its first argument, the value the click listener
        // compares getType() with; bannerOne keeps the URLs in the same order, so one click
        // position indexes into both lists.
        for (int i = 0; i < mBannerBeans.size(); i++) {
            dataList.add(new GoodsDetailBean.DataBean.BannerBean(1, mBannerBeans.get(i).getFileUrl()));
            bannerOne.add(mBannerBeans.get(i).getFileUrl());
        }
        mBanner
                //设置适配器
                .setAdapter(new MultipleTypesAdapter(this, dataList))
                //绑定生命周期
                .addBannerLifecycleObserver(this)
                //设置指示器
                .setIndicator(new NumIndicator(this))
                //设置指示器位置
                .setIndicatorGravity(2)
                .addOnPageChangeListener(new OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        Log.e("--", "position:" + position);
                        // The player is captured lazily: the first page selection takes it if the
                        // current holder is a VideoHolder. After that, selecting any page other
                        // than 0 resets playback. For example, with a video at page 0, swiping to
                        // page 1 resets it.
                        if (player == null) {
                            RecyclerView.ViewHolder current = mBanner.getAdapter().getViewHolder();
                            if (current instanceof VideoHolder) {
                                player = ((VideoHolder) current).player;
                            }
                        } else if (position != 0) {
                            player.onVideoReset();
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });

        // Type 1 pages open the image browser at the same index; other pages open the file URL in
        // WebViewActivity.
        mBanner.setOnBannerListener((data, position) -> {
            //弹出详情界面
            if (dataList.get(position).getType() == 1) {
                imageBrowser(position, bannerOne);
            } else {
                WebViewActivity.loadUrl(HistoryGoodsDetailActivity.this, dataList.get(position).getFileUrl(), "商品介绍视频");
            }
        });
        if (mDataBean.getName() != null) {
            mTvTitle.setText(mDataBean.getName());
        }
        // Prices are the server values with a currency sign in front, shown without any
        // formatting.
        mTvJpj.setText("￥" + mDataBean.getHighest_price());//最高价
        mTvQpj.setText("起拍价：￥" + mDataBean.getAuction_price());//起拍价
        mTvJjfd.setText("￥" + mDataBean.getPlus_price());//加价幅度
        // A plus_type of 0 selects the labels for rising price steps; any other value selects the
        // labels for falling steps.
        if (mDataBean.getPlus_type() == 0) {//加减类型
            mTvJjlx.setText("加价幅度：");
            mTvPmlx.setText("增价拍");
        } else {
            mTvJjlx.setText("减价幅度：");
            mTvPmlx.setText("减价拍");
        }
        // When red is "0", one reward amount is shown; otherwise the min and max are shown as a
        // range joined by "--".
        if (mDataBean.getRed().equals("0")) {
            mTvJjhb.setText("￥" + mDataBean.getReward_price());
        } else {
            mTvJjhb.setText("￥" + mDataBean.getRen_min() + "--" + mDataBean.getRen_max());
        }
        if (mDataBean.getComment() != null) {
            // The description is HTML from the server; it loads with a null base URL and nothing
            // is shown when it is null.
            mWebDetail.loadDataWithBaseURL(null, mDataBean.getComment(), "text/html", "UTF-8", "");
        }
    }


    private void imageBrowser(int position, List<String> urls) {
        Intent intent = new Intent(this, ImageDetailsActivity.class);
        // The list is passed as Serializable under EXTRA_IMAGE_URLS, with the tapped position as
        // the start index.
        intent.putExtra(EXTRA_IMAGE_URLS, (Serializable) urls);
        intent.putExtra(EXTRA_IMAGE_INDEX, position);
        startActivity(intent);
    }

    private void getAuctionHallData() {
        // The record request uses the item's id rather than its gid, and needs mDataBean already
        // loaded.
        HttpRequest.getHttpInstance().getAuctionHallData((String) SPUtils.get(HistoryGoodsDetailActivity.this, "user_token", ""), mDataBean.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged; the list stays expanded but keeps its earlier
                        // rows, or shows none.
                        LogUtils.e("getAuctionHallData", "onError = " + e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject jsonRet = new JSONObject(responseBody.string());
                            LogUtils.E("getAuctionHallData", jsonRet.toString());
                            if (jsonRet.optInt("code") == 200) {
                                auctionHallBean = (AuctionHallBean) GsonUtils.parseJsonWithGson(jsonRet.toString(), AuctionHallBean.class);
                                mListBeans = auctionHallBean.getData();
                                // A null or empty list skips initRcv, so the adapter keeps
                                // whatever it showed before.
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

    private void initRcv() {//拍卖大厅
        // The layout manager and adapter are set again on every successful reply.
        mRcvRecord.setLayoutManager(new LinearLayoutManager(HistoryGoodsDetailActivity.this, RecyclerView.VERTICAL, false));
        // addAll replaces what the adapter held.
        adapter.addAll(mListBeans);
        adapter.notifyDataSetChanged();
        mRcvRecord.setAdapter(adapter);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Stops the banner's auto-turning and pauses any captured video while the page is not
        // visible.
        mBanner.stop();
        if (player != null) {
            player.onVideoPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the banner and resumes the video paused in onPause.
        mBanner.start();
        if (player != null) {
            player.onVideoResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //需要调用
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        if (player != null) {
            // Clears the player's callbacks before leaving, so none fire for a closing page.
            player.setVideoAllCallBack(null);
        }
        super.onBackPressed();
    }

    /**
     * Maps the scroll offset to three bands. At y ≤ 0 the bar and its title are transparent.
     * Between 0 and height, the bar alpha grows to 120 and the text alpha to 255; for example,
     * with height 500 and y 250 the scale is 0.5, which gives bar alpha 60 and text alpha 127.
     * Past height, the bar alpha is fixed at 150 and the text is opaque.
     */
    @Override
    public void onScrollChanged(GradationScrollView scrollView, int x, int y, int oldx, int oldy) {
        if (y <= 0) {
            mIvBar.setBackgroundResource(R.drawable.circle_transparent15);//返回箭头
            mIvBarRight.setBackgroundResource(R.drawable.circle_transparent15);//分享箭头
            mRlBar.setBackgroundColor(Color.argb((int) 0, 240, 83, 60));//最顶部透明色
            mTvBar.setTextColor(Color.argb((int) 0, 255, 255, 255));//最顶部默认文字值透明色
        } else if (y > 0 && y <= height) {
            float scale = (float) y / height;//滚动距离与总距离的比
            float alpha = (120 * scale);//滚动距离为原来的比，乘以最大透明度
            float alpha256 = (255 * scale);
            if (mDataBean != null) {
                // The title text is set only in the middle band, so it stays empty until the user
                // first scrolls within it.
                mTvBar.setText(mDataBean.getName());
            }
            mTvBar.setTextColor(Color.argb((int) alpha256, 255, 255, 255));
            mRlBar.setBackgroundColor(Color.argb((int) alpha, 51, 51, 51));//这里设置顶部标题栏的渐变( 这是灰色)
        } else {//当滚动的距离值大于最大高度时
            mRlBar.setBackgroundColor(Color.argb((int) 150, 51, 51, 51));//这里设置顶部标题栏的渐变( 这是灰色)
            mTvBar.setTextColor(Color.argb((int) 255, 255, 255, 255));
            mIvBar.setBackgroundColor(getResources().getColor(R.color.color_transparent));//返回箭头
            mIvBarRight.setBackgroundColor(getResources().getColor(R.color.color_transparent));//分享箭头
        }
    }
}
