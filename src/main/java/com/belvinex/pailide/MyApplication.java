package com.belvinex.pailide;

import android.annotation.SuppressLint;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebView;

import cn.jiguang.jmlinksdk.api.JMLinkAPI;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jpush.android.api.JPushInterface;

import com.ansen.http.entity.HttpConfig;
import com.ansen.http.net.HTTPCaller;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.weavey.loading.lib.LoadingLayout;
import com.belvinex.pailide.utils.Utils;

public class MyApplication extends Application {

    public static final String CHANNEL_ID = "paitao_channel_id";
    private static final String CHANNEL_NAME = "paitao_channel_name";
    private static final String CHANNEL_DESCRIPTION = "paitao_channel_description";

    @SuppressLint("StaticFieldLeak")
    public static MyApplication mContext;
    public static String registrationId;

    public static MyApplication getInstance() {
        return mContext;
    }

    public static String getRegistrationId() {
        return registrationId;
    }

    private void setLoadingLayout() {

        LoadingLayout.getConfig()
                .setErrorText("")
                .setEmptyText("暂时没有数据")
                .setNoNetworkText("无网络连接，请检查您的网络链接")
                .setLoadingPageLayout(R.layout.dialog_loading)
                .setErrorImage(R.mipmap.error)
                .setEmptyImage(R.mipmap.empty)
                .setNoNetworkImage(R.mipmap.error)
                .setAllTipTextColor(R.color.colorTextPrimary)
                .setAllTipTextSize(14)
                .setReloadButtonText("")
                .setReloadButtonTextSize(14)
                .setReloadButtonTextColor(R.color.colorTextPrimary)
                .setReloadButtonWidthAndHeight(140, 40);

    }

    public static void setRegistrationId(String registrationId) {
        MyApplication.registrationId = registrationId;
    }

    static {
        //static 代码段可以防止内存泄露  可以防止内存泄露
        SmartRefreshLayout.setDefaultRefreshHeaderCreater((context, layout) -> {
            //全局设置主题颜色
            layout.setPrimaryColorsId(R.color.color_transparent, R.color.colorPrimary);//全局设置主题颜色
            ClassicsHeader header = new ClassicsHeader(context);
            header.setTextSizeTitle(12);
            header.setTextSizeTime(10);
            ClassicsHeader.REFRESH_HEADER_FINISH = "";
            return header;
        });

    }

    @Override
    public void onCreate() {
        super.onCreate();

        mContext = this;

        DisplayMetrics dm = new DisplayMetrics();
        WindowManager manager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        manager.getDefaultDisplay().getMetrics(dm);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Utils.getProcessName(mContext);
            //判断当前进程名，不一致，说明没有使用默认进程
            if (!getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }

        // 初始化接口，如果要使用 registrationId 或者 别名 功能，需要配置该接口
        JPushInterface.init(this);
        // 设置开启日志
        JPushInterface.setDebugMode(true);
        registrationId = JPushInterface.getRegistrationID(this);

        JVerificationInterface.setDebugMode(true);
        JVerificationInterface.init(getApplicationContext());

        JMLinkAPI.getInstance().setDebugMode(true);
        JMLinkAPI.getInstance().init(getApplicationContext());

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Create the NotificationChannel
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance);
            mChannel.setDescription(CHANNEL_DESCRIPTION);
            // Register the channel with the system. You can't change the importance
            // or other notification behaviors after this.
            NotificationManager mNotificationManager = getSystemService(NotificationManager.class);
            mNotificationManager.createNotificationChannel(mChannel);
        }

        UMConfigure.init(this, "", "umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
        UMConfigure.setLogEnabled(true);

        /* 友盟分享模块 */
        UMShareAPI.init(getApplicationContext(), "");
        PlatformConfig.setWeixin("", "");

        CrashReport.initCrashReport(getApplicationContext(), "", false);

        setLoadingLayout();

        HttpConfig httpConfig = new HttpConfig();
        httpConfig.setAgent(true);
        //设置debug如果是debug模式将打印日志
        httpConfig.setDebug(true);
        //设置tagName网络框架打印日志过滤依据
        httpConfig.setTagName("corazon");
        httpConfig.addCommonField("", "android");
        httpConfig.addCommonField("version_code", "1");
        //初始化框架类
        HTTPCaller.getInstance().setHttpConfig(httpConfig);
    }
}
