/*
 * Invite-friends screen. It shows the right-hand title view and loads the image URL from the "img"
 * intent extra into a ScaleView, center-cropped.
 */
package com.belvinex.pailide.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belvinex.pailide.R;
import com.belvinex.pailide.utils.StatusBarUtil;
import com.belvinex.pailide.widget.ScaleView;

public class FaceToFaceActivity extends BaseActivity {

    @BindView(R.id.scale_face)
    public ScaleView mScaleFace;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_to_face);
        ButterKnife.bind(this);
        StatusBarUtil.setTextDark(this, true);

        mRlBaseTitle.setVisibility(View.VISIBLE);
        mTvBaseTitle.setText("邀请好友");
        mTvBaseTitleRight.setVisibility(View.VISIBLE);

        // When the extra is absent, no load is started and the view keeps whatever the layout
        // gives it.
        if (getIntent().getStringExtra("img") != null) {
            String url = getIntent().getStringExtra("img");
            // Disk and memory caching are both turned off, so the image is fetched from the URL
            // again each time the screen opens.
            Glide.with(this)
                    .load(url)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(mScaleFace);
        }
    }
}
