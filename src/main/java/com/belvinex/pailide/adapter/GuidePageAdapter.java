/*
 * Serves a list of ready-made views as ViewPager pages. Each view is added to the container when
 * its page is created and removed when it is destroyed, and the view itself is the page key.
 */
package com.belvinex.pailide.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class GuidePageAdapter extends PagerAdapter {

    private List<View> mViewList;

    public GuidePageAdapter(List<View> viewList) {
        mViewList = viewList;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
        container.removeView(mViewList.get(position));
    }

    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mViewList.get(position));
        return mViewList.get(position);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // This identity test holds because instantiateItem returns the same view it added.
        return view == object;
    }

    @Override
    public int getCount() {
        return mViewList.size();
    }
}
