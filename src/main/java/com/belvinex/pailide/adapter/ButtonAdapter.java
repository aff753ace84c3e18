/*
 * Supplies ViewPager pages from a fixed fragment list and builds a custom icon-and-label view for
 * each tab. getTabView takes the icon and name at the same index from the two arrays, so both
 * arrays must be at least as long as any position it is called with.
 */
package com.belvinex.pailide.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.belvinex.pailide.R;

import java.util.List;

public class ButtonAdapter extends FragmentPagerAdapter {

    private Context mContext;
    private List<Fragment> mFragments;
    private int[] mTabImgs;
    private String[] mTabNames;
    /**
     * These hold the views of the most recently built tab; each getTabView call overwrites them.
     */
    private ImageView mTabIcon;
    private TextView mTabName;


    public ButtonAdapter(FragmentManager fm, Context context, List<Fragment> fragments, int[] tabImgs, String[] tabNames) {
        super(fm);
        mContext = context;
        mFragments = fragments;
        mTabImgs = tabImgs;
        mTabNames = tabNames;
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    public View getTabView(int position) {
        // Inflated with a null parent, so the layout_ attributes on the root of tab_item_layout
        // are not applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.tab_item_layout, null);
        mTabIcon = view.findViewById(R.id.tab_img);
        mTabName = view.findViewById(R.id.tab_name);
        mTabIcon.setImageResource(mTabImgs[position]);
        mTabName.setText(mTabNames[position]);
        // The first tab starts in its selected look: iv_sel1 replaces its array icon and its text
        // is colored colorPrimaryDark. Every other tab keeps its array icon and default color.
        if (position == 0) {
            mTabIcon.setImageResource(R.mipmap.iv_sel1);
            mTabName.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryDark));
        }
        return view;
    }

}
