/*
 * Hosts a web page in a WebView under the base title bar. onCreate takes the URL, title and share
 * flag from the intent, binds the views and calls initData, which sets up the settings, clients,
 * download handling and JavaScript bridge before loading the URL. WebChromeClient callbacks drive
 * the progress bar and a full-screen container for video through showCustomView and
 * hideCustomView, which share customView, customViewCallback and fullscreenContainer. Page script
 * can call the object registered as "Android" to finish the screen, open another activity, or
 * request a share whose parameters come from the page's shareParam function. The optional
 * title-bar button opens a dialog with invite text that is shared to WeChat.
 */
package com.belvinex.pailide.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.belvinex.pailide.R;
import com.belvinex.pailide.bean.WebShareBean;
import com.belvinex.pailide.manage.MyActivityManager;
import com.belvinex.pailide.ui.login.LoginActivity;
import com.belvinex.pailide.utils.GsonUtils;
import com.belvinex.pailide.utils.SPUtils;
import com.belvinex.pailide.utils.ShareUtil;
import com.belvinex.pailide.utils.StatusBarUtil;
import com.belvinex.pailide.widget.WebProgress;

import java.util.Random;

/**
 * @描述: 这是MyWebViewActivity
 */
@SuppressLint("NonConstantResourceId")
public class MyWebViewActivity extends BaseActivity {
    @BindView(R.id.web_progress)
    public WebProgress mProgressBar;
    @BindView(R.id.web_view)
    public WebView mWebView;
    /**
     * URL loaded by initData, taken from the "url" extra or a fixed fallback address when that
     * extra is absent.
     */
    private String mWebUrl;
    //进入全屏播放的时候，全屏播放View
    private View customView;
    /**
     * Kept so the WebView can be told when the full-screen view is closed; it is replaced on the
     * next showCustomView rather than cleared.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;
    //屏幕容器，装载自定义View
    private FrameLayout fullscreenContainer;
    //设置全屏
    public static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

    /**
     * Builds a string of the given length from 26 lowercase letters and 10 digits, each picked
     * with java.util.Random; length 0 returns an empty string.
     */
    public static String getRandomString(int length) {
        String str = "abcdefghijklmnopqrstuvwxyz0123456789";
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(36);
            sb.append(str.charAt(number));
        }
        return sb.toString();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        try {
            super.onConfigurationChanged(newConfig);
            // Only logs the new orientation; the try/catch keeps an exception here from
            // propagating.
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                Log.v("MyWebViewActivity", "onConfigurationChanged_ORIENTATION_LANDSCAPE");
            } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                Log.v("MyWebViewActivity", "onConfigurationChanged_ORIENTATION_PORTRAIT");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideCustomView() {
        // Nothing is shown, so a repeated hide does nothing.
        if (customView == null) {
            return;
        }
        // Steps run in order: restore the status bar, remove the container from the decor view,
        // clear the fields, notify the WebView, then show the WebView again.
        setStatusBarVisibility(true);
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        mWebView.setVisibility(View.VISIBLE);
    }

    private void initData() {
        //初始化百分比
        mProgressBar.setColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        WebSettings settings = mWebView.getSettings();
        //缓存
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        //自动加载图片
        settings.setLoadsImagesAutomatically(true);
        mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // JavaScript must be on for the "Android" bridge and for evaluateJavascript in
        // showShareDialog.
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        // 隐藏缩放按钮
        settings.setDisplayZoomControls(false);
        //自适应屏幕
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        //启用数据库
        settings.setDatabaseEnabled(true);
        //开启DomStorage缓存
        settings.setDomStorageEnabled(true);
        settings.setSavePassword(true);
        mWebView.setSaveEnabled(true);
        mWebView.setKeepScreenOn(true);
        //设置js交互
        mWebView.addJavascriptInterface(new AndroidAndJSInterface(), "Android");
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onHideCustomView() {
                hideCustomView();
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setWebProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                showCustomView(view, callback);
            }

            //设置播放时全屏loading样式
            @Override
            public View getVideoLoadingProgressView() {
                FrameLayout frameLayout = new FrameLayout(MyWebViewActivity.this);
                frameLayout.setLayoutParams(new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
                return frameLayout;
            }

        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Turns automatic image loading back on if it was switched off; initData already
                // enables it.
                if (!mWebView.getSettings().getLoadsImagesAutomatically()) {
                    mWebView.getSettings().setLoadsImagesAutomatically(true);
                }
                // The progress bar hides when a page finishes and reappears in onPageStarted for
                // the next navigation.
                mProgressBar.setVisibility(View.GONE);
                mWebView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mProgressBar.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http和https在WebView中加载，其他协议交给系统处理
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url);
                    return false;
                } else {
                    try {
                        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
            }
        });
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                //调用浏览器系统下载
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        });
        // 加载URL
        mWebView.loadUrl(mWebUrl);
    }

    /**
     * @param visible 是否显示状态栏（false时全屏）
     */
    private void setStatusBarVisibility(boolean visible) {
        // setFlags(flag, mask) changes only the FLAG_FULLSCREEN bit: 0 clears it and shows the
        // status bar, while passing the flag itself sets it and hides the status bar.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void showClipBoardDialog(String storeId) {
        // Inflated without a parent; DialogPlus supplies the container through the ViewHolder.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_clip_board, null);
        TextView mTvContent = view.findViewById(R.id.tv_content);
        // The text is built from storeId, "#", a 32-character random string, then a fixed path and
        // message; the random part is generated once each time the dialog opens.
        mTvContent.setText(storeId + "#" + getRandomString(32) + "/paitao/store\n复制下载并注册，参与大富翁活动！\n邀请好友一起来赚取奖励吧！\n拍淘APP下载: https://android.myapp.com/myapp/detail.htm?apkName=com.belvinex.pailide");

        ViewHolder holder = new ViewHolder(view);
        //dialog失焦不会自动关闭
        DialogPlus.newDialog(this)
                .setContentHolder(holder)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(R.color.color_transparent)
                .setMargin(150, 0, 150, 0)
                .setOnClickListener(new com.orhanobut.dialogplus.OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        // Ids other than tv_cancel and tv_goto fall to default and do nothing.
                        switch (view.getId()) {
                            case R.id.tv_cancel:
                                dialog.dismiss();
                                break;
                            case R.id.tv_goto:
                                dialog.dismiss();
                                // Shares the text exactly as shown in the dialog, including the
                                // same random string.
                                ShareUtil.shareTextView(MyWebViewActivity.this,mTvContent.getText().toString(), SHARE_MEDIA.WEIXIN);
                                break;
                            default:
                                break;
                        }
                    }
                })
                .create()
                .show();
    }

    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        // 1. Stash the current state
        customView = view;
        // 2. Stash the custom view callback
        customViewCallback = callback;
        // 3. Add the custom view to the view hierarchy
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        // FullscreenHolder has a black background and consumes every touch, so nothing beneath it
        // gets input while video is full screen.
        fullscreenContainer = new FullscreenHolder(MyWebViewActivity.this);
        fullscreenContainer.addView(customView, COVER_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        // 4. Change the state of the window
        setStatusBarVisibility(false);
    }

    private void showShareDialog() {
        // Runs the page's shareParam() and receives its return value as a JSON-encoded string;
        // evaluateJavascript must be called on the UI thread, which is why share() posts here.
        mWebView.evaluateJavascript("javascript:shareParam()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                WebShareBean webShareBean = GsonUtils.parseJsonWithGson(value, WebShareBean.class);
                String share_title = webShareBean.getShare_title();
                String share_content = webShareBean.getShare_content();
                String share_img = webShareBean.getShare_img();
                String share_url = webShareBean.getShare_url();
                // share_type chooses the share: 1 shares share_content as text, 2 shares share_img
                // as an image, 3 shares a web link built from image, url, title and content; any
                // other value shares nothing.
                if (webShareBean.getShare_type() == 1) {
                    ShareUtil.shareTextView(MyWebViewActivity.this, share_content, SHARE_MEDIA.MORE);
                } else if (webShareBean.getShare_type() == 2) {
                    ShareUtil.shareImageView(MyWebViewActivity.this, share_img, SHARE_MEDIA.MORE);
                } else if (webShareBean.getShare_type() == 3) {
                    ShareUtil.shareWebView(MyWebViewActivity.this, share_img, share_url, share_title, share_content, SHARE_MEDIA.MORE);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_webview);
        //使用ButterKnife
        ButterKnife.bind(this);
        // 改变状态栏字体
        StatusBarUtil.setTextDark(this, true);
        mRlBaseTitle.setVisibility(View.VISIBLE);
        if (getIntent().getStringExtra("url") != null) {
            mWebUrl = getIntent().getStringExtra("url");
        } else {
            mWebUrl = "http://www.baidu.com";
        }
        if (getIntent().getStringExtra("title") != null) {
            mTvBaseTitle.setText(getIntent().getStringExtra("title"));
        } else {
            mTvBaseTitle.setText("拍淘");
        }
        // The share button appears only when the isShowShare extra is true; the storeId extra is
        // read when the button is clicked, not here.
        if (getIntent().getBooleanExtra("isShowShare", false)) {
            mTvBaseTitleRight.setText("分享");
            mTvBaseTitleRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 显示分享菜单
                    showClipBoardDialog(getIntent().getStringExtra("storeId"));
                }
            });
        }
        // 初始化WebView
        initData();
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the current page URL under the same "url" key that onCreate reads from the intent.
        outState.putString("url", mWebView.getUrl());
    }

    public static class FullscreenHolder extends FrameLayout {
        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            // Returning true consumes every touch, so it never reaches the views behind the
            // holder.
            return true;
        }
    }

    /**
     * Bridge object registered as "Android"; its methods run on a WebView thread, not the main
     * thread.
     */
    public class AndroidAndJSInterface {
        @JavascriptInterface
        public void closeDialog() {
            finish();
        }

        @JavascriptInterface
        public void startToActivity(String activityName) {
            // "finish" closes this screen. Any other name goes to MyActivityManager only when the
            // stored is_overdue flag equals 1; otherwise, including the default 0, LoginActivity
            // is opened.
            if ("finish".equals(activityName)) {
                finish();
            } else {
                int is_overdue = (int) SPUtils.get(MyWebViewActivity.this, "is_overdue", 0);
                if (is_overdue == 1) {
                    MyActivityManager.startToActivity(MyWebViewActivity.this, activityName);
                } else {
                    startActivity(new Intent(MyWebViewActivity.this, LoginActivity.class));
                }
            }

        }

        @JavascriptInterface
        public void share() {
            // Bridge calls come on the WebView's own thread; the page is read on the UI thread.
            runOnUiThread(() -> showShareDialog());
        }
    }
}
