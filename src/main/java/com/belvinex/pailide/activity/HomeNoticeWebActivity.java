/*
 * Shows a web page in a full-screen ByWebView and bridges the page's JavaScript to native screens
 * and sharing. Callers start it through loadHomeNoticeWebActivity, which packs id, moduleId, url
 * and title into the intent. onCreate reads those extras before initTitle builds the toolbar and
 * web view, so mTitle and mUrl must be set first. Pages call the object registered as "Android":
 * startToActivity routes by mModuleId and showShareDialog fetches share data. Both act only when
 * isOverdue, refreshed from preferences in every onResume, equals 1; otherwise they open
 * LoginActivity. An intent carrying a data URI, in onCreate or onNewIntent, replaces the loaded
 * page.
 */
package com.belvinex.pailide.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.belvinex.pailide.R;
import com.belvinex.pailide.api.HttpRequest;
import com.belvinex.pailide.bean.Result;
import com.belvinex.pailide.bean.WebShareBean;
import com.belvinex.pailide.ui.login.LoginActivity;
import com.belvinex.pailide.ui.newbies.NewbiesGoodsListActivity;
import com.belvinex.pailide.ui.store.StoreGoodsListActivity;
import com.belvinex.pailide.utils.LogUtils;
import com.belvinex.pailide.utils.SPUtils;
import com.belvinex.pailide.utils.ShareUtil;
import com.belvinex.pailide.utils.StatusBarUtil;

import me.jingbin.web.ByWebView;
import me.jingbin.web.OnTitleProgressCallback;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeNoticeWebActivity extends AppCompatActivity {
    private ByWebView byWebView;
    private TextView tvGunTitle;
    private String mTitle;
    private String mUrl;
    private String mId;
    /**
     * Chooses the target screen in startToActivity: 1 to 4 each open a different screen, and any
     * other value does nothing.
     */
    private int mModuleId;
    /**
     * Copied from the "is_overdue" preference in onResume, defaulting to 0; JavaScript actions go
     * ahead only when it is 1.
     */
    private int isOverdue;

    /**
     * Each call resets the resources' configuration to defaults, which sets fontScale back to 1
     * among other fields, so text here keeps its default size whatever the system font setting is.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A non-default system font scale is undone by reapplying the defaults through
        // getResources.
        if (newConfig.fontScale != 1) {
            getResources();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded to the web view's file chooser handling, whatever its
        // request code.
        byWebView.handleFileChooser(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        StatusBarUtil.setColor(HomeNoticeWebActivity.this,getResources().getColor(R.color.colorPrimaryDark));
        // Order matters: initTitle needs mTitle and mUrl from the extras, and getDataFromBrowser
        // needs the byWebView that initTitle creates.
        getIntentData();
        initTitle();
        getDataFromBrowser(getIntent());
    }

    private void getIntentData() {
        if (getIntent() != null) {
            mId = getIntent().getStringExtra("id");
            // A missing moduleId becomes 0, which matches no branch in startToActivity.
            mModuleId = getIntent().getIntExtra("moduleId",0);
            mTitle = getIntent().getStringExtra("title");
            mUrl = getIntent().getStringExtra("url");
        }
    }

    private void initTitle() {
        LinearLayout llWebView = findViewById(R.id.ll_webview);
        Toolbar titleToolBar = findViewById(R.id.title_tool_bar);
        tvGunTitle = findViewById(R.id.tv_gun_title);

        setSupportActionBar(titleToolBar);
        ActionBar toolbarActionBar = getSupportActionBar();
        if (toolbarActionBar != null) {
            toolbarActionBar.setDisplayShowTitleEnabled(false);
        }
        // Selecting the TextView starts its marquee scrolling, here 1900 ms after setup.
        tvGunTitle.postDelayed(this::enableTitleMarquee, 1900);
        tvGunTitle.setText(mTitle);

        // Builds the web view inside ll_webview, filling its parent (-1 is MATCH_PARENT), with a
        // progress bar in colorPrimary, and starts loading mUrl. Afterwards the JS interface is
        // registered under the name "Android", so only its @JavascriptInterface methods are
        // callable from the page.
        byWebView = ByWebView.with(this)
                .setWebParent(llWebView, new LinearLayout.LayoutParams(-1, -1))
                .useWebProgress(getResources().getColor(R.color.colorPrimary))
                .setOnTitleProgressCallback(new OnTitleProgressCallback() {
                    @Override
                    public void onReceivedTitle(String title) {
                        // Page titles go only into mTitle; the toolbar text set in initTitle is
                        // not changed by this.
                        setTitle(title);
                    }
                })
                .loadUrl(mUrl);

        //JS调用Java
        byWebView.getWebView().addJavascriptInterface(new AndroidAndJSInterface(), "Android");
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    private void enableTitleMarquee() {
        tvGunTitle.setSelected(true);
    }

    /**
     * Page JavaScript calls these methods on the WebView's background thread, not on the main
     * thread.
     */
    public class AndroidAndJSInterface {
        @JavascriptInterface
        public void startToActivity() {
            if (isOverdue == 1){
                // The target id comes from the query of the originally loaded mUrl, not from the
                // current page. For example, with id=5 in that query, module 2 opens
                // SpecialZoneActivity with the int extra id 5, while module 3 passes "5" as the
                // string extra storeId.
                Uri uri = Uri.parse(mUrl);
                if (mModuleId == 1) {
                    Intent intent = new Intent(HomeNoticeWebActivity.this, NewbiesGoodsListActivity.class);
                    startActivity(intent);
                } else if (mModuleId == 2) {
                    Intent intent = new Intent(HomeNoticeWebActivity.this, SpecialZoneActivity.class);
                    intent.putExtra("id",Integer.parseInt(uri.getQueryParameter("id")));
                    startActivity(intent);
                } else if (mModuleId == 3) {
                    Intent intent = new Intent(HomeNoticeWebActivity.this, StoreGoodsListActivity.class);
                    intent.putExtra("storeId",uri.getQueryParameter("id"));
                    startActivity(intent);
                } else if (mModuleId == 4) {
                    Intent intent = new Intent(HomeNoticeWebActivity.this, InviteActivity.class);
                    startActivity(intent);
                }
            } else {
                // Any isOverdue other than 1, including the default 0, sends the user to log in
                // instead.
                Intent intent = new Intent(HomeNoticeWebActivity.this,LoginActivity.class);
                startActivity(intent);
            }
        }

        @JavascriptInterface
        public void showShareDialog(){
            if (isOverdue == 1){
                getNoticeShareData();
            } else {
                Intent intent = new Intent(HomeNoticeWebActivity.this,LoginActivity.class);
                startActivity(intent);
            }
        }
    }

    private void getNoticeShareData() {
        // The request is identified by the stored token (an empty string if none) and the notice
        // id from the intent.
        String userToken = (String) SPUtils.get(this, "user_token", "");
        // The request runs on the io scheduler, and the result is delivered on the main thread,
        // where the share UI is shown.
        HttpRequest.getHttpInstance().getNoticeShareData(userToken, mId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<WebShareBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged; the user sees no message.
                        LogUtils.e("getNoticeShareData","onError = " + e.getMessage());
                    }

                    @Override
                    public void onNext(Result<WebShareBean> shareBeanResult) {
                        // Responses with any code other than 200 are ignored.
                        if (shareBeanResult.getCode() == 200) {
                            String title = shareBeanResult.getData().getShare_title();
                            String content = shareBeanResult.getData().getShare_content();
                            String iconUrl = shareBeanResult.getData().getShare_img();
                            String share_url = shareBeanResult.getData().getShare_url();
                            // share_type picks the form. 1 shares the text content, 2 shares the
                            // image at share_img, and 3 shares a web link with icon, url, title
                            // and content. Any other type shares nothing.
                            if (shareBeanResult.getData().getShare_type() == 1) {
                                ShareUtil.shareTextView(HomeNoticeWebActivity.this, content, SHARE_MEDIA.MORE);
                            } else if (shareBeanResult.getData().getShare_type() == 2){
                                ShareUtil.shareImageView(HomeNoticeWebActivity.this, iconUrl, SHARE_MEDIA.MORE);
                            } else if (shareBeanResult.getData().getShare_type() == 3){
                                ShareUtil.shareWebView(HomeNoticeWebActivity.this,iconUrl,share_url,title,content, SHARE_MEDIA.MORE);
                            }
                        }

                    }
                });
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent with a data URI reloads the web view without recreating the activity.
        getDataFromBrowser(intent);
    }

    /**
     * Only intents carrying a data URI change the page. An exception while loading is printed and
     * the current page stays.
     */
    private void getDataFromBrowser(Intent intent) {
        Uri uri = intent.getData();
        if (uri != null) {
            try {
                String url = uri.toString();
                byWebView.loadUrl(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The web view sees the key first; if it reports the key as consumed, returning true stops
        // the activity from acting on it.
        if (byWebView.handleKeyEvent(keyCode, event)) {
            return true;
        }
        // A back key the web view did not consume closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        byWebView.onResume();
        // Re-read on every resume, so a change to the preference made in another screen applies on
        // return here.
        isOverdue = (int) SPUtils.get(this,"is_overdue", 0);
    }

    @Override
    public void onPause() {
        super.onPause();
        byWebView.onPause();
    }

    @Override
    public void onDestroy() {
        byWebView.onDestroy();
        tvGunTitle.clearAnimation();
        tvGunTitle.clearFocus();
        super.onDestroy();
    }

    /**
     * Does nothing when url is null or empty. An empty title is replaced by the url, so the title
     * bar then shows the address.
     */
    public static void loadHomeNoticeWebActivity(Context context,String id, int moduleId, String url, String title) {
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(context, HomeNoticeWebActivity.class);
            intent.putExtra("id",id);
            intent.putExtra("moduleId",moduleId);
            intent.putExtra("url",url);
            intent.putExtra("title",TextUtils.isEmpty(title)?url:title);
            context.startActivity(intent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
