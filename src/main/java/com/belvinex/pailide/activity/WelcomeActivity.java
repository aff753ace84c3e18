/*
 * Launch screen that either asks for privacy consent on first run or shows one advertisement
 * before moving on to MainActivity. On first run only a non-cancelable dialog appears, leading to
 * GuideActivity or closing the app. Otherwise the ad request runs and a main-looper Handler drives
 * the display through message codes: 1 shows the remote image, 2 shows the cached local file, and
 * 3 is the one-second countdown tick. Image ads are cached to one file and their URL is kept in
 * preferences under "splash_url", so an unchanged ad is not downloaded again. Skipping, tapping a
 * linked ad and onDestroy remove pending messages and null the static handler.
 */
package com.belvinex.pailide.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.jmlinksdk.api.JMLinkAPI;
import cn.jiguang.jmlinksdk.api.JMLinkResponse;
import cn.jiguang.jmlinksdk.api.JMLinkResponseObj;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.belvinex.pailide.R;
import com.belvinex.pailide.api.HttpRequest;
import com.belvinex.pailide.bean.AdvertisementBean;
import com.belvinex.pailide.utils.FormatUtil;
import com.belvinex.pailide.utils.GsonUtils;
import com.belvinex.pailide.utils.LogUtils;
import com.belvinex.pailide.utils.SPUtils;
import com.belvinex.pailide.widget.FullVideoView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WelcomeActivity extends AppCompatActivity {

    /**
     * The three view fields are filled by ButterKnife.bind in onCreate and are null before that
     * call.
     */
    @BindView(R.id.player)
    public FullVideoView mPlayer;
    @BindView(R.id.iv_splash)
    public ImageView mIvSplash;
    @BindView(R.id.tv_skip)
    public TextView mTvSkip;

    private String mHtmlUrl;
    private String splashUrl;
    /**
     * Seconds left on the countdown. Each message 3 lowers it by one, and at 0 the screen jumps to
     * main, so 3 shows the labels 3, 2, 1, 0 over three seconds.
     */
    private int time = 3;
    /**
     * Static and only created by initHandler on non-first runs. It is set to null on skip, on a
     * linked image tap and in onDestroy.
     */
    public static Handler welcomeHandler;
    /**
     * The same name is used by saveSplash and loadLocalImage, so both read and write one cached
     * file.
     */
    private String localFileName = "splash.png";
    /**
     * Media URL of the first ad entry. Message 1 loads it, and saveSplash stores it as the cached
     * URL.
     */
    private String mImgUrl;
    private Subscription mSplashSubscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        // Missing preferences default to a first run and an empty cached URL.
        boolean isFirst = (boolean) SPUtils.get(this, "is_first_run", true);
        splashUrl = (String) SPUtils.get(this, "splash_url", "");
        initJiGuang();
        // The first-run branch makes no ad request and creates no handler.
        if (isFirst) {
            showProxyDialog();
        } else {
            // The request is started before initHandler, but its callbacks are delivered on the
            // main thread after onCreate returns, so the handler exists when they run.
            getSplashData();
            initHandler();
        }
    }

    private void initHandler() {
        // Bound to the main looper, so handleMessage runs on the UI thread and may update views
        // directly.
        welcomeHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Posted 3 s after a successful image response. It shows the remote image and
                    // starts the one-second ticks.
                    case 1:
                        Glide.with(WelcomeActivity.this).load(mImgUrl).into(mIvSplash);
                        mIvSplash.setVisibility(View.VISIBLE);
                        mTvSkip.setVisibility(View.VISIBLE);
                        mTvSkip.setText("跳过 " + time);
                        welcomeHandler.sendEmptyMessageDelayed(3, 1000);
                        break;
                    // Posted 3 s after a network error. It shows the cached file, if any, with the
                    // same countdown.
                    case 2:
                        loadLocalImage();
                        mIvSplash.setVisibility(View.VISIBLE);
                        mTvSkip.setVisibility(View.VISIBLE);
                        mTvSkip.setText("跳过 " + time);
                        welcomeHandler.sendEmptyMessageDelayed(3, 1000);
                        break;
                    // Example: time 3, the first tick sets 2 and reposts, the next sets 1 and
                    // reposts, and the third sets 0 and jumps to main.
                    case 3:
                        time--;
                        mTvSkip.setText("跳过 " + time);
                        if (time == 0) {
                            jumpToMain();
                        } else {
                            welcomeHandler.sendEmptyMessageDelayed(3, 1000);
                        }
                        break;
                }
            }
        };
    }

    //隐私政策
    private void showProxyDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_proxy, null);
        TextView tvProxy = view.findViewById(R.id.tv_proxy);
        tvProxy.setText(getClickableSpan());
        //必须设置Movement方法，否则点击不生效
        tvProxy.setMovementMethod(LinkMovementMethod.getInstance());
        // Not cancelable, so the dialog only closes through the exit or agree buttons. Both of
        // them finish this activity.
        DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(view))
                .setContentBackgroundResource(R.color.colorTransparent)
                .setCancelable(false)
                .setMargin(100, 0, 100, 0)
                .setGravity(Gravity.CENTER)
                .setOnClickListener(new com.orhanobut.dialogplus.OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.tv_exit://退出应用
                                dialog.dismiss();
                                finish();
                                break;
                            case R.id.tv_agree://同意协议
                                startActivity(new Intent(WelcomeActivity.this, GuideActivity.class));
                                dialog.dismiss();
                                finish();
                                break;
                        }
                    }
                }).create();
        dialog.show();
    }

    //设置可点击文字
    private SpannableString getClickableSpan() {
        //string为TextView的内容字符串
        SpannableString string = new SpannableString(getResources().getString(R.string.proxy));
        // The offsets are character positions in R.string.proxy, with the end excluded. Colour and
        // click spans share each range, so editing that string text means updating these numbers.
        string.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimaryDark)), 62, 72, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                //协议和隐私政策
                jumpToWeb("《拍淘平台服务协议》", "http://auction.example/paimai/fwxy.html");
            }
        }, 62, 72, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimaryDark)), 73, 83, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                //协议和隐私政策
                jumpToWeb("《拍淘平台隐私政策》", "http://auction.example/paimai/yszc.html");
            }
        }, 73, 83, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return string;
    }

    //加载广告数据
    private void getSplashData() {
        // The IO scheduler is applied, and the response is parsed and applied to views on the main
        // thread.
        mSplashSubscription = HttpRequest.getHttpInstance().getAdvertisementData(4)
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request still reaches the countdown, showing the cached image
                        // after 3 s.
                        LogUtils.E("getSplashData", "onError = " + e.getMessage());
                        //网络异常加载本地图片
                        welcomeHandler.sendEmptyMessageDelayed(2, 3000);
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            // body.string() reads the whole body once, and a read failure falls to
                            // the IOException catch below.
                            JSONObject object = new JSONObject(body.string());
                            LogUtils.E("getSplashData", object.toString());
                            int resultCode = object.optInt("code");
                            // Only code 200 shows an ad, and any other code goes straight to main.
                            if (resultCode == 200) {
                                AdvertisementBean bean = GsonUtils.parseJsonWithGson(object.toString(), AdvertisementBean.class);
                                List<AdvertisementBean.DataBean> data = bean.getData();
                                // Only the first entry is used; an empty list skips the ad.
                                if (data.size() > 0) {
                                    mImgUrl = data.get(0).getImage();
                                    mHtmlUrl = data.get(0).getUrl();
                                    //判断是视频or图片
                                    boolean isVideo = FormatUtil.isVideo(mImgUrl);
                                    // The video branch plays the URL directly and posts no
                                    // countdown message.
                                    if (isVideo) {
                                        mPlayer.setVisibility(View.VISIBLE);
                                        mTvSkip.setVisibility(View.VISIBLE);
                                        mPlayer.setVideoURI(Uri.parse(mImgUrl));
                                        mPlayer.start();
                                    } else {
                                        //加载图片广告
                                        welcomeHandler.sendEmptyMessageDelayed(1, 3000);
                                        // splashUrl is the URL saved by the last successful
                                        // saveSplash. A match means the cached file already holds
                                        // this image.
                                        if (!splashUrl.equals(mImgUrl)) {
                                            Glide.with(WelcomeActivity.this).asBitmap().load(mImgUrl).into(new CustomTarget<Bitmap>() {
                                                @Override
                                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                                    saveSplash(resource);
                                                }

                                                @Override
                                                public void onLoadCleared(@Nullable Drawable placeholder) {

                                                }
                                            });
                                        }
                                    }
                                } else {
                                    //没有广告页直接跳转首页
                                    jumpToMain();
                                }
                            } else {
                                //后台返回非200,无广告跳转首页
                                jumpToMain();
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            // Malformed JSON or an unreadable body leads to main without an ad.
                            jumpToMain();
                        }
                    }
                });
    }

    private void loadLocalImage() {
        File file1 = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File file = new File(file1, localFileName);
        // With no cached file or an undecodable one, the image view is still made visible by
        // message 2 and the countdown runs.
        if (file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            if (bitmap != null) {
                Bitmap bitmap1 = big(bitmap);
                mIvSplash.setImageBitmap(bitmap1);
            }
        }
    }

    /**
     * Scales by the smaller of the two screen/bitmap ratios so the whole image fits on screen with
     * its aspect kept. Example: screen 1080x1920, bitmap 540x1280: width ratio 2.0, height ratio
     * 1.5, so both become 1.5 and the result is 810x1920.
     */
    public Bitmap big(Bitmap bitmap) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        float scaleWidth = ((float) screenWidth) / bitmap.getWidth();
        float scaleHeight = ((float) screenHeight) / bitmap.getHeight();

        if (scaleWidth >= scaleHeight) {
            scaleWidth = scaleHeight;
        } else {
            scaleHeight = scaleWidth;
        }

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return bitmap;
    }

    /**
     * Writes the bitmap as JPEG at quality 100 to the cache file. It also adds the file to the
     * media store and broadcasts a scan.
     */
    private void saveSplash(Bitmap bitmap) {
        File file1 = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File file = new File(file1, localFileName);
        try {
            FileOutputStream outputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            // Returning here leaves splash_url unchanged, so the next launch downloads the image
            // again.
            return;
        }
        try {
            // Failure to add the image to the gallery is only logged, and the broadcast and URL
            // save still happen.
            MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), localFileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        //最后通知图库更新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        sendBroadcast(intent);
        // Recorded last, only after the file was written, so the stored URL matches the cached
        // file.
        SPUtils.put(this, "splash_url", mImgUrl);
    }

    //极光初始化
    private void initJiGuang() {
        // The launch intent's data may be absent; it is passed to routerV2 as is, and the
        // registered callback only logs the fields it receives.
        Uri data = getIntent().getData();
        JMLinkAPI.getInstance().register(new JMLinkResponse() {
            @Override
            public void response(JMLinkResponseObj response) {
                //处理返回数据
                LogUtils.e("jmlink", "replay = " + response.paramMap+" " +response.uri+" "+response.source+" "+response.type);
            }
        });
        JMLinkAPI.getInstance().routerV2(data);
    }

    @OnClick({R.id.iv_splash, R.id.tv_skip})
    public void clickBtn(View view) {
        // A tap on the image does nothing when the ad has no link URL.
        switch (view.getId()) {
            case R.id.iv_splash:
                if (!TextUtils.isEmpty(mHtmlUrl)) {
                    WebViewActivity.loadUrl(this, mHtmlUrl, "拍淘");
                    // Pending messages are removed so a queued tick cannot call jumpToMain after
                    // the web page has opened.
                    if (welcomeHandler != null) {
                        welcomeHandler.removeMessages(1);
                        welcomeHandler.removeMessages(2);
                        welcomeHandler.removeMessages(3);
                        welcomeHandler = null;
                    }
                    finish();
                }
                break;
            case R.id.tv_skip:
                if (welcomeHandler != null) {
                    welcomeHandler.removeMessages(1);
                    welcomeHandler.removeMessages(2);
                    welcomeHandler.removeMessages(3);
                    welcomeHandler = null;
                }
                jumpToMain();
                break;
            default:
                break;
        }
    }

    /**
     * Finishing removes this screen from the back stack, so Back from main does not return here.
     */
    public void jumpToMain() {
        startActivity(new Intent(this, MainActivity.class));
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        finish();
    }

    public void jumpToWeb(String title, String url) {
        WebViewActivity.loadUrl(this, url, title);
    }

    /**
     * Unsubscribing stops a late response from touching views of this destroyed activity, and
     * clearing messages stops queued ticks.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSplashSubscription != null) {
            mSplashSubscription.unsubscribe();
        }
        if (welcomeHandler != null) {
            welcomeHandler.removeMessages(1);
            welcomeHandler.removeMessages(2);
            welcomeHandler.removeMessages(3);
            welcomeHandler = null;
        }
    }
}
