/*
 * Shows the user's delivery addresses as a paged list and lets each row be edited, deleted or sent
 * to saveAddress. getAddressList fetches one page of 10 rows, and notifyData merges that page into
 * mDataBeans, the list given to the adapter. A type code (0 first load, 1 pull refresh, 2 load
 * more) decides how the page is merged and which indicator is finished. Delete, save and an
 * EventAddress event each end by reloading from page 1. Paging state in mCurrentPages and
 * mTotalPages is shared between the refresh listener and the request callbacks.
 */
package com.belvinex.pailide.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.weavey.loading.lib.LoadingLayout;
import com.belvinex.pailide.R;
import com.belvinex.pailide.adapter.AddressAdapter;
import com.belvinex.pailide.api.HttpRequest;
import com.belvinex.pailide.bean.AddressListBean;
import com.belvinex.pailide.dialog.ProgressDialog;
import com.belvinex.pailide.event.EventAddress;
import com.belvinex.pailide.utils.GsonUtils;
import com.belvinex.pailide.utils.LogUtils;
import com.belvinex.pailide.utils.SPUtils;
import com.belvinex.pailide.utils.StatusBarUtil;
import com.belvinex.pailide.utils.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddressActivity extends BaseActivity {

    @BindView(R.id.footer)
    public ClassicsFooter mFooter;
    @BindView(R.id.loading)
    public LoadingLayout mLoading;
    @BindView(R.id.refresh)
    public SmartRefreshLayout mRefresh;
    @BindView(R.id.rcv_address)
    public RecyclerView mRcvAddress;
    @BindView(R.id.ll_no_address)
    public LinearLayout mLlNoAddress;
    private AddressAdapter addressAdapter;
    /**
     * Rows shown by the adapter and indexed by row clicks; it is never reassigned in this class,
     * only cleared and refilled in place by notifyData.
     */
    private List<AddressListBean.DataBean> mDataBeans = new ArrayList<>();
    /**
     * Rows of the most recent successful page; notifyData copies them into mDataBeans.
     */
    private List<AddressListBean.DataBean> mDataBeansAdd;
    private String mToken;
    /**
     * Layout passed to the last pull-refresh or load-more callback; it stays null until the first
     * such gesture, which is why every finish call on it is guarded.
     */
    private RefreshLayout mRefreshLayout;
    /**
     * Page count taken from the response's count field; onLoadmore stops requesting once
     * mCurrentPages reaches it.
     */
    private int mTotalPages;
    /**
     * 1-based page to request next; it is reset to 1 for a first load or a refresh, and raised
     * before a load more.
     */
    private int mCurrentPages = 1;
    private AddressListBean addressListBean;

    /**
     * Both add buttons open AddAddressActivity with type "0"; editing a row passes "1" together
     * with that row's fields instead.
     */
    @OnClick({R.id.iv_add1, R.id.iv_add2})
    public void clickBtn(View view) {
        switch (view.getId()) {
            case R.id.iv_add1:
                Intent intent1 = new Intent(AddressActivity.this, AddAddressActivity.class);
                intent1.putExtra("type", "0");
                startActivity(intent1);
                break;
            case R.id.iv_add2:
                Intent intent2 = new Intent(AddressActivity.this, AddAddressActivity.class);
                intent2.putExtra("type", "0");
                startActivity(intent2);
                break;

        }


    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        // Binding must come before initLoading and getAddressList, which use the bound views.
        ButterKnife.bind(this);
        StatusBarUtil.setTextDark(AddressActivity.this, true);
        mRlBaseTitle.setVisibility(View.VISIBLE);
        mTvBaseTitle.setText("收货地址");
        mTvDivider.setVisibility(View.VISIBLE);
        // Token read once here for deleteAddress and saveAddress.
        mToken = (String) SPUtils.get(AddressActivity.this, "user_token", "");
        // EventBus throws when the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initLoading();
        // The first request starts before initRcv creates the adapter. Its result is delivered on
        // the main thread, so it cannot run until onCreate returns, and by then addressAdapter
        // exists.
        getAddressList(0);
        initRcv();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops EventAddress posts from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 删除收货地址
     *
     * @param addressId
     */
    private void deleteAddress(String addressId) {
        // The dialog cannot be cancelled, which blocks further taps while the request runs. It is
        // dismissed in onError, after the body parses or when reading or parsing the body fails.
        final Dialog dialog = ProgressDialog.createLoadingDialog(AddressActivity.this, "");
        dialog.setCancelable(false);
        dialog.show();
        // Runs on an io thread and delivers on the main thread, so the dialog and toast calls in
        // the callbacks run on the UI thread.
        HttpRequest.getHttpInstance().deleteAddress(mToken, addressId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("deleteAddress", e.getMessage());
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        ToastUtil.showShort(AddressActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody response) {
                        try {
                            try {
                                // string() reads the whole body. A read failure goes to the outer
                                // IOException handler, and a body that isn't JSON goes to the
                                // inner one.
                                JSONObject jsonObject = new JSONObject(response.string());
                                LogUtils.E("deleteAddress", jsonObject.toString());
                                // On code 200 the list is reloaded from page 1. The dialog closes
                                // as soon as that reload starts, not when it finishes, and the
                                // server's msg is shown for any code.
                                if (jsonObject.optInt("code") == 200) {
                                    getAddressList(0);
                                }
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                ToastUtil.showShort(AddressActivity.this, jsonObject.optString("msg"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                                dialog.dismiss();
                                ToastUtil.showShort(AddressActivity.this, e.getMessage());
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            dialog.dismiss();
                            ToastUtil.showShort(AddressActivity.this, e.getMessage());
                        }
                    }
                });
    }


    /**
     * 保存收货地址
     *
     * @param addressId
     */
    private void saveAddress(String addressId) {
        // Same flow as deleteAddress but with the saveAddress request: a dialog that can't be
        // cancelled, a reload from page 1 on code 200, and the msg toast for any code.
        final Dialog dialog = ProgressDialog.createLoadingDialog(AddressActivity.this, "");
        dialog.setCancelable(false);
        dialog.show();
        HttpRequest.getHttpInstance().saveAddress(mToken, addressId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("saveAddress", e.getMessage());
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        ToastUtil.showShort(AddressActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody response) {
                        try {
                            try {
                                JSONObject jsonObject = new JSONObject(response.string());
                                LogUtils.E("saveAddress", jsonObject.toString());
                                if (jsonObject.optInt("code") == 200) {
                                    getAddressList(0);
                                }
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                ToastUtil.showShort(AddressActivity.this, jsonObject.optString("msg"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                                dialog.dismiss();
                                ToastUtil.showShort(AddressActivity.this, e.getMessage());
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            dialog.dismiss();
                            ToastUtil.showShort(AddressActivity.this, e.getMessage());
                        }
                    }
                });
    }

    /**
     * 收货地址列表
     *
     * @param type 0：首次加载数据 1：下拉刷新  2：加载更多
     */
    private void getAddressList(final int type) {
        // A first load restarts paging at page 1 and re-enables load more, which onLoadmore may
        // have marked finished.
        if (type == 0) {
            mCurrentPages = 1;
            mRefresh.setLoadmoreFinished(false);
        }
        // Reads the token from storage at call time rather than using mToken, and asks for 10 rows
        // per page.
        HttpRequest.getHttpInstance().getAddressList((String) SPUtils.get(this, "user_token", ""), mCurrentPages, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("getAddressList", "onError = " + e.getMessage());
                        // A failed first load switches the loading layout to its error view, whose
                        // reload listener retries. Refresh and load-more failures instead end the
                        // pull indicators as failed.
                        if (type == 0) {
                            if (mLoading != null) {
                                mLoading.setStatus(LoadingLayout.Error);
                            }
                        } else {
                            if (mRefreshLayout != null) {
                                if (type == 2) {
                                    // Undoes the increment made in onLoadmore so the same page is
                                    // asked for again. For example, if page 3 fails, mCurrentPages
                                    // goes back to 2 and the next load more asks for 3.
                                    mCurrentPages--;
                                }
                                // Both finish calls are made whichever gesture is active.
                                mRefreshLayout.finishLoadmore(false);
                                mRefreshLayout.finishRefresh(false);
                            }
                        }
                    }

                    @Override
                    public void onNext(ResponseBody response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.string());
                            LogUtils.E("getAddressList", jsonObject.toString());
                            // Only code 200 updates the data. Other codes and unparsable bodies
                            // end the load as failed, the same way onError does.
                            if (jsonObject.optInt("code") == 200) {
                                // The JSON text is parsed again with Gson into the typed bean.
                                addressListBean = GsonUtils.parseJsonWithGson(jsonObject.toString(), AddressListBean.class);
                                mDataBeansAdd = addressListBean.getData();
                                mTotalPages = addressListBean.getCount();
                                notifyData(type);
                            } else {
                                // Routes server-side failures through the same type-specific
                                // handling, with the server's msg as the message.
                                onError(new Exception(jsonObject.optString("msg")));
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }
                });
    }

    /**
     * 初始化加载状态和刷新
     */
    private void initLoading() {
        mFooter.setTextSizeTitle(12);
        mFooter.setAccentColorId(R.color.colorPrimary);
        mRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                mRefreshLayout = refreshlayout;
                // Requests the next page only while pages remain. For example, with mTotalPages 3
                // and mCurrentPages 3, load more is marked finished and the footer stops without a
                // request.
                if (mCurrentPages < mTotalPages) {
                    mCurrentPages += 1;
                    getAddressList(2);
                } else {
                    refreshlayout.setLoadmoreFinished(true);
                    refreshlayout.finishLoadmore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mRefreshLayout = refreshlayout;
                // Refresh restarts at page 1 and re-enables load more, so paging works again after
                // the last page was reached.
                mCurrentPages = 1;
                refreshlayout.setLoadmoreFinished(false);
                getAddressList(1);
            }
        });
        // Starts in the loading state; notifyData sets Success when a first load returns rows.
        mLoading.setStatus(LoadingLayout.Loading);
        mLoading.setEmptyText("暂无收货地址~");
        mLoading.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Retry after an error is handled as a fresh first load from page 1.
                mLoading.setStatus(LoadingLayout.Loading);
                mCurrentPages = 1;
                getAddressList(0);
            }
        });
    }


    /**
     * 初始化列表
     */
    private void initRcv() {
        addressAdapter = new AddressAdapter(AddressActivity.this, R.layout.item_address, mDataBeans);
        mRcvAddress.setLayoutManager(new LinearLayoutManager(AddressActivity.this));
        mRcvAddress.setAdapter(addressAdapter);
        // Child clicks look up the row by adapter position in mDataBeans. Delete and the type icon
        // send that row's id. Edit opens AddAddressActivity with type "1" and the row's id,
        // address, detail, name and phone.
        addressAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_delete: {
                        deleteAddress(mDataBeans.get(position).getId());
                    }
                    break;
                    case R.id.ll_edit: {
                        Intent intent = new Intent(AddressActivity.this, AddAddressActivity.class);
                        intent.putExtra("type", "1");
                        intent.putExtra("addressId", mDataBeans.get(position).getId());
                        intent.putExtra("addressProvince", mDataBeans.get(position).getAddress());
                        intent.putExtra("addressDetail", mDataBeans.get(position).getDetailed());
                        intent.putExtra("addressName", mDataBeans.get(position).getName());
                        intent.putExtra("addressPhone", mDataBeans.get(position).getPhone());
                        startActivity(intent);
                    }
                    break;
                    case R.id.iv_type: {
                        saveAddress(mDataBeans.get(position).getId());
                    }
                    break;
                }
            }
        });
    }

    /**
     * @param type 0：首次加载数据 1：下拉刷新  2：加载更多
     */
    private void notifyData(int type) {
        if (type == 0) {
            // A first load replaces all rows. An empty result shows the no-address panel and hides
            // the refresh layout; otherwise the list is shown and the loading layout is set to
            // Success.
            if (mDataBeans.size() != 0) {
                mDataBeans.clear();
            }
            mDataBeans.addAll(mDataBeansAdd);
            addressAdapter.notifyDataSetChanged();
            if (mDataBeans.size() == 0) {
                mLlNoAddress.setVisibility(View.VISIBLE);
                mRefresh.setVisibility(View.GONE);
            } else {
                mLlNoAddress.setVisibility(View.GONE);
                mRefresh.setVisibility(View.VISIBLE);
                if (mLoading != null) {
                    mLoading.setStatus(LoadingLayout.Success);
                }
            }
        } else if (type == 1) {
            // A refresh also replaces all rows, then ends the refresh indicator.
            if (mDataBeans.size() != 0) {
                mDataBeans.clear();
            }
            mDataBeans.addAll(mDataBeansAdd);
            addressAdapter.notifyDataSetChanged();
            if (mRefreshLayout != null) {
                mRefreshLayout.finishRefresh();
            }
        } else if (type == 2) {
            mDataBeans.addAll(mDataBeansAdd);
            // Appends the page and notifies only the new range. For example, 10 rows plus 5 new
            // gives size 15, so insertion starts at 15 - 5 = 10 with a count of 5.
            addressAdapter.notifyItemRangeInserted(mDataBeans.size() - mDataBeansAdd.size(), mDataBeansAdd.size());
            if (mRefreshLayout != null) {
                mRefreshLayout.finishLoadmore();
            }
        }
    }


    /**
     * Any EventAddress post reloads the list from page 1. POSTING runs this on whichever thread
     * posted the event.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void messageEventBus(EventAddress eventAddress) {
        LogUtils.E("AddressActivity", " messageEventBus  --- " + "AddressActivity" + " 执行 ");
        getAddressList(0);
    }


}
