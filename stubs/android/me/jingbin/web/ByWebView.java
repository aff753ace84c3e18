// Stand-in for ByWebView (me.jingbin.web): a WebView put into the given parent with the given LayoutParams,
// with an optional thin progress bar, title callback, file chooser, back-key and lifecycle handling.
package me.jingbin.web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class ByWebView {

    /** Request code of the file chooser started for a page's file input. */
    public static final int RESULT_CODE_FILE_CHOOSER = 0x4c5;

    private final Activity mActivity;
    private final WebView mWebView;
    private ProgressBar mProgressBar;
    private OnTitleProgressCallback mTitleProgressCallback;
    private ValueCallback<Uri[]> mFilePathCallback;

    private ByWebView(Builder builder) {
        mActivity = builder.mActivity;
        mTitleProgressCallback = builder.mTitleProgressCallback;
        mWebView = builder.mCustomWebView != null ? builder.mCustomWebView : new WebView(mActivity);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
            }
        });
        // This stub's chrome client does not override onShowCustomView, so page video cannot go
        // full screen and the back key has no full-screen view to leave, both of which the library
        // handles.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (mTitleProgressCallback != null) {
                    mTitleProgressCallback.onReceivedTitle(title);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (mProgressBar != null) {
                    mProgressBar.setProgress(newProgress);
                    mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                }
                if (mTitleProgressCallback != null) {
                    mTitleProgressCallback.onProgressChanged(newProgress);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                if (mFilePathCallback != null) {
                    mFilePathCallback.onReceiveValue(null);
                }
                mFilePathCallback = filePathCallback;
                try {
                    mActivity.startActivityForResult(fileChooserParams.createIntent(), RESULT_CODE_FILE_CHOOSER);
                } catch (ActivityNotFoundException e) {
                    mFilePathCallback = null;
                    return false;
                }
                return true;
            }
        });

        View content = mWebView;
        if (builder.mUseProgress) {
            FrameLayout frame = new FrameLayout(mActivity);
            frame.addView(mWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // This stub draws the page progress with a plain horizontal ProgressBar, while the
            // library uses its own progress view.
            mProgressBar = new ProgressBar(mActivity, null, android.R.attr.progressBarStyleHorizontal);
            mProgressBar.setMax(100);
            if (builder.mProgressColor != 0) {
                mProgressBar.setProgressTintList(ColorStateList.valueOf(builder.mProgressColor));
            }
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                    mActivity.getResources().getDisplayMetrics());
            frame.addView(mProgressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height,
                    Gravity.TOP));
            content = frame;
        }
        if (builder.mWebParent != null) {
            builder.mWebParent.addView(content, builder.mLayoutParams);
        }
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public WebView getWebView() {
        return mWebView;
    }

    public ByWebView loadUrl(String url) {
        mWebView.loadUrl(url);
        return this;
    }

    /** Back goes back in the page history while there is one; returns whether the key was used. */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    /** Hands the result of the file chooser back to the page. */
    public void handleFileChooser(int requestCode, int resultCode, Intent intent) {
        if (requestCode != RESULT_CODE_FILE_CHOOSER || mFilePathCallback == null) {
            return;
        }
        mFilePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
        mFilePathCallback = null;
    }

    public void onPause() {
        mWebView.onPause();
    }

    public void onResume() {
        mWebView.onResume();
    }

    public void onDestroy() {
        mTitleProgressCallback = null;
        View top = mProgressBar != null ? (View) mWebView.getParent() : mWebView;
        if (top.getParent() instanceof ViewGroup) {
            ((ViewGroup) top.getParent()).removeView(top);
        }
        mWebView.stopLoading();
        mWebView.setWebChromeClient(null);
        mWebView.destroy();
    }

    public static class Builder {

        private final Activity mActivity;
        private ViewGroup mWebParent;
        private ViewGroup.LayoutParams mLayoutParams;
        private boolean mUseProgress = true;
        private int mProgressColor;
        private OnTitleProgressCallback mTitleProgressCallback;
        private WebView mCustomWebView;

        Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder setWebParent(ViewGroup webParent, ViewGroup.LayoutParams layoutParams) {
            mWebParent = webParent;
            mLayoutParams = layoutParams;
            return this;
        }

        public Builder useWebProgress(int color) {
            mUseProgress = true;
            mProgressColor = color;
            return this;
        }

        public Builder useWebProgress(boolean useProgress) {
            mUseProgress = useProgress;
            return this;
        }

        public Builder setOnTitleProgressCallback(OnTitleProgressCallback callback) {
            mTitleProgressCallback = callback;
            return this;
        }

        /** null: a new WebView is made. */
        public Builder setCustomWebView(WebView webView) {
            mCustomWebView = webView;
            return this;
        }

        public ByWebView loadUrl(String url) {
            return new ByWebView(this).loadUrl(url);
        }
    }
}
