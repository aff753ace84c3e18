/*
 * Shows a paged list of consignment goods for one list type taken from the fragment arguments,
 * fetched from the server with RxJava into a RecyclerView inside a pull-to-refresh layout and a
 * loading-state layout. Every fetch goes through getSendAuctionData with a mode of 0 (initial load
 * or reload), 1 (pull-to-refresh) or 2 (next page). The response is stored in mListBeansAdd, and
 * notifyData merges it into mListBeans, the list the adapter shares. Item taps open detail
 * screens, and child buttons open a consignment screen or a confirm dialog that sends urgeOrder
 * and then refreshes. onStart loads the token before its first fetch.
 */
package com.belvinex.pailide.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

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
import com.belvinex.pailide.activity.AuctionGoodsDetailActivity;
import com.belvinex.pailide.activity.HistoryGoodsDetailActivity;
import com.belvinex.pailide.activity.SendAuctionActivity;
import com.belvinex.pailide.adapter.SendAuctionAdapter;
import com.belvinex.pailide.api.HttpRequest;
import com.belvinex.pailide.bean.SendAuctionBean;
import com.belvinex.pailide.dialog.ProgressDialog;
import com.belvinex.pailide.utils.GsonUtils;
import com.belvinex.pailide.utils.LogUtils;
import com.belvinex.pailide.utils.SPUtils;
import com.belvinex.pailide.utils.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BaseSendAuctionFragment extends Fragment {


    /**
     * Built once in initRcv over mListBeans, so every change to that list must be followed by an
     * adapter notify call.
     */
    private SendAuctionAdapter sendAuctionAdapter;
    /**
     * 1-based page sent with each list request; reset to 1 by reload, refresh and a successful
     * urgeOrder, and stepped back when a load-more request fails.
     */
    private int mCurrentPages=1;
    /**
     * Filled from the response count and compared with the page number, so it acts as the last
     * page; it is 0 before any response, so load-more then requests nothing.
     */
    private int mTotalPages;
    /**
     * Set by the latest refresh or load-more callback so the async response can end that
     * indicator; it stays null until the user first pulls or scrolls to load.
     */
    private RefreshLayout mRefreshLayout;
    /**
     * Shared with the adapter and only cleared and refilled in place, so the adapter keeps the
     * same instance.
     */
    private List<SendAuctionBean.DataBean> mListBeans = new ArrayList<>();
    public Unbinder unbinder;
    @BindView(R.id.footer)
    public ClassicsFooter mFooter;
    @BindView(R.id.rcv_goods)
    public RecyclerView mRcvGoods;
    /**
     * Items from the latest successful response, consumed by notifyData.
     */
    private List<SendAuctionBean.DataBean> mListBeansAdd;
    @BindView(R.id.loading_layout)
    public LoadingLayout mLoading;
    /**
     * List type from the "type" argument, sent with every list request.
     */
    private int mType;
    private String mToken;
    @BindView(R.id.refresh)
    public SmartRefreshLayout mRefresh;
    private View mView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation, binding and setup run only once; later calls reuse mView so the list, its
        // data and its listeners survive when the fragment's view is recreated.
        if (null == mView) {
            mView = inflater.inflate(R.layout.fragment_base_send_auction, container, false);
            unbinder = ButterKnife.bind(this, mView);
            Bundle  arguments = getArguments();
            // getArguments() is used without a null check, so the fragment must be created with
            // arguments; a missing "type" key falls back to 0.
            mType = arguments.getInt("type", 0);
            initLoading();
            initRcv();
        }
        // A reused view can still be attached to the container from the previous creation, and a
        // View may have only one parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (null != parent) {
            parent.removeView(mView);
        }
        // onDestroyView unbinds and nulls the bound fields, so they are bound again on every call,
        // including when mView is reused.
        unbinder = ButterKnife.bind(this, mView);

        return mView;
    }



    /**
     * Wires the three ways a fetch starts: load-more (mode 2), pull-to-refresh (mode 1) and the
     * loading layout's reload button (mode 0), and shows the loading state until the first
     * response.
     */
    private void initLoading() {
        mFooter.setTextSizeTitle(12);
        mFooter.setAccentColorId(R.color.colorPrimary);
        mRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {

                mRefreshLayout = refreshLayout;
                // Example: on page 2 with mTotalPages 3, load-more moves to page 3 and fetches it;
                // on page 3 it marks load-more finished and closes the footer without a request.
                if (mCurrentPages < mTotalPages) {
                    mCurrentPages += 1;
                    getSendAuctionData(2);
                } else {
                    refreshLayout.setLoadmoreFinished(true);
                    refreshLayout.finishLoadmore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mRefreshLayout = refreshLayout;
                mCurrentPages = 1;
                // Re-enables load-more, which an earlier last-page load may have switched off.
                refreshLayout.setLoadmoreFinished(false);
                getSendAuctionData(1);
            }
        });
        mLoading.setStatus(LoadingLayout.Loading);
        mLoading.setEmptyText("暂无寄拍商品");
        mLoading.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mLoading.setStatus(LoadingLayout.Loading);
                mCurrentPages = 1;
                getSendAuctionData(0);
            }
        });
    }
    private void initRcv() {
        sendAuctionAdapter = new SendAuctionAdapter(getContext(), R.layout.item_send_auction, mListBeans);
        mRcvGoods.setLayoutManager(new LinearLayoutManager(getContext()));
        mRcvGoods.setNestedScrollingEnabled(false);
        mRcvGoods.setAdapter(sendAuctionAdapter);
        sendAuctionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Types 5 and 6 open the auction detail with the send_beat id under request code
                // 3, which onActivityResult checks; every other type opens the history detail by
                // goods id without expecting a result.
                if (mListBeans.get(position).getType() == 5||mListBeans.get(position).getType() == 6){
                    Intent intent = new Intent(getContext(), AuctionGoodsDetailActivity.class);
                    intent.putExtra("goodsId",mListBeans.get(position).getSend_beat());
                    startActivityForResult(intent,3);
                }else {
                    Intent intent = new Intent(getContext(), HistoryGoodsDetailActivity.class);
                    intent.putExtra("shopId", mListBeans.get(position).getGoodsid());
                    startActivity(intent);
                }
            }
        });
        sendAuctionAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_send_auction:
                        Intent intent = new Intent(getContext(), SendAuctionActivity.class);
                        // The id is sent as a string, with the retail price alongside it.
                        intent.putExtra("id",mListBeans.get(position).getId()+"");
                        intent.putExtra("retail",mListBeans.get(position).getRetail_price());
                        startActivity(intent);
                        break;
                    case R.id.tv_urge:
                        // Only asks for confirmation here; the request itself is sent by urgeOrder
                        // when the dialog's confirm button is tapped.
                        showDialog(mListBeans.get(position).getId());
                        break;
                }
            }
        });
    }

    /**
     * Requests page mCurrentPages of list mType and routes the outcome by mode: mode 0 drives the
     * loading layout, and modes 1 and 2 drive the refresh layout's header and footer. Callbacks
     * are observed on the main thread, so they can touch views directly.
     */
    private void getSendAuctionData(int type) {
        // Mode 0 always starts from page 1 and clears the finished flag, covering both the load in
        // onStart and the reload button.
        if (type==0){
            mCurrentPages=1;
            if (null != mRefresh) {
                mRefresh.setLoadmoreFinished(false);
            }
        }
        HttpRequest.getHttpInstance().getSendAuctionData(mToken,mType,mCurrentPages)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Subscriber<ResponseBody>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                LogUtils.e("getSendAuctionData", "onError = " + e.getMessage());
                                // A mode 0 failure shows the error state with its reload button;
                                // refresh and load-more failures instead end their indicator as
                                // failed.
                                if (type==0){
                                    if (null != mLoading) {
                                        mLoading.setStatus(LoadingLayout.Error);
                                    }
                                }else {
                                    if (null != mRefreshLayout) {
                                        if (type==2){
                                            // Undoes the increment made in onLoadmore so the next
                                            // load-more asks for the same page again; a failed
                                            // request for page 3 leaves mCurrentPages at 2.
                                            mCurrentPages--;
                                        }
                                        mRefreshLayout.finishLoadmore(false);
                                        mRefreshLayout.finishRefresh(false);
                                    }
                                }
                            }

                            @Override
                            public void onNext(ResponseBody responseBody) {
                                JSONObject jsonObject = null;
                                try {
                                    jsonObject = new JSONObject(responseBody.string());
                                    LogUtils.E("getSendAuctionData",jsonObject.toString());
                                    // Any code other than 200 is treated as a failure, including a
                                    // missing "code" field, which optInt reads as 0.
                                    int code = jsonObject.optInt("code");
                                    if (code == 200) {
                                        SendAuctionBean sendAuctionBean = GsonUtils.parseJsonWithGson(jsonObject.toString(),SendAuctionBean.class);
                                        mListBeansAdd = sendAuctionBean.getData();
                                        mTotalPages = sendAuctionBean.getCount();
                                        notifyData(type);
                                    } else {
                                        // Calling onError directly sends non-200 replies and parse
                                        // failures through the same state handling as a network
                                        // error.
                                        onError(new Throwable("code = " + code));
                                    }

                                } catch (JSONException | IOException e) {
                                    e.printStackTrace();
                                    onError(e);
                                }

                            }
                        }
                );
    }

    /**
     * Modes 0 and 1 replace the whole list and mode 2 appends to it; only mode 0 switches the
     * loading layout, choosing the empty state when the new list has no items and the success
     * state otherwise.
     */
    private void notifyData(int type) {
        if (type == 0) {
            if (mListBeans.size()!=0){
                mListBeans.clear();
            }
            mListBeans.addAll(mListBeansAdd);
            sendAuctionAdapter.notifyDataSetChanged();
            if (mListBeans.size() == 0) {
                if (null != mLoading) {
                    mLoading.setStatus(LoadingLayout.Empty);
                }
            } else {
                if (null != mLoading) {
                    mLoading.setStatus(LoadingLayout.Success);
                }
            }
        } else if (type == 1) {
            if (mListBeans.size()!=0){
                mListBeans.clear();
            }
            mListBeans.addAll(mListBeansAdd);
            sendAuctionAdapter.notifyDataSetChanged();
            if (null != mRefreshLayout) {
                mRefreshLayout.finishRefresh();
            }
        } else if (type == 2) {
            mListBeans.addAll(mListBeansAdd);
            // The insert starts at the old size: 10 items plus 10 new gives size 20, so the range
            // starts at 10 with a count of 10.
            sendAuctionAdapter.notifyItemRangeInserted(mListBeans.size()-mListBeansAdd.size(), mListBeansAdd.size());
            if (null != mRefreshLayout) {
                mRefreshLayout.finishLoadmore();
            }
        }
    }

    /**
     * Shows a centred, cancelable confirm dialog built from dialog_order; cancel only dismisses
     * it, while confirm dismisses it and calls urgeOrder with the row's id.
     */
    private void showDialog(int id) {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.dialog_order, (ViewGroup) null);
        TextView tv_title = inflate.findViewById(R.id.tv_title);
        TextView tv_subscribe = inflate.findViewById(R.id.tv_subscribe);
        tv_title.setText("确认要提货？");
        tv_subscribe.setText("提货后订单将发货，发货后不能寄拍");
        DialogPlus dialogPlus = DialogPlus.newDialog(getContext())
                .setContentHolder(new ViewHolder(inflate))
                .setContentBackgroundResource(R.color.color_transparent)
                .setCancelable(true)
                .setGravity(Gravity.CENTER)
                .setMargin(150, 0, 150, 0)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.tv_cancel:
                                dialog.dismiss();
                                break;
                            case R.id.tv_confirm:
                                dialog.dismiss();
                                urgeOrder(id);
                                break;
                        }
                    }
                })
                .create();
        dialogPlus.show();
    }

    /**
     * Shows a progress dialog, sends the request for the given id and dismisses the dialog on
     * every outcome, whether success, error or a parse failure.
     */
    private void urgeOrder(int id) {
        Dialog mDialog = ProgressDialog.createLoadingDialog(getContext(), "");
        mDialog.show();
        HttpRequest.getHttpInstance().urgeOrder(mToken,id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Subscriber<ResponseBody>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                LogUtils.E("urgeOrder", e.getMessage());
                                if (mDialog.isShowing()) {
                                    mDialog.dismiss();
                                }
                                ToastUtil.showShort(getContext(), e.getMessage());
                            }

                            @Override
                            public void onNext(ResponseBody responseBody) {
                                JSONObject jsonObject = null;
                                try {
                                    jsonObject = new JSONObject(responseBody.string());
                                    LogUtils.E("urgeOrder",jsonObject.toString());
                                    int code = jsonObject.optInt("code");
                                    if (code == 200) {
                                        mCurrentPages = 1;
                                        // On success the list is reloaded from page 1 in refresh
                                        // mode, which replaces the items but leaves the loading
                                        // layout alone; the refresh indicator is only finished if
                                        // mRefreshLayout was stored by an earlier pull or
                                        // load-more.
                                        getSendAuctionData(1);
                                    }
                                    // The server's msg is shown whatever the code, so failures are
                                    // reported this way too.
                                    ToastUtil.showShort(getContext(),jsonObject.optString("msg"));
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
                        }
                );
    }

    /**
     * Non-cancelable notice dialog that only its confirm button closes.
     */
    private void showNoGoodsDetailDialog() {
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_no_goods_detail, (ViewGroup) null);
        ViewHolder holderAdsDialog = new ViewHolder(inflate);
        DialogPlus dialogPlus = DialogPlus.newDialog(getActivity())
                .setContentHolder(holderAdsDialog)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(R.color.color_transparent)
                .setMargin(150, 0, 150, 0)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        if (view.getId() == R.id.tv_confirm) {
                            dialog.dismiss();
                        }
                    }
                })
                .create();
        dialogPlus.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 3 comes from the auction detail opened on an item tap; only result code 3
        // from it brings up the notice dialog.
        if (requestCode == 3 && resultCode == 3) {
            showNoGoodsDetailDialog();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields; the cached mView itself is kept and rebound in the next
        // onCreateView.
        unbinder.unbind();
    }


    @Override
    public void onStart() {
        super.onStart();
        // The token is reread on every start and the list reloaded from page 1 each time the
        // fragment starts, so returning from another screen shows fresh data.
        mToken = (String) SPUtils.get(getContext(), "user_token", "");
        getSendAuctionData(0);
    }
}
