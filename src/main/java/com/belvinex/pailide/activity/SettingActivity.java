/*
 * Shows the signed-in user's settings screen: profile image, name, masked phone, verification
 * badge, cache size and app version, plus entries for editing the nickname, signing out and
 * opening other screens. onCreate binds the views and prepares the loading and pull-to-refresh
 * layouts. onStart then calls getUserInfo, which fetches the profile on an IO thread and hands the
 * parsed bean to initData on the main thread. initData also stores mImageUrl and isReal, which
 * later clicks in clickBtn read. The nickname dialog feeds editNickname, and the head-image
 * preview reports a new image back through onActivityResult.
 */
package com.belvinex.pailide.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.j256.ormlite.dao.Dao;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.weavey.loading.lib.LoadingLayout;
import com.belvinex.pailide.R;
import com.belvinex.pailide.api.HttpRequest;
import com.belvinex.pailide.bean.UserInfoBean;
import com.belvinex.pailide.db.DBHelper;
import com.belvinex.pailide.db.StorePassword;
import com.belvinex.pailide.dialog.ProgressDialog;
import com.belvinex.pailide.manage.DataCleanManager;
import com.belvinex.pailide.ui.login.LoginActivity;
import com.belvinex.pailide.utils.FormatUtil;
import com.belvinex.pailide.utils.GsonUtils;
import com.belvinex.pailide.utils.LogUtils;
import com.belvinex.pailide.utils.SPUtils;
import com.belvinex.pailide.utils.StatusBarUtil;
import com.belvinex.pailide.utils.ToastUtil;
import com.belvinex.pailide.utils.Utils;
import com.belvinex.pailide.widget.CircleImageView;
import com.belvinex.pailide.widget.GlideImageLoader;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 设置中心
 */
public class SettingActivity extends BaseActivity {

    /**
     * Filled by the generated binding when ButterKnife.bind runs in onCreate, so none of these
     * views may be touched before that call.
     */
    @BindView(R.id.tv_cache_size)
    public TextView mTvCacheSize;
    @BindView(R.id.tv_version)
    public TextView mTvVersion;
    @BindView(R.id.iv_user)
    public CircleImageView mIvUser;
    @BindView(R.id.tv_name)
    public TextView mTvName;
    @BindView(R.id.tv_phone)
    public TextView mTvPhone;
    @BindView(R.id.tv_real_name)
    public TextView mTvRealName;
    @BindView(R.id.tv_status)
    public TextView mTvStatus;
    @BindView(R.id.loading)
    public LoadingLayout mLoading;
    @BindView(R.id.refresh)
    public SmartRefreshLayout mRefresh;

    /**
     * Last parsed profile response. It stays null until the first successful fetch, and initData
     * dereferences it without a check.
     */
    private UserInfoBean userInfoBean;
    /**
     * Holds the last nickname typed into the edit dialog.
     */
    private String mNickname;
    /**
     * Request code that onActivityResult matches to recognise the head-image preview result.
     */
    private static final int REQUEST_HEAD_IMAGE = 1;
    /**
     * Head image URL sent to the preview screen. It is replaced by the profile fetch and by a path
     * returned from the preview.
     */
    private String mImageUrl;
    /**
     * Verification flag from the profile, where only 1 means verified. It stays 0 until data
     * arrives, so tapping ll_rz before then opens the authentication screen.
     */
    private int isReal;
    /**
     * Stays null until the user first pulls to refresh. The HTTP callbacks null-check it because
     * fetches started from onStart or reload can finish before any gesture.
     */
    private RefreshLayout mRefreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Must follow setContentView, because the binding searches the window's decor view and
        // throws if a required view is not there yet.
        ButterKnife.bind(this);
        StatusBarUtil.setTextDark(this, true);
        //设置标题栏
        mRlBaseTitle.setVisibility(View.VISIBLE);
        mTvBaseTitle.setText("设置中心");

        String version = Utils.getVersion(this);
        mTvVersion.setText("v" + version);
        // Puts the loading layout into its Loading state before onStart triggers the first fetch.
        initRefresh();
    }

    /**
     * Refetching on every start refreshes the profile, badge and cache size when the user returns
     * from child screens such as identity authentication.
     */
    @Override
    public void onStart() {
        super.onStart();
        getUserInfo();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        // The token comes from preferences with an empty-string default. The request runs on the
        // IO scheduler and its callbacks run on the main thread so they can update views.
        HttpRequest.getHttpInstance().getUserInfo(
                (String) SPUtils.get(this, "user_token", ""), "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network failure shows the error state. That state's reload listener,
                        // set in initRefresh, calls getUserInfo again.
                        LogUtils.E("getUserInfo", "onError = " + e.getMessage());
                        if (mLoading != null) {
                            //加载失败
                            mLoading.setStatus(LoadingLayout.Error);
                        }
                        if (mRefreshLayout != null) {
                            mRefreshLayout.finishRefresh(false);
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // string() consumes the whole body in one call. The JSON is then
                            // serialised back to text for Gson to map onto UserInfoBean.
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("getUserInfo", jsonObject.toString());
                            userInfoBean = GsonUtils.parseJsonWithGson(jsonObject.toString(), UserInfoBean.class);
                            // Views are filled before the layout switches to Success, so the
                            // content is complete when it appears.
                            initData();
                            if (mLoading != null) {
                                //加载成功
                                mLoading.setStatus(LoadingLayout.Success);
                            }
                            if (mRefreshLayout != null) {
                                mRefreshLayout.finishRefresh();
                                // Re-enables load-more, which onLoadmore had marked as finished.
                                mRefreshLayout.setLoadmoreFinished(false);
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            if (mLoading != null) {
                                //加载失败
                                mLoading.setStatus(LoadingLayout.Error);
                            }
                            if (mRefreshLayout != null) {
                                mRefreshLayout.finishRefresh(false);
                            }
                        }
                    }
                });
    }

    /**
     * Copies the profile into the views. It requires userInfoBean and its getData() to be
     * non-null.
     */
    private void initData() {
        mImageUrl = userInfoBean.getData().getImage();
        GlideImageLoader.displayHeadImage(this, userInfoBean.getData().getImage(), mIvUser);
        mTvName.setText(userInfoBean.getData().getName());
        mTvPhone.setText(FormatUtil.hidePhone(userInfoBean.getData().getPhone()));
        isReal = userInfoBean.getData().getIs_real();
        // Any is_real value other than 1, including 0 or 2, gets the grey unverified style.
        if (isReal == 1) {
            mTvStatus.setText("已认证");
            mTvStatus.setTextColor(getResources().getColor(R.color.colorWhite));
            mTvStatus.setBackgroundResource(R.drawable.border_primary_dark_13);
        } else {
            mTvStatus.setText("未认证");
            mTvStatus.setTextColor(getResources().getColor(R.color.colorTextSecondary));
            mTvStatus.setBackgroundResource(R.drawable.border_grey_13);
        }
        // The cache size is recomputed on every successful fetch. If sizing throws, the label
        // keeps its previous text.
        try {
            mTvCacheSize.setText(DataCleanManager.getTotalCacheSize(getApplicationContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up the loading states and refresh gestures. It runs from onCreate before the first
     * fetch.
     */
    private void initRefresh() {
        //加载中
        mLoading.setStatus(LoadingLayout.Loading);
        //重新加载
        mLoading.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Switches back to Loading so the spinner shows while the retry runs.
                mLoading.setStatus(LoadingLayout.Loading);
                getUserInfo();
            }
        });
        // One listener handles both directions. Load-more fetches nothing: it marks loading as
        // finished and ends at once.
        mRefresh.setOnRefreshListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Keeps the layout so the fetch callbacks can close the refresh indicator.
                mRefreshLayout = refreshlayout;
                refreshlayout.setLoadmoreFinished(true);
                refreshlayout.finishLoadmore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mRefreshLayout = refreshlayout;
                //刷新成功后，恢复上拉加载
                refreshlayout.finishRefresh();
                refreshlayout.setLoadmoreFinished(false);

                getUserInfo();
            }
        });
    }


    /**
     * 显示编辑昵称dialog
     */
    private void showDialog() {
        // Inflated with no parent, because DialogPlus's ViewHolder attaches the view itself.
        View headerView = LayoutInflater.from(this).inflate(R.layout.dialog_modify_nickname, null);
        TextView etNickname = headerView.findViewById(R.id.et_nickname);
        ViewHolder viewHolder = new ViewHolder(headerView);
        // Not cancelable, so only the confirm or cancel button closes it. The 150-pixel side
        // margins narrow the centred box on a transparent background.
        DialogPlus textDialog = DialogPlus.newDialog(this)
                .setContentHolder(viewHolder)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(R.color.color_transparent)
                .setMargin(150, 0, 150, 0)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.tv_confirm:
                                mNickname = etNickname.getText().toString();
                                // Empty input keeps the dialog open and shows a toast.
                                // Whitespace-only text is not empty, so it is sent as the
                                // nickname.
                                if (TextUtils.isEmpty(mNickname)) {
                                    ToastUtil.showShort(SettingActivity.this, "请输入昵称");
                                } else {
                                    //修改昵称
                                    editNickname(mNickname);
                                    // Closes right after the request starts, without waiting for
                                    // the reply. The progress dialog from editNickname covers the
                                    // wait.
                                    dialog.dismiss();
                                }
                                break;
                            case R.id.tv_cancel:
                                dialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                })
                .create();
        textDialog.show();
    }

    /**
     * 修改昵称
     */
    private void editNickname(String mNickname) {
        // A non-cancelable progress dialog blocks input until one of the callbacks dismisses it.
        final Dialog mDialog = ProgressDialog.createLoadingDialog(this, "");
        mDialog.setCancelable(false);
        mDialog.show();
        String userToken = (String) SPUtils.get(this, "user_token", "");
        // Sends the field key "name" with the new value, using the stored token.
        HttpRequest.getHttpInstance().editInfo(userToken, "name", mNickname)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error toast shows the throwable's message.
                        ToastUtil.showShort(SettingActivity.this, e.getMessage());
                        if (mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("editNickname", jsonObject.toString());
                            // Success requires code 200. A missing "code" reads as 0 and is
                            // handled as a failure, whose toast shows "msg", or an empty string if
                            // "msg" is absent too.
                            if (jsonObject.optInt("code") == 200) {
                                // Saves the name to preferences and updates the label directly,
                                // without refetching the profile.
                                SPUtils.put(SettingActivity.this, "user_name", mNickname);
                                mTvName.setText(mNickname);
                            } else {
                                ToastUtil.showShort(SettingActivity.this, jsonObject.optString("msg"));
                            }
                            // The progress dialog closes on both server outcomes, and also when
                            // reading or parsing throws.
                            if (mDialog.isShowing()) {
                                mDialog.dismiss();
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            if (mDialog.isShowing()) {
                                mDialog.dismiss();
                            }
                        }
                    }
                });
    }

    /**
     * 显示退出登录dialog
     */
    private void showExitDialog() {
        // Sign-out confirmation: cancelable, anchored to the bottom of the screen.
        DialogPlus textDialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.dialog_exit))
                .setCancelable(true)
                .setGravity(Gravity.BOTTOM)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.btn_confirm:
                                // The steps run in order: delete the "store_password" database,
                                // open its DAO and print every row, clear all preferences
                                // including the token, broadcast the finish action, open login,
                                // then finish. If any step throws, the later steps are skipped and
                                // the user stays signed in on this screen.
                                DBHelper helper = new DBHelper(SettingActivity.this);
                                try {
                                    deleteDatabase("store_password");
                                    Dao dao = helper.getDao(StorePassword.class);
                                    List datas = dao.queryForAll();
                                    System.out.println("数据库：" + datas);

                                    SPUtils.clear(SettingActivity.this);
                                    Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                                    // The broadcast goes to whatever receivers registered for this
                                    // action string.
                                    Intent mIntent = new Intent("com.belvinex.action.ACTION_FINISH_ACTIVITY");
                                    sendBroadcast(mIntent);
                                    startActivity(intent);
                                    // The dialog is not dismissed here. Finishing the activity
                                    // ends the screen that owns it.
                                    finish();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case R.id.btn_cancel:
                                dialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                })
                .create();
        textDialog.show();
    }

    /**
     * The generated binding sends clicks from all ten listed ids here. Ids without a case fall
     * through to default and do nothing.
     */
    @OnClick({R.id.ll_sel_head, R.id.ll_modify_nickname, R.id.ll_account, R.id.ll_pay_password, R.id.ll_exit, R.id.ll_rz, R.id.ll_clean_cache, R.id.tv_fwxy, R.id.tv_yszc, R.id.ll_version})
    public void clickBtn(View view) {
        switch (view.getId()) {
            case R.id.ll_sel_head://查看头像
                // Started for a result so that onActivityResult can pick up a replaced head image.
                startActivityForResult(new Intent(this, PhotoPreviewActivity.class).putExtra("head_image", mImageUrl), REQUEST_HEAD_IMAGE);
                break;
            case R.id.ll_modify_nickname://修改昵称
                showDialog();
                break;
            case R.id.ll_account://账号安全
                startActivity(new Intent(this, AccountActivity.class));
                break;
            case R.id.ll_pay_password://设置支付密码
                startActivity(new Intent(this, PayPasswordActivity.class));
                break;
            case R.id.ll_exit://退出登录
                showExitDialog();
                break;
            case R.id.ll_rz://实名认证
                // Reads isReal from the most recent successful fetch.
                if (isReal == 1) {
                    ToastUtil.showShort(this, "您已实名认证");
                } else {
                    startActivity(new Intent(SettingActivity.this, IdentityAuthenticationActivity.class));
                }
                break;
            case R.id.ll_clean_cache://清除缓存
                // The label is set to a fixed zero value rather than measured again. The next
                // fetch in onStart recomputes it.
                DataCleanManager.clearAllCache(this);
                mTvCacheSize.setText("0.00M");
                break;
            case R.id.tv_fwxy://平台服务协议
                jumpToWeb("《示例平台服务协议》", "http://auction.example/paimai/fwxy.html");
                break;
            case R.id.tv_yszc://隐私政策
                jumpToWeb("《示例平台隐私政策》", "http://auction.example/paimai/yszc.html");
                break;
            default:
                break;
        }
    }

    /**
     * Opens the given URL in WebViewActivity under the given title.
     */
    public void jumpToWeb(String title, String url) {
        WebViewActivity.loadUrl(this, url, title);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the head-image preview is handled. Other request codes,
        // and cancelled results, are ignored.
        if (requestCode == REQUEST_HEAD_IMAGE && resultCode == RESULT_OK) {
            String headPath = data.getStringExtra("head_image");
            if (!TextUtils.isEmpty(headPath)) {
                GlideImageLoader.displayHeadImage(this, headPath, mIvUser);
                mImageUrl = headPath;
                // Reports the new path to this activity's own caller, so that screen can update
                // its copy of the head image.
                setResult(RESULT_OK, new Intent().putExtra("head_image", headPath));
            }
        }
    }
}
