package com.belvinex.pailide.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.belvinex.pailide.api.Global;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Sharing through the Umeng share SDK: text, an image, a web page, or a goods page on a share
 * board. SHARE_MEDIA.MORE is the system share sheet.
 */
public class ShareUtil {

    private static final String TAG = "ShareUtil";

    /**
     * Page that shows one goods item to whoever opens the shared link; type tells which list it
     * belongs to (0 history, 1 auction or preview, 2 newbies, 3 store).
     */
    private static final String GOODS_SHARE_PATH = "smile/goods_share.html";

    /**
     * Shares the goods page of goodsId on a board of WeChat friends and moments, with the goods
     * picture and name.
     */
    public static void shareGoodsDetail(Activity activity, String goodsId, String imageUrl, String title, int type) {
        String url = Global.BASE_URL + GOODS_SHARE_PATH + "?goods_id=" + goodsId + "&type=" + type;
        UMWeb web = buildWeb(activity, imageUrl, url, title, "我正在参与竞拍，快来一起围观吧");
        new ShareAction(activity)
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(new ShareListener(activity))
                .open();
    }

    public static void shareTextView(Activity activity, String text, SHARE_MEDIA platform) {
        new ShareAction(activity)
                .setPlatform(platform)
                .withText(text)
                .setCallback(new ShareListener(activity))
                .share();
    }

    public static void shareImageView(Activity activity, String imageUrl, SHARE_MEDIA platform) {
        UMImage image = new UMImage(activity, imageUrl);
        new ShareAction(activity)
                .setPlatform(platform)
                .withMedia(image)
                .setCallback(new ShareListener(activity))
                .share();
    }

    public static void shareWebView(Activity activity, String imageUrl, String url, String title, String desc, SHARE_MEDIA platform) {
        new ShareAction(activity)
                .setPlatform(platform)
                .withMedia(buildWeb(activity, imageUrl, url, title, desc))
                .setCallback(new ShareListener(activity))
                .share();
    }

    /**
     * Opens a share board of WeChat friends and moments for the web page url.
     */
    public static void showShareDialog(Activity activity, String imageUrl, String url, String title, String content) {
        new ShareAction(activity)
                .withMedia(buildWeb(activity, imageUrl, url, title, content))
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(new ShareListener(activity))
                .open();
    }

    private static UMWeb buildWeb(Activity activity, String imageUrl, String url, String title, String desc) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(desc);
        if (!TextUtils.isEmpty(imageUrl)) {
            web.setThumb(new UMImage(activity, imageUrl));
        }
        return web;
    }

    /**
     * Tells the user how the share ended.
     */
    private static class ShareListener implements UMShareListener {

        private final Activity activity;

        ShareListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtil.showShort(activity, "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            LogUtils.e(TAG, "share failed: " + (t == null ? "" : t.getMessage()));
            ToastUtil.showShort(activity, "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.showShort(activity, "分享已取消");
        }
    }
}
