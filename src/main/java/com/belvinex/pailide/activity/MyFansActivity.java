/*
 * Lists the user's fans with the same paging scheme as the coupon list: a first load shown through
 * a LoadingLayout, then pull-to-refresh and load-more. Each mode is a type number (0, 1, 2) that
 * getMyFansData carries to notifyData. Requests run on an IO thread and are handled on the main
 * thread, where the shared row list is replaced or appended to and the matching indicator is
 * closed. showRemoveDialog asks for confirmation before calling removeFans with an id. removeFans
 * sends that request behind a progress dialog and refreshes the list on success. mCurrentPages and
 * mTotalPages are shared by the listeners and the callbacks.
 */
package com.belvinex.pailide.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.weavey.loading.lib.LoadingLayout;
import com.belvinex.pailide.R;
import com.belvinex.pailide.adapter.FansAdapter;
import com.belvinex.pailide.api.HttpRequest;
import com.belvinex.pailide.bean.FansBean;
import com.belvinex.pailide.dialog.ProgressDialog;
import com.belvinex.pailide.utils.GsonUtils;
import com.belvinex.pailide.utils.LogUtils;
import com.belvinex.pailide.utils.SPUtils;
import com.belvinex.pailide.utils.StatusBarUtil;
import com.belvinex.pailide.utils.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyFansActivity extends BaseActivity {

    @BindView(R.id.loading)
    public LoadingLayout mLoading;
    @BindView(R.id.refresh)
    public SmartRefreshLayout mRefresh;
    @BindView(R.id.footer)
    public ClassicsFooter mFooter;
    @BindView(R.id.rcv_fans)
    public RecyclerView mRcvFans;
    /**
     * The adapter is built over this list in initRcv, and notifyData changes it in place.
     */
    private List<FansBean.DataBean> mListBeans = new ArrayList<>();
    private FansAdapter fansAdapter;
    /**
     * Taken from the response's count field; load-more stops sending requests once mCurrentPages
     * reaches it.
     */
    private int mTotalPages;
    /**
     * The last layout passed to a refresh or load-more callback; it stays null until the first
     * such gesture.
     */
    private RefreshLayout mRefreshLayout;
    private int mCurrentPages = 1;
    /**
     * Rows from the latest successful response, read by notifyData.
     */
    private List<FansBean.DataBean> mListBeansAdd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_fans);
        ButterKnife.bind(this);
        StatusBarUtil.setTextDark(this, true);
        mRlBaseTitle.setVisibility(View.VISIBLE);
        mTvBaseTitle.setText("我的粉丝");
        initLoading();
        initRcv();
        // Starts with type 0, so the result goes to the status view that initLoading has just put
        // into its loading state.
        getMyFansData(0);
    }

    private void getMyFansData(final int type) {
        // Only type 0 resets paging here; onRefresh and onReload also set page 1 before calling.
        if (type == 0) {
            mCurrentPages = 1;
        }
        // Unlike the coupon request, the current page is the last argument here, after the literal
        // 20; the token falls back to an empty string when none is saved.
        Observable<ResponseBody> fansObservable = HttpRequest.getHttpInstance().getFansData((String) SPUtils.get(this, "user_token", ""), 20, mCurrentPages);
        fansObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("getFansData", "onError = " + e.getMessage());
                        // Failure handling depends on the type: the first load shows the error
                        // state with its reload action, while later gestures close their
                        // indicator.
                        if (type == 0) {
                            if (mLoading != null) {
                                mLoading.setStatus(LoadingLayout.Error);
                            }
                        } else {
                            if (mRefreshLayout != null) {
                                // A failed load-more moves the page back by one: mCurrentPages 4
                                // returns to 3, and the next load-more asks for page 4 again.
                                if (type == 2) {
                                    mCurrentPages--;
                                }
                                // Both finish calls run because this branch serves refresh and
                                // load-more, and each passes false to mark the gesture as failed.
                                mRefreshLayout.finishLoadmore(false);
                                mRefreshLayout.finishRefresh(false);
                            }
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject json = new JSONObject(responseBody.string());
                            LogUtils.E("getFansData", json.toString());
                            int code = json.optInt("code");
                            // Responses with any code other than 200 are handled as a failed load.
                            if (code == 200) {
                                FansBean fansBean = GsonUtils.parseJsonWithGson(json.toString(), FansBean.class);
                                mListBeansAdd = fansBean.getData();
                                mTotalPages = fansBean.getCount();
                                notifyData(type);
                            } else {
                                // The server's msg text becomes the error message, which onError
                                // only writes to the log.
                                onError(new Throwable(json.optString("msg")));
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void initLoading() {
        mFooter.setTextSizeTitle(12);
        mFooter.setAccentColorId(R.color.colorPrimary);
        mRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                mRefreshLayout = refreshLayout;
                // With mCurrentPages 1 and mTotalPages 1, no request is made, and load-more stays
                // marked finished until the next refresh clears the flag.
                if (mCurrentPages < mTotalPages) {
                    mCurrentPages++;
                    getMyFansData(2);
                } else {
                    refreshLayout.setLoadmoreFinished(true);
                    refreshLayout.finishLoadmore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mRefreshLayout = refreshLayout;
                mCurrentPages = 1;
                // Clears the finished flag set on reaching the last page, so load-more works again
                // after a refresh.
                refreshLayout.setLoadmoreFinished(false);
                getMyFansData(1);
            }
        });
        mLoading.setStatus(LoadingLayout.Loading);
        mLoading.setEmptyText("暂无粉丝");
        mLoading.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Reload is offered from the error state and repeats the full first load.
                mLoading.setStatus(LoadingLayout.Loading);
                mCurrentPages = 1;
                getMyFansData(0);
            }
        });
    }

    private void initRcv() {
        // Built over mListBeans, the list that notifyData fills.
        fansAdapter = new FansAdapter(this, R.layout.item_fans, mListBeans);
        mRcvFans.setLayoutManager(new LinearLayoutManager(this));
        mRcvFans.setAdapter(fansAdapter);
        fansAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    /**
     * Types 0 and 1 replace all rows with the new page and type 2 appends it; only type 0 sets the
     * status view, choosing empty or success by the row count.
     */
    private void notifyData(int type) {
        if (type == 0) {
            if (mListBeans.size() != 0) {
                mListBeans.clear();
            }
            mListBeans.addAll(mListBeansAdd);
            fansAdapter.notifyDataSetChanged();
            if (mListBeans.size() == 0) {
                if (mLoading != null) {
                    mLoading.setStatus(LoadingLayout.Empty);
                }
            } else {
                if (mLoading != null) {
                    mLoading.setStatus(LoadingLayout.Success);
                }
            }
        } else if (type == 1) {
            if (mListBeans.size() != 0) {
                mListBeans.clear();
            }
            mListBeans.addAll(mListBeansAdd);
            fansAdapter.notifyDataSetChanged();
            if (mRefreshLayout != null) {
                mRefreshLayout.finishRefresh();
            }
        } else if (type == 2) {
            mListBeans.addAll(mListBeansAdd);
            // The inserted range begins at the old size: 20 rows plus 20 new ones gives a size of
            // 40, so positions 20 to 39 are reported.
            fansAdapter.notifyItemRangeInserted(mListBeans.size() - mListBeansAdd.size(), mListBeansAdd.size());
            if (mRefreshLayout != null) {
                mRefreshLayout.finishLoadmore();
            }
        }
    }

    /**
     * Shows a centred confirmation for the given id that back presses and outside touches cannot
     * dismiss, so only its cancel or confirm control closes it; the transparent background and 150
     * side margins shape how the inflated layout appears.
     */
    private void showRemoveDialog(final int id) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_remove_fans, null);
        ViewHolder holder = new ViewHolder(view);
        final DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(holder)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(R.color.color_transparent)
                .setMargin(150, 0, 150, 0)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        // Ids that match neither control fall through to default and leave the
                        // dialog open.
                        switch (view.getId()) {
                            case R.id.tv_cancel:
                                dialog.dismiss();
                                break;
                            // This only starts the removal request; the dialog closes at once,
                            // before the server replies.
                            case R.id.tv_confirm:
                                removeFans(id);
                                dialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                }).create();
        dialog.show();
    }

    private void removeFans(int id) {
        // A non-cancelable progress dialog covers the screen until one of the callbacks dismisses
        // it.
        final Dialog dialog = ProgressDialog.createLoadingDialog(this, "");
        dialog.setCancelable(false);
        dialog.show();
        Observable<ResponseBody> observable = HttpRequest.getHttpInstance().removeFans((String) SPUtils.get(this, "user_token", ""), id);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("removeFans", e.getMessage());
                        // The isShowing check keeps an already closed dialog from being dismissed
                        // again.
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        ToastUtil.showShort(MyFansActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("removeFans", jsonObject.toString());
                            int code = jsonObject.optInt("code");
                            // On success the list reloads through the refresh path, which replaces
                            // the rows instead of appending them.
                            if (code == 200) {
                                getMyFansData(1);
                            }
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            // The server's msg is shown whatever the code, so a refused removal
                            // still shows the server's text.
                            ToastUtil.showShort(MyFansActivity.this, jsonObject.optString("msg"));
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
