/*
 * Shows the user's system notifications as a paged list of 10 per page, fetched with the token
 * stored under "user_token". getMessageInfo takes a mode: 0 is the first load or a reload, 1 is
 * pull-to-refresh and 2 is load-more. notifyData applies the returned page to mDataBeans, the list
 * the adapter reads, according to that same mode. mCurrentPages, mTotalPages and mRefreshLayout
 * are shared between the refresh listeners and the request callbacks. Tapping an item reports it
 * to the server and, for type 1 messages, opens a screen chosen by its is_order value.
 */
package com.belvinex.pailide.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.weavey.loading.lib.LoadingLayout;
import com.belvinex.pailide.R;
import com.belvinex.pailide.adapter.MessageListAdapter;
import com.belvinex.pailide.api.HttpRequest;
import com.belvinex.pailide.bean.MessageListBean;
import com.belvinex.pailide.bean.MessageStartBean;
import com.belvinex.pailide.bean.Result;
import com.belvinex.pailide.utils.LogUtils;
import com.belvinex.pailide.utils.SPUtils;
import com.belvinex.pailide.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SystemMessageActivity extends BaseActivity
{
    @BindView(R.id.rcv_message)
    public RecyclerView rcvMessage;
    @BindView(R.id.footer)
    public ClassicsFooter mFooter;
    @BindView(R.id.loading_layout)
    public LoadingLayout mLoading;
    @BindView(R.id.refresh)
    public SmartRefreshLayout mRefresh;

    private MessageListAdapter messageListAdapter;
    /**
     * Backing list handed to the adapter in initRcv, so it is cleared and appended in place rather
     * than replaced; a new list object would not be seen by the adapter.
     */
    private List<MessageListBean> mDataBeans = new ArrayList<>();
    /**
     * Last page received, kept only so notifyData can copy it into mDataBeans.
     */
    private List<MessageListBean> mListBeans;
    /**
     * The refresh layout passed to the most recent refresh or load-more callback; it stays null
     * until the user first pulls, so mode 0 results never touch it.
     */
    private RefreshLayout mRefreshLayout;
    /**
     * 1-based page index sent with each request; load-more raises it before requesting, and a
     * failed load-more lowers it again.
     */
    private int mCurrentPages = 1;
    /**
     * Taken from the response's count and compared with mCurrentPages to decide whether another
     * page can be requested.
     */
    private int mTotalPages;
    /**
     * Only the list request is kept, so it can be cancelled when the activity is destroyed; the
     * status update in modifyMessageStatus is not tracked.
     */
    private Subscription mMessageSubscription;

    @Override
    public void onDestroy()
    {
        // Stops a request still in flight from calling back into views and fields of a destroyed
        // activity.
        if (mMessageSubscription != null) mMessageSubscription.unsubscribe();
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_message_layout);
        ButterKnife.bind(this);
        StatusBarUtil.setTextDark(this,true);
        mRlBaseTitle.setVisibility(View.VISIBLE);
        mTvBaseTitle.setText("系统通知");
        // The adapter must exist before the first response arrives, because notifyData calls it.
        // The response is delivered on the main thread after onCreate returns, so initLoading has
        // already shown the Loading state by then.
        initRcv();
        getMessageInfo(0);
        initLoading();
    }

    private void initRcv()
    {
        rcvMessage.setLayoutManager(new LinearLayoutManager(SystemMessageActivity.this, RecyclerView.VERTICAL, false));
        // The adapter reads mDataBeans directly, so every change to that list must be followed by
        // a notify call.
        messageListAdapter = new MessageListAdapter(this, R.layout.item_message_layout, mDataBeans);
        rcvMessage.setAdapter(messageListAdapter);
        messageListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position)
            {
                // Hides the view_start view in the tapped row right away, without waiting for the
                // server; modifyMessageStatus ignores the reply.
                view.findViewById(R.id.view_start).setVisibility(View.GONE);
                modifyMessageStatus(mDataBeans.get(position).getId());


                //判断系统通知跳转
                if (mDataBeans.get(position).getType() == 1)
                {
                    // Maps is_order to a target screen and its "id" extra: 1 to 4 open
                    // OrderActivity with the same number, 5 opens MySendAuctionActivity with 1, 6
                    // and 7 open OrderActivity with 3, and 8 opens AuctionRecordActivity with 2.
                    // Any other value, or any message whose type is not 1, opens nothing.
                    if (mDataBeans.get(position).getIs_order() == 1)
                    {
                        startActivity(new Intent(SystemMessageActivity.this, OrderActivity.class).putExtra("id", 1));
                    } else if (mDataBeans.get(position).getIs_order() == 2)
                    {
                        startActivity(new Intent(SystemMessageActivity.this, OrderActivity.class).putExtra("id", 2));
                    } else if (mDataBeans.get(position).getIs_order() == 3)
                    {
                        startActivity(new Intent(SystemMessageActivity.this, OrderActivity.class).putExtra("id", 3));
                    } else if (mDataBeans.get(position).getIs_order() == 4)
                    {
                        startActivity(new Intent(SystemMessageActivity.this, OrderActivity.class).putExtra("id", 4));
                    } else if (mDataBeans.get(position).getIs_order() == 5)
                    {
                        startActivity(new Intent(SystemMessageActivity.this, MySendAuctionActivity.class).putExtra("id", 1));
                    } else if (mDataBeans.get(position).getIs_order() == 6)
                    {
                        startActivity(new Intent(SystemMessageActivity.this, OrderActivity.class).putExtra("id", 3));
                    } else if (mDataBeans.get(position).getIs_order() == 7)
                    {
                        startActivity(new Intent(SystemMessageActivity.this, OrderActivity.class).putExtra("id", 3));
                    } else if (mDataBeans.get(position).getIs_order() == 8)
                    {
                        startActivity(new Intent(SystemMessageActivity.this, AuctionRecordActivity.class).putExtra("id", 2));
                    }
                }
            }
        });
    }

    private void getMessageInfo(final int type)
    {
        // Mode 0 always starts from page 1. Modes 1 and 2 rely on the caller having set the page
        // already.
        if (type == 0) mCurrentPages = 1;
        mMessageSubscription = HttpRequest.getHttpInstance()
                .getMessageInfo(((String) (SPUtils.get(this, "user_token", ""))), 10, mCurrentPages)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<List<MessageListBean>>>()
                {
                    @Override
                    public void onCompleted()
                    {

                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        LogUtils.E("getMessageInfo", e.getMessage());
                        // A first-load failure shows the LoadingLayout error state, whose reload
                        // button calls back into mode 0. Refresh and load-more failures only end
                        // the spinner as failed.
                        if (type == 0)
                        {
                            if (mLoading != null) mLoading.setStatus(LoadingLayout.Error);
                        }
                        else
                        {
                            if (mRefreshLayout != null)
                            {
                                // Undoes the increment made in onLoadmore so the same page is
                                // asked for again; for example, if loading page 3 fails,
                                // mCurrentPages goes back to 2.
                                if (type == 2) mCurrentPages--;
                                mRefreshLayout.finishLoadmore(false);
                                mRefreshLayout.finishRefresh(false);
                            }
                        }
                    }

                    @Override
                    public void onNext(Result<List<MessageListBean>> result)
                    {
                        LogUtils.E("getMessageInfo", result.toString());
                        // A reply with a code other than 200 is sent through onError, so it gets
                        // the same rollback and UI handling as a network failure.
                        if (result.getCode() == 200)
                        {
                            mListBeans = result.getData();
                            mTotalPages = result.getCount();
                            notifyData(type);
                        }
                        else onError(new RuntimeException("code = " + result.getCode()));
                    }
                });
    }

    private void modifyMessageStatus(String id)
    {
        // Fire-and-forget request: nothing is done with a success, and failures are only logged.
        HttpRequest.getHttpInstance()
                .modifyMessageStatus(((String) (SPUtils.get(this, "user_token", ""))), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<MessageStartBean>>()
                {
                    @Override
                    public void onCompleted()
                    {

                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        LogUtils.E("isOverdue", "onError = " + e.getMessage());

                    }

                    @Override
                    public void onNext(Result<MessageStartBean> result)
                    {

                    }
                });
    }

    private void initLoading()
    {
        mFooter.setTextSizeTitle(12);
        mFooter.setAccentColorId(R.color.colorPrimary);
        mRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener()
        {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout)
            {
                mRefreshLayout = refreshlayout;
                // With mTotalPages = 3 and page 2 shown, the next pull loads page 3. At page 3 the
                // footer is marked finished, so no further load-more is offered until a refresh.
                if (mCurrentPages < mTotalPages)
                {
                    mCurrentPages++;
                    getMessageInfo(2);
                } else
                {
                    // Marking the footer finished stops further load-more pulls. finishLoadmore
                    // still has to be called to close the pull that was just started.
                    refreshlayout.setLoadmoreFinished(true);
                    refreshlayout.finishLoadmore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout)
            {
                mRefreshLayout = refreshlayout;
                mCurrentPages = 1;
                // A refresh resets paging, so the footer has to be allowed to load more again.
                refreshlayout.setLoadmoreFinished(false);
                getMessageInfo(1);
            }
        });
        // The Loading state shown here covers the request already sent from onCreate; notifyData
        // or onError replaces it when that request returns.
        mLoading.setStatus(LoadingLayout.Loading);
        mLoading.setEmptyText("暂无相关数据");
        mLoading.setOnReloadListener(new LoadingLayout.OnReloadListener()
        {
            @Override
            public void onReload(View v)
            {
                mLoading.setStatus(LoadingLayout.Loading);
                // A reload starts from the first page; getMessageInfo(0) would reset the page
                // anyway.
                mCurrentPages = 1;
                getMessageInfo(0);
            }
        });
    }

    private void notifyData(int type)
    {
        // Mode 0 replaces the list and switches the LoadingLayout to Empty or Success. Mode 1
        // replaces the list and ends the refresh. Mode 2 appends the page.
        if (type == 0)
        {
            if (mDataBeans.size() != 0) mDataBeans.clear();
            mDataBeans.addAll(mListBeans);
            messageListAdapter.notifyDataSetChanged();
            if (mDataBeans.size() == 0)
            {
                if (mLoading != null) mLoading.setStatus(LoadingLayout.Empty);
            } else
            {
                if (mLoading != null) mLoading.setStatus(LoadingLayout.Success);
            }
        } else if (type == 1)
        {
            if (mDataBeans.size() != 0) mDataBeans.clear();
            mDataBeans.addAll(mListBeans);
            messageListAdapter.notifyDataSetChanged();
            if (mRefreshLayout != null) mRefreshLayout.finishRefresh();
        } else if (type == 2)
        {
            mDataBeans.addAll(mListBeans);
            // Only the new rows are announced. With 10 rows shown and 10 received, the size
            // becomes 20, so the insertion starts at index 10 with a count of 10.
            messageListAdapter.notifyItemRangeInserted(mDataBeans.size() - mListBeans.size(), mListBeans.size());
            if (mRefreshLayout != null) mRefreshLayout.finishLoadmore();
        }
    }
}
