/*
 * Shows the detail page of one auction item, found by the "shopId" intent extra, and fetches it
 * again on every resume. getGoodsDetail sends the request off the main thread. On a 200 code it
 * parses the body into goodsDetailBean and calls initData, which fills the banner, the price rows
 * and the HTML description. The LoadingLayout shows loading, success or error, and its reload
 * button repeats the fetch. The action bar fades from transparent to dark as the scroll view
 * moves, once initListeners has set the fade distance after the first layout. The banner's video
 * player is taken from the adapter when a page is selected, then paused, resumed and released with
 * the activity lifecycle.
 */
package com.belvinex.pailide.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.weavey.loading.lib.LoadingLayout;
import com.belvinex.pailide.R;
import com.belvinex.pailide.api.HttpRequest;
import com.belvinex.pailide.banner.MultipleTypesAdapter;
import com.belvinex.pailide.banner.NumIndicator;
import com.belvinex.pailide.banner.holder.VideoHolder;
import com.belvinex.pailide.bean.GoodsDetailBean;
import com.belvinex.pailide.ui.login.LoginActivity;
import com.belvinex.pailide.utils.GsonUtils;
import com.belvinex.pailide.utils.LogUtils;
import com.belvinex.pailide.utils.SPUtils;
import com.belvinex.pailide.utils.ShareUtil;
import com.belvinex.pailide.utils.StatusBarUtil;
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
 * Implements the scroll listener so that initListeners can register the activity itself with
 * mScrollView.
 */
public class PreviewTomorrowActivity extends AppCompatActivity implements GradationScrollView.ScrollViewListener {
    /**
     * Extra keys under which imageBrowser passes the URL list and the starting index.
     */
    public static final String EXTRA_IMAGE_URLS = "image_urls";
    public static final String EXTRA_IMAGE_INDEX = "image_index";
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
    @BindView(R.id.tv_qpj)
    public TextView mTvQpj;
    @BindView(R.id.tv_fdj)
    public TextView mTvFdj;
    @BindView(R.id.tv_pmlx)
    public TextView mTvPmlx;
    @BindView(R.id.tv_bzj)
    public TextView mTvBzj;
    @BindView(R.id.tv_jjfd)
    public TextView mTvJjfd;
    @BindView(R.id.tv_jjhb)
    public TextView mTvJjhb;
    @BindView(R.id.tv_jjlx)
    public TextView mTvJjlx;
    @BindView(R.id.tv_hblx)
    public TextView mTvHblx;
    @BindView(R.id.web_detail)
    public LollipopFixedWebView mWebDetail;
    /**
     * Item ID from the launching intent; null if the extra is absent, and passed unchanged to the
     * request and to sharing.
     */
    private String shopId;
    private List<GoodsDetailBean.DataBean.BannerBean> mBannerBeans;
    private GoodsDetailBean.DataBean mDataBean;
    /**
     * Scroll distance in pixels over which the bar fades. It stays 0 until the first banner
     * layout, and the scroll listener is only attached after it is set to 500, so onScrollChanged
     * never divides by zero.
     */
    private int height;
    /**
     * Copy of the "is_overdue" preference, refreshed in onResume and read by the share button.
     */
    private int isOverdue;
    /**
     * Player of the banner's video holder. It stays null until a page selection finds a
     * VideoHolder, so every lifecycle call checks it first.
     */
    public StandardGSYVideoPlayer player;
    private GoodsDetailBean goodsDetailBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_tomorrow);
        ButterKnife.bind(this);
        StatusBarUtil.setTranslucentForImageView(this, mRlBar);
        // The bar starts fully transparent over the banner; onScrollChanged sets its alpha from
        // then on.
        mRlBar.setBackgroundColor(Color.argb(0, 255, 255, 255));
        initListeners();
        shopId = getIntent().getStringExtra("shopId");
        // No fetch here: onResume, which always follows onCreate, sends the first request.
        initLoading();
    }

    /**
     * 类型为1时查看大图，否则打开介绍视频
     */
    private void onBannerItemClick(List<GoodsDetailBean.DataBean.BannerBean> typeBanner, List<String> fileUrl, Object data, int position) {
        // Every entry built by initData has type 1, so clicks from that list open the image
        // browser at the same index in fileUrl.
        if (typeBanner.get(position).getType() == 1) {
            imageBrowser(position, fileUrl);
        } else {
            WebViewActivity.loadUrl(PreviewTomorrowActivity.this, typeBanner.get(position).getFileUrl(),"商品介绍视频");
        }
    }


    /**
     * 获取商品详情
     */
    private void getGoodsDetail() {
        // Saved login token from preferences, sent together with the item ID.
        String token = (String) SPUtils.get(this, "user_token", "");
        HttpRequest.getHttpInstance().getGoodsDetail(token, shopId, "")
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or HTTP failure shows the error state, whose reload button
                        // calls this method again.
                        LogUtils.E("getGoodsDetail", "onError = " + e.getMessage());
                        if (mLoading != null) {
                            mLoading.setStatus(LoadingLayout.Error);
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // responseBody.string() reads and consumes the body, so it is read
                            // only once and kept as jsonObject.
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("getGoodsDetail", jsonObject.toString());
                            // A non-200 code skips initData and switches the layout to Error so
                            // the user can reload.
                            if (jsonObject.optInt("code") == 200) {
                                // The JSON is serialised back to a string and parsed into the bean
                                // that initData reads.
                                goodsDetailBean = GsonUtils.parseJsonWithGson(jsonObject.toString(), GoodsDetailBean.class);
                                initData();
                            }
                            if (mLoading != null) {
                                mLoading.setStatus(jsonObject.optInt("code") == 200 ? LoadingLayout.Success : LoadingLayout.Error);
                            }
                        } catch (JSONException | IOException e) {
                            // A malformed body or a failed read also ends in the error state.
                            e.printStackTrace();
                            if (mLoading != null) {
                                mLoading.setStatus(LoadingLayout.Error);
                            }
                        }
                    }
                });
    }

    /**
     * 查看大图
     */
    private void imageBrowser(int position, List<String> urls) {
        Intent intent = new Intent(PreviewTomorrowActivity.this, ImageDetailsActivity.class);
        // urls is the ArrayList built in initData, so the cast to Serializable holds for that
        // caller.
        intent.putExtra(EXTRA_IMAGE_URLS, (Serializable) urls);
        intent.putExtra(EXTRA_IMAGE_INDEX, position);
        startActivity(intent);
    }

    /**
     * Rebuilds the page from goodsDetailBean. It runs after every successful fetch, so each resume
     * creates a new banner adapter.
     */
    private void initData() {
        mDataBean = goodsDetailBean.getData();
        mBannerBeans = mDataBean.getBanner();
        List<GoodsDetailBean.DataBean.BannerBean> typeBanner = new ArrayList<>();
        List<String> fileUrl = new ArrayList<>();
        // Builds two lists with matching indexes: typeBanner feeds the adapter and fileUrl feeds
        // the image browser. An empty banner list leaves both empty.
        for (int i = 0; i < mBannerBeans.size(); i++) {
            typeBanner.add(new GoodsDetailBean.DataBean.BannerBean(1, mBannerBeans.get(i).getFileUrl()));
            fileUrl.add(mBannerBeans.get(i).getFileUrl());
        }
        mBanner.setAdapter(new MultipleTypesAdapter(this, typeBanner))
                .addBannerLifecycleObserver(PreviewTomorrowActivity.this)//添加生命周期观察者
                .setIndicator(new NumIndicator(this))
                .setIndicatorGravity(2)
                .addOnPageChangeListener(new OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        Log.e("--", "position:" + position);
                        // Once player is set, leaving page 0 resets the video; for example,
                        // selecting page 2 calls onVideoReset. Until then, each selection asks the
                        // adapter for its current holder and keeps the player if the holder is a
                        // VideoHolder.
                        if (player != null) {
                            if (position != 0) {
                                player.onVideoReset();
                            }
                        } else {
                            RecyclerView.ViewHolder viewHolder = mBanner.getAdapter().getViewHolder();
                            if (viewHolder instanceof VideoHolder) {
                                VideoHolder videoHolder = (VideoHolder) viewHolder;
                                player = videoHolder.player;
                            }
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
        // The click lambda captures this call's typeBanner and fileUrl, not the fields.
        mBanner.setOnBannerListener((data, position) -> onBannerItemClick(typeBanner, fileUrl, data, position));
        if (mDataBean.getName() != null) {
            mTvTitle.setText(mDataBean.getName());
        }
        // Prices are shown as fetched, after a yuan sign, with no formatting or rounding.
        mTvFdj.setText("￥" + mDataBean.getHighest_price());
        mTvQpj.setText("￥" + mDataBean.getAuction_price());
        mTvBzj.setText("￥" + mDataBean.getEnsure_price());
        mTvJjfd.setText("￥" + mDataBean.getPlus_price());
        // plus_type 0 labels an increasing-price auction; any other value labels a decreasing one.
        if (mDataBean.getPlus_type() == 0) {
            mTvJjlx.setText("加价幅度：");
            mTvPmlx.setText("增价拍");
        } else {
            mTvJjlx.setText("减价幅度：");
            mTvPmlx.setText("减价拍");
        }
        // red "0" shows the single reward price. Otherwise a min--max range is shown; for example,
        // ren_min 1 and ren_max 5 give "￥1--5".
        if (mDataBean.getRed().equals("0")) {
            mTvJjhb.setText("￥" + mDataBean.getReward_price());
        } else {
            mTvJjhb.setText("￥" + mDataBean.getRen_min() + "--" + mDataBean.getRen_max());
        }

        if (mDataBean.getComment() != null) {
            // The HTML is loaded with a null base URL, so relative links in it have nothing to
            // resolve against.
            mWebDetail.loadDataWithBaseURL(null, mDataBean.getComment(), "text/html",
                    "UTF-8", "");
        }

    }

    /**
     * 滑动监听
     */
    private void initListeners() {
        // The scroll listener is attached only after the first layout pass, when height gets a
        // value. That value is a fixed 500 px, not the banner's measured height.
        mBanner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mRlBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                height = 500;
                mScrollView.setScrollViewListener(PreviewTomorrowActivity.this);
            }
        });
    }

    /**
     * 实例化loadingLayout
     */
    private void initLoading() {
        // Shows the spinner until the first fetch, started from onResume, finishes.
        mLoading.setStatus(LoadingLayout.Loading);
        mLoading.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // A reload switches back to the spinner before sending the same request again.
                mLoading.setStatus(LoadingLayout.Loading);
                getGoodsDetail();
            }
        });
    }

    @Override
    public void onScrollChanged(GradationScrollView scrollView, int x, int y, int oldx, int oldy) {
        // At or above the top, the bar and its title are fully transparent and the icons get their
        // circular backgrounds back.
        if (y <= 0) {   //设置标题的背景颜色
            mIvBar.setBackgroundResource(R.drawable.circle_transparent15);
            mIvBarRight.setBackgroundResource(R.drawable.circle_transparent15);
            mRlBar.setBackgroundColor(Color.argb((int) 0, 240, 83, 60));
            mTvBar.setTextColor(Color.argb((int) 0, 255, 255, 255));
        } else if (y > 0 && y <= height) { //滑动距离不超过height时，设置背景和字体颜色透明度渐变
            // Example with height 500: y 250 gives scale 0.5, bar alpha 60 and text alpha 127. At
            // y 500 the bar alpha reaches 120, and past that it jumps to the fixed 150.
            float scale = (float) y / height;
            float alpha = (120 * scale);
            float textAlpha = (scale * 255);
            // mDataBean is null until a fetch succeeds, so the bar title stays unchanged before
            // then.
            if (mDataBean != null) {
                mTvBar.setText(mDataBean.getName());
            }
            mTvBar.setTextColor(Color.argb((int) textAlpha, 255, 255, 255));
            mRlBar.setBackgroundColor(Color.argb((int) alpha, 51, 51, 51));
        } else {    //滑动超过height时设置普通颜色
            // Past the fade distance the bar keeps a fixed dark color and the icons lose their
            // circles.
            mRlBar.setBackgroundColor(Color.argb((int) 150, 51, 51, 51));
            mTvBar.setTextColor(Color.argb((int) 255, 255, 255, 255));
            mIvBar.setBackgroundColor(getResources().getColor(R.color.color_transparent));
            mIvBarRight.setBackgroundColor(getResources().getColor(R.color.color_transparent));
        }
    }


    @OnClick({R.id.iv_bar, R.id.iv_bar_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_bar:
                finish();
                break;
            case R.id.iv_bar_right:
                // isOverdue holds the preference value from the last onResume. A value of 1 allows
                // sharing; any other value opens login.
                if (isOverdue == 1) {
                    // A tap before the data or any banner image has loaded does nothing.
                    if (mDataBean == null || mBannerBeans == null || mBannerBeans.isEmpty()) {
                        break;
                    }
                    // The first banner image is used as the share picture.
                    ShareUtil.shareGoodsDetail(PreviewTomorrowActivity.this, shopId, mBannerBeans.get(0).getFileUrl(), mDataBean.getName(), 1);
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases every player held by the video manager, not only this page's player.
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        if (player != null) {
            // Clears the player's callbacks before the activity finishes, so none of them reach it
            // afterwards.
            player.setVideoAllCallBack(null);
        }
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops banner auto-scroll and pauses the video while the page is hidden; onResume
        // restarts both.
        mBanner.stop();
        if (player != null) {
            player.onVideoPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on each resume, because onClick depends on the current value.
        isOverdue = (int) SPUtils.get(this, "is_overdue", 0);
        mBanner.start();
        if (player != null) {
            player.onVideoResume();
        }
        // Fetches again on every resume, including the first one after onCreate, so returning to
        // the page reloads the data.
        getGoodsDetail();

    }
}
