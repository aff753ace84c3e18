/*
 * Shows a web page through ByWebView, using the URL and title from intent extras or the data URI
 * of an incoming intent. Page titles reported by the web view are stored in mTitle, while the
 * toolbar text keeps the title it was given at start. A JavaScript object named "Android" lets the
 * page close the screen, open an activity by class name (or the login screen when "is_overdue" is
 * not 1), or ask for a share. For a share, the page's shareParam() result is read back as JSON.
 * Lifecycle, key, file-chooser and configuration events are passed on to the web view.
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
import android.webkit.ValueCallback;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.belvinex.pailide.R;
import com.belvinex.pailide.bean.WebShareBean;
import com.belvinex.pailide.manage.MyActivityManager;
import com.belvinex.pailide.ui.login.LoginActivity;
import com.belvinex.pailide.utils.GsonUtils;
import com.belvinex.pailide.utils.SPUtils;
import com.belvinex.pailide.utils.ShareUtil;
import com.belvinex.pailide.utils.StatusBarUtil;

import me.jingbin.web.ByWebView;
import me.jingbin.web.OnTitleProgressCallback;

public class WebViewActivity extends AppCompatActivity
{
    private ByWebView byWebView;

    private TextView tvGunTitle;

    private String mTitle;
    private String mUrl;
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorPrimaryDark));

        getIntentData();
        initTitle();
        // Runs after initTitle because it reuses byWebView; a data URI, when present, replaces the
        // page loaded from the "url" extra.
        getDataFromBrowser(this.getIntent());
    }

    /**
     * Only stores the value; the toolbar text view is not updated by this method.
     */
    public void setTitle(String title)
    {
        this.mTitle = title;
    }

    private void getIntentData()
    {
        if (getIntent() != null)
        {
            mTitle = getIntent().getStringExtra("title");
            mUrl = getIntent().getStringExtra("url");
        }
    }

    private void initTitle()
    {
        LinearLayout mLlWebview = findViewById(R.id.ll_webview);
        Toolbar titleToolBar = findViewById(R.id.title_tool_bar);
        tvGunTitle = findViewById(R.id.tv_gun_title);
        setSupportActionBar(titleToolBar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
        {
            actionBar.setDisplayShowTitleEnabled(false);
        }
        // A TextView marquee scrolls only while the view is selected, so selection is switched on
        // after a 1900 ms delay.
        tvGunTitle.postDelayed(this::enableTitleMarquee, 1900);
        tvGunTitle.setText(mTitle);
        byWebView = ByWebView.with(this)
                .setWebParent(mLlWebview, new LinearLayout.LayoutParams(-1, -1))
                .useWebProgress(getResources().getColor(R.color.colorPrimary))
                .setOnTitleProgressCallback(new OnTitleProgressCallback()
                {
                    @Override
                    public void onReceivedTitle(String title)
                    {
                        setTitle(title);
                    }
                })
                .setCustomWebView(null)
                .loadUrl(mUrl);
        // Registered under the name "Android", so page scripts call these methods as
        // Android.startToActivity(...) and Android.share().
        byWebView.getWebView().addJavascriptInterface(new AndroidAndJSInterface(), "Android");
    }

    /**
     * 开启标题跑马灯效果
     */
    private void enableTitleMarquee()
    {
        tvGunTitle.setSelected(true);

    }

    /**
     * Used both at start and from onNewIntent, so a link delivered to an existing instance is
     * loaded into the same web view.
     */
    private void getDataFromBrowser(Intent intent)
    {
        Uri data = intent.getData();
        if (data != null)
        {
            try
            {
                // The whole link, query and fragment included.
                String url = data.toString();
                byWebView.loadUrl(url);
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    public static void loadUrl(Context context, String url, String title)
    {
        if (!TextUtils.isEmpty(url))
        {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", !TextUtils.isEmpty(title) ? title : url);
            context.startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
        // Hands back the result of a file picker opened by a page's file input, so the page
        // receives the chosen file.
        byWebView.handleFileChooser(requestCode, resultCode, intent);
    }

    @Override
    public void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        getDataFromBrowser(intent);
    }

    @Override
    public void onDestroy()
    {
        byWebView.onDestroy();
        tvGunTitle.clearAnimation();
        tvGunTitle.clearFocus();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Gives the web view the first chance to consume the key. Only when it does not does Back
        // close the screen.
        if (byWebView.handleKeyEvent(keyCode, event))
        {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        byWebView.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        byWebView.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem mi)
    {
        if (mi.getItemId() == android.R.id.home)
        {
            finish();
        }
        return super.onOptionsItemSelected(mi);
    }

    @Override
    public Resources getResources()
    {
        // Each call applies a default Configuration, which sets fontScale back to 1.0 along with
        // the other default values. The page and layout therefore ignore the system font size.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Triggers the reset in getResources only when the font scale has moved away from 1.0.
        if (newConfig.fontScale != 1.0f)
        {
            getResources();
        }
    }
    
    /*************************************与js交互部分********************************************/

    public class AndroidAndJSInterface
    {
        private AndroidAndJSInterface()
        {
        }

        @JavascriptInterface
        public void startToActivity(String className)
        {
            // The string "finish" is a reserved value that closes this screen instead of naming an
            // activity.
            if ("finish".equals(className))
            {
                finish();
            }else
            {
                // The stored "is_overdue" value is read as an int with a default of 0. Any value
                // other than 1 sends the user to LoginActivity instead of the requested class.
                if (((int) SPUtils.get(WebViewActivity.this, "is_overdue", 0)) == 1)
                {
                    MyActivityManager.startToActivity(WebViewActivity.this, className);
                    WebViewActivity.this.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                } else
                {
                    startActivity(new Intent(WebViewActivity.this, LoginActivity.class));
                    WebViewActivity.this.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                }
            }
        }

        @JavascriptInterface
        public void share()
        {
            //调用分享
            // Bridge calls come on the WebView's own thread; the page is read on the UI thread.
            runOnUiThread(() -> showShareDialog());
        }
    }

    private void showShareDialog()
    {
        // The callback receives the value returned by the page's shareParam() as a JSON string,
        // which is then parsed into WebShareBean.
        byWebView.getWebView().evaluateJavascript("javascript:shareParam()", new ValueCallback<String>()
        {
            @Override
            public void onReceiveValue(String value)
            {
                WebShareBean webShareBean = GsonUtils.parseJsonWithGson(value, WebShareBean.class);
                String title = webShareBean.getShare_title();//分享标题
                String desc = webShareBean.getShare_content();//分享内容
                String imgUrl = webShareBean.getShare_img();//分享图片
                String url = webShareBean.getShare_url();//分享地址
                // share_type 1 shares only the content text, 2 shares the image URL, and 3 shares
                // a web page made of the image, URL, title and content. Any other type shares
                // nothing.
                if (webShareBean.getShare_type() == 1)
                {
                    //分享文字
                    ShareUtil.shareTextView(WebViewActivity.this,desc, SHARE_MEDIA.MORE);
                } else if (webShareBean.getShare_type() == 2)
                {
                    //分享图片
                    ShareUtil.shareImageView(WebViewActivity.this,imgUrl, SHARE_MEDIA.MORE);
                } else if (webShareBean.getShare_type() == 3)
                {
                    //分享网页
                    ShareUtil.shareWebView(WebViewActivity.this,imgUrl,url,title,desc, SHARE_MEDIA.MORE);
                }
            }
        });
    }
}
