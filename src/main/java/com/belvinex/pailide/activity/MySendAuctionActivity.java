/*
 * Shows two tabs, each a BaseSendAuctionFragment that learns which state to list from its
 * arguments. A MagicIndicator title bar and a ViewPager are kept in step both ways: tapping a
 * title moves the pager, and the pager's scroll and selection events are forwarded to the
 * indicator. The tab shown first comes from the intent's id extra.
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
import com.belvinex.pailide.fragment.BaseSendAuctionFragment;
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

public class MySendAuctionActivity extends BaseActivity {

    @BindView(R.id.magic)
    public MagicIndicator mMagic;
    @BindView(R.id.viewpager)
    public ViewPager mViewpager;


    /**
     * These are parallel arrays: the title at index i labels the tab whose fragment gets
     * mOrderState[i] as its type, so the second tab gets 3. The tab count comes from the titles,
     * so mOrderState needs at least as many entries.
     */
    public static String[] mOrderTitleSort = new String[]{"寄拍中","已完成"};
    public static int[] mOrderState = new int[]{1, 3};
    private List<Fragment> mFragmentList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        StatusBarUtil.setTextDark(this,true);
        ButterKnife.bind(this);
        mRlBaseTitle.setVisibility(View.VISIBLE);
        mTvBaseTitle.setText("我的寄拍");
        // The indicator needs only the titles, but initFragment must run before
        // setViewPagerAdapter because the adapter is built from mFragmentList.
        setIndicator();
        initFragment();
        setViewPagerAdapter();
        // The id extra is a tab index, and without it the first tab is shown. It is applied after
        // the adapter is set so the pager has pages to select.
        int id = getIntent().getIntExtra("id", 0);
        mViewpager.setCurrentItem(id);
    }

    /**
     * 初始化fragment
     */
    private void initFragment() {
        // Clearing first stops repeated calls from adding a second set of fragments.
        if (mFragmentList.size() != 0) {
            mFragmentList.clear();
        }
        for(int i = 0;i<mOrderTitleSort.length;i++) {
            Fragment fragment = new BaseSendAuctionFragment();
            Bundle bundle = new Bundle();
            // The fragment reads this value from its arguments under the key "type".
            bundle.putInt("type", mOrderState[i]);
            fragment.setArguments(bundle);
            mFragmentList.add(fragment);
        }
    }

    /**
     * 设置指示器
     */
    private void setIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles across the bar's width instead of letting them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setBackgroundColor(getResources().getColor(R.color.colorWhite));

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mOrderTitleSort.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setColors(getResources().getColor(R.color.colorRed));
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                return linePagerIndicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.colorTextSecondary));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.colorRed));
                colorTransitionPagerTitleView.setText(mOrderTitleSort[index]);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewpager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }
        });
        mMagic.setNavigator(commonNavigator);
    }

    /**
     * 设置适配器
     */
    private void setViewPagerAdapter() {
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), mFragmentList);
        mViewpager.setAdapter(fragmentAdapter);
        // Without forwarding these three events, the indicator line and title colours would not
        // follow swipes on the pager.
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
                mMagic.onPageScrollStateChanged(arg0);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                mMagic.onPageScrolled(arg0, arg1, arg2);
            }

            @Override
            public void onPageSelected(int arg0) {
                mMagic.onPageSelected(arg0);
            }
        });
    }


}
