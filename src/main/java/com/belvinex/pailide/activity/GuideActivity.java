/*
 * Shows guide pages built from server images. onCreate goes full screen, wires a button that
 * writes false under is_first_run and opens MainActivity, and then requests advertisement data
 * with argument 3. On code 200 with at least one item, each item's image address is stored in
 * order and a ViewPager is built with one image page per address; the button is shown only on the
 * last page. A network error writes the same flag, shows a toast and opens MainActivity directly.
 */
package com.belvinex.pailide.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.belvinex.pailide.R;
import com.belvinex.pailide.adapter.GuidePageAdapter;
import com.belvinex.pailide.api.HttpRequest;
import com.belvinex.pailide.bean.AdvertisementBean;
import com.belvinex.pailide.utils.GsonUtils;
import com.belvinex.pailide.utils.LogUtils;
import com.belvinex.pailide.utils.SPUtils;
import com.belvinex.pailide.utils.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GuideActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {
    private Button guideBtn;
    /**
     * Image addresses in server order; an entry's index equals its page index, which
     * onPageSelected relies on.
     */
    private List<String> mDataBean = new ArrayList<>();

    private void getGuideData() {
        // Work subscribes on a background scheduler and results arrive on the main thread, where
        // views may be touched.
        HttpRequest.getHttpInstance().getAdvertisementData(3)
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("getGuideData", "onError = " + e.getMessage());
                        SPUtils.put(GuideActivity.this, "is_first_run", Boolean.valueOf(false));
                        ToastUtil.showShort(GuideActivity.this, "网络异常，请检查您的网络~");
                        jumpToMain();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject obj = new JSONObject(responseBody.string());
                            LogUtils.E("getGuideData", obj.toString());
                            if (obj.optInt("code") == 200) {
                                AdvertisementBean bean = GsonUtils.parseJsonWithGson(obj.toString(), AdvertisementBean.class);
                                // An empty list builds no pager, so the button is then the only
                                // way forward.
                                if (bean.getData().size() > 0) {
                                    for (int i = 0; i < bean.getData().size(); i++) {
                                        mDataBean.add(bean.getData().get(i).getImage());
                                    }
                                    initViewPager();
                                }
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void initViewPager() {
        ViewPager vp = findViewById(R.id.guide_vp);
        List<View> list = new ArrayList<>();
        // -1 is MATCH_PARENT, so each page image fills the pager.
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(-1, -1);
        int guideCount = mDataBean.size();
        for (int i = 0; i < guideCount; i++) {
            ImageView image = new ImageView(this);
            image.setLayoutParams(mParams);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Glide loads each image asynchronously into its page, so pages may briefly show
            // empty.
            Glide.with(this).load(mDataBean.get(i)).into(image);
            list.add(image);
        }
        vp.setAdapter(new GuidePageAdapter(list));
        // Registers this activity so onPageSelected can toggle the button.
        vp.setOnPageChangeListener(this);
    }

    public void jumpToMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FEATURE_NO_TITLE (1) and FLAG_FULLSCREEN (1024) hide the title bar and the status bar.
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.activity_guide);
        this.guideBtn = findViewById(R.id.btn_guide);
        this.guideBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same write as the error path, so leaving either way stores false under
                // is_first_run.
                SPUtils.put(GuideActivity.this, "is_first_run", Boolean.valueOf(false));
                GuideActivity.this.jumpToMain();
            }
        });
        getGuideData();
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int i) {
        // With three images, only index 2 shows the button; indexes 0 and 1 hide it.
        if (i == this.mDataBean.size() - 1) {
            this.guideBtn.setVisibility(View.VISIBLE);
        } else {
            this.guideBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
