// Stand-in for CheckVersionLib (com.allenliu.versionchecklib): shows the custom version dialog; a click on its
// view with id versionchecklib_version_dialog_commit downloads UIData's URL over HTTP (OkHttp) on a background
// thread into the app's external files dir (or cache dir), with a notification per NotificationBuilder.
package com.allenliu.versionchecklib.v2.builder;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.allenliu.versionchecklib.callback.OnCancelListener;
import com.allenliu.versionchecklib.v2.callback.CustomDownloadFailedListener;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadBuilder {

    private static final String CHANNEL_ID = "versionchecklib_download";
    private static final int NOTIFICATION_ID = 0x7e51;

    private final UIData mVersionBundle;
    private boolean mForceRedownload;
    private CustomVersionDialogListener mCustomVersionDialogListener;
    private NotificationBuilder mNotificationBuilder;
    private OnCancelListener mOnCancelListener;
    private CustomDownloadFailedListener mCustomDownloadFailedListener;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public DownloadBuilder(UIData versionBundle) {
        mVersionBundle = versionBundle;
    }

    public DownloadBuilder setForceRedownload(boolean forceRedownload) {
        mForceRedownload = forceRedownload;
        return this;
    }

    public DownloadBuilder setCustomVersionDialogListener(CustomVersionDialogListener listener) {
        mCustomVersionDialogListener = listener;
        return this;
    }

    public DownloadBuilder setNotificationBuilder(NotificationBuilder notificationBuilder) {
        mNotificationBuilder = notificationBuilder;
        return this;
    }

    public DownloadBuilder setOnCancelListener(OnCancelListener onCancelListener) {
        mOnCancelListener = onCancelListener;
        return this;
    }

    public DownloadBuilder setCustomDownloadFailedListener(CustomDownloadFailedListener listener) {
        mCustomDownloadFailedListener = listener;
        return this;
    }

    public void executeMission(final Context context) {
        // With no custom dialog listener this stub starts the download at once, while the library
        // shows its own default version dialog first.
        if (mCustomVersionDialogListener == null) {
            startDownload(context);
            return;
        }
        final Dialog dialog = mCustomVersionDialogListener.getCustomVersionDialog(context, mVersionBundle);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (mOnCancelListener != null) {
                    mOnCancelListener.onCancel();
                }
            }
        });
        int commitId = context.getResources().getIdentifier("versionchecklib_version_dialog_commit", "id",
                context.getPackageName());
        View commit = commitId == 0 ? null : dialog.findViewById(commitId);
        if (commit != null) {
            commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    startDownload(context);
                }
            });
        }
        dialog.show();
    }

    private void startDownload(final Context context) {
        final Context app = context.getApplicationContext();
        File dir = app.getExternalFilesDir(null);
        if (dir == null) {
            dir = app.getCacheDir();
        }
        final File target = new File(new File(dir, "versionchecklib"), fileName(mVersionBundle.getDownloadUrl()));
        if (!mForceRedownload && target.exists() && target.length() > 0) {
            showNotification(app, 100, true);
            return;
        }
        showNotification(app, 0, false);
        // This stub downloads on a plain thread, where the library runs the download from its own
        // service.
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok;
                try {
                    download(app, mVersionBundle.getDownloadUrl(), target);
                    ok = true;
                } catch (Exception e) {
                    ok = false;
                    target.delete();
                }
                final boolean success = ok;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            // On success this stub only marks the notification as finished and
                            // never opens the installer, while the library installs the downloaded
                            // APK by default.
                            showNotification(app, 100, true);
                        } else {
                            cancelNotification(app);
                            // With no failed listener this stub shows nothing when the download
                            // fails, where the library shows its own download-failed dialog.
                            if (mCustomDownloadFailedListener != null) {
                                Dialog failed = mCustomDownloadFailedListener.getCustomDownloadFailed(context,
                                        mVersionBundle);
                                if (failed != null) {
                                    failed.show();
                                }
                            }
                        }
                    }
                });
            }
        }, "versionchecklib-download").start();
    }

    private void download(final Context app, String url, File target) throws IOException {
        File parent = target.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        Request request = new Request.Builder().url(url).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            ResponseBody body = response.body();
            if (body == null) {
                throw new IOException("empty body");
            }
            long total = body.contentLength();
            long done = 0;
            int lastPercent = 0;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0) {
                        final int percent = (int) (done * 100 / total);
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            mMainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    showNotification(app, percent, false);
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    private static String fileName(String url) {
        String name = Uri.parse(url).getLastPathSegment();
        return name == null || name.isEmpty() ? "update.apk" : name;
    }

    private void showNotification(Context app, int percent, boolean finished) {
        if (mNotificationBuilder == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "download",
                    NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(app, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(app);
        }
        builder.setSmallIcon(mNotificationBuilder.icon != 0 ? mNotificationBuilder.icon
                        : android.R.drawable.stat_sys_download)
                .setTicker(mNotificationBuilder.ticker)
                .setContentTitle(mNotificationBuilder.contentTitle)
                .setOnlyAlertOnce(true);
        if (finished) {
            builder.setContentText("下载完成").setAutoCancel(true);
            if (mNotificationBuilder.ringtone) {
                builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            }
        } else {
            builder.setContentText(mNotificationBuilder.contentText).setProgress(100, percent, false).setOngoing(true);
        }
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    private void cancelNotification(Context app) {
        if (mNotificationBuilder == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(NOTIFICATION_ID);
    }
}
