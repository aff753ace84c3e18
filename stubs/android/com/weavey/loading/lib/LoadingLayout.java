// Stand-in for LoadingLayout (com.weavey.loading.lib): a FrameLayout wrapping exactly one content child and
// switching between the content (Success), a tip page with image, text and reload button (Empty, Error,
// No_Network) and the loading page from the global Config (Loading).
package com.weavey.loading.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingLayout extends FrameLayout {

    public static final int Success = 0;
    public static final int Empty = 1;
    public static final int Error = 2;
    public static final int No_Network = 3;
    public static final int Loading = 4;

    private static final Config sConfig = new Config();

    private View mContent;
    private View mLoadingPage;
    private LinearLayout mTipPage;
    private ImageView mTipImage;
    private TextView mTipText;
    private Button mReloadButton;
    private String mEmptyText;
    private int mStatus = Success;
    private OnReloadListener mOnReloadListener;

    public LoadingLayout(Context context) {
        super(context);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static Config getConfig() {
        return sConfig;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() != 1) {
            throw new IllegalStateException("LoadingLayout must hold exactly one content child");
        }
        mContent = getChildAt(0);
        setStatus(mStatus);
    }

    public void setStatus(int status) {
        mStatus = status;
        if (mContent == null && getChildCount() > 0) {
            mContent = getChildAt(0);
        }
        if (mContent != null) {
            mContent.setVisibility(status == Success ? VISIBLE : GONE);
        }
        if (status == Loading) {
            loadingPage().setVisibility(VISIBLE);
        } else if (mLoadingPage != null) {
            mLoadingPage.setVisibility(GONE);
        }
        if (status == Empty || status == Error || status == No_Network) {
            showTip(status);
        } else if (mTipPage != null) {
            mTipPage.setVisibility(GONE);
        }
    }

    public LoadingLayout setEmptyText(String text) {
        mEmptyText = text;
        if (mStatus == Empty && mTipText != null) {
            mTipText.setText(text);
        }
        return this;
    }

    public LoadingLayout setOnReloadListener(OnReloadListener listener) {
        mOnReloadListener = listener;
        return this;
    }

    private View loadingPage() {
        if (mLoadingPage == null) {
            // Without a loading layout set, this stub shows a bare centred ProgressBar, whereas
            // the library's Config starts with its own bundled loading page layout.
            if (sConfig.loadingLayoutId != 0) {
                mLoadingPage = LayoutInflater.from(getContext()).inflate(sConfig.loadingLayoutId, this, false);
            } else {
                mLoadingPage = new ProgressBar(getContext());
                mLoadingPage.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                        Gravity.CENTER));
            }
            addView(mLoadingPage);
        }
        return mLoadingPage;
    }

    private void showTip(int status) {
        if (mTipPage == null) {
            Context context = getContext();
            mTipPage = new LinearLayout(context);
            mTipPage.setOrientation(LinearLayout.VERTICAL);
            mTipPage.setGravity(Gravity.CENTER);
            mTipImage = new ImageView(context);
            mTipPage.addView(mTipImage, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT));
            mTipText = new TextView(context);
            mTipText.setGravity(Gravity.CENTER);
            mTipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sConfig.tipTextSize);
            if (sConfig.tipTextColor != 0) {
                mTipText.setTextColor(getResources().getColor(sConfig.tipTextColor, context.getTheme()));
            }
            mTipPage.addView(mTipText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT));
            mReloadButton = new Button(context);
            mReloadButton.setText(sConfig.reloadButtonText);
            mReloadButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, sConfig.reloadButtonTextSize);
            if (sConfig.reloadButtonTextColor != 0) {
                mReloadButton.setTextColor(getResources().getColor(sConfig.reloadButtonTextColor, context.getTheme()));
            }
            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(dp(sConfig.reloadButtonWidth),
                    dp(sConfig.reloadButtonHeight));
            buttonParams.topMargin = dp(16);
            mTipPage.addView(mReloadButton, buttonParams);
            mReloadButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnReloadListener != null) {
                        mOnReloadListener.onReload(v);
                    }
                }
            });
            addView(mTipPage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        String text;
        int image;
        if (status == Empty) {
            text = mEmptyText != null ? mEmptyText : sConfig.emptyText;
            image = sConfig.emptyImage;
        } else if (status == Error) {
            text = sConfig.errorText;
            image = sConfig.errorImage;
        } else {
            text = sConfig.noNetworkText;
            image = sConfig.noNetworkImage;
        }
        mTipText.setText(text);
        // An image id of 0 hides the tip image in this stub, whereas the library's Config starts
        // with its own default empty, error and no-network images, so its tip pages show one
        // unless it is replaced.
        if (image != 0) {
            mTipImage.setImageResource(image);
            mTipImage.setVisibility(VISIBLE);
        } else {
            mTipImage.setVisibility(GONE);
        }
        mTipPage.setVisibility(VISIBLE);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public interface OnReloadListener {
        void onReload(View v);
    }

    /** The settings shared by every LoadingLayout. Colours are colour resource ids, sizes sp, button size dp. */
    public static class Config {
        String errorText = "加载失败";
        String emptyText = "暂无数据";
        String noNetworkText = "无网络连接";
        int loadingLayoutId;
        int errorImage;
        int emptyImage;
        int noNetworkImage;
        int tipTextColor;
        int tipTextSize = 14;
        String reloadButtonText = "重试";
        int reloadButtonTextSize = 14;
        int reloadButtonTextColor;
        int reloadButtonWidth = 140;
        int reloadButtonHeight = 40;

        public Config setErrorText(String text) {
            errorText = text;
            return this;
        }

        public Config setEmptyText(String text) {
            emptyText = text;
            return this;
        }

        public Config setNoNetworkText(String text) {
            noNetworkText = text;
            return this;
        }

        public Config setLoadingPageLayout(int id) {
            loadingLayoutId = id;
            return this;
        }

        public Config setErrorImage(int id) {
            errorImage = id;
            return this;
        }

        public Config setEmptyImage(int id) {
            emptyImage = id;
            return this;
        }

        public Config setNoNetworkImage(int id) {
            noNetworkImage = id;
            return this;
        }

        public Config setAllTipTextColor(int colorRes) {
            tipTextColor = colorRes;
            return this;
        }

        public Config setAllTipTextSize(int sp) {
            tipTextSize = sp;
            return this;
        }

        public Config setReloadButtonText(String text) {
            reloadButtonText = text;
            return this;
        }

        public Config setReloadButtonTextSize(int sp) {
            reloadButtonTextSize = sp;
            return this;
        }

        public Config setReloadButtonTextColor(int colorRes) {
            reloadButtonTextColor = colorRes;
            return this;
        }

        public Config setReloadButtonWidthAndHeight(int widthDp, int heightDp) {
            reloadButtonWidth = widthDp;
            reloadButtonHeight = heightDp;
            return this;
        }
    }
}
