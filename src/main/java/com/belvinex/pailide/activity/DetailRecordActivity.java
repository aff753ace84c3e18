/*
 * Shows account records in tabs, with one BaseDetailRecordFragment per title. Each fragment gets a
 * "type" argument taken from mOrderState at the same index. onCreate builds the MagicIndicator tab
 * strip, then the fragments, then the ViewPager adapter, and finally opens the tab given by the
 * "id" intent extra. The pager forwards its scroll and selection events to the indicator, and
 * tapping a title moves the pager, so the two stay in step.
 */
package com.belvinex.pailide.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvinex.pailide.R;
import com.belvinex.pailide.adapter.FragmentAdapter;
import com.belvinex.pailide.fragment.BaseDetailRecordFragment;
import com.belvinex.pailide.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

//明细记录
public class DetailRecordActivity extends BaseActivity {
    @BindView(R.id.magic)
    public MagicIndicator mMagic;
    @BindView(R.id.viewpager)
    public ViewPager mViewpager;

    /**
     * Filled by initFragment and passed to FragmentAdapter; position i in this list is tab i.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Entry i labels tab i; the array length sets the tab count in both getCount and initFragment.
     */
    public static String[] mOrderTitleSort = {"全部", "收益明细", "保证金充值", "保证金退还", "提现", "保证金冻结", "保证金扣除", "订单支付", "竞拍收益",
            "大富翁奖励", "竞拍返利"};

    /**
     * The type for tab i; it needs at least as many entries as mOrderTitleSort or initFragment
     * throws an index error. For example, tab 3, "保证金退还", gets type 3.
     */
    public static int[] mOrderState = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        StatusBarUtil.setTextDark(this, true);
        ButterKnife.bind(this);

        mRlBaseTitle.setVisibility(View.VISIBLE);
        mTvBaseTitle.setText("明细记录");

        setIndicator();

        initFragment();

        // Must run after initFragment, because the adapter receives the fragment list built there.
        setViewPagerAdapter();

        // A missing extra gives 0, the "全部" tab; ViewPager clamps indices outside the page range
        // to the first or last page.
        int id = getIntent().getIntExtra("id", 0);
        mViewpager.setCurrentItem(id);
    }

    /**
     * 创建 Fragment
     */
    private void initFragment() {
        // Clearing first stops the list from gaining a second set of fragments if this runs again.
        if (mFragmentList.size() != 0) {
            mFragmentList.clear();
        }
        for (int i = 0; i < mOrderTitleSort.length; i++) {
            BaseDetailRecordFragment ordersFragment = new BaseDetailRecordFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", mOrderState[i]);
            ordersFragment.setArguments(bundle);
            mFragmentList.add(ordersFragment);
        }
    }

    /**
     * 初始化顶部 Indicator
     */
    private void setIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // With adjust mode off, titles keep their natural width and the strip scrolls, instead of
        // squeezing all eleven titles into the screen width.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setBackgroundColor(getResources().getColor(R.color.colorWhite));//设置导航标题的背景
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mOrderTitleSort.length;
            }

            //设置下标样式
            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color.colorRed));
                // MODE_WRAP_CONTENT makes the underline as wide as the title text, not the whole
                // tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                return indicator;
            }

            //设置标题
            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.colorTextSecondary));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.colorRed));
                colorTransitionPagerTitleView.setText(mOrderTitleSort[index]);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Moving the pager triggers its page-change listener, which then updates
                        // the indicator highlight.
                        mViewpager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }
        });
        mMagic.setNavigator(commonNavigator);
    }

    /**
     * ViewPage 切换监听
     */
    private void setViewPagerAdapter() {
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), mFragmentList);
        mViewpager.setAdapter(fragmentAdapter);
        // All three callbacks are forwarded so the indicator line follows a swipe while it is in
        // progress, not only after it settles.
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
}
