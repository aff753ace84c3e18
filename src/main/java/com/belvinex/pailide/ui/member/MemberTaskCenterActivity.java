/*
 * Shows the member task center: a ViewFlipper of task-completion messages above a list of task
 * groups, both filled from one server call. getTaskCenterData runs on every onStart, on each pull
 * to refresh and on a tap of the error view's reload. mListBeans is the list the adapter holds, so
 * each successful reply replaces its contents in place and notifies the adapter. LoadingLayout and
 * the refresh header report the outcome, which is either success or an error state with the old
 * list left showing.
 */
package com.belvinex.pailide.ui.member;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.weavey.loading.lib.LoadingLayout;
import com.belvinex.pailide.R;
import com.belvinex.pailide.activity.BaseActivity;
import com.belvinex.pailide.api.HttpRequest;
import com.belvinex.pailide.bean.TaskCenterBean;
import com.belvinex.pailide.utils.GsonUtils;
import com.belvinex.pailide.utils.LogUtils;
import com.belvinex.pailide.utils.SPUtils;
import com.belvinex.pailide.utils.StatusBarUtil;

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
 * @des 会员任务中心界面
 */
public class MemberTaskCenterActivity extends BaseActivity {

    /**
     * Set by the ViewBinding in ButterKnife.bind; its unbind sets these fields back to null, which
     * is why the callbacks below null-check mLoading.
     */
    @BindView(R.id.loading)
    public LoadingLayout mLoading;
    @BindView(R.id.refresh)
    public SmartRefreshLayout mRefresh;
    @BindView(R.id.rcv_member_task)
    public RecyclerView mRcvMemberTask;

    /**
     * Captured from the refresh callbacks, so it stays null until the user first pulls; the
     * request callbacks skip it until then.
     */
    private RefreshLayout mRefreshLayout;
    @BindView(R.id.vf_message)
    public ViewFlipper mFlipper;
    /**
     * TaskCenterAdapter built over mListBeans in initRcv.
     */
    private  TaskCenterAdapter mTaskCenterAdapter;

    /**
     * The same instance is passed to the adapter and is later only cleared and refilled; assigning
     * a new list here would leave the adapter showing the old one.
     */
    private List<TaskCenterBean.DataBean.ListBean> mListBeans = new ArrayList<>();
    /**
     * The latest list from the reply, copied into mListBeans.
     */
    private List<TaskCenterBean.DataBean.ListBean> mListBeansAdd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_task);
        // Must run before initLoading and initRcv, which use the bound views.
        ButterKnife.bind(this);
        StatusBarUtil.setTextDark(this, true);
        mRlBaseTitle.setVisibility(View.VISIBLE);
        mTvBaseTitle.setText("任务中心");
        mTvBaseTitleRight.setVisibility(View.VISIBLE);

        initLoading();
        initRcv();
    }

    @Override
    public void onStart() {
        // Loading in onStart refreshes the list each time the screen becomes visible again, not
        // only when it is created.
        super.onStart();
        getTaskCenterData();
    }

    /**
     * 获取任务中心的数据
     */
    private void   getTaskCenterData(){
        // Sends the stored user_token (empty if none) with an empty second argument; the results
        // arrive on the main thread.
        HttpRequest.getHttpInstance().getTaskCenterData((String) SPUtils.get(this, "user_token", ""),"")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a network failure the screen shows the error state, and the refresh
                        // header is closed as failed if a pull started it.
                        if (mLoading != null) {
                            mLoading.setStatus(LoadingLayout.Error);
                        }
                        if (mRefreshLayout != null) {
                            mRefreshLayout.finishRefresh(false);
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("getTaskCenterData", jsonObject.toString());

                            // Only code 200 updates the list. Any other code, or a parse error,
                            // leaves the list as it was and shows the error state.
                            if (jsonObject.optInt("code") == 200) {
                                TaskCenterBean taskCenterBean = GsonUtils.parseJsonWithGson(jsonObject.toString(), TaskCenterBean.class);

                                // The flipper is rebuilt before the list, from the same parsed
                                // reply.
                                initViewFlipper(taskCenterBean);

                                mListBeansAdd = taskCenterBean.getData().getList();

                                // Old rows are dropped so a refresh shows exactly the reply's list
                                // instead of adding to the previous one.
                                if (mListBeans.size() != 0 ){
                                    mListBeans.clear();
                                }


                                mListBeans.addAll(mListBeansAdd);

                                // One full-change notification after the swap, since rows may have
                                // been added, removed or changed.
                                mTaskCenterAdapter.notifyDataSetChanged();
                                if (mLoading != null) {
                                    mLoading.setStatus(LoadingLayout.Success);
                                }
                                if (mRefreshLayout != null) {
                                    mRefreshLayout.finishRefresh();
                                    // Re-enables load-more, which onLoadmore switches off.
                                    mRefreshLayout.setLoadmoreFinished(false);
                                }


                            } else {
                                if (mLoading != null) {
                                    mLoading.setStatus(LoadingLayout.Error);
                                }
                                if (mRefreshLayout != null) {
                                    mRefreshLayout.finishRefresh(false);
                                }
                            }

                        } catch (JSONException |IOException e) {
                            e.printStackTrace();
                            // A body that cannot be read or parsed is handled the same way as a
                            // network error.
                            onError(e);
                        }
                    }
                });
    }

    private void initLoading() {
        // Starts in the loading state until the first reply arrives.
        mLoading.setStatus(LoadingLayout.Loading);
        // The error view offers a reload, which returns to the loading state and repeats the
        // request.
        mLoading.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mLoading.setStatus(LoadingLayout.Loading);
                getTaskCenterData();

            }
        });


        // One listener covers both pull-down and pull-up; both store the callback's layout in
        // mRefreshLayout for the request callbacks.
        mRefresh.setOnRefreshListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {

                // There is no paging: a pull-up marks that there is no more data and ends at once.
                mRefreshLayout = refreshLayout;
                mRefreshLayout.setLoadmoreFinished(true);
                mRefreshLayout.finishLoadmore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mRefreshLayout = refreshLayout;
                // The header closes before the request starts; the list then updates when the
                // reply comes.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.setLoadmoreFinished(false);

                getTaskCenterData();
            }
        });
    }

    private void initRcv() {
        LinearLayoutManager linearLayout = new LinearLayoutManager(MemberTaskCenterActivity.this, LinearLayoutManager.VERTICAL, false);
        mRcvMemberTask.setLayoutManager(linearLayout);


        // Built over mListBeans, the list that getTaskCenterData refills, with item_task_layout as
        // the row layout.
        mTaskCenterAdapter =
                new com.belvinex.pailide.ui.member.TaskCenterAdapter(MemberTaskCenterActivity.this, R.layout.item_task_layout, mListBeans);

        mRcvMemberTask.setAdapter(mTaskCenterAdapter);
    }

    /**
     * 滚动显示任务完成消息
     *
     * @param taskCenterBean
     */
    private void initViewFlipper(TaskCenterBean taskCenterBean) {

        // An empty guize list leaves the current messages in place; otherwise all old views are
        // removed and one view is added per entry. For example, an entry with name A, type B and
        // grow 10 yields 恭喜A完成B任务获得10积分.
        if (taskCenterBean.getData().getGuize().size() != 0) {
            mFlipper.clearFocus();
            mFlipper.removeAllViews();
            for (int i = 0; i < taskCenterBean.getData().getGuize().size(); i++) {
                // Inflated without a parent; addView below supplies one.
                View view = LayoutInflater.from(MemberTaskCenterActivity.this).inflate(R.layout.item_view_flipper, null);

                TextView tvContent = view.findViewById(R.id.tv_content);
                // The text size and color are set in code, so they override the item layout for
                // every message.
                tvContent.setTextSize(14);
                tvContent.setTextColor(getResources().getColor(R.color.colorTextSecondary));
                String content = "恭喜" + taskCenterBean.getData().getGuize().get(i).getName() + "完成" + taskCenterBean.getData().getGuize().get(i).getType()+ "任务获得" + taskCenterBean.getData().getGuize().get(i).getGrow() + "积分";
                tvContent.setText(content);

                mFlipper.addView(view);
            }
        }
    }

}
