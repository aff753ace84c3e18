/*
 * Home screen fragment that fills a scrolling page from several HTTP calls: a banner, a notice
 * flipper, two activity images, a timed newbies carousel and a sortable two-column goods grid.
 * Each request runs on an RxJava io thread and is observed on the main thread. Its callback parses
 * the JSON body and acts only when "code" is 200. initView wires views once; every onStart
 * re-reads the login flag and fires all the loads again, as do pull-to-refresh and the loading
 * layout's reload. The static mHomeHandler takes two message codes, one that advances the carousel
 * and one that reloads the goods. A status argument of 0 reports through mLoading and 1 through
 * the pull-to-refresh layout.
 */
package com.belvinex.pailide.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.weavey.loading.lib.LoadingLayout;
import com.belvinex.pailide.R;
import com.belvinex.pailide.activity.AuctionGoodsDetailActivity;
import com.belvinex.pailide.activity.InviteActivity;
import com.belvinex.pailide.activity.MyTeamActivity;
import com.belvinex.pailide.activity.MyWebViewActivity;
import com.belvinex.pailide.activity.PreviewTomorrowActivity;
import com.belvinex.pailide.activity.SearchActivity;
import com.belvinex.pailide.activity.SystemMessageActivity;
import com.belvinex.pailide.adapter.HomeGoodsListAdapter;
import com.belvinex.pailide.adapter.HomeNavigationAdapter;
import com.belvinex.pailide.adapter.HomeNewbiesAdapter;
import com.belvinex.pailide.api.Global;
import com.belvinex.pailide.api.HttpRequest;
import com.belvinex.pailide.banner.BannerImageAdapter;
import com.belvinex.pailide.bean.AdvertisementBean;
import com.belvinex.pailide.bean.FlipperBean;
import com.belvinex.pailide.bean.HomeActivityImageBean;
import com.belvinex.pailide.bean.HomeListBean;
import com.belvinex.pailide.bean.HomeNavigationBean;
import com.belvinex.pailide.bean.NewbiesBean;
import com.belvinex.pailide.bean.PointNumBean;
import com.belvinex.pailide.ui.login.LoginActivity;
import com.belvinex.pailide.ui.member.MemberCenterActivity;
import com.belvinex.pailide.ui.newbies.NewbiesGoodsDetailActivity;
import com.belvinex.pailide.ui.newbies.NewbiesGoodsListActivity;
import com.belvinex.pailide.ui.store.StoreGoodsListActivity;
import com.belvinex.pailide.utils.DisplayUtil;
import com.belvinex.pailide.utils.GsonUtils;
import com.belvinex.pailide.utils.LogUtils;
import com.belvinex.pailide.utils.SPUtils;
import com.belvinex.pailide.utils.StatusBarUtil;
import com.belvinex.pailide.widget.StickyScrollView;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.zaaach.citypicker.CityPicker;
import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocatedCity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import q.rorbin.badgeview.QBadgeView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description: 首页
 */
public class HomeFragment extends BaseFragment implements StickyScrollView.ScrollViewListener {
    /**
     * ButterKnife assigns these fields through generated code from the annotated ids, which is why
     * they are not private.
     */
    @BindView(R.id.tv_city)
    public TextView mTvCity;
    @BindView(R.id.iv_to_top)
    public ImageView mIvTop;
    @BindView(R.id.iv_type1)
    public ImageView mIvType1;
    @BindView(R.id.iv_type2)
    public ImageView mIvType2;
    @BindView(R.id.iv_type3)
    public ImageView mIvType3;
    @BindView(R.id.tv_type1)
    public TextView mTvType1;
    @BindView(R.id.tv_type2)
    public TextView mTvType2;
    @BindView(R.id.tv_type3)
    public TextView mTvType3;
    @BindView(R.id.rcv_navigation)
    public RecyclerView mRcvNavigation;
    @BindView(R.id.rl_home_title)
    public RelativeLayout mRlHomeTitle;
    @BindView(R.id.rcv_newbies)
    public RecyclerView mRcvNewbies;
    @BindView(R.id.rcv_goods)
    public RecyclerView mRcvHomeGoods;
    @BindView(R.id.sticky_scroll_view)
    public StickyScrollView mStickyScrollView;
    @BindView(R.id.loading)
    public LoadingLayout mLoading;
    @BindView(R.id.refresh)
    public SmartRefreshLayout mRefresh;
    @BindView(R.id.iv_active1)
    public ImageView mIvActive1;
    @BindView(R.id.iv_active2)
    public ImageView mIvActive2;
    @BindView(R.id.iv_message)
    public ImageView mIvMessage;
    @BindView(R.id.banner)
    public Banner banner;
    @BindView(R.id.vf_notice)
    public ViewFlipper mVfNotice;
    @BindView(R.id.message_circle)
    public View mMessageCircle;

    /**
     * Message codes for mHomeHandler: the first rotates the newbies carousel by one slot, the
     * second reloads the goods grid through the refresh path (status 1).
     */
    public static final int MSG_HOME_NEWBIES_LIST = 2001;
    public static final int MSG_HOME_GOODS_LIST = 2002;

    /**
     * Host activity, set first in initView; used for Glide, SPUtils, badges and intents, and cast
     * to FragmentActivity by selCity.
     */
    private Context mContext;
    /**
     * badgeView1 targets the second navigation icon and badgeView2 the message icon, per
     * initFollowBadgeView and initMessageBadgeView; both are created in initBadgeView.
     */
    private QBadgeView badgeView1, badgeView2;

    /**
     * Sort mode 1, 2 or 3, sent as the second argument of getHomeList; the type tabs set it before
     * reloading.
     */
    private int mTypes = 1;
    private NewbiesBean newbiesBean;
    private PointNumBean pointNumBean;
    // 新手商品轮播：x 为竞拍时长，y 为准备时长，n 为商品数量
    public int x;
    public int y;
    public int n;
    /**
     * Read from SharedPreferences key "is_overdue" (default 0) in onStart; 1 lets navigation,
     * messages, "more" and activity images open their screens, any other value sends the user to
     * LoginActivity.
     */
    private int isOverdue;
    private HomeNewbiesAdapter homeNewbiesAdapter;
    private HomeGoodsListAdapter homeGoodsListAdapter;
    /**
     * Only assigned inside the pull-to-refresh callback, so it stays null until the first pull;
     * every use is null-checked.
     */
    private RefreshLayout mRefreshLayout;
    private HomeListBean homeListBean;
    /**
     * Latest page from getHomeGoodsList; notifyData copies it into mDataBeans.
     */
    private List<HomeListBean.DataBean> mDataBeansAdd;

    /**
     * Paired with navigationTitleList by index; initHomeNavigation reads exactly four entries, so
     * both arrays need at least four.
     */
    private int[] navigationImgList = new int[]{R.mipmap.navigation8, R.mipmap.navigation9, R.mipmap.navigation1, R.mipmap.navigation7};
    private String[] navigationTitleList = new String[]{"新手指南", "会员专区", "活动专区", "我的收益"};

    /**
     * Rebuilt on every showFlipper call to hold the inflated notice rows.
     */
    private List<View> flipperViews = new ArrayList<>();
    /**
     * This exact list instance is handed to HomeGoodsListAdapter in initRcv, so notifyData clears
     * and refills it rather than replacing it.
     */
    private List<HomeListBean.DataBean> mDataBeans = new ArrayList<>();
    /**
     * Replaced by the server list in initHomeNewbiesList; the adapter built in initHomeNewbiesRcv
     * and the handler's rotation then work on that same instance.
     */
    private List<NewbiesBean.DataBean.ListBean> mListBeans = new ArrayList<>();
    /**
     * Replaced by each activity-image response; the click handlers check its size before indexing
     * because it can have fewer than two entries.
     */
    private List<HomeActivityImageBean.DataBean.NoticeBean> mActiveList = new ArrayList<>();
    /**
     * Static so code outside this instance can post to it; initHomeHandler replaces it on every
     * initHomeView call and onDestroy clears and nulls it.
     */
    public static Handler mHomeHandler;
    /**
     * Set while the goods grid is dragging or settling so the idle state knows it must resume
     * paused work.
     */
    private boolean isScrolling = false;

    /**
     * 回到顶部
     */
    private void backToTop() {
        // Posting defers fullScroll until work already queued on the view, such as layout, has
        // run.
        mStickyScrollView.post(new Runnable() {
            @Override
            public void run() {
                mStickyScrollView.fullScroll(View.FOCUS_UP);
            }
        });
    }

    /**
     * 改变首页排序规则
     */
    private void changeHomeSort(int types) {
        // The selected mode shows its image and hides its text label; the other two show text.
        // Values other than 1–3 change nothing.
        if (types == 1) {
            mIvType1.setVisibility(View.VISIBLE);
            mIvType2.setVisibility(View.GONE);
            mIvType3.setVisibility(View.GONE);
            mTvType1.setVisibility(View.GONE);
            mTvType2.setVisibility(View.VISIBLE);
            mTvType3.setVisibility(View.VISIBLE);
        } else if (types == 2) {
            mIvType1.setVisibility(View.GONE);
            mIvType2.setVisibility(View.VISIBLE);
            mIvType3.setVisibility(View.GONE);
            mTvType1.setVisibility(View.VISIBLE);
            mTvType2.setVisibility(View.GONE);
            mTvType3.setVisibility(View.VISIBLE);
        } else if (types == 3) {
            mIvType1.setVisibility(View.GONE);
            mIvType2.setVisibility(View.GONE);
            mIvType3.setVisibility(View.VISIBLE);
            mTvType1.setVisibility(View.VISIBLE);
            mTvType2.setVisibility(View.VISIBLE);
            mTvType3.setVisibility(View.GONE);
        }
    }

    /**
     * 获取首页商品列表数据
     */
    private void getHomeGoodsList(int status) {
        // Always asks for page 1 with 20 items, the current sort and Global.CITY_NAME. status 0 is
        // the loading-layout path (start, reload, tab change) and 1 is the refresh path. It
        // decides how errors and results are shown.
        HttpRequest.getHttpInstance().getHomeList(20, mTypes, Global.CITY_NAME, 1)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("getHomeList", "onError = " + e.getMessage());
                        // Status 0 switches mLoading to its Error view, which offers reload;
                        // status 1 ends the pull-to-refresh as failed instead.
                        if (status == 0) {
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
                            // string() reads the whole body once; a read failure lands in the
                            // IOException branch below and is routed to onError.
                            JSONObject object = new JSONObject(responseBody.string());
                            LogUtils.E("getHomeList", object.toString());
                            // Any other code is handled like a request error.
                            if (object.optInt("code") == 200) {
                                homeListBean = GsonUtils.parseJsonWithGson(object.toString(), HomeListBean.class);
                                mDataBeansAdd = homeListBean.getData();
                                notifyData(status);
                            } else {
                                // Calls onError directly so a non-200 reply gets the same UI as a
                                // network failure.
                                onError(new Throwable("code = " + object.optInt("code")));
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }
                });
    }

    /**
     * 获取关注与消息提醒数量
     */
    private void getPointNum() {
        // Uses the stored "user_token", or an empty string when none is saved; failures are
        // ignored and leave badges as they are.
        HttpRequest.getHttpInstance().getPointNum((String) SPUtils.get(mContext, "user_token", ""))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject object = new JSONObject(responseBody.string());
                            LogUtils.E("getPointNum", object.toString());
                            if (object.optInt("code") == 200) {
                                pointNumBean = GsonUtils.parseJsonWithGson(object.toString(), PointNumBean.class);
                                // Hides badgeView1 when there are no followed goods or
                                // Global.IS_FOLLOW_SHOW is true; nothing in this method shows it
                                // again.
                                if (pointNumBean.getData().getGoods() <= 0 || Global.IS_FOLLOW_SHOW) {
                                    badgeView1.setVisibility(View.GONE);
                                }
                                // A positive notice count shows the red dot on the message icon,
                                // otherwise it is hidden.
                                if (pointNumBean.getData().getNotice() > 0) {
                                    mMessageCircle.setVisibility(View.VISIBLE);
                                } else {
                                    mMessageCircle.setVisibility(View.GONE);
                                }
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 初始化徽章
     */
    private void initBadgeView() {
        // Resets the shared follow flag each time the view is set up, before the first getPointNum
        // result arrives.
        Global.IS_FOLLOW_SHOW = false;
        badgeView1 = new QBadgeView(mContext);
        badgeView2 = new QBadgeView(mContext);
    }

    /**
     * 预览关注提醒徽章
     */
    private void initFollowBadgeView(int num) {
        // getChildAt(1) returns the second laid-out child of the four-column grid, so the
        // navigation items must already be laid out when this runs.
        ImageView targetView = mRcvNavigation.getChildAt(1).findViewById(R.id.iv_navigation);
        badgeView1.bindTarget(targetView)
                .setBadgeNumber(num)
                .setBadgeTextSize(8, true)
                .setGravityOffset(-2, -2, true);
    }

    /**
     * 首页活动图
     */
    private void initHomeActivityImage() {
        // With two subscribeOn calls RxJava subscribes on the one nearest the source, here
        // Schedulers.io().
        HttpRequest.getHttpInstance().getHomeActivityImage()
                .subscribeOn(Schedulers.io()).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ResponseBody>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LogUtils.E("getHomeActivityImage", "onError = " + e.getMessage());
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    JSONObject object = new JSONObject(responseBody.string());
                    LogUtils.E("getHomeActivityImage", object.toString());
                    if (object.optInt("code") == 200) {
                        HomeActivityImageBean bean = GsonUtils.parseJsonWithGson(object.toString(), HomeActivityImageBean.class);
                        mActiveList = bean.getData().getNotice();
                        // Images load only when exactly two entries arrive; other sizes leave both
                        // views unchanged while mActiveList is still replaced.
                        if (mActiveList.size() == 2) {
                            Glide.with(mContext).load(mActiveList.get(0).getImage()).apply(RequestOptions.bitmapTransform(new RoundedCorners(10))).into(mIvActive1);
                            Glide.with(mContext).load(mActiveList.get(1).getImage()).apply(RequestOptions.bitmapTransform(new RoundedCorners(10))).into(mIvActive2);
                        }
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 首页轮播图
     */
    private void initHomeBanner() {
        // Requests advertisements of type 1 and configures the banner only when at least one entry
        // comes back.
        HttpRequest.getHttpInstance().getAdvertisementData(1)
                .subscribeOn(Schedulers.io()).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ResponseBody>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LogUtils.E("initHomeBanner", "onError = " + e.getMessage());
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    JSONObject object = new JSONObject(responseBody.string());
                    LogUtils.E("initHomeBanner", object.toString());
                    if (object.optInt("code") == 200) {
                        AdvertisementBean bean = GsonUtils.parseJsonWithGson(object.toString(), AdvertisementBean.class);
                        List<AdvertisementBean.DataBean> dataList = bean.getData();
                        if (dataList.size() > 0) {
                            BannerImageAdapter myImageAdapter = new BannerImageAdapter(getActivity(), dataList);
                            banner.setAdapter(myImageAdapter)
                                    .setIndicator(new RectangleIndicator(getActivity()))
                                    .addBannerLifecycleObserver(getActivity())//添加生命周期观察者
                                    .setOnBannerListener((data, position) -> {
                                        // An entry with a URL opens it in MyWebViewActivity; an
                                        // entry with an empty or null URL opens InviteActivity
                                        // instead.
                                        if(!TextUtils.isEmpty(dataList.get(position).getUrl())){
                                            Intent intent=new Intent(getActivity(), MyWebViewActivity.class);
                                            intent.putExtra("url",dataList.get(position).getUrl());
                                            startActivity(intent);
                                        }else{
                                            Intent intent=new Intent(getActivity(), InviteActivity.class);
                                            startActivity(intent);
                                        }

                                    });
                        }
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 首页初始化handler
     */
    private void initHomeHandler() {
        // Bound to the main looper, so messages may be sent from any thread and still touch views
        // safely.
        mHomeHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_HOME_NEWBIES_LIST:
                        if (mListBeans.size() > 0) {
                            // Moves the first item to the end, then gives item i a countdown of (x
                            // + y) * (i + 1) seconds in ms; with x = 10, y = 5 that is 15000,
                            // 30000, 45000. The loop runs to n, so n must not exceed the list
                            // size.
                            Collections.rotate(mListBeans, -1);
                            for (int i = 0; i < n; i++) {
                                mListBeans.get(i).setTime((x + y) * (i + 1) * 1000);
                            }
                            homeNewbiesAdapter.notifyDataSetChanged();
                        }
                        break;
                    case MSG_HOME_GOODS_LIST:
                        // Status 1 sends the result through the refresh path, so mLoading is left
                        // untouched.
                        getHomeGoodsList(1);
                        break;
                }
            }
        };
    }

    /**
     * 初始化首页工具条
     */
    private void initHomeNavigation() {
        // Runs on every onStart, building a new adapter for the four fixed entries each time.
        List<HomeNavigationBean> navigationList = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            navigationList.add(new HomeNavigationBean(navigationTitleList[i], navigationImgList[i]));
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        BaseQuickAdapter<HomeNavigationBean, BaseViewHolder> homeNavigationAdapter = new HomeNavigationAdapter(getContext(), R.layout.item_navigation_bar, navigationList);
        mRcvNavigation.setLayoutManager(gridLayoutManager);
        mRcvNavigation.setAdapter(homeNavigationAdapter);
        homeNavigationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions 0–3 match the order of navigationTitleList; without the login flag any
                // tap opens LoginActivity.
                if (isOverdue == 1) {
                    switch (position) {
                        case 0:
                            Intent intent = new Intent(getActivity(), MyWebViewActivity.class);
                            intent.putExtra("url", "http://guide.example/introduce/index.html");
                            intent.putExtra("title", "新手指南");
                            startActivity(intent);
                            break;
                        case 1:
                            startActivity(new Intent(mContext, MemberCenterActivity.class));
                            break;
                        case 2:
                            Intent intent2 = new Intent(getActivity(), MyWebViewActivity.class);
                            intent2.putExtra("url", "http://api.dev.auction.example/smile/activity_action.html");
                            intent2.putExtra("title", "活动专区");
                            startActivity(intent2);
                            break;
                        case 3:
                            startActivity(new Intent(mContext, MyTeamActivity.class));
                            break;
                    }
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
            }
        });
    }

    /**
     * 获取新手商品列表页数据
     */
    private void initHomeNewbiesList() {
        // The carousel is rebuilt only when the list is non-empty; a failure puts the whole page's
        // LoadingLayout into Error, even during a pull-to-refresh.
        HttpRequest.getHttpInstance().getNewbiesList(1, 0)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("getNewbiesList", e.getMessage());
                        if (mLoading != null) {
                            mLoading.setStatus(LoadingLayout.Error);
                        }
                        if (mRefreshLayout != null) {
                            mRefreshLayout.finishRefresh(false);
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject object = new JSONObject(responseBody.string());
                            LogUtils.E("getNewbiesList", object.toString());
                            if (object.optInt("code") == 200) {
                                newbiesBean = GsonUtils.parseJsonWithGson(object.toString(), NewbiesBean.class);
                                mListBeans = newbiesBean.getData().getList();
                                if (mListBeans.size() > 0) {
                                    long nowTime = newbiesBean.getData().getServer_time();
                                    long startTime = newbiesBean.getData().getFirst_goods_time();
                                    x = newbiesBean.getData().getBeat_time();
                                    y = newbiesBean.getData().getReady_time();
                                    n = newbiesBean.getData().getCount();
                                    // startTime - y is when the cycle begins, one ready period
                                    // before the first goods; the modulo by a full cycle of n
                                    // slots gives the offset. Example: now 1000, start 900, x 10,
                                    // y 5, n 3 gives 105 % 45 = 15. x + y and n must be nonzero,
                                    // or the modulo throws ArithmeticException.
                                    long sortTime = (nowTime - (startTime - y)) % ((x + y) * n); // 距离从第0秒轮播过去多少秒
                                    compareSort(sortTime);
                                }
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 根据返回时间和当前时间调整排序
     */
    private void compareSort(long sortTime) {
        // Slots [i(x+y), (i+1)(x+y)) don't overlap, so at most one i matches; a negative sortTime
        // (server time before the cycle start) matches none and the list is not shown.
        for (int i = 0; i < n; i++) {
            if ((sortTime >= (x + y) * i) && sortTime < (x + y) * (i + 1)) {
                // Rotates the current slot's item to the front. Continuing the example, sortTime
                // 15 falls in slot i = 1, so the list rotates left by one.
                Collections.rotate(mListBeans, -i);
                for (int j = 0; j < n; j++) {
                    // Milliseconds until each item's slot ends: for i = 1, sortTime 15, x + y = 15
                    // it gives 15000, 30000 and 45000 for j = 0, 1, 2.
                    mListBeans.get(j).setTime((long) ((x + y) * (j + i + 1) - sortTime) * 1000);
                }
                initHomeNewbiesRcv();
            }
        }
    }

    /**
     * 初始化新手商品列表
     */
    private void initHomeNewbiesRcv() {
        // Creates a fresh adapter on each call over mListBeans; clicks read the same list, so
        // handler rotations keep positions and ids aligned.
        homeNewbiesAdapter = new HomeNewbiesAdapter(getContext(), R.layout.item_home_newbies, mListBeans);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRcvNewbies.setLayoutManager(linearLayoutManager);
        mRcvNewbies.setAdapter(homeNewbiesAdapter);
        homeNewbiesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), NewbiesGoodsDetailActivity.class);
                intent.putExtra("goodsId", mListBeans.get(position).getId());
                startActivity(intent);
            }
        });
    }

    /**
     * 初始化首页View
     */
    private void initHomeView() {
        // Fires four independent requests whose results arrive later in any order; only the
        // handler is replaced synchronously.
        initHomeNewbiesList();
        initViewFlipper();
        initHomeBanner();
        initHomeActivityImage();
        initHomeHandler();
    }

    /**
     * 初始化loading
     */
    private void initLoading() {
        // Pull-to-refresh stores the layout so callbacks can finish it, then reloads everything
        // with goods status 1.
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mRefreshLayout = refreshLayout;
                refreshLayout.setLoadmoreFinished(false);
                initHomeView();
                getHomeGoodsList(1);
            }
        });
        // Starts in the Loading state; notifyData(0) switches it to Success and failures to Error.
        // The empty-state text is blank.
        mLoading.setStatus(LoadingLayout.Loading);
        mLoading.setEmptyText("");
        mLoading.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View view) {
                // The reload button shows Loading again and repeats the full load with status 0.
                mLoading.setStatus(LoadingLayout.Loading);
                initHomeView();
                getHomeGoodsList(0);
            }
        });
    }

    /**
     * 查看消息徽章
     */
    private void initMessageBadgeView(int num) {
        // Small badge with text size 6 on the message icon; the boolean argument makes the size
        // and offsets dp values.
        badgeView2.bindTarget(mIvMessage)
                .setBadgeNumber(num)
                .setBadgeTextSize(6, true)
                .setGravityOffset(5, 5, true);
    }

    /**
     * 首页商品列表
     */
    private void initRcv() {
        // Built once from initView; the adapter keeps mDataBeans, which notifyData refills in
        // place.
        homeGoodsListAdapter = new HomeGoodsListAdapter(getContext(), R.layout.item_home_goods, mDataBeans);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        mRcvHomeGoods.setLayoutManager(gridLayoutManager);
        mRcvHomeGoods.setAdapter(homeGoodsListAdapter);
        mRcvHomeGoods.setHasFixedSize(true);
        mRcvHomeGoods.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // While the grid is dragging or settling, Glide requests, the banner and the
                // flipper are paused to keep scrolling smooth.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING://拖动中
                        isScrolling = true;
                        Glide.with(mContext).pauseRequests();
                        banner.stop();
                        mVfNotice.stopFlipping();
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING://抬起
                        isScrolling = true;
                        Glide.with(mContext).pauseRequests();
                        banner.stop();
                        mVfNotice.stopFlipping();
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE: // 不滚动了去加载吧
                        // Resumes only if a scroll was seen, so an idle event without a prior drag
                        // does not restart them.
                        if (isScrolling) {
                            Glide.with(mContext).resumeRequests();
                            banner.start();
                            mVfNotice.startFlipping();
                        }
                        isScrolling = false;
                        break;
                }
            }
        });
        homeGoodsListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //预告商品跳转预览，其余跳转竞拍详情
                if(mDataBeans.get(position).getIs_type() == 2){
                    Intent intent = new Intent(getContext(), PreviewTomorrowActivity.class);
                    intent.putExtra("shopId", mDataBeans.get(position).getId());
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(getContext(), AuctionGoodsDetailActivity.class);
                    intent.putExtra("goodsId", mDataBeans.get(position).getId());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 设置首页滑动监听
     */
    private void initScrollView() {
        // This fragment's onScrollChanged then toggles the back-to-top button.
        mStickyScrollView.setScrollViewListener(this);
    }

    /**
     * 公告轮播消息
     */
    private void initViewFlipper() {
        // Errors are ignored, leaving the flipper as it was; on code 200 showFlipper replaces its
        // contents.
        HttpRequest.getHttpInstance().getFlipperData()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject object = new JSONObject(responseBody.string());
                            if (object.optInt("code") == 200) {
                                FlipperBean flipperBean = GsonUtils.parseJsonWithGson(object.toString(), FlipperBean.class);
                                showFlipper(flipperBean.getData());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 更新列表数据
     */
    private void notifyData(int types) {
        // Both modes replace the whole list with the single page fetched; 0 also marks mLoading
        // successful, 1 ends the refresh. Other values do nothing.
        if (types == 0) {
            if (mDataBeans.size() != 0) {
                mDataBeans.clear();
            }
            if (mLoading != null) {
                mLoading.setStatus(LoadingLayout.Success);
            }
            mDataBeans.addAll(mDataBeansAdd);
            homeGoodsListAdapter.notifyDataSetChanged();
        } else if (types == 1) {
            if (mDataBeans.size() != 0) {
                mDataBeans.clear();
            }
            mDataBeans.addAll(mDataBeansAdd);
            homeGoodsListAdapter.notifyDataSetChanged();
            if (mRefreshLayout != null) {
                mRefreshLayout.finishRefresh();
            }
        }
    }

    /**
     * 更换定位城市
     */
    private void selCity() {
        // The codes are passed to the picker as given; choosing a city only changes mTvCity's
        // text, while getHomeGoodsList keeps reading Global.CITY_NAME.
        List<HotCity> hotCities = new ArrayList<>();
        hotCities.add(new HotCity("北京", "北京", "101010100"));
        hotCities.add(new HotCity("上海", "上海", "101020100"));
        hotCities.add(new HotCity("广州", "广东", "101280101"));
        hotCities.add(new HotCity("深圳", "广东", "101280601"));
        hotCities.add(new HotCity("杭州", "浙江", "101210101"));
        // The cast needs the host activity to be a FragmentActivity; the located city comes from
        // Global.CITY_NAME and Global.PROVINCE_NAME.
        CityPicker.from((FragmentActivity) mContext).enableAnimation(true).setAnimationStyle(R.style.PictureThemeWindowStyle)
                .setLocatedCity(new LocatedCity(Global.CITY_NAME, Global.PROVINCE_NAME, null))
                .setHotCities(hotCities)
                .setOnPickListener(new OnPickListener() {
                    @Override
                    public void onPick(int position, City data) {
                        mTvCity.setText(data.getName());
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onLocate() {

                    }
                }).show();
    }

    /**
     * 显示动态播放公告
     */
    private void showFlipper(List<String> noticeList) {
        // Clears old rows first, so a null or empty list leaves the flipper empty instead of
        // showing stale notices.
        mVfNotice.removeAllViews();
        flipperViews.clear();
        if (noticeList != null && noticeList.size() > 0) {
            for (int i = 0; i < noticeList.size(); i++) {
                View item = View.inflate(getActivity(), R.layout.item_view_flipper, null);
                TextView textView = item.findViewById(R.id.tv_content);
                textView.setText(noticeList.get(i));
                flipperViews.add(item);
            }
        }
        for (int i = 0; i < flipperViews.size(); i++) {
            mVfNotice.addView(flipperViews.get(i));
        }
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView(View view) {
        // mContext must be set before the calls below, which use it for the status bar height, the
        // badges and Glide in the scroll listener.
        mContext = getActivity();
        setStateBarHeight();
        initScrollView();
        initBadgeView();
        initLoading();
        initRcv();

    }

    @OnClick({R.id.iv_message, R.id.iv_to_top, R.id.ll_type1, R.id.ll_type2,
            R.id.ll_type3, R.id.tv_city, R.id.iv_active1, R.id.iv_active2,
            R.id.ll_search, R.id.tv_home_newbies_more})
    public void onClick(View view) {
        // Sort tabs update the icons and mTypes before fetching, so the request already uses the
        // new mode.
        switch (view.getId()) {
            case R.id.ll_search:
                startActivity(new Intent(mContext, SearchActivity.class));
                break;
            case R.id.iv_message:
                if (isOverdue == 1) {
                    startActivity(new Intent(mContext, SystemMessageActivity.class));
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
            case R.id.tv_city:
                selCity();
                break;
            case R.id.iv_to_top:
                backToTop();
                break;
            case R.id.ll_type1:
                changeHomeSort(1);
                mTypes = 1;
                getHomeGoodsList(0);
                break;
            case R.id.ll_type2:
                changeHomeSort(2);
                mTypes = 2;
                getHomeGoodsList(0);
                break;
            case R.id.ll_type3:
                changeHomeSort(3);
                mTypes = 3;
                getHomeGoodsList(0);
                break;
            case R.id.tv_home_newbies_more:
                if (isOverdue == 1) {
                    startActivity(new Intent(mContext, NewbiesGoodsListActivity.class));
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
            case R.id.iv_active1:
                // Reads the entries of mActiveList that initHomeActivityImage loads; a tap before
                // they exist does nothing.
                if (mActiveList.size() > 0) {
                    startToPaitaoActivity(mActiveList.get(0).getType(), 0);
                }
                break;
            case R.id.iv_active2:
                // Index 1 requires a second entry, hence the stricter size check than for the
                // first image.
                if (mActiveList.size() > 1) {
                    startToPaitaoActivity(mActiveList.get(1).getType(), 1);
                }
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Their timers post to the static mHomeHandler, which the next HomeFragment takes over.
        homeGoodsListAdapter.cancelAllTimers();
        if (homeNewbiesAdapter != null) {
            homeNewbiesAdapter.cancelAllTimers();
        }
        if (mHomeHandler != null) {
            // Dropping queued messages and the static reference stops a pending message reaching
            // this destroyed fragment.
            mHomeHandler.removeCallbacksAndMessages(null);
            mHomeHandler = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mHomeHandler.removeCallbacks(() -> initHomeHandler());
        // The banner and flipper stop while the fragment is paused; onResume starts them again.
        banner.stop();
        mVfNotice.stopFlipping();
    }

    @Override
    public void onResume() {
        super.onResume();
        banner.start();
        mVfNotice.startFlipping();
    }

    @Override
    public void onScrollChanged(StickyScrollView scrollView, int x, int y, int oldx, int oldy) {
        // The back-to-top button appears only after the content has scrolled more than 1000 px.
        if (y <= 1000) {
            mIvTop.setVisibility(View.GONE);
        } else {
            mIvTop.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-read on every start so a login or logout elsewhere is reflected before navigation and
        // content reload.
        isOverdue = (int) SPUtils.get(mContext, "is_overdue", 0);
        initHomeNavigation();
        getPointNum();
        initHomeView();
        getHomeGoodsList(0);
    }

    /**
     * 适配刘海，设置状态栏高度
     */
    public void setStateBarHeight() {
        // Top padding is the status bar height plus 2 dp, so the title bar sits below a notch or
        // cutout.
        mRlHomeTitle.setPadding(0, StatusBarUtil.getStatusBarHeight(mContext) + DisplayUtil.dip2px(2), 0, 0);
    }

    /**
     * 活动图点击跳转：1 新手商品，2 网页，3 店铺商品，4 邀请好友
     */
    private void startToPaitaoActivity(int currentType, int pos) {
        // pos selects the mActiveList entry whose URL type 2 opens; type 3 always opens the same
        // fixed store id, and unlisted types do nothing.
        if (isOverdue == 1) {
            if (currentType == 1) {
                //新手页面
                startActivity(new Intent(mContext, NewbiesGoodsListActivity.class));
            } else if (currentType == 2) {
                Intent intent = new Intent(getActivity(), MyWebViewActivity.class);
                intent.putExtra("url", mActiveList.get(pos).getUrl());
                startActivity(intent);
            } else if (currentType == 3) {
                Intent intent = new Intent(mContext, StoreGoodsListActivity.class);
                intent.putExtra("storeId", "22");
                startActivity(intent);
            } else if (currentType == 4) {
                //邀请好友
                startActivity(new Intent(mContext, InviteActivity.class));
            }
        } else {
            startActivity(new Intent(mContext, LoginActivity.class));
        }
    }

}
