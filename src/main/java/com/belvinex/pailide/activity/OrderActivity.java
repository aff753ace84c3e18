/*
 * Shows the user's orders as five tabs, with a MagicIndicator title strip over a ViewPager of
 * BaseOrderFragment pages. The titles in mOrderTitleSort set how many tabs and pages there are.
 * Page i gets mOrderState[i] under the "type" argument. onCreate binds the views, builds the
 * strip, creates the pages, attaches the adapter, then opens the page given by the intent extra
 * "id". Pager scroll events are passed to the strip, and tapping a title moves the pager, so the
 * two stay in step. It also requests order data on an IO thread and parses a code-200 reply on the
 * main thread.
 */
package com.belvinex.pailide.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.belvinex.pailide.R;
import com.belvinex.pailide.adapter.FragmentAdapter;
import com.belvinex.pailide.api.HttpRequest;
import com.belvinex.pailide.bean.OrderBean;
import com.belvinex.pailide.fragment.BaseOrderFragment;
import com.belvinex.pailide.utils.GsonUtils;
import com.belvinex.pailide.utils.LogUtils;
import com.belvinex.pailide.utils.SPUtils;
import com.belvinex.pailide.utils.StatusBarUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @ClassName: OrderActivity
 * @Description: 我的订单界面
 */
public class OrderActivity extends BaseActivity {

    /**
     * Filled in when ButterKnife.bind runs in onCreate, so it is null before that.
     */
    @BindView(R.id.magic)
    public MagicIndicator mMagic;

    @BindView(R.id.viewpager)
    public ViewPager mViewpager;

    /**
     * Index i here pairs with mOrderState[i], and this array's length sets both the tab count and
     * the page count, so the two arrays must keep the same length.
     */
    public static String[] mOrderTitleSort = {"全部", "待付款", "待发货", "待收货", "已完成"};

    public static int[] mOrderState = {0, 1, 2, 3, 4};

    /**
     * Pages in tab order; FragmentAdapter is built over this list.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();

    /**
     * Passed as the second argument of getOrderData.
     */
    public static String TAG = "OrderActivity";

    /**
     * Clears earlier pages first, so calling this again rebuilds the five pages instead of adding
     * more; for example, the third page gets a Bundle with type = 2.
     */
    private void initFragment() {
        if (mFragmentList.size() != 0) {
            mFragmentList.clear();
        }
        for (int i = 0; i < mOrderTitleSort.length; i++) {
            Fragment orderFragment = new BaseOrderFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", mOrderState[i]);
            orderFragment.setArguments(bundle);
            mFragmentList.add(orderFragment);
        }
    }

    /**
     * Needs initFragment to have filled mFragmentList first, because the adapter is built over
     * that list.
     */
    private void setViewPagerAdapter() {
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), mFragmentList);
        mViewpager.setAdapter(fragmentAdapter);
        // Passes every pager event to the indicator, so its line and title colours follow swipes
        // as well as taps.
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mMagic.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                mMagic.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                mMagic.onPageScrollStateChanged(state);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        StatusBarUtil.setTextDark(this, true);
        // Runs after setContentView because the binding looks the views up in the window's decor
        // view.
        ButterKnife.bind(this);
        mRlBaseTitle.setVisibility(View.VISIBLE);
        mTvBaseTitle.setText("我的订单");
        // Order matters: the strip, then the pages, then the adapter, and only then
        // setCurrentItem, which needs an adapter in place.
        setIndicator();
        initFragment();
        setViewPagerAdapter();
        // The "id" extra is a tab index: 0 (the default) opens the first tab, and 2 opens the
        // third, whose page has state 2.
        int index = getIntent().getIntExtra("id", 0);
        mViewpager.setCurrentItem(index);
        initOrderNoticeDialog();
    }

    private void setIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the five titles evenly across the strip's width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mOrderTitleSort.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color.colorRed));
                // MODE_WRAP_CONTENT makes the line as wide as the selected title's text.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setNormalColor(getResources().getColor(R.color.colorTextSecondary));
                titleView.setSelectedColor(getResources().getColor(R.color.colorRed));
                titleView.setText(mOrderTitleSort[index]);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Selecting the page fires onPageSelected on the pager listener, which
                        // moves the indicator too.
                        mViewpager.setCurrentItem(index);
                    }
                });
                return titleView;
            }
        });
        mMagic.setNavigator(commonNavigator);
    }

    private void initOrderNoticeDialog() {
        // Reads the saved login token, or an empty string if none is stored.
        String token = (String) SPUtils.get(this, "user_token", "");
        // The request runs on an IO thread, and its callbacks come back on the main thread, where
        // views may be touched.
        HttpRequest.getHttpInstance().getOrderData(token, TAG, 2, 1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged; the screen is unaffected.
                        LogUtils.e("initOrderNoticeDialog", "onError = " + e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        JSONObject jsonObject;
                        try {
                            // string() reads the body; a read failure throws IOException, which
                            // the catch below handles.
                            jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("initOrderNoticeDialog", jsonObject.toString());
                            // optInt returns 0 when "code" is absent, and any code other than 200
                            // falls through the switch without doing anything.
                            int code = jsonObject.optInt("code");
                            switch (code) {
                                case 200:
                                    // The logged JSON is turned back into text and parsed by Gson
                                    // into an OrderBean.
                                    OrderBean orderBean = GsonUtils.parseJsonWithGson(jsonObject.toString(), OrderBean.class);
                                    if (orderBean.getData() != null) {
                                        int size = orderBean.getData().size();

                                    }
                                    break;
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public void showOrderDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with no parent; DialogPlus supplies the container through the ViewHolder.
        View viewContent = inflater.inflate(R.layout.dialog_order, null);
        TextView tv_title = viewContent.findViewById(R.id.tv_title);
        TextView tv_subscribe = viewContent.findViewById(R.id.tv_subscribe);
        tv_title.setText("温馨提示");
        tv_subscribe.setText("亲~,付完款后,只有提货了我们才给您发货哦! 或选择寄拍获取收益。");
        final DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(viewContent))
                .setContentBackgroundResource(R.color.color_transparent)
                .setCancelable(true)
                .setGravity(Gravity.CENTER)
                .setMargin(150, 0, 150, 0)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        // Both tv_cancel and tv_confirm just close the dialog.
                        switch (view.getId()) {
                            case R.id.tv_cancel:
                                dialog.dismiss();
                                break;
                            case R.id.tv_confirm:
                                dialog.dismiss();
                                break;
                        }
                    }
                })
                .create();
        dialog.show();
    }
}
