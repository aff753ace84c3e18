/*
 * Shows a full-screen, swipeable gallery of the image URLs passed in the launching intent, opening
 * at a given index and showing a "current/total" counter. onCreate reads the URL list and start
 * index, then initData builds one ImageDetailFragment per URL, and setViewPager hands those
 * fragments to the pager adapter. After that, the page listener keeps the counter in step with the
 * visible page. The fragment list and mDatas share the same order, so page i shows URL i.
 */
package com.belvinex.pailide.activity;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvinex.pailide.R;
import com.belvinex.pailide.adapter.ImageDetailsFragmentAdapter;
import com.belvinex.pailide.fragment.ImageDetailFragment;
import com.belvinex.pailide.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class ImageDetailsActivity extends AppCompatActivity {
    public static final String EXTRA_IMAGE_INDEX = "image_index";
    public static final String EXTRA_IMAGE_URLS = "image_urls";

    private static final String STATE_POSITION = "STATE_POSITION";


    @BindView(R.id.vp_hacky)
    public ViewPager mVpHacky;
    @BindView(R.id.tv_count)
    public TextView mTvCount;

    private int mPosition;
    private List<String> mDatas = new ArrayList<>();
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private ImageDetailsFragmentAdapter mImageDetailsFragmentAdapter;



    /**
     * Clears any earlier fragments first, so calling this again does not add duplicate pages. Each
     * fragment receives its URL in its arguments under the key "url".
     */
    private void initData() {
        if (fragmentList.size() != 0){
            fragmentList.clear();
        }
        for (int i = 0; i < mDatas.size(); i++) {
            ImageDetailFragment imageDetailFragment = new ImageDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString("url", mDatas.get(i).toString());
            imageDetailFragment.setArguments(bundle);
            fragmentList.add(imageDetailFragment);
        }
    }

    private void setViewPager() {
        mImageDetailsFragmentAdapter = new ImageDetailsFragmentAdapter(getSupportFragmentManager(), fragmentList);
        mVpHacky.setAdapter(mImageDetailsFragmentAdapter);
        // The start page is selected before the listener below is attached, so the listener does
        // not report it; onCreate sets the counter for that first page itself.
        mVpHacky.setCurrentItem(mPosition);
        // A limit equal to the list size keeps every page alive. For example, 10 URLs keep all 10
        // fragments loaded.
        mVpHacky.setOffscreenPageLimit(mDatas.size());
        mVpHacky.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                LogUtils.E("onPageSelected","onPageSelected = position" + position);
                // The counter is 1-based: position 0 of 5 images shows "1/5".
                mTvCount.setText(position + 1 + "/" + mDatas.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, so this order must stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image_details);
        ButterKnife.bind(this);

        // The URL list extra is required, since the next line reads its size.
        mDatas = (List<String>) getIntent().getSerializableExtra(EXTRA_IMAGE_URLS);
        // Falls back to the first image when no index is passed.
        mPosition = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
        mTvCount.setText(mPosition + 1 + "/" + mDatas.size());
        initData();
        setViewPager();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
