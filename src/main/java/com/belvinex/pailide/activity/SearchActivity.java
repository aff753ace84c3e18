/*
 * Runs the search screen: a keyword from the edit box or a tapped hot-search tag is sent to the
 * server, and the results fill a two-column grid with pull-to-refresh and load-more. The refresh
 * listener, search and notifyData share mCurrentPages, mTotalPages, searchContent and
 * mRefreshLayout. The type argument of search picks the mode: 0 for a new search, 1 for a refresh,
 * 2 for the next page. notifyData then replaces or appends the list to match. The hot-search tags
 * are requested once in onCreate and shown in a flow layout above the results.
 */
package com.belvinex.pailide.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.flowlayout.FlowLayoutManager;
import com.library.flowlayout.SpaceItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.belvinex.pailide.R;
import com.belvinex.pailide.adapter.FlowAdapter;
import com.belvinex.pailide.adapter.HomeGoodsListAdapter;
import com.belvinex.pailide.api.HttpRequest;
import com.belvinex.pailide.bean.HomeListBean;
import com.belvinex.pailide.bean.HotSearchBean;
import com.belvinex.pailide.bean.Result;
import com.belvinex.pailide.dialog.ProgressDialog;
import com.belvinex.pailide.utils.DisplayUtil;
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

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements the flow adapter's click callback so that tapping a hot-search tag starts a search
 * directly.
 */
public class SearchActivity extends BaseActivity implements FlowAdapter.OnItemClickListener {

    @BindView(R.id.et_search)
    public EditText mEtSearch;
    @BindView(R.id.refresh)
    public SmartRefreshLayout mRefresh;
    @BindView(R.id.footer)
    public ClassicsFooter mFooter;
    @BindView(R.id.ll_no_content)
    public LinearLayout mLlNoContent;
    @BindView(R.id.rcv_search)
    public RecyclerView mRcvSearch;
    @BindView(R.id.ll_hot)
    public LinearLayout mLlHot;
    @BindView(R.id.rcv_hot)
    public RecyclerView mRcvHot;

    // 商品列表
    private List<HomeListBean.DataBean> mListBeans = new ArrayList<>();
    /**
     * Holds the page most recently parsed by search; notifyData reads it to replace or extend
     * mListBeans.
     */
    private List<HomeListBean.DataBean> mListBeansAdd;
    private HomeGoodsListAdapter mSearchListAdapter;
    /**
     * Taken from the response's count field and compared with mCurrentPages as a page total; it
     * stays 0 until the first successful search, so an earlier load-more just finishes.
     */
    private int mTotalPages;
    /**
     * One-based page index sent with each request, reset to 1 by a new search and by a refresh.
     */
    private int mCurrentPages = 1;
    private String searchContent;
    /**
     * Captured only inside the refresh listener callbacks, so it stays null for searches started
     * from the button or a tag until the user first pulls or loads more.
     */
    private RefreshLayout mRefreshLayout;

    //热门搜索列表
    private List<HotSearchBean> mHotSearchBeans;
    private FlowAdapter mFlowAdapter;

    @OnClick({
            R.id.tv_search,
            R.id.iv_clear
    })
    public void clickBtn(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                // Trimmed, so input made only of whitespace counts as empty and is rejected with a
                // toast.
                searchContent = mEtSearch.getText().toString().trim();
                if (!TextUtils.isEmpty(searchContent)) {
                    // Type 0 resets paging, shows the loading dialog and replaces the whole list.
                    search(0);
                } else {
                    Toast.makeText(SearchActivity.this, "搜索值不能为空哦~", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.iv_clear:
                // Only the text is cleared; the current results and searchContent stay as they
                // are.
                mEtSearch.setText("");
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);

        StatusBarUtil.setTextDark(this, true);

        // The title bar views are inherited from BaseActivity and are shown here with the screen
        // title.
        mRlBaseTitle.setVisibility(View.VISIBLE);
        mTvBaseTitle.setText("搜索");

        initRefresh();
        initRcv();

        // Runs after initRcv because its callback fills mFlowAdapter, which initRcv creates.
        getHotSearchData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter is created in initRcv during onCreate, so it is non-null here.
        mSearchListAdapter.cancelAllTimers();
    }

    /**
     * 获取热门搜索数据
     */
    private void getHotSearchData() {
        // The token is read from shared preferences under "user_token" and defaults to an empty
        // string.
        String token = (String) SPUtils.get(this, "user_token", "");
        // The request runs on the IO scheduler and delivers on the main thread, where the adapter
        // may be changed.
        HttpRequest.getHttpInstance().getHotSearchData(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<List<HotSearchBean>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("getHotSearchData", e.getMessage());
                        ToastUtil.showShort(SearchActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(Result<List<HotSearchBean>> result) {
                        LogUtils.E("getHotSearchData", result.toString());
                        // Any other code leaves the tags as they were, with no message to the
                        // user.
                        if (result.getCode() == 200) {
                            // Success
                            mHotSearchBeans = result.getData();
                            // Clearing first keeps a repeated response from duplicating the tags.
                            mFlowAdapter.clearList();
                            mFlowAdapter.addAll(mHotSearchBeans);
                            mFlowAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * 初始化 RecyclerView
     */
    private void initRcv() {
        GridLayoutManager layoutManager1 = new GridLayoutManager(SearchActivity.this, 2);
        mSearchListAdapter = new HomeGoodsListAdapter(SearchActivity.this, R.layout.item_home_goods, mListBeans);
        mRcvSearch.setLayoutManager(layoutManager1);
        mRcvSearch.setAdapter(mSearchListAdapter);
        mSearchListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(SearchActivity.this, AuctionGoodsDetailActivity.class);
                // The position indexes mListBeans, the same list the adapter was built on, so the
                // tapped item's id is passed on.
                intent.putExtra("goodsId", mListBeans.get(position).getId());
                startActivity(intent);
            }
        });

        FlowLayoutManager layoutManager = new FlowLayoutManager();
        // Ten dp of spacing between tags, converted to pixels for the decoration.
        mRcvHot.addItemDecoration(new SpaceItemDecoration(DisplayUtil.dip2px(10)));
        mRcvHot.setLayoutManager(layoutManager);
        mFlowAdapter = new FlowAdapter(this);
        mRcvHot.setAdapter(mFlowAdapter);
        mFlowAdapter.setOnItemClickListener(this);
    }

    /**
     * 初始化 SmartRefreshLayout
     */
    private void initRefresh() {
        mFooter.setTextSizeTitle(12);
        mFooter.setAccentColorId(R.color.colorPrimary);
        mRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                mRefreshLayout = refreshLayout;
                // For example, on page 1 of 3 this requests page 2; once the page is 3 of 3, the
                // else branch marks loading finished.
                if (mCurrentPages < mTotalPages) {
                    mCurrentPages++;

                    search(2);
                } else {
                    // Stops further load-more requests until onRefresh or a new search clears the
                    // flag.
                    refreshLayout.setLoadmoreFinished(true);
                    refreshLayout.finishLoadmore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mRefreshLayout = refreshLayout;
                // A refresh restarts from page 1 and clears the finished flag that load-more may
                // have set.
                mCurrentPages = 1;
                refreshLayout.setLoadmoreFinished(false);

                search(1);
            }
        });
    }

    private void search(final int type) {
        // A dialog is built on every call but shown only for type 0; both dismiss calls check
        // isShowing, so the other types leave it alone.
        final Dialog dialog = ProgressDialog.createLoadingDialog(SearchActivity.this, "");
        if (type == 0) {
            mCurrentPages = 1;
            mRefresh.setLoadmoreFinished(false);
            dialog.show();
        }
        String token = (String) SPUtils.get(SearchActivity.this, "user_token", "");
        // Ten items are asked for per page, at the current page index.
        HttpRequest.getHttpInstance().search(token, searchContent, 10, mCurrentPages)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("search", "onError = " + e.getMessage());
                        if (mRefreshLayout != null) {
                            // Undoes the page increment from onLoadmore so the next load-more asks
                            // for the same page again; this only happens once mRefreshLayout is
                            // set.
                            if (type == 2) {
                                mCurrentPages--;
                            }
                            // Ends whichever refresh or load-more is pending and marks it failed.
                            mRefreshLayout.finishLoadmore(false);
                            mRefreshLayout.finishRefresh(false);
                        }
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The body is read as a string here; an IOException from reading and a
                            // JSONException from parsing both go to the catch below.
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("search", jsonObject.toString());
                            // Only code 200 updates the list and the page count. Other codes are
                            // handled as errors.
                            if (jsonObject.optInt("code") == 200) {
                                HomeListBean homeListBean = GsonUtils.parseJsonWithGson(jsonObject.toString(), HomeListBean.class);
                                mListBeansAdd = homeListBean.getData();
                                mTotalPages = homeListBean.getCount();
                                notifyData(type);
                            } else {
                                // Sends the server message down the same error path, so the page
                                // is rolled back and the dialog is dismissed.
                                onError(new Exception(jsonObject.optString("msg")));
                            }
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }
                });
    }

    /**
     * 刷新视图数据
     */
    private void notifyData(int type) {
        // Besides replacing the list, a new search switches views: an empty result shows the
        // no-content panel, otherwise the grid shows. The hot-search panel is hidden in both
        // cases.
        if (type == 0) {
            if (mListBeans.size() != 0) {
                mListBeans.clear();
            }
            mListBeans.addAll(mListBeansAdd);
            mSearchListAdapter.notifyDataSetChanged();

            if (mListBeans.size() == 0) {
                mRefresh.setVisibility(View.GONE);
                mLlNoContent.setVisibility(View.VISIBLE);
                mLlHot.setVisibility(View.GONE);
            } else {
                mRefresh.setVisibility(View.VISIBLE);
                mLlNoContent.setVisibility(View.GONE);
                mLlHot.setVisibility(View.GONE);
            }
        } else if (type == 1) {
            // A refresh replaces the list as a new search does, but leaves visibility alone and
            // ends the refresh animation.
            if (mListBeans.size() != 0) {
                mListBeans.clear();
            }
            mListBeans.addAll(mListBeansAdd);
            mSearchListAdapter.notifyDataSetChanged();
            if (mRefreshLayout != null) {
                mRefreshLayout.finishRefresh();
            }
        } else if (type == 2) {
            mListBeans.addAll(mListBeansAdd);
            // The insert starts at the old size; with 10 items and 10 new ones the size is 20, so
            // the insertion runs from position 10 for 10 items.
            mSearchListAdapter.notifyItemRangeInserted(mListBeans.size() - mListBeansAdd.size(), mListBeansAdd.size());
            if (mRefreshLayout != null) {
                mRefreshLayout.finishLoadmore();
            }
        }
    }

    /**
     * The tapped tag text fills the box and becomes searchContent before the search runs.
     */
    @Override
    public void onItemClick(String searchContent) {
        mEtSearch.setText(searchContent);
        this.searchContent = searchContent;
        search(0);
    }

}
