/*
 * Shows a two-column grid of stores under an advertisement banner, with pull-to-refresh, load-more
 * and a loading layout that offers retry on error. Every load goes through getBannerData, which
 * fetches the banner and then calls getStoreList with the same load type (0 initial or reload, 1
 * refresh, 2 load more); notifyData then replaces or appends the list by that type. Tapping a
 * store, when the stored is_overdue flag is 1, opens StoreGoodsListActivity directly if no
 * password applies; otherwise it compares the store's password with the one saved in a local
 * table. A missing or different saved password opens a dialog whose input is checked by the
 * server, then saved locally before the store is opened. The sel* fields carry the tapped store
 * from the click handler to the dialog and the verification callback.
 */
package com.belvinex.pailide.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.weavey.loading.lib.LoadingLayout;
import com.belvinex.pailide.R;
import com.belvinex.pailide.adapter.StoreAdapter;
import com.belvinex.pailide.api.HttpRequest;
import com.belvinex.pailide.banner.BannerImageAdapter;
import com.belvinex.pailide.bean.AdvertisementBean;
import com.belvinex.pailide.bean.Result;
import com.belvinex.pailide.bean.StoreBean;
import com.belvinex.pailide.db.DBHelper;
import com.belvinex.pailide.db.StorePassword;
import com.belvinex.pailide.ui.login.LoginActivity;
import com.belvinex.pailide.ui.store.StoreGoodsListActivity;
import com.belvinex.pailide.utils.DisplayUtil;
import com.belvinex.pailide.utils.GsonUtils;
import com.belvinex.pailide.utils.LogUtils;
import com.belvinex.pailide.utils.SPUtils;
import com.belvinex.pailide.utils.StatusBarUtil;
import com.belvinex.pailide.utils.ToastUtil;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StoreFragment extends BaseFragment {

    @BindView(R.id.rl_store_title)
    public RelativeLayout mRlStoreTitle;
    @BindView(R.id.refresh)
    public SmartRefreshLayout mRefresh;
    @BindView(R.id.footer)
    public ClassicsFooter mFooter;
    @BindView(R.id.loading)
    public LoadingLayout mLoading;
    @BindView(R.id.banner)
    public Banner banner;
    @BindView(R.id.rcv_store)
    public RecyclerView mRcvStore;

    private Context mContext;
    /**
     * Remembered from the latest refresh or load-more callback; it stays null until the user first
     * pulls, so loads started by onStart or by reload skip the finish calls.
     */
    private RefreshLayout mRefreshLayout;
    /**
     * One-based page counter: raised in onLoadmore while below mTotalPages, reset to 1 on refresh
     * and reload, and lowered again when a load-more request fails.
     */
    private int mCurrentPages = 1;
    /**
     * Set from the count of each store-list response; it is 0 until the first response, so an
     * early load-more is marked as having no more data.
     */
    private int mTotalPages;
    /**
     * Read from SharedPreferences in onStart with default 0; only the value 1 lets a tap open a
     * store, any other value opens LoginActivity.
     */
    private int isOverdue; //是否到期

    /**
     * The same list instance is handed to StoreAdapter, so it is changed in place and the adapter
     * notified rather than replaced.
     */
    private List<StoreBean> mDataBeans = new ArrayList<>();
    /**
     * Latest page returned by the server, read by notifyData.
     */
    private List<StoreBean> mDataBeansAdd;

    private StoreAdapter storeAdapter;
    /**
     * Copied from the tapped item; the password dialog and identityStorePassword read them later,
     * so a new tap before the server answers changes which store is verified.
     */
    private String selId, selName, selPwd, selImg;
    @Override
    public int getContentView() {
        return R.layout.fragment_store;
    }

    @Override
    public void initView(View view) {
        mContext = getActivity();
        setStateBarHeight();
        initLoading();
        // Binds the adapter to the still-empty mDataBeans; rows appear once notifyData fills it.
        initStoreRcv();
    }

    private void initLoading() {
        mFooter.setTextSizeTitle(12);
        mFooter.setAccentColorId(R.color.colorPrimary);
        mRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                mRefreshLayout = refreshLayout;
                // Example: with mTotalPages 3, pulls raise the page from 1 to 2 and then 3, and
                // the third pull marks loading as finished.
                if (mCurrentPages < mTotalPages) {
                    mCurrentPages++;
                    getBannerData(2);
                } else { //无更多数据
                    refreshLayout.setLoadmoreFinished(true);//设置之后，将不会再触发加载事件
                    refreshLayout.finishLoadmore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mRefreshLayout = refreshLayout;
                mCurrentPages = 1;
                // Re-enables load-more, which an earlier pull may have marked as finished.
                refreshLayout.setLoadmoreFinished(false);
                getBannerData(1);
            }
        });
        //添加加载事件
        mLoading.setStatus(LoadingLayout.Loading);
        mLoading.setEmptyText("");
        mLoading.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mLoading.setStatus(LoadingLayout.Loading);
                mCurrentPages = 1;
                // Type 0 makes notifyData replace the list and switch the layout to Success.
                getBannerData(0); //初始化数据
            }
        });
    }

    private void initStoreRcv() {
        storeAdapter = new StoreAdapter(getContext(), R.layout.item_store_layout, mDataBeans);
        mRcvStore.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mRcvStore.setAdapter(storeAdapter);

        storeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (isOverdue == 1) {
                    selId = mDataBeans.get(position).getId();
                    selName = mDataBeans.get(position).getName();
                    selPwd = mDataBeans.get(position).getPwds();
                    selImg = mDataBeans.get(position).getImage();
                    // A store without a password, or with is_login 0, opens without any check.
                    if (TextUtils.isEmpty(selPwd) || mDataBeans.get(position).getIs_login() == 0) {
                        startStoreListForResult(selId);
                    } else {
                        OrmLiteSqliteOpenHelper helper = new DBHelper(mContext);
                        try {
                            Dao<StorePassword, Integer> dao = helper.getDao(StorePassword.class);
                            List<StorePassword> result = dao.queryForAll();
                            int flag = 0;
                            // The loop sets flag to 1 only when a saved row has the same store id
                            // and the same password; a matching id with a different password shows
                            // a toast and then the dialog.
                            if (result != null && result.size() > 0) {
                                for (int i = 0; i < result.size(); i++) {
                                    if (selId.equals(result.get(i).storeId)) {
                                        if (selPwd.equals(result.get(i).storePwd)) {
                                            flag = 1;
                                        } else {
                                            ToastUtil.showShort(mContext, "店铺密码已重置");
                                        }
                                    }
                                }
                                if (flag != 0) {
                                    startStoreListForResult(selId);
                                } else {
                                    showStorePasswordDialog();
                                }
                            } else {
                                // No saved passwords at all, so the user has to enter one.
                                showStorePasswordDialog();
                            }
                        } catch (SQLException e) {
                            System.out.println("错误");
                        } finally {
                            // Closes the helper on both the success and the SQLException path.
                            helper.close();
                        }
                    }
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
            }
        });

        storeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The child click follows the tapped store; on success the list reloads with type
                // 1.
                followStore(mDataBeans.get(position).getId());
            }
        });
    }

    private void followStore(String id) {
        // The token comes from SharedPreferences under user_token, with an empty string when none
        // is saved.
        HttpRequest.getHttpInstance().getFollowShop((String) SPUtils.get(mContext, "user_token", ""), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("followStore", e.getMessage());
                        ToastUtil.showShort(getContext(), e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject object = new JSONObject(responseBody.string());
                            LogUtils.E("followStore", object.toString());
                            // Only code 200 reloads the list; other codes are logged and ignored.
                            if (object.optInt("code") == 200) {
                                getStoreList(1);
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * loadType is not used for the banner itself; it is passed on to getStoreList so the store
     * list is handled by the kind of load that started it.
     */
    private void getBannerData(int loadType) {
        HttpRequest.getHttpInstance().getAdvertisementData(2)
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("getBannerData", "onError = " + e.getMessage());
                        if (mLoading != null) {
                            mLoading.setStatus(LoadingLayout.Error);
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject object = new JSONObject(responseBody.string());
                            LogUtils.E("getBannerData", object.toString());
                            // The banner adapter is replaced only for code 200 with a non-empty
                            // list; otherwise the banner keeps its previous content.
                            if (object.optInt("code") == 200) {
                                AdvertisementBean advertisementBean = GsonUtils.parseJsonWithGson(object.toString(), AdvertisementBean.class);
                                if (advertisementBean.getData().size() > 0) {
                                    BannerImageAdapter adapter = new BannerImageAdapter(mContext, advertisementBean.getData());
                                    banner.setAdapter(adapter)
                                            .setIndicator(new RectangleIndicator(mContext)) //设置指示器
                                            .setOnBannerListener((data, position) -> {
                                            });
                                }
                            }
                            // Stores are requested after any parsable banner response, whatever
                            // its code; a network error or unparsable body stops the chain, and a
                            // network error leaves the loading layout in Error.
                            getStoreList(loadType);
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void getStoreList(int loadType) {
        // The request sends only the token; the page counter is not part of it.
        HttpRequest.getHttpInstance().getStoreList((String) SPUtils.get(mContext, "user_token", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<List<StoreBean>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("getStoreList", "onError = " + e.getMessage());
                        if (mRefreshLayout != null) {
                            // Undoes the increment made in onLoadmore so a retry asks for the same
                            // page again.
                            if (loadType == 2) {
                                mCurrentPages--;
                            }
                            // Both finish calls are made because the pending pull may be either a
                            // refresh or a load-more.
                            mRefreshLayout.finishLoadmore(false);
                            mRefreshLayout.finishRefresh(false);
                        }
                        if (loadType == 0 && mLoading != null) {
                            mLoading.setStatus(LoadingLayout.Error);
                        }
                    }

                    @Override
                    public void onNext(Result<List<StoreBean>> listResult) {
                        // A code other than 200 leaves the list and the indicators as they were.
                        if (listResult.getCode() == 200) {
                            mDataBeansAdd = listResult.getData();
                            mTotalPages = listResult.getCount();
                            notifyData(loadType);
                        }
                    }
                });
    }

    /**
     * refreshType 0 and 1 replace the list, 2 appends; any other value does nothing.
     */
    private void notifyData(int refreshType) {
        if (refreshType == 0) { //初始化数据
            if (mDataBeans.size() != 0) {
                mDataBeans.clear();
            }
            if (mLoading != null) {
                mLoading.setStatus(LoadingLayout.Success);
            }
            mDataBeans.addAll(mDataBeansAdd);
            storeAdapter.notifyDataSetChanged();
        } else if (refreshType == 1) { //刷新
            if (mDataBeans.size() != 0) {
                mDataBeans.clear();
            }
            mDataBeans.addAll(mDataBeansAdd);
            storeAdapter.notifyDataSetChanged();
            if (mRefreshLayout != null) {
                mRefreshLayout.finishRefresh();
            }
        } else if (refreshType == 2) { //加载更多
            mDataBeans.addAll(mDataBeansAdd);
            // Example: 10 rows plus 6 new ones give size 16, so the inserted range starts at 16 -
            // 6 = 10 with count 6.
            storeAdapter.notifyItemRangeInserted(mDataBeans.size() - mDataBeansAdd.size(), mDataBeansAdd.size());
            if (mRefreshLayout != null) {
                mRefreshLayout.finishLoadmore();
            }
        }
    }


    private void showStorePasswordDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_store_password, null);
        TextView etPwd = view.findViewById(R.id.et_password);
        ViewHolder viewHolder = new ViewHolder(view);
        // setCancelable(false) means only the two buttons can close the dialog.
        DialogPlus dialogPlus = DialogPlus.newDialog(mContext)
                .setContentHolder(viewHolder)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(R.color.color_transparent)
                .setMargin(150, 0, 150, 0)
                .setOnClickListener((dialog, item) -> {
                    int viewId = item.getId();
                    switch (viewId) {
                        case R.id.tv_cancel: {
                            dialog.dismiss();
                            break;
                        }
                        case R.id.tv_confirm: {
                            // Empty input keeps the dialog open and shows a toast.
                            if (TextUtils.isEmpty(etPwd.getText().toString())) {
                                ToastUtil.showShort(mContext, "请输入拍店密码");
                            } else {
                                // The dialog closes as soon as the request is sent; the result
                                // only arrives later in identityStorePassword.
                                identityStorePassword(etPwd.getText().toString());
                                dialog.dismiss();
                            }
                            break;
                        }
                        default:
                            break;
                    }
                }).create();
        dialogPlus.show();
    }

    //验证拍店密码请求
    private void identityStorePassword(String pwd) {
        // Checks the typed password against the server for the store in selId.
        HttpRequest.getHttpInstance().identityStorePwd((String) SPUtils.get(mContext, "user_token", ""), selId, pwd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("identityStorePassword", e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject object = new JSONObject(responseBody.string());
                            // Any code other than 200 only shows a toast; nothing is saved and the
                            // store is not opened.
                            if (object.optInt("code") != 200) {
                                ToastUtil.showShort(mContext, "密码错误");
                            } else {
                                OrmLiteSqliteOpenHelper helper = new DBHelper(mContext);
                                try {
                                    Dao<StorePassword, Integer> dao = helper.getDao(StorePassword.class);
                                    List<StorePassword> result = dao.queryForAll();
                                    int isExist = 0;
                                    // isExist holds the one-based position of the last row with
                                    // the same store id, or 0 when none matches.
                                    if (result != null && result.size() > 0) {
                                        for (int i = 0; i < result.size(); i++) {
                                            if (selId.equals(result.get(i).storeId)) {
                                                isExist = i + 1;
                                            }
                                        }
                                    }
                                    if (isExist > 0) {
                                        StorePassword item = dao.queryForId(isExist);
                                        // The saved value is selPwd, the password from the store
                                        // list rather than the typed text, so the next tap on this
                                        // store matches in the click handler.
                                        item.storePwd = selPwd;
                                        dao.update(item);
                                    } else {
                                        dao.createOrUpdate(new StorePassword(selId, selPwd));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    helper.close();
                                }
                                // Runs even when saving failed, because the database exception is
                                // caught above.
                                startStoreListForResult(selId);
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //拍店列表
    private void startStoreListForResult(String id) {
        Intent intent = new Intent(mContext, StoreGoodsListActivity.class);
        intent.putExtra("storeId", id);
        // Request code 1 is matched in onActivityResult.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 from StoreGoodsListActivity opens the password dialog again for the store
        // held in selId.
        if (requestCode == 1 && resultCode == 1) {
            showStorePasswordDialog();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // The banner stops while the fragment is paused and starts again in onResume.
        banner.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        banner.start();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start rereads the flag and reloads with type 0, which replaces the list and sets
        // the loading layout to Success.
        isOverdue = (int) SPUtils.get(mContext, "is_overdue", 0);
        getBannerData(0);
    }

    /**
     * Pads the title bar by the status bar height plus 2 dp so its content sits below the status
     * bar.
     */
    public void setStateBarHeight() {
        //设置顶部占位view
        mRlStoreTitle.setPadding(
                0,
                StatusBarUtil.getStatusBarHeight(mContext) + DisplayUtil.dip2px(2),
                0, 0);
    }
}
