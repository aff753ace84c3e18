/*
 * Hosts the app's four bottom tabs in one container, hiding and showing fragments that are created
 * on first use and selected by mainType 0 to 3. On every onStart it rereads the stored token and
 * asks the server for the current version. That reply decides the next step: start the download
 * flow through the version checker, show a maintenance dialog, or check the token and run the
 * start-up dialog chain. The chain shows the coupon dialog first, then notice dialogs one at a
 * time. Creation also requests permissions and location, prompts when notifications are off, and
 * later reads the clipboard and intent extras.
 */
package com.belvinex.pailide.activity;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allenliu.versionchecklib.callback.OnCancelListener;
import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.NotificationBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.CustomDownloadFailedListener;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.bumptech.glide.Glide;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.belvinex.pailide.MyApplication;
import com.belvinex.pailide.R;
import com.belvinex.pailide.api.Global;
import com.belvinex.pailide.api.HttpRequest;
import com.belvinex.pailide.bdmap.BDLocation;
import com.belvinex.pailide.bean.CouponBean;
import com.belvinex.pailide.bean.NoticeDialogBean;
import com.belvinex.pailide.bean.VersionBean;
import com.belvinex.pailide.dialog.BaseDialog;
import com.belvinex.pailide.fragment.HallFragment;
import com.belvinex.pailide.fragment.HomeFragment;
import com.belvinex.pailide.fragment.MineFragment;
import com.belvinex.pailide.fragment.StoreFragment;
import com.belvinex.pailide.ui.login.LoginActivity;
import com.belvinex.pailide.ui.newbies.NewbiesGoodsListActivity;
import com.belvinex.pailide.ui.store.StoreGoodsListActivity;
import com.belvinex.pailide.utils.GsonUtils;
import com.belvinex.pailide.utils.LogUtils;
import com.belvinex.pailide.utils.MarketUtils;
import com.belvinex.pailide.utils.NotificationUtil;
import com.belvinex.pailide.utils.PermissionUtils;
import com.belvinex.pailide.utils.SPUtils;
import com.belvinex.pailide.utils.Utils;

import io.reactivex.annotations.NonNull;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Main screen; the view fields below are injected by ButterKnife.bind in onCreate, so they stay
 * null until that call has run.
 */
public class MainActivity extends BaseActivity {
    /**
     * Besides naming this class, TAG is sent as the first argument of the token check request in
     * isTokenOverdue.
     */
    public static String TAG = "MainActivity";
    /**
     * The eight bound views form the bottom bar as one icon and label pair per tab; switchSelect
     * toggles their selected state together.
     */
    @BindView(R.id.iv_home)
    public ImageView mIvHome;
    @BindView(R.id.tv_home)
    public TextView mTvHome;
    @BindView(R.id.iv_store)
    public ImageView mIvStore;
    @BindView(R.id.tv_store)
    public TextView mTvStore;
    @BindView(R.id.iv_hall)
    public ImageView mIvHall;
    @BindView(R.id.tv_hall)
    public TextView mTvHall;
    @BindView(R.id.iv_mine)
    public ImageView mIvMine;
    @BindView(R.id.tv_mine)
    public TextView mTvMine;


    /**
     * Each tab fragment is created on its first selection and then kept; null means the tab has
     * never been opened, which hideFragments and switchFragment rely on.
     */
    private HomeFragment mHomeFragment;

    private StoreFragment mStoreFragment;

    private HallFragment mHallFragment;

    private MineFragment mMineFragment;
    /**
     * Requested together in initRequest; location is started again only when the callback reports
     * success.
     */
    public String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.VIBRATE, Manifest.permission.WRITE_SETTINGS, Manifest.permission.WRITE_SECURE_SETTINGS};
    /**
     * The version, description and download URL are filled by getApkVersion before uploadForce
     * reads them through createUIData and createCustomNotification.
     */
    private String mApkVersion;
    private String mApkDescribe;
    private String mApkUrl;
    private BDLocation bdLocation;
    /**
     * Value of "data" from the token check; 1 lets selMineFragment open the Mine tab and triggers
     * sendPushId, while any other value, including the default 0 before any reply, sends the user
     * to the login screen.
     */
    private int isOverdue;
    /**
     * Reread from preferences on each onStart; holds an empty string when no token is stored.
     */
    private String mToken;
    /**
     * Read when the update dialog is built; true hides its cancel icon, and getApkVersion sets it
     * from the server status.
     */
    private boolean isForceUpdate = true;
    private BaseDialog baseNoticeDialog;
    private BaseDialog baseCouponDialog;
    /**
     * Index into mNoticeData of the notice on screen; close clicks advance it and onResume can
     * reset it to 0.
     */
    private int noticePosition = 0;
    private List<NoticeDialogBean.DataBean> mNoticeData;
    /**
     * Receives the indices of coupons whose is_type is 1; a non-empty list is what makes the
     * coupon dialog appear.
     */
    public List<Integer> couponList = new ArrayList<>();
    /**
     * Selected tab: 0 home, 1 store, 2 hall, 3 mine; both switchSelect and switchFragment switch
     * on it, and any other value selects nothing and shows no fragment.
     */
    private int mainType;
    /**
     * Bound to the main looper, so the delayed clipboard and intent check runs on the UI thread
     * where starting activities is allowed.
     */
    private Handler clipBoardHandler = new Handler(Looper.getMainLooper());
    private boolean isShowPopLayer = true;
    /**
     * Guards the coupon and notice chain so it starts once per instance, even though getApkVersion
     * runs on every onStart.
     */
    private boolean isStartDialogsShown;
    /**
     * Notification state captured once in onCreate; onResume requires it to be true before
     * resetting notice data.
     */
    private boolean isOpen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Must run before setDefaultFragment, because switchSelect calls methods on the bound
        // views.
        ButterKnife.bind(this);

        setDefaultFragment();

        // Location is requested right away and again from the permission callback; initLocation
        // reuses the same BDLocation instance both times.
        initRequest();
        initLocation();

        isOpen = NotificationUtil.isNotifyEnabled(this);
        // When notifications are disabled, a dialog that cannot be dismissed by back or outside
        // touch offers to open the notification settings.
        if (!isOpen) {
            showRootDialog();
        }

        // After one second the clipboard is checked for store share text and the launch intent for
        // a pop layer URL; later intents are handled in onNewIntent instead.
        clipBoardHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listenClipBoard(MainActivity.this);
                receiveBundleMessage(getIntent());
            }
        }, 1000);
    }

    /**
     * Builds the custom update dialog from the UIData that createUIData filled; it cannot be
     * cancelled by back or outside touch, so on a forced update, with the cancel icon hidden, the
     * user has no way to close it here.
     */
    private Dialog buildUpdateDialog(Context context, final UIData data) {
        final BaseDialog baseDialog = new BaseDialog(context, R.style.BaseDialog, R.layout.dialog_update);
        baseDialog.setCancelable(false);
        TextView msg = baseDialog.findViewById(R.id.tv_msg);
        TextView title = baseDialog.findViewById(R.id.tv_title);
        title.setText(data.getTitle());
        ImageView cancel = baseDialog.findViewById(R.id.iv_cancel);
        if (isForceUpdate) {
            // INVISIBLE keeps the icon's space in the layout, so the dialog looks the same size in
            // both modes.
            cancel.setVisibility(View.INVISIBLE);
        } else {
            cancel.setVisibility(View.VISIBLE);
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseDialog.cancel();
            }
        });
        msg.setText(data.getContent());
        return baseDialog;
    }

    /**
     * The title is a fixed prefix followed by the version string, so version "2.1.0" ends the
     * title with "2.1.0"; the download URL and description come from the same getApkVersion reply.
     */
    private UIData createUIData() {
        UIData uiData = UIData.create();
        uiData.setTitle("发现新版本" + mApkVersion);
        uiData.setDownloadUrl(mApkUrl);
        uiData.setContent(mApkDescribe);
        return uiData;
    }

    private CustomVersionDialogListener createCustomDialogTwo() {
        // Adapts buildUpdateDialog to the version checker's listener; the library calls it with
        // its own context and the UIData passed to downloadOnly.
        return (context, versionBundle) -> buildUpdateDialog(context, versionBundle);
    }

    /**
     * The download notification title is the app name, "v", then the version, so "2.1.0" gives the
     * app name followed by "v2.1.0".
     */
    private NotificationBuilder createCustomNotification() {
        return NotificationBuilder.create().setRingtone(true)
                .setIcon(R.mipmap.app_icon).setTicker(getResources().getString(R.string.app_name))
                .setContentTitle(getResources().getString(R.string.app_name)+"v" + mApkVersion)
                .setContentText("下载中...");
    }

    /**
     * Two back presses within two seconds finish the activity: the first sets isExit and posts a
     * reset message after 2000 ms. For example, a second press at 1.5 s finishes, but a press at
     * 2.5 s finds the flag cleared and only shows the toast again.
     */
    private void exit() {
        if (isExit == false) {
            isExit = true;
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            finish();
        }
    }

    /**
     * Static, so the flag is shared by every instance of this activity and outlives any single
     * one.
     */
    private static boolean isExit = false;
    /**
     * Any message resets the exit flag; the message's what and content are ignored.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };

    /**
     * Sends the platform "Android" and the installed version; work runs on the io scheduler and
     * results arrive on the main thread, so onNext may show dialogs. Code 200 with status 1 offers
     * an optional update, status 2 a forced one, and any other status shows nothing; code 505
     * shows the maintenance dialog. A JSON or read failure is only printed, so the start-up
     * dialogs do not run on that reply.
     */
    private void getApkVersion() {
        String curVersion = Utils.getVersion(this);
        HttpRequest.getHttpInstance().getApkVersion("Android", curVersion)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("getApkVersion", ("onError = " + e.getMessage()));
                    }

                    @Override
                    public void onNext(ResponseBody response) {
                        try {
                            JSONObject object = new JSONObject(response.string());
                            LogUtils.E("getApkVersion", object.toString());
                            // optInt yields 0 when "code" is missing, so such a reply matches
                            // neither branch and goes straight to the isShowPopLayer check.
                            if (object.optInt("code") == 200) {
                                VersionBean versionBean = GsonUtils.parseJsonWithGson(object.toString(), VersionBean.class);
                                mApkVersion = versionBean.getData().getVersion();
                                mApkDescribe = versionBean.getData().getContent();
                                mApkUrl = versionBean.getData().getUrl();
                                int status = versionBean.getData().getStatus();
                                if (status == 1) {
                                    isForceUpdate = false;
                                    isShowPopLayer = false;
                                    uploadForce();
                                } else if (status == 2) {
                                    isForceUpdate = true;
                                    isShowPopLayer = false;
                                    uploadForce();
                                }
                            } else if (object.optInt("code") == 505) {
                                showMaintainDialog();
                            }
                            // isShowPopLayer starts true and is only ever cleared, so once an
                            // update has been offered (status 1 or 2), this activity instance
                            // never runs the token check again on later onStart calls. The coupon
                            // and notice dialogs run once per instance, and not on maintenance.
                            if (isShowPopLayer) {
                                isTokenOverdue();
                                if (!isStartDialogsShown && object.optInt("code") != 505) {
                                    isStartDialogsShown = true;
                                    initCouponDialog();
                                }
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * downloadOnly hands the library the prepared UIData, so it shows the dialog without making
     * its own version request. Cancelling finishes this activity, so declining an update closes
     * the main screen. On a download failure the app's store detail page for this package is
     * opened and null is returned in place of a failure dialog. executeMission starts the flow.
     */
    private void uploadForce() {
        DownloadBuilder builder = AllenVersionChecker
                .getInstance()
                .downloadOnly(createUIData());
        builder.setForceRedownload(true);
        builder.setCustomVersionDialogListener(createCustomDialogTwo());
        builder.setNotificationBuilder(createCustomNotification());
        builder.setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel() {
                finish();
            }
        });
        builder.setCustomDownloadFailedListener(new CustomDownloadFailedListener() {
            @Override
            public Dialog getCustomDownloadFailed(Context context, UIData versionBundle) {
                MarketUtils.launchAppDetail(MainActivity.this, MainActivity.this.getPackageName(), "");
                return null;
            }
        });
        builder.executeMission(this);
    }

    /**
     * Start-up selection is the home tab; the bar state is set before the fragment transaction.
     */
    private void setDefaultFragment() {
        // 设置默认主页
        mainType = 0;
        switchSelect();
        switchFragment();
    }

    //隐藏fragment
    private void hideFragments(FragmentTransaction transaction) {
        if (mHomeFragment != null) {
            transaction.hide(mHomeFragment);
        }
        if (mStoreFragment != null) {
            transaction.hide(mStoreFragment);
        }
        if (mHallFragment != null) {
            transaction.hide(mHallFragment);
        }
        if (mMineFragment != null) {
            transaction.hide(mMineFragment);
        }
    }

    /**
     * 底部导航fragment切换处理
     */
    private void switchFragment() {
        // On first selection the fragment is added to the container; later selections show the
        // kept instance, so its views and state survive tab changes. commit is asynchronous, so
        // the change appears after the current main-thread work.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideFragments(transaction);
        switch (mainType) {
            case 0:
                if (mHomeFragment == null) {
                    mHomeFragment = new HomeFragment();
                    transaction.add(R.id.fl_fragment_content, mHomeFragment);
                } else {
                    transaction.show(mHomeFragment);
                }
                break;
            case 1:
                if (mStoreFragment == null) {
                    mStoreFragment = new StoreFragment();
                    transaction.add(R.id.fl_fragment_content, mStoreFragment);
                } else {
                    transaction.show(mStoreFragment);
                }
                break;
            case 2:
                if (mHallFragment == null) {
                    mHallFragment = new HallFragment();
                    transaction.add(R.id.fl_fragment_content, mHallFragment);
                } else {
                    transaction.show(mHallFragment);
                }
                break;
            case 3:
                if (mMineFragment == null) {
                    mMineFragment = new MineFragment();
                    transaction.add(R.id.fl_fragment_content, mMineFragment);
                } else {
                    transaction.show(mMineFragment);
                }
                break;
            default:
                break;
        }
        transaction.commit();
    }

    /**
     * 底部Icon选中状态
     */
    private void switchSelect() {
        // All eight views are cleared first, so exactly one icon and label pair ends up selected
        // for values 0 to 3 and none for any other value.
        mTvHome.setSelected(false);
        mTvStore.setSelected(false);
        mTvHall.setSelected(false);
        mTvMine.setSelected(false);

        mIvHome.setSelected(false);
        mIvStore.setSelected(false);
        mIvHall.setSelected(false);
        mIvMine.setSelected(false);


        switch (mainType) {
            case 0:
                mTvHome.setSelected(true);
                mIvHome.setSelected(true);
                break;
            case 1:
                mTvStore.setSelected(true);
                mIvStore.setSelected(true);
                break;
            case 2:
                mTvHall.setSelected(true);
                mIvHall.setSelected(true);
                break;
            case 3:
                mTvMine.setSelected(true);
                mIvMine.setSelected(true);
                break;
        }
    }

    private void sendPushId() {
        // Uploads the stored token with the registration id from MyApplication; it is only called
        // after the token check returns 1, and the reply is only logged.
        HttpRequest.getHttpInstance().sendPushId((String) SPUtils.get(this, "user_token", ""), MyApplication.getRegistrationId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("sendPushId", ("onError = " + e.getMessage()));
                    }

                    @Override
                    public void onNext(ResponseBody response) {
                        try {
                            JSONObject object = new JSONObject(response.string());
                            LogUtils.E("sendPushId", object.toString());
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 定位当前所在城市
     */
    private void initLocation() {
        if (bdLocation == null) {
            bdLocation = BDLocation.getInstance();
        }
        bdLocation.requestLocation(new BDLocation.CityLocationListener() {
            @Override
            public void cityName(String cityName, String provinceName, String districtName) {
                if (!TextUtils.isEmpty(cityName)) {
                    Global.PROVINCE_NAME = provinceName;
                    Global.CITY_NAME = cityName;
                    Global.DISTRICT_NAME = districtName;
                    bdLocation.stopLocation();
                }
            }
        });
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see this intent. The tab comes from the "type"
        // extra, defaulting to 0 (home); type 3 opens Mine directly, without the isOverdue check
        // that selMineFragment applies.
        setIntent(intent);
        mainType = getIntent().getIntExtra("type", 0);
        receiveBundleMessage(intent);
        switchSelect();
        switchFragment();
    }

    /**
     * Only the "dialogUrl" extra changes behavior: when present, PopLayerActivity is started with
     * it; an intent without extras does nothing.
     */
    private void receiveBundleMessage(Intent intent){
        Bundle bundle = intent.getExtras();
        if (null != bundle){
            bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
            bundle.getString("cn.jpush.android.ALERT");
            String dialogUrl = bundle.getString("dialogUrl");
            if (dialogUrl != null){
                PopLayerActivity.start(this,dialogUrl);
            }
        }
    }

    private void initRequest() {
        // The callback only reacts to success; on failure location still relies on the earlier
        // initLocation call from onCreate.
        PermissionUtils.requestPermission(this, permissions, new PermissionUtils.PermissionCallBack() {
            @Override
            public void permissionSuccess(boolean isSuccess) {
                if (isSuccess) {
                    initLocation();
                }
            }
        });
    }

    private void isTokenOverdue() {
        // Stores the reply's "data" in isOverdue and in preferences under "is_overdue"; a missing
        // field gives 0, which selMineFragment treats as not logged in.
        HttpRequest.getHttpInstance().isTokenOverdue(TAG, mToken, mToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("isTokenOverdue", "onError = " + e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody response) {
                        try {
                            JSONObject object = new JSONObject(response.string());
                            LogUtils.E("isTokenOverdue", object.toString());
                            isOverdue = object.optInt("data");
                            SPUtils.put(MainActivity.this,"is_overdue",isOverdue);
                            if (isOverdue == 1) {
                                sendPushId();
                            }

                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void initNoticeDialog() {
        // Replaces mNoticeData with the server list and shows the notice at noticePosition when in
        // range. With noticePosition 0 and three notices the first appears and each close shows
        // the next; if noticePosition is already past the end nothing appears.
        HttpRequest.getHttpInstance().getNoticeDialogData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("getNoticeDialogData", ("onError = " + e.getMessage()));
                    }

                    @Override
                    public void onNext(ResponseBody response) {
                        try {
                            JSONObject object = new JSONObject(response.string());
                            if (object.optInt("code") == 200) {
                                NoticeDialogBean noticeDialogBean = GsonUtils.parseJsonWithGson(object.toString(), NoticeDialogBean.class);
                                mNoticeData = noticeDialogBean.getData();
                                if (noticePosition < mNoticeData.size()) {
                                    showNoticeDialog(mNoticeData.get(noticePosition).getId(),
                                            mNoticeData.get(noticePosition).getModule_id(),
                                            mNoticeData.get(noticePosition).getImage(),
                                            mNoticeData.get(noticePosition).getUrl(),
                                            mNoticeData.get(noticePosition).getTitle());
                                }
                            }

                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void initCouponDialog() {
        // Fetches the user's coupons with the stored token. Any coupon with is_type 1 shows the
        // coupon dialog; an empty list, no matching coupon, a code other than 200 or a network
        // error moves on to the notice dialogs, so notices always follow coupons except when
        // parsing fails.
        HttpRequest.getHttpInstance().getMyCouponInfo((String) SPUtils.get(this,"user_token",""), 1, 10, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("initCouponDialog", ("onError = " + e.getMessage()));
                        initNoticeDialog();
                    }

                    @Override
                    public void onNext(ResponseBody response) {
                        try {
                            JSONObject object = new JSONObject(response.string());
                            LogUtils.E("initCouponDialog",object.toString());
                            if (object.optInt("code") == 200) {
                                CouponBean bean = GsonUtils.parseJsonWithGson(object.toString(), CouponBean.class);
                                List<CouponBean.DataBean> mList = bean.getData();
                                if (mList.size() > 0) {
                                    // Stores list positions, not coupon ids: types [0, 1, 1] add
                                    // indices 1 and 2.
                                    for (int i = 0; i < mList.size(); i++) {
                                        if (mList.get(i).getIs_type() == 1) {
                                            couponList.add(i);
                                        }
                                    }
                                    if (couponList.size() > 0) {
                                        showHomeCouponDialog();
                                    }else {
                                        initNoticeDialog();
                                    }
                                }else {
                                    initNoticeDialog();
                                }

                            } else {
                                initNoticeDialog();
                            }


                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void showHomeCouponDialog() {
        // Tapping the coupon image opens the newbies goods list and closes the dialog without
        // starting notices; only the close icon continues the chain with initNoticeDialog.
        baseCouponDialog = new BaseDialog(MainActivity.this, R.style.BaseDialog, R.layout.dialog_home_coupon);
        baseCouponDialog.setCancelable(false);
        ImageView couponImageView = baseCouponDialog.findViewById(R.id.iv_coupon);
        ImageView closeImageView = baseCouponDialog.findViewById(R.id.iv_close);
        couponImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, NewbiesGoodsListActivity.class));
                baseCouponDialog.cancel();
            }
        });
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                baseCouponDialog.cancel();
                initNoticeDialog();
            }
        });
        baseCouponDialog.show();
    }

    /**
     * url is the image loaded into the dialog, while noticeUrl, id, moduleId and title go to the
     * web activity on tap. Tapping the image leaves the dialog open. Closing advances
     * noticePosition and shows the next notice: with two notices, closing the first shows the
     * second, and closing that sets the index to 2 and stops.
     */
    private void showNoticeDialog(String id, int moduleId, String url, String noticeUrl, String title) {
        baseNoticeDialog = new BaseDialog(MainActivity.this, R.style.BaseDialog, R.layout.dialog_notice);
        baseNoticeDialog.setCancelable(false);
        ImageView zoneImageView = baseNoticeDialog.findViewById(R.id.iv_zone);
        Glide.with(this).load(url).into(zoneImageView);
        ImageView closeImageView = baseNoticeDialog.findViewById(R.id.iv_close);
        zoneImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeNoticeWebActivity.loadHomeNoticeWebActivity(MainActivity.this, id,moduleId, noticeUrl, title);
            }
        });
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                baseNoticeDialog.cancel();
                noticePosition = noticePosition + 1;
                if (noticePosition < mNoticeData.size()) {
                    showNoticeDialog(mNoticeData.get(noticePosition).getId(),
                            mNoticeData.get(noticePosition).getModule_id(),
                            mNoticeData.get(noticePosition).getImage(),
                            mNoticeData.get(noticePosition).getUrl(),
                            mNoticeData.get(noticePosition).getTitle());
                }
            }
        });
        baseNoticeDialog.show();
    }

    /**
     * Non-cancelable centered dialog; only the tv_read view is handled, and it dismisses the
     * dialog and finishes the activity.
     */
    private void showMaintainDialog() {

        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_server_maintain, null);
        ViewHolder holder = new ViewHolder(inflate);

        DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(holder)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .setMargin(100, 0, 100, 0)
                .setContentBackgroundResource(R.color.color_transparent)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.tv_read:
                                dialog.dismiss();
                                finish();
                                break;
                        }
                    }
                })
                .create();
        dialog.show();
    }

    private void showRootDialog() {
        // tv_cancel only dismisses; tv_confirm opens the notification settings through
        // NotificationUtil and then dismisses.
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_root_layout, null);
        ViewHolder holder = new ViewHolder(inflate);

        DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(holder)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(R.color.color_transparent)
                .setMargin(30, 0, 30, 0)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.tv_cancel:
                                dialog.dismiss();
                                break;
                            case R.id.tv_confirm:
                                NotificationUtil.startNotificationIntent(MainActivity.this);
                                dialog.dismiss();
                                break;
                        }
                    }
                })
                .create();
        dialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses go to exit and return false, so the default back handling never runs; other
        // keys keep the default behavior.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 判断应用是否在后台运行
     *
     * @return boolean
     */
    private boolean isApplicationBroughtToBackground() {
        // Looks at the top activity of the most recent task; true when it belongs to another
        // package, false when it is this app's or the task list is empty.
        ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(this.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Set in onPause when another app is on top; onResume reads it and resets it to false.
     */
    public boolean wasBackground = false;

    @Override
    public void onPause() {
        super.onPause();
        if (isApplicationBroughtToBackground()) {
            wasBackground = true;
        }
    }

    @Override
    public void onResume() {
        // Resets the notice index and clears the list only after a return from the background,
        // when notifications were on at creation and a notice dialog exists but is not showing.
        super.onResume();
        //通知已开启且从后台回到前台时，重置公告弹窗数据
        if (isOpen && wasBackground ) {
            if (baseNoticeDialog != null && !baseNoticeDialog.isShowing()) {
                noticePosition = 0;
                mNoticeData.clear();
            }

        }
        wasBackground = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        mToken = (String) SPUtils.get(MainActivity.this, "user_token", "");

        getApkVersion();
    }
    
    /**
     * Public with a single View parameter, the signature android:onClick handlers need; each
     * selector sets mainType and refreshes bar and fragment.
     */
    public void selHomeFragment(View view) {
        mainType = 0;
        switchSelect();
        switchFragment();
    }

    public void selStoreFragment(View view) {
        mainType = 1;
        switchSelect();
        switchFragment();
    }

    public void selHallFragment(View view) {
        mainType = 2;
        switchSelect();
        switchFragment();
    }

    public void selMineFragment(View view) {
        // Opening Mine needs a token check that returned 1; otherwise the login screen opens and
        // the current tab stays selected.
        if (isOverdue == 1) {
            mainType = 3;
            switchSelect();
            switchFragment();
        } else {
            startActivity(new Intent(MainActivity.this, LoginActivity.class));
        }

    }

    private void listenClipBoard(Context context) {
        // Only a plain-text primary clip is read, and only its first item.
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (!clipboardManager.hasPrimaryClip()) {
            return;
        }
        if (clipboardManager.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
            ClipData.Item readText = clipboardManager.getPrimaryClip().getItemAt(0);
            if (readText.getText() != null) {
                // The store id is the text before the first '#': "123#…paitao/store…" gives "123",
                // and a leading '#' gives an empty id that is still passed to the store list.
                if (readText.getText().toString().contains("paitao/store")) {
                    // 分享口令格式为 "门店id#链接"，没有 '#' 时不处理
                    int hashIndex = readText.getText().toString().indexOf("#");
                    if (hashIndex < 0) {
                        return;
                    }
                    String storeId = readText.getText().toString().substring(0, hashIndex);
                    Intent intent = new Intent(this, StoreGoodsListActivity.class);
                    intent.putExtra("storeId", storeId);
                    startActivity(intent);
                    try {
                        // Replaces the clip and then sets its text to null; any exception is
                        // logged and ignored, after the store screen has already been started.
                        ClipData clipData = clipboardManager.getPrimaryClip();
                        clipboardManager.setPrimaryClip(clipData);
                        clipboardManager.setText(null);
                    } catch (Exception e) {
                        LogUtils.e("clearClipBoard", e.getMessage());
                    }
                }
            }
        }
    }
}
