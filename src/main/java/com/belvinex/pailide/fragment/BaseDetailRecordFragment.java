/*
 * Shows a paged list of detail records for one record type, fetched over HTTP with the stored user
 * token. onCreateView inflates and binds the layout once, sets up the loading and refresh widgets
 * and the list, then requests page one; later calls reuse the cached view. getDetailRecord runs
 * the request on an IO thread and handles the reply on the main thread, where notifyData either
 * replaces or extends the shared mListBeans that the adapter renders. The action type carried
 * through the request (0 initial, 1 pull-to-refresh, 2 load more) decides which widget receives
 * the result or failure, and mCurrentPages and mTotalPages are shared between the refresh listener
 * and the request.
 */
package com.belvinex.pailide.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.weavey.loading.lib.LoadingLayout;
import com.belvinex.pailide.R;
import com.belvinex.pailide.adapter.DetailRecordAdapter;
import com.belvinex.pailide.api.HttpRequest;
import com.belvinex.pailide.bean.DetailRecordBean;
import com.belvinex.pailide.utils.GsonUtils;
import com.belvinex.pailide.utils.LogUtils;
import com.belvinex.pailide.utils.SPUtils;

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
 * 明细记录基类fragment
 */
public class BaseDetailRecordFragment extends Fragment {
    @BindView(R.id.footer)
    public ClassicsFooter mFooter;
    @BindView(R.id.rcv_detail)
    public RecyclerView mRcvDetail;
    @BindView(R.id.loading_layout)
    public LoadingLayout mLoading;
    @BindView(R.id.refresh)
    public SmartRefreshLayout mRefresh;
    public Unbinder unbinder;
    private DetailRecordAdapter detailRecordAdapter;
    private View mView;
    private int mType;
    private String mToken;
    /**
     * 1-based page number sent with each request; it is incremented before a load-more request and
     * decremented again if that request fails.
     */
    private int mCurrentPages = 1;
    /**
     * Data of the most recent successful response, replaced on each response and read by
     * notifyData.
     */
    private List<DetailRecordBean.DataBean> mListBeansAdd;
    /**
     * Backing list handed to the adapter; it is changed in place rather than replaced, so the
     * adapter keeps rendering the same instance.
     */
    private List<DetailRecordBean.DataBean> mListBeans = new ArrayList<>();
    /**
     * Count from the last successful response, compared with mCurrentPages to decide whether
     * another page can be loaded; it is 0 until the first response, so load more stops until then.
     */
    private int mTotalPages;
    /**
     * Refresh layout passed to the latest refresh or load-more callback; it stays null until the
     * user triggers one, so the initial load never touches it.
     */
    private RefreshLayout mRefreshLayout;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation, binding, setup and the first request happen only on the first view creation;
        // afterwards the same view and list are returned without reloading.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_base_detail_record, container, false);
            unbinder = ButterKnife.bind(this, mView);
            // Arguments must be set before the fragment is shown; the type defaults to 0 when the
            // key is missing.
            mType = getArguments().getInt("type", 0);
            mToken = (String)SPUtils.get(getContext(), "user_token", "");
            initLoading();
            initRcv();
            // The setup calls need the views bound above, and the request needs the type and token
            // read above.
            getDetailRecord(0);
        }

        //缓存的rootView需要判断是否已经被加过parent, 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        // Rebinding is needed on every call because onDestroyView unbinds, which sets the view
        // fields to null.
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    private void initRcv() {
        detailRecordAdapter = new DetailRecordAdapter(getContext(), R.layout.item_detail_record, mListBeans);
        mRcvDetail.setLayoutManager(new LinearLayoutManager(getContext()));
        mRcvDetail.setNestedScrollingEnabled(false);
        mRcvDetail.setAdapter(detailRecordAdapter);
    }
    /**
     *
     * @param actionType 请求方式 0 初始化 1 刷新 2 加载
     */
    private void getDetailRecord(final int actionType) {
        // Only the initial load resets the page here; refresh and reload set it to 1 themselves,
        // and load more has already incremented it. Page size is fixed at 20.
        if (actionType == 0) {
            mCurrentPages = 1;
        }
        HttpRequest.getHttpInstance().getDetailRecord(mToken, mType, 20, mCurrentPages)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("getDetailRecord", "onError = " + e.getMessage());
                        // A failed initial load shows the loading layout's error state, which
                        // offers reload; refresh and load-more failures instead end the refresh
                        // layout's animation as unsuccessful.
                        if (actionType == 0) {
                            if (mLoading != null) {
                                mLoading.setStatus(LoadingLayout.Error);
                            }
                        } else {
                            if (mRefreshLayout != null) {
                                // Undoes the increment made in onLoadmore so the next attempt asks
                                // for the same page; a failed request for page 3 leaves
                                // mCurrentPages at 2.
                                if (actionType == 2) {
                                    mCurrentPages--;
                                }
                                // Both finish calls are made whichever of the two actions failed.
                                mRefreshLayout.finishLoadmore(false);
                                mRefreshLayout.finishRefresh(false);
                            }
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // A failure reading the body or invalid JSON is routed to onError like
                            // a failed request.
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("getDetailRecord", jsonObject.toString());
                            int code = jsonObject.optInt("code");
                            // Only code 200 counts as success; any other code goes through onError
                            // with the code in the message.
                            if (code == 200) {
                                DetailRecordBean detailRecordBean = GsonUtils.parseJsonWithGson(jsonObject.toString(), DetailRecordBean.class);
                                //获取数据集合
                                mListBeansAdd = detailRecordBean.getData();
                                //设置总共页数
                                mTotalPages = detailRecordBean.getCount();
                                notifyData(actionType);
                            } else {
                                onError(new Exception("code = " + code));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onError(e);
                        } catch (IOException e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }
                });

    }

    private void initLoading() {
        mFooter.setTextSizeTitle(12);
        mFooter.setAccentColorId(R.color.colorPrimary);
        mRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                mRefreshLayout = refreshlayout;
                // The next page is requested only while pages remain; with mTotalPages 3 and page
                // 3 loaded, the footer is marked finished instead.
                if (mCurrentPages < mTotalPages) {
                    mCurrentPages++;
                    getDetailRecord(2);
                } else {
                    refreshlayout.setLoadmoreFinished(true);/*所有数据加载完成*/
                    refreshlayout.finishLoadmore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mRefreshLayout = refreshlayout;
                mCurrentPages = 1;
                // Re-enables load more, which an earlier load more at the last page may have
                // marked finished.
                refreshlayout.setLoadmoreFinished(false);
                getDetailRecord(1);
            }
        });
        // The loading state is shown before the first request, which onCreateView fires after this
        // setup.
        mLoading.setStatus(LoadingLayout.Loading);
        mLoading.setEmptyText("暂无相关明细");
        mLoading.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Reload after an error repeats the initial load, so its result again goes to the
                // loading layout.
                mLoading.setStatus(LoadingLayout.Loading);
                mCurrentPages = 1;
                getDetailRecord(0);
            }
        });
    }

    private void notifyData(int actionType) {
        if (actionType == 0) {
            // Initial load and refresh replace the list contents; only the initial load switches
            // the loading layout between empty and success.
            if (mListBeans.size() != 0) {
                mListBeans.clear();
            }
            mListBeans.addAll(mListBeansAdd);
            detailRecordAdapter.notifyDataSetChanged();
            if (mListBeans.size() == 0) {
                if (mLoading != null) {
                    mLoading.setStatus(LoadingLayout.Empty);
                }
            } else {
                if (mLoading != null) {
                    mLoading.setStatus(LoadingLayout.Success);
                }
            }
        } else if (actionType == 1) {
            if (mListBeans.size() != 0) {
                mListBeans.clear();
            }
            mListBeans.addAll(mListBeansAdd);
            detailRecordAdapter.notifyDataSetChanged();
            if (mRefreshLayout != null) {
                mRefreshLayout.finishRefresh();
            }
        } else if (actionType == 2) {
            mListBeans.addAll(mListBeansAdd);
            // Only the appended range is announced; 20 existing items plus 15 new ones inserts
            // positions 20 to 34.
            detailRecordAdapter.notifyItemRangeInserted(mListBeans.size()-mListBeansAdd.size(), mListBeansAdd.size());
            if (mRefreshLayout != null) {
                mRefreshLayout.finishLoadmore();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields; the cached mView is kept and rebound in the next
        // onCreateView.
        unbinder.unbind();
    }
}
