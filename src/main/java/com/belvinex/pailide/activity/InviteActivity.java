/*
 * Runs an invite screen where the user shares a promotional image and link. onCreate sets up the
 * title bar, fixes the share title and text, and starts getShareData. That request fills mImgUrl
 * and mHtml on the main thread, and the title-bar button and the four bound click targets read
 * those fields when tapped. Taps therefore use whatever the network has delivered by that moment.
 */
package com.belvinex.pailide.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.belvinex.pailide.R;
import com.belvinex.pailide.api.HttpRequest;
import com.belvinex.pailide.bean.Result;
import com.belvinex.pailide.bean.ShareBean;
import com.belvinex.pailide.utils.LogUtils;
import com.belvinex.pailide.utils.SPUtils;
import com.belvinex.pailide.utils.ShareUtil;
import com.belvinex.pailide.utils.StatusBarUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InviteActivity extends BaseActivity {


    private String mTitle;
    private String mContent;
    private String mImgUrl;
    private String mHtml;

    private void getShareData() {
        // The token comes from shared preferences under "user_token" and defaults to an empty
        // string when none is stored.
        HttpRequest.getHttpInstance().getShare((String) SPUtils.get(this, "user_token", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<ShareBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("getShareData", "onError = " + e.getMessage());

                    }

                    @Override
                    public void onNext(Result<ShareBean> setMealListBeanResult) {
                        // Only code 200 stores the image and link. Until such a response arrives,
                        // both fields stay null and the share actions below receive null.
                        if (setMealListBeanResult.getCode() == 200) {
                            mImgUrl =  setMealListBeanResult.getData().getImage();
                            mHtml =  setMealListBeanResult.getData().getUrl();

                        }
                    }

                });


    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        ButterKnife.bind(this);
        StatusBarUtil.setTextDark(this, true);
        mRlBaseTitle.setVisibility(View.VISIBLE);
        mTvBaseTitle.setText("邀请好友");

        mTitle = "拍淘";
        mContent = "快来跟我一起获利，一起拍淘~";

        mTvBaseTitleRight.setVisibility(View.VISIBLE);
        mTvBaseTitleRight.setText("分享");

        mTvBaseTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the fields at click time, not at setup time, so data loaded after onCreate
                // is still used.
                ShareUtil.showShareDialog(InviteActivity.this, mImgUrl, mHtml, mTitle, mContent);
            }
        });
        getShareData();
    }


    /**
     * These four ids are wired to this method by InviteActivity_ViewBinding.
     */
    @OnClick({R.id.ll_face, R.id.tv_yaoqing, R.id.ll_friend, R.id.tv_invite})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_face:
                // Opens the face-to-face screen only once an image URL has loaded. Before that,
                // the tap does nothing.
                if (!TextUtils.isEmpty( mImgUrl)){
                    Intent intent = new Intent(this, FaceToFaceActivity.class);
                    intent.putExtra("img", mImgUrl);
                    startActivity(intent);
                }
                break;
            case R.id.tv_yaoqing:
                ShareUtil.showShareDialog(InviteActivity.this, mImgUrl, mHtml, mTitle, mContent);
                break;
            case R.id.ll_friend:
                // ll_friend shares just the image to the WEIXIN_CIRCLE target, while tv_invite
                // below sends it to WEIXIN.
                ShareUtil.shareImageView(this, mImgUrl, SHARE_MEDIA.WEIXIN_CIRCLE);

                break;
            case R.id.tv_invite:
                ShareUtil.shareImageView(this, mImgUrl, SHARE_MEDIA.WEIXIN);
                break;
        }
    }
}
