/*
 * Supplies a list of Fragment pages to a ViewPager through FragmentPagerAdapter. The page position
 * indexes straight into the constructor's list, and the page count is that list's size. The
 * overridden view callbacks only delegate to the superclass.
 */
package com.belvinex.pailide.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ImageDetailsFragmentAdapter extends FragmentPagerAdapter {
    /**
     * 存放对象
     */
    private List<Fragment> mDatas= new ArrayList<>();

    public ImageDetailsFragmentAdapter(FragmentManager fm,List<Fragment> datas) {
        super(fm);
        // Replaces the initial empty list with the caller's list, so getItem and getCount read
        // that same list object.
        mDatas = datas;
    }

    @Override
    public Fragment getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return super.isViewFromObject(view, object);
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }
}
