/*
 * Runs the one-click phone-number login screen. Tapping the one-click button checks the network
 * and the phone-state permission, shows a loading view, applies the portrait and landscape
 * auth-page styles, and starts the verification SDK's auth flow. An Application lifecycle callback
 * hides the loading view once the SDK's own auth page starts. A success code sends the token,
 * together with an inviter id read from link parameters in onCreate, to the server; a good reply
 * is saved to shared preferences, announced on EventBus, and leads to MainActivity in a fresh
 * task.
 */
package com.belvinex.pailide.ui.login;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.jmlinksdk.api.JMLinkAPI;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.VerifyListener;

import com.belvinex.pailide.R;
import com.belvinex.pailide.activity.BaseActivity;
import com.belvinex.pailide.activity.MainActivity;
import com.belvinex.pailide.activity.WebViewActivity;
import com.belvinex.pailide.api.HttpRequest;
import com.belvinex.pailide.bean.LoginBean;
import com.belvinex.pailide.dialog.ProgressDialog;
import com.belvinex.pailide.event.EventMine;
import com.belvinex.pailide.utils.GsonUtils;
import com.belvinex.pailide.utils.LogUtils;
import com.belvinex.pailide.utils.NetworkUtil;
import com.belvinex.pailide.utils.PermissionUtils;
import com.belvinex.pailide.utils.SPUtils;
import com.belvinex.pailide.utils.StatusBarUtil;
import com.belvinex.pailide.utils.ToastUtil;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 一键登录页面
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.ll_loading)
    public LinearLayout mLlLoading;
    /**
     * Permission requested just before one-click login; if it is denied, no auth flow is started.
     */
    public String[] permissions = {Manifest.permission.READ_PHONE_STATE};
    private Context mContext;
    /**
     * Inviter id taken from the link parameters. It stays null when no "u_id" is present, and is
     * then sent to the server as null.
     */
    private String parentId;
    /**
     * Held in a field so the very same instance can be unregistered in onDestroy.
     */
    private Application.ActivityLifecycleCallbacks mAuthPageCallbacks;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        mContext = this;
        StatusBarUtil.setTextDark(this, true);

        mRlBaseTitle.setVisibility(View.VISIBLE);
        mTvBaseTitle.setText("登录");
        mTvDivider.setVisibility(View.VISIBLE);

        // Runs during creation so that parentId is already set by the time oneClickLogin sends it.
        getParentId();

        //授权页打开后隐藏加载框
        mAuthPageCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                // Activity.getLocalClassName strips the app's package prefix only when the class
                // is inside that package. These SDK activities sit in other packages, so they are
                // matched by their full names.
                if ("com.cmic.sso.sdk.activity.LoginAuthActivity".equals(activity.getLocalClassName()) ||
                        "cn.jiguang.verifysdk.CtLoginActivity".equals(activity.getLocalClassName())) {
                    mLlLoading.setVisibility(View.GONE);
                }
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {

            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {

            }
        };
        // Paired with the unregister in onDestroy. The callback is an anonymous inner class that
        // holds this activity, so leaving it registered on the Application would keep the activity
        // reachable after it is destroyed.
        getApplication().registerActivityLifecycleCallbacks(mAuthPageCallbacks);
    }

    @Override
    public void onDestroy() {
        getApplication().unregisterActivityLifecycleCallbacks(mAuthPageCallbacks);
        super.onDestroy();
    }

    @OnClick({R.id.tv_one_click_login, R.id.tv_other_login, R.id.tv_agreement})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_one_click_login:
                //判断网络环境
                if (NetworkUtil.isNetworkConnected(this)) {
                    //判断权限
                    PermissionUtils.requestPermission(this, permissions, new PermissionUtils.PermissionCallBack() {
                        @Override
                        public void permissionSuccess(boolean isSuccess) {
                            // On denial nothing else happens here: the loading view stays hidden
                            // and no auth page opens.
                            if (isSuccess) {
                                mLlLoading.setVisibility(View.VISIBLE);
                                // The styles must be set before loginAuth so that the auth page it
                                // opens uses them.
                                JVerificationInterface.setCustomUIWithConfig(getFullScreenPortraitConfig(), getFullScreenLandscapeConfig());
                                JVerificationInterface.loginAuth(LoginActivity.this, new VerifyListener() {
                                    @Override
                                    public void onResult(final int code, final String token, final String operator) {
                                        Log.e("devlog", "onResult: code=" + code + ",operator=" + operator);

                                        String content = "operator=" + operator + "," + "code=" + code + "\n" + "content=" + token;
                                        // Moves the handling onto the main thread, so the view and
                                        // toast updates are safe whichever thread the SDK calls
                                        // back on.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Hidden on every outcome, in case the auth-page
                                                // callback never fired.
                                                mLlLoading.setVisibility(View.GONE);
                                                // 6000 is the only code that proceeds to the server.
                                                // 6002 returns with no message. Every other code
                                                // goes to showFailedMessage.
                                                if (code == 6000) {
                                                    //一键登录
                                                    oneClickLogin(token);
                                                } else if (code == 6002) {
                                                    return;
                                                } else {
                                                    //错误提示
                                                    showFailedMessage(code, token);
                                                }
                                            }
                                        });
                                    }
                                });
                            }
                        }
                    });
                } else {
                    // With no connection the permission is never requested and only this toast
                    // appears.
                    ToastUtil.showShort(mContext, "网络不可用，请连接您的网络~");
                }
                break;

            case R.id.tv_other_login:
                startActivity(new Intent(this, NormalLoginActivity.class));
                break;

            case R.id.tv_agreement:
                // Opens the agreement page inside the app's WebView screen, with a fixed title.
                WebViewActivity.loadUrl(this, "http://app-site.example/paimai/yszc.html", "用户协议及隐私政策");
                break;
        }
    }

    /**
     * 全屏竖屏样式授权页面
     */
    private JVerifyUIConfig getFullScreenPortraitConfig() {
        // Offsets and sizes are in dp, as the inline notes say. Colours are ARGB ints; for
        // example, 0xFF222328 is an opaque dark grey.
        JVerifyUIConfig.Builder fullPort = new JVerifyUIConfig.Builder();

        //设置导航栏透明及返回按钮图标
        fullPort.setNavTransparent(true);
        fullPort.setNavReturnImgPath("btn_back");


        //设置 logo 图片
        fullPort.setLogoImgPath("ic_icon");
        //logo 相对于导航栏下边缘 offset y 为正表示向下偏移 单位是 dp
        fullPort.setLogoOffsetY(103);


        //设置号码栏文字颜色
        fullPort.setNumberColor(0xFF222328);
        //设置号码栏相对于导航栏下边缘 offset y 为正表示向下偏移 单位是 dp
        fullPort.setNumFieldOffsetY(190);


        //设置sloagn字体颜色
        fullPort.setSloganTextColor(0xFFD0D0D9);


        //设置登录按钮文字颜色
        //设置登录按钮背景（宽度，高度请根据背景图素材来设置，图片分辨率一定设置为2的倍数）
        //设置登录按钮文字
        //设置登录按钮相对导航栏下边缘位移
        //设置登录按钮宽度、高度
        fullPort.setLogBtnTextColor(0xFFFFFFFF)
                .setLogBtnImgPath("selector_btn_normal")
                .setLogBtnText("一键登录")
                .setLogBtnOffsetY(255)
                .setLogBtnWidth(300)
                .setLogBtnHeight(45);


        //隐私条款默认选中
        fullPort.setPrivacyState(true);
        //设置隐私条款字体颜色（基础文字颜色，协议文字颜色）
        fullPort.setCheckedImgPath(null)
                .setAppPrivacyColor(0xFFBBBCC5, 0xFF8998FF)
                //授权页 使用自定义文字描述
                .setPrivacyText("登录即同意《", "", "", "》并授权拍淘获取本机号码")
                .setPrivacyCheckboxHidden(true)
                .setPrivacyTextCenterGravity(true)
                .setPrivacyTextSize(12);

        // Portrait style, passed as the first argument to setCustomUIWithConfig.
        return fullPort.build();
    }

    /**
     * Landscape variant of the same page. It hides the status bar, uses smaller vertical offsets
     * (logo 20 instead of 103, number 110 instead of 190, button 175 instead of 255), sets a
     * slogan offset, supplies checkbox images and moves the privacy text down by 18.
     */
    private JVerifyUIConfig getFullScreenLandscapeConfig() {

        JVerifyUIConfig.Builder fullLand = new JVerifyUIConfig.Builder();

        //隐藏状态栏
        fullLand.setStatusBarHidden(true);

        //设置 logo 图片
        fullLand.setLogoImgPath("ic_icon");
        //logo 相对于导航栏下边缘 offset y 为正表示向下偏移 单位是 dp
        fullLand.setLogoOffsetY(20);


        //设置号码栏文字颜色
        fullLand.setNumberColor(0xFF222328);
        //设置号码栏相对于导航栏下边缘 offset y 为正表示向下偏移 单位是 dp
        fullLand.setNumFieldOffsetY(110);

        //设置sloagn字体颜色、偏移量(只能在横屏使用，竖屏有单独设置的API)
        fullLand.setSloganTextColor(0xFFD0D0D9);
        fullLand.setSloganOffsetY(145);


        //设置导航栏透明及返回按钮图标
        fullLand.setNavTransparent(true);
        fullLand.setNavReturnImgPath("btn_back");

        //设置登录按钮文字颜色
        //设置登录按钮背景（宽度，高度请根据背景图素材来设置，图片分辨率一定设置为2的倍数）
        //设置登录按钮文字
        //设置登录按钮相对导航栏下边缘位移
        //设置登录按钮宽度、高度
        fullLand.setLogBtnTextColor(0xFFFFFFFF)
                .setLogBtnImgPath("selector_btn_normal")
                .setLogBtnText("一键登录")
                .setLogBtnOffsetY(175)
                .setLogBtnWidth(300)
                .setLogBtnHeight(45);


        //隐私条款默认选中
        fullLand.setPrivacyState(true);
        //勾选按钮
        //设置隐私条款字体颜色（基础文字颜色，协议文字颜色）
        fullLand.setCheckedImgPath("cb_chosen")
                .setUncheckedImgPath("cb_unchosen")
                .setAppPrivacyColor(0xFFBBBCC5, 0xFF8998FF)
                .setPrivacyText("登录即同意《", "", "", "》并授权拍淘获取本机号码")
                .setPrivacyCheckboxHidden(true)
                .setPrivacyTextCenterGravity(true)
                .setPrivacyTextSize(12)
                .setPrivacyOffsetY(18);

        // Passed as the second, landscape argument to setCustomUIWithConfig.
        return fullLand.build();
    }

    /**
     * 一键登录授权成功后，获取Token传给服务器
     */
    private void oneClickLogin(String token) {
        //显示加载圈
        Dialog dialog = ProgressDialog.createLoadingDialog(this, "");
        // The dialog cannot be cancelled while the request is in flight. Only onError or onNext
        // closes it.
        dialog.setCancelable(false);
        dialog.show();
        // The request runs on the IO scheduler and its result is delivered on the main thread, so
        // the dialog, toasts and navigation below touch the UI safely.
        HttpRequest.getHttpInstance().oneClickLogin(token, parentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("oneClickLogin", e.getMessage());
                        // Every exit path checks isShowing before dismissing, so an already-closed
                        // dialog is not dismissed twice.
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        ToastUtil.showShort(mContext, e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // responseBody.string() may throw IOException and the JSON parse may
                            // throw JSONException; both are caught below and shown as a toast.
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("oneClickLogin", jsonObject.toString());
                            // Session data is saved only when the code is 200. Any other code
                            // skips straight to closing the dialog and showing the server's
                            // message.
                            if (jsonObject.optInt("code") == 200) {
                                LoginBean login = GsonUtils.parseJsonWithGson(jsonObject.toString(), LoginBean.class);
                                SPUtils.put(mContext, "user_token", login.getData().getToken());
                                SPUtils.put(mContext, "user_phone", login.getData().getPhone());
                                SPUtils.put(mContext, "user_name", login.getData().getName());
                                SPUtils.put(mContext, "user_id", login.getData().getId());
                                // MyActivityManager reads this value, under case 21, to choose
                                // between account binding and identity authentication.
                                SPUtils.put(mContext, "is_real", login.getData().getIs_real());
                                //过期
                                SPUtils.put(mContext, "is_overdue", 1);


                                // Notifies EventMine subscribers before the screen changes.
                                EventBus.getDefault().post(new EventMine());
                                jumpMain();
                            }

                            // Runs for success and failure alike, so the server's "msg" is shown
                            // in both cases.
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            ToastUtil.showShort(mContext, jsonObject.optString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            ToastUtil.showShort(mContext, e.getMessage());
                        } catch (IOException e) {
                            e.printStackTrace();
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            ToastUtil.showShort(mContext, e.getMessage());
                        }
                    }


                });
    }

    /**
     * 获取邀请人 id
     */
    private void getParentId() {
        //获取所有参数
        Map<String, String> map = JMLinkAPI.getInstance().getParams();
        // Every entry is scanned for the "u_id" key. When the key is absent or its value is null,
        // parentId keeps its earlier value and nothing is saved.
        if (map.size() > 0) {
            //查找 u_id 参数
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if ("u_id".equals(entry.getKey())) {
                    if (entry.getValue() != null) {
                        parentId = entry.getValue();
                        LogUtils.e("devlog", "parentId:" + parentId);
                        // Also saved under "parent_id" in shared preferences.
                        SPUtils.put(this, "parent_id", parentId);
                    }
                }
            }
        }
    }

    /**
     * 页面跳转
     */
    private void jumpMain() {
        // NEW_TASK together with CLEAR_TASK drops the current task, so pressing back from the main
        // screen does not return to login.
        Intent intent = new Intent(this, MainActivity.class);
        //新任务栈打开主页并清空原任务栈
        intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        // Also closes this screen explicitly after starting the main screen.
        finish();
    }

    /**
     * 一键登录失败错误提示
     */
    private void showFailedMessage(int code, String content) {
        // Maps selected SDK codes to toasts. For example, 2005 shows "too many attempts, try
        // later". Codes not listed here show nothing, and the content argument is not used.
        if (code == 2003) {
            ToastUtil.showShort(this, "网络不可用，请连接您的网络~");
        } else if (code == 2005) {
            ToastUtil.showShort(this, "操作频繁，请您稍后再试~");
        } else if (code == 2016) {
            ToastUtil.showShort(this, "当前网络环境不允许，请打开您的流量数据~");
        } else if (code == 2010) {
            ToastUtil.showShort(this, "请开启您的手机状态权限~");
        } else if (code == 6001) {
            ToastUtil.showShort(this, "网络出问题了，请检查您的网络后重试~");
        } else if (code == 6006) {
            ToastUtil.showShort(this, "网络出问题了~");
        }
    }
}
