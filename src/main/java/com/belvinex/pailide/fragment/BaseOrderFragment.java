/*
 * Shows one category of the user's orders as a paged list with pull-to-refresh and load-more,
 * chosen by the "type" argument and the stored user token. onStart fetches page one.
 * getOrderData's type code (0 first load or reload, 1 refresh, 2 next page) tells notifyData
 * whether to replace or append rows, and whether to update the LoadingLayout or finish the refresh
 * widget. The adapter shares mListBeans, so rows are changed in place and then the adapter is
 * notified. Row buttons open detail, logistics or auction screens, or confirm dialogs whose
 * actions post to the server and then reload the list.
 */
package com.belvinex.pailide.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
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
import com.belvinex.pailide.activity.HistoryGoodsDetailActivity;
import com.belvinex.pailide.activity.LogisticsInfoActivity;
import com.belvinex.pailide.activity.OrderDetailActivity;
import com.belvinex.pailide.activity.SendAuctionActivity;
import com.belvinex.pailide.adapter.OrderAdapter;
import com.belvinex.pailide.api.HttpRequest;
import com.belvinex.pailide.bean.OrderBean;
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

public class BaseOrderFragment extends Fragment {

    @BindView(R.id.footer)
    public ClassicsFooter mFooter;

    @BindView(R.id.rcv_order)
    public RecyclerView mRcvOrder;

    @BindView(R.id.loading_layout)
    public LoadingLayout mLoading;

    @BindView(R.id.refresh)
    public SmartRefreshLayout mRefresh;

    /**
     * Replaced on every onCreateView and released in onDestroyView. After unbind the four bound
     * views are null, which is why several callbacks check mLoading for null before using it.
     */
    public Unbinder unbinder;
    private int mCurrentPages = 1;//当前页
    private int mTotalPages;//总数
    /**
     * Order category read from the "type" argument and sent to the server with each page request.
     */
    private int mType;
    /**
     * Backing list handed to OrderAdapter at construction. It is cleared and refilled rather than
     * reassigned, so the adapter keeps seeing the same instance.
     */
    private List<OrderBean.DataBean> mListBeans = new ArrayList<>();
    /**
     * Rows of the page parsed most recently in onNext, read by notifyData right after.
     */
    private List<OrderBean.DataBean> mListBeansAdd;
    private OrderAdapter mOrderAdapter;
    private View mView;
    /**
     * The widget from the last refresh or load-more callback. It stays null until the user first
     * pulls, so a type 0 load never finishes it.
     */
    private RefreshLayout mRefreshLayout;
    /**
     * Progress dialog shared by confirmCollect and urgeOrder; each call replaces it.
     */
    private Dialog mDialog;
    private String mToken;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across view re-creation, so the adapter and RecyclerView setup
        // in initRcv run only once per fragment instance.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_base_order, container, false);
            unbinder = ButterKnife.bind(this, mView);
            initRcv();
        }
        // A cached view may still be attached to the container of the previous view. It has to be
        // detached before it is returned, because a view can have only one parent.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) parent.removeView(mView);

        // Binding again on every call is needed because onDestroyView unbinds, which sets the
        // bound view fields to null.
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning to the fragment reloads page one. Arguments must be
        // set; a missing "type" falls back to 0, and a missing token to the empty string.
        mType = getArguments().getInt("type", 0);
        mToken = (String) SPUtils.get(getActivity(), "user_token", "");
        initLoading();
        getOrderData(0);
    }

    private void initLoading() {
        mFooter.setTextSizeTitle(12);
        mFooter.setAccentColorId(R.color.colorPrimary);
        mRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                mRefreshLayout = refreshlayout;
                // Example: on page 2 of 3 the page becomes 3 and is fetched with type 2. On page 3
                // of 3 load-more is marked finished, so the footer stops asking.
                if (mCurrentPages < mTotalPages) {
                    mCurrentPages += 1;
                    getOrderData(2);
                } else {
                    refreshlayout.setLoadmoreFinished(true);
                    refreshlayout.finishLoadmore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mRefreshLayout = refreshlayout;
                // Resets paging and re-enables load-more, which the last-page branch above may
                // have turned off.
                mCurrentPages = 1;
                refreshlayout.setLoadmoreFinished(false);
                getOrderData(1);
            }
        });
        // Shows the spinner until the first request from onStart returns.
        mLoading.setStatus(LoadingLayout.Loading);
        mLoading.setEmptyText("暂无相关订单");
        //重新加载监听
        mLoading.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Reached from the Error status. It restarts as a first load, so the result again
                // drives the LoadingLayout.
                mLoading.setStatus(LoadingLayout.Loading);
                mCurrentPages = 1;
                getOrderData(0);
            }
        });
    }

    private void initRcv() {
        mOrderAdapter = new OrderAdapter(getContext(), R.layout.item_order, mListBeans);
        mRcvOrder.setLayoutManager(new LinearLayoutManager(getContext()));
        mRcvOrder.setNestedScrollingEnabled(false);
        mRcvOrder.setAdapter(mOrderAdapter);
        mOrderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows of type 1 open the goods detail by gid; all other rows open the order
                // detail by order id. Ids are appended to "" so they travel as String extras.
                if (mListBeans.get(position).getType() == 1) {
                    Intent intent = new Intent(getContext(), HistoryGoodsDetailActivity.class);
                    intent.putExtra("shopId", mListBeans.get(position).getGid() + "");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), OrderDetailActivity.class);
                    intent.putExtra("id", mListBeans.get(position).getId() + "");
                    startActivity(intent);
                }
            }
        });
        mOrderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_urge://提货
                        // Mode 0 asks the user to confirm pick-up and then calls urgeOrder.
                        showOrderDialog(mListBeans.get(position).getId(), 0);
                        break;
                    case R.id.iv_pay://去付款
                        Intent intent = new Intent(getContext(), OrderDetailActivity.class);
                        intent.putExtra("id", mListBeans.get(position).getId() + "");
                        startActivity(intent);
                        break;
                    case R.id.tv_confirm_collect://确认收货
                        // Mode 1 asks the user to confirm receipt and then calls confirmCollect.
                        showOrderDialog(mListBeans.get(position).getId(), 1);
                        break;
                    case R.id.tv_logistics://查看物流
                        Intent intent1 = new Intent(getContext(), LogisticsInfoActivity.class);
                        intent1.putExtra("orderId", mListBeans.get(position).getId() + "");
                        intent1.putExtra("url", mListBeans.get(position).getImage());
                        startActivity(intent1);
                        break;
                    case R.id.tv_send_auction://提交拍卖信息
                        Intent intent2 = new Intent(getContext(), SendAuctionActivity.class);
                        intent2.putExtra("id", mListBeans.get(position).getId() + "");
                        intent2.putExtra("retail", mListBeans.get(position).getRetail_price());
                        startActivity(intent2);
                        break;
                    case R.id.tv_service://联系客服
                        showServiceDialog();
                        break;
                }
            }
        });
    }

    /**
     * Requests page mCurrentPages for mType with the stored token on an IO thread and delivers the
     * result on the main thread. The type code is carried through to onError and notifyData. Type
     * 0 resets to page one and re-enables load-more here; type 1 relies on the caller having reset
     * the page; type 2 relies on the caller having already advanced it.
     */
    private void getOrderData(final int type) {
        if (type == 0) {
            mCurrentPages = 1;
            mRefresh.setLoadmoreFinished(false);
        }
        HttpRequest.getHttpInstance()
                .getOrderData(mToken, "", mType, mCurrentPages)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("getOrderData", "onError = " + e.getMessage());
                        // A failed first load shows the LoadingLayout error view, whose reload
                        // button starts over at page one.
                        if (type == 0) {
                            if (mLoading != null) {
                                mLoading.setStatus(LoadingLayout.Error);
                            }
                        } else {
                            if (mRefreshLayout != null) {
                                // A failed next page rolls back the page advanced in onLoadmore,
                                // so the next pull asks for the same page again. Example: page 3
                                // fails and mCurrentPages returns to 2.
                                if (type == 2) {
                                    mCurrentPages -= 1;
                                }
                                // Both finish calls are made because this handler serves refresh
                                // and load-more failures alike; false marks the action as failed.
                                mRefreshLayout.finishLoadmore(false);
                                mRefreshLayout.finishRefresh(false);
                            }
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The body can be read once. An IOException or malformed JSON is
                            // handled as an error.
                            JSONObject root = new JSONObject(responseBody.string());
                            LogUtils.E("getOrderData", root.toString());
                            int code = root.optInt("code");
                            // Only code 200 touches the list. Any other code is handled as an
                            // error.
                            if (code == 200) {
                                // The already parsed root is turned back into text and mapped onto
                                // OrderBean.
                                OrderBean orderBean = GsonUtils.parseJsonWithGson(root.toString(), OrderBean.class);
                                mListBeansAdd = orderBean.getData();
                                // Kept as the page limit that onLoadmore compares mCurrentPages
                                // against.
                                mTotalPages = orderBean.getCount();
                                notifyData(type);
                            } else {
                                onError(new Exception(root.optString("msg")));
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }
                });
    }

    /**
     * Applies mListBeansAdd according to the type code. Types 0 and 1 replace the rows. Only type
     * 0 switches the LoadingLayout, to Empty when the page had no rows and to Success otherwise,
     * while type 1 ends the pull-to-refresh. Type 2 appends and ends the load-more.
     */
    private void notifyData(int type) {
        if (type == 0) {
            if (mListBeans.size() != 0) {
                mListBeans.clear();
            }
            mListBeans.addAll(mListBeansAdd);
            mOrderAdapter.notifyDataSetChanged();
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
            mOrderAdapter.notifyDataSetChanged();
            if (mRefreshLayout != null) {
                mRefreshLayout.finishRefresh();
            }
        } else if (type == 2) {
            mListBeans.addAll(mListBeansAdd);
            // The inserted range starts at the old size. With 10 rows and 10 new ones, the size
            // becomes 20 and the range covers positions 10 to 19.
            mOrderAdapter.notifyItemRangeInserted(mListBeans.size() - mListBeansAdd.size(), mListBeansAdd.size());
            if (mRefreshLayout != null) {
                mRefreshLayout.finishLoadmore();
            }
        }
    }

    /**
     * Builds a centered confirm dialog whose texts and confirm action depend on type: 0 is pick-up
     * and leads to urgeOrder, 1 is receipt and leads to confirmCollect. Any other type keeps the
     * layout's own texts, and confirm then only dismisses.
     */
    public void showOrderDialog(final int orderId, final int type) {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_order, null);
        TextView tvTitle = contentView.findViewById(R.id.tv_title);
        TextView tvSubscribe = contentView.findViewById(R.id.tv_subscribe);
        if (type == 0) {
            tvTitle.setText("确认要提货？");
            tvSubscribe.setText("提货后订单将发货，发货后不能寄拍");
        } else if (type == 1) {
            tvTitle.setText("确认已经收到货物？");
            tvSubscribe.setText("确认后资金将流入商家帐户");
        }
        DialogPlus.newDialog(getActivity())
                .setContentHolder(new ViewHolder(contentView))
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
                                if (type == 0) {
                                    urgeOrder(orderId);
                                } else if (type == 1) {
                                    confirmCollect(orderId);
                                }
                                break;
                        }
                    }
                })
                .create().show();
    }

    /**
     * Shows the support dialog. It is not cancelable, so only tv_cancel closes it, and confirm
     * leaves it open.
     */
    private void showServiceDialog() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_custom_service, null);
        TextView mTvPhone = contentView.findViewById(R.id.tv_phone);
        ViewHolder holder = new ViewHolder(contentView);
        DialogPlus.newDialog(getContext())
                .setContentHolder(holder)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(R.color.color_transparent)
                .setMargin(150, 0, 150, 0)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.tv_cancel:
                                dialog.dismiss();
                                break;
                            case R.id.tv_confirm:
                                // ACTION_DIAL opens the dialer with the number from tv_phone
                                // filled in; no call is placed from here.
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mTvPhone.getText().toString()));
                                startActivity(intent);
                                break;
                        }
                    }
                })
                .create()
                .show();
    }

    /**
     * Posts receipt confirmation for orderId behind a non-cancelable progress dialog. On code 200
     * the list reloads as a refresh (type 1), so page one replaces the rows. The server's msg is
     * toasted whatever the code.
     */
    private void confirmCollect(int orderId) {
        mDialog = ProgressDialog.createLoadingDialog(getContext(), "");
        mDialog.setCancelable(false);
        mDialog.show();
        HttpRequest.getHttpInstance().confirmCollect(mToken, orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request also switches the LoadingLayout to Error, which
                        // replaces the list with the error view.
                        if (mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                        if (mLoading != null) {
                            mLoading.setStatus(LoadingLayout.Error);
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject root = new JSONObject(responseBody.string());
                            LogUtils.E("doSureGetGoods", root.toString());
                            int code = root.optInt("code");
                            if (code == 200) {
                                getOrderData(1);
                            }
                            ToastUtil.showShort(getContext(), root.optString("msg"));
                            if (mDialog.isShowing()) {
                                mDialog.dismiss();
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            if (mDialog.isShowing()) {
                                mDialog.dismiss();
                            }
                            // A parse failure shows the exception message instead of a server
                            // message.
                            ToastUtil.showShort(getContext(), e.getMessage());
                        }
                    }
                });
    }

    /**
     * Same flow as confirmCollect, for the pick-up request. Here a parse failure is only printed,
     * with no toast.
     */
    private void urgeOrder(int orderId) {
        mDialog = ProgressDialog.createLoadingDialog(getContext(), "");
        mDialog.show();
        HttpRequest.getHttpInstance().urgeOrder(mToken, orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("urgeOrder", e.getMessage());
                        if (mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                        if (mLoading != null) {
                            mLoading.setStatus(LoadingLayout.Error);
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject root = new JSONObject(responseBody.string());
                            LogUtils.E("urgeOrder", root.toString());
                            int code = root.optInt("code");
                            if (code == 200) {
                                getOrderData(1);
                            }
                            ToastUtil.showShort(getContext(), root.optString("msg"));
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
}
