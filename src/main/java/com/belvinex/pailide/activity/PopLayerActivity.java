package com.belvinex.pailide.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.belvinex.pailide.R;
import com.belvinex.pailide.manage.MyActivityManager;

/**
 * Pop layer: shows a web page over the dimmed screen below it (translucent theme in the
 * manifest), closed with iv_close. It registers itself as the current activity, so
 * PopLayerMessageManager does not stack a second pop layer over it.
 */
public class PopLayerActivity extends AppCompatActivity {

    private WebView mWebView;

    /**
     * Opens the pop layer with the given page. A null context (no current activity) opens
     * nothing.
     */
    public static void start(Context context, String url) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, PopLayerActivity.class);
        intent.putExtra("url", url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pop_layer);
        mWebView = findViewById(R.id.web_pop_layer);
        ImageView ivClose = findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The page draws on a transparent web view, so the dim layer shows around its content.
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Links stay inside the pop layer instead of opening a browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onResume() {
        super.onResume();
        MyActivityManager.getInstance().setCurrentActivity(this);
    }

    @Override
    public void onDestroy() {
        mWebView.destroy();
        super.onDestroy();
    }
}
