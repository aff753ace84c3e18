// Stand-in for Umeng share (com.umeng.socialize): share() hands the share to the system: it starts an
// ACTION_SEND chooser with the text (for a web page: title, description and URL; for an image: its URL) and
// reports onStart, then onResult (onError if nothing can take it). open() first shows a board of the display
// list and shares to the platform picked.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private final Activity mActivity;
    private SHARE_MEDIA mPlatform = SHARE_MEDIA.MORE;
    private SHARE_MEDIA[] mDisplayList;
    private String mText;
    private UMWeb mWeb;
    private UMImage mImage;
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        mText = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        mWeb = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        mImage = image;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        mDisplayList = list;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    /** Shows the board of the display list; a pick shares to that platform, dismissing it cancels. */
    public void open() {
        final SHARE_MEDIA[] list = mDisplayList != null ? mDisplayList : SHARE_MEDIA.values();
        String[] names = new String[list.length];
        for (int i = 0; i < list.length; i++) {
            names[i] = list[i].getShowWord();
        }
        new AlertDialog.Builder(mActivity)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPlatform = list[which];
                        share();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (mListener != null) {
                            mListener.onCancel(mPlatform);
                        }
                    }
                })
                .show();
    }

    public void share() {
        if (mListener != null) {
            mListener.onStart(mPlatform);
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        String text = shareText();
        if (mWeb != null && !TextUtils.isEmpty(mWeb.getTitle())) {
            send.putExtra(Intent.EXTRA_SUBJECT, mWeb.getTitle());
        }
        send.putExtra(Intent.EXTRA_TEXT, text);
        try {
            mActivity.startActivity(Intent.createChooser(send, mPlatform.getShowWord()));
        } catch (ActivityNotFoundException e) {
            if (mListener != null) {
                mListener.onError(mPlatform, e);
            }
            return;
        }
        // In this stub onResult comes as soon as the chooser has started, whether or not anything
        // is shared, unlike Umeng, which reports it once the platform returns a result.
        if (mListener != null) {
            mListener.onResult(mPlatform);
        }
    }

    private String shareText() {
        StringBuilder text = new StringBuilder();
        if (mText != null) {
            text.append(mText);
        }
        if (mWeb != null) {
            appendLine(text, mWeb.getTitle());
            appendLine(text, mWeb.getDescription());
            appendLine(text, mWeb.toUrl());
        }
        if (mImage != null) {
            appendLine(text, mImage.toUrl());
        }
        return text.toString();
    }

    private static void appendLine(StringBuilder text, String line) {
        if (TextUtils.isEmpty(line)) {
            return;
        }
        if (text.length() > 0) {
            text.append('\n');
        }
        text.append(line);
    }
}
