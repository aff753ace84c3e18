/*
 * Shows auction records as three pages in a ViewPager, one BaseAuctionRecordFragment per page,
 * under a MagicIndicator tab strip. onCreate sets the layout, binds the views and titles the
 * shared bar. It then builds the indicator, the fragments and the adapter, and finally opens the
 * page named by the "id" extra. Tab titles and each fragment's "type" argument come from two
 * static arrays read at the same index. Indicator and pager stay in step both ways: a title click
 * moves the pager, and pager scroll events are forwarded to the indicator.
 */
package com.belvinex.pailide.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvinex.pailide.R;
import com.belvinex.pailide.adapter.FragmentAdapter;
import com.belvinex.pailide.fragment.BaseAuctionRecordFragment;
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

public class AuctionRecordActivity extends BaseActivity {
    @BindView(R.id.magic)
    public MagicIndicator mMagic;
    @BindView(R.id.viewpager)
    public ViewPager mViewpager;

    //标题
    public static String[] mOrderTitleSort = {"出价记录", "竞拍成功", "违约记录"};
    /**
     * Pages in tab order; the adapter built in setViewPagerAdapter reads this list.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private FragmentAdapter mMyFragmentPageAdapter;
    /**
     * Parallel to mOrderTitleSort: the fragment at tab i gets type mOrderState[i], so the second
     * tab's fragment receives type 2. It must be at least as long as the title array, because the
     * loop is bounded by the titles.
     */
    public static int[] mOrderState = {1, 2, 3};
    /**
     * Not a record id: the value is used directly as the page index to open.
     */
    private int mId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // BaseActivity's override wraps this layout in the shared title-bar shell and assigns
        // mRlBaseTitle and mTvBaseTitle, so this call must come before those fields are used.
        setContentView(R.layout.activity_order);

        //改变状态栏字体颜色
        StatusBarUtil.setTextDark(this, true);

        // Binding runs after setContentView, because the lookup searches the installed window
        // views.
        ButterKnife.bind(this);

        // The shared title bar is shown and given this screen's heading.
        mRlBaseTitle.setVisibility(View.VISIBLE);
        mTvBaseTitle.setText("竞拍记录");

        // The indicator is built first but reads only the title array, so it does not depend on
        // the fragments that are created next.
        setIndicator();
        initFragment();
        setViewPagerAdapter();

        Intent intent = getIntent();
        // A missing extra gives 0, which opens the first tab.
        mId = intent.getIntExtra("id", 0);
        mViewpager.setCurrentItem(mId);
    }

    private void initFragment() {
        // Emptying the list first keeps a repeated call from adding a second set of three pages.
        if (mFragmentList.size() != 0) {
            mFragmentList.clear();
        }
        for (int i = 0; i < mOrderTitleSort.length; i++) {
            Fragment fragment = new BaseAuctionRecordFragment();
            Bundle data = new Bundle();
            // The Bundle is the only thing that tells the three otherwise identical fragments
            // apart.
            data.putInt("type", mOrderState[i]);
            fragment.setArguments(data);
            mFragmentList.add(fragment);
        }
    }

    /**
     * 设置导航指示器
     */
    private void setIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(AuctionRecordActivity.this);
        // In adjust mode the tab titles are spread over the full strip width instead of scrolling.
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
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                return indicator;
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

    private void setViewPagerAdapter() {
        mMyFragmentPageAdapter = new FragmentAdapter(getSupportFragmentManager(), mFragmentList);
        mViewpager.setAdapter(mMyFragmentPageAdapter);
        // Forwarding all three pager callbacks lets the indicator line follow swipes as well as
        // taps.
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                mMagic.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mMagic.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                mMagic.onPageSelected(position);
            }
        });

    }
}
