/*
 * Shows one task category for the signed-in user: a header with avatar, name and rank badge, and a
 * list of tasks in that category. onCreate reads the title and task type from the launching Intent
 * and sets up the loading and refresh views. onStart then fetches the category from the server
 * with the stored user token. A response with code 200 is parsed into TaskDetailBean and handed to
 * initView, which fills the header and the task list. Any other code and any read or parse failure
 * go through the subscriber's onError, which shows the error page.
 */
package com.belvinex.pailide.ui.member;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.weavey.loading.lib.LoadingLayout;
import com.belvinex.pailide.R;
import com.belvinex.pailide.activity.BaseActivity;
import com.belvinex.pailide.api.HttpRequest;
import com.belvinex.pailide.bean.TaskDetailBean;
import com.belvinex.pailide.bean.TaskItemBean;
import com.belvinex.pailide.manage.MyActivityManager;
import com.belvinex.pailide.utils.GsonUtils;
import com.belvinex.pailide.utils.LogUtils;
import com.belvinex.pailide.utils.SPUtils;
import com.belvinex.pailide.utils.StatusBarUtil;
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

public class MemberTaskDetailActivity extends BaseActivity {

    @BindView(R.id.loading)
    public LoadingLayout mLoading;
    @BindView(R.id.refresh)
    public SmartRefreshLayout mRefresh;

    @BindView(R.id.iv_user)
    public CircleImageView mUserIcon;
    @BindView(R.id.tv_user_name)
    public TextView mUseName;
    @BindView(R.id.iv_user_vip)
    public ImageView mUserVip;
    @BindView(R.id.tv_personal)
    public TextView mTvPersonal;

    @BindView(R.id.rcv_task)
    public RecyclerView mRcvNew;
    /**
     * Built anew on every successful load, so each fetch swaps in a fresh adapter and list rather
     * than updating the old one.
     */
    private TaskItemAdapter mTaskItemAdapter;
    /**
     * Stays null until the user first pulls to refresh or load more, so before that the response
     * handlers only update mLoading.
     */
    private RefreshLayout mRefreshLayout;
    /**
     * Sent to the server as the category to fetch; the value "1" also shows the mTvPersonal label.
     */
    private String mType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_detail);
        ButterKnife.bind(this);
        StatusBarUtil.setTextDark(this, true);

        // These title views come from BaseActivity and are hidden unless a screen turns them on.
        mRlBaseTitle.setVisibility(View.VISIBLE);
        mTvBaseTitleRight.setVisibility(View.VISIBLE);
        mTvDivider.setVisibility(View.VISIBLE);

        // Title and type are read only when "task_name" is present; otherwise mType stays null and
        // the request goes out with a null type.
        if (getIntent().getStringExtra("task_name") != null) {
            mTvBaseTitle.setText(getIntent().getStringExtra("task_name"));
            mType = getIntent().getStringExtra("task_type");
            if ("1".equals(mType)) {
                mTvPersonal.setVisibility(View.VISIBLE);
            } else {
                mTvPersonal.setVisibility(View.GONE);
            }
        }

        // Must run before onStart fetches, so the loading page is showing when the first request
        // starts.
        initLoading();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the screen becomes visible, not only once, so coming back from a task
        // page reloads the completion flags.
        getTaskDetailData();
    }

    /**
     * 获取数据
     */
    private void getTaskDetailData() {
        // The token is read from shared preferences and defaults to an empty string. The request
        // runs on the IO scheduler and its callbacks arrive on the main thread, where views may be
        // touched.
        HttpRequest.getHttpInstance().getTaskCenterData((String) SPUtils.get(this, "user_token", ""), mType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onError(Throwable e) {
                        // The views are checked for null because unbinding clears these fields,
                        // and a reply can arrive after that.
                        if (mLoading != null) {
                            mLoading.setStatus(LoadingLayout.Error);
                        }

                        // finishRefresh(false) closes the pull header as a failed refresh.
                        if (mRefreshLayout != null) {
                            mRefreshLayout.finishRefresh(false);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        JSONObject jsonObject = null;
                        try {
                            // string() reads the whole body at once and can throw IOException,
                            // which the catch below routes to onError.
                            jsonObject = new JSONObject(body.string());
                            LogUtils.E("getHomeList", jsonObject.toString());
                            // Only code 200 updates the screen; any other code is handled as an
                            // error.
                            if (jsonObject.optInt("code") == 200) {
                                TaskDetailBean taskDetailBean = GsonUtils.parseJsonWithGson(jsonObject.toString(), TaskDetailBean.class);

                                initView(taskDetailBean);

                                if (mLoading != null) {
                                    mLoading.setStatus(LoadingLayout.Success);
                                }

                                if (mRefreshLayout != null) {
                                    mRefreshLayout.finishRefresh();
                                    mRefreshLayout.setLoadmoreFinished(false);
                                }
                            } else {
                                // The server's "msg" text only goes into the exception; onError
                                // does not display it and shows the generic error page.
                                onError(new Exception(jsonObject.optString("msg")));
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            // onError is called by hand here because exceptions caught in onNext
                            // would not otherwise reach it.
                            onError(e);
                        }
                    }
                });
    }

    /**
     * 加载空状态页面
     */
    private void initLoading() {
        mLoading.setStatus(LoadingLayout.Loading);
        mLoading.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View view) {
                // Tapping reload on the error page shows the spinner again and repeats the same
                // request.
                mLoading.setStatus(LoadingLayout.Loading);
                getTaskDetailData();
            }
        });

        mRefresh.setOnRefreshListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // No paging exists, so load-more is marked finished at once and no request is
                // made.
                mRefreshLayout = refreshLayout;
                refreshLayout.setLoadmoreFinished(true);
                refreshLayout.finishLoadmore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The pull header is closed before the request starts. A successful reply calls
                // finishRefresh again, and a failure calls finishRefresh(false).
                mRefreshLayout = refreshLayout;
                refreshLayout.finishRefresh();
                refreshLayout.setLoadmoreFinished(false);
                getTaskDetailData();
            }
        });
    }

    /**
     * Expects getData() to be non-null, which holds only as far as a code-200 reply always carries
     * a data object.
     */
    private void initView(TaskDetailBean taskDetailBean) {
        GlideImageLoader.displayHeadImage(this, taskDetailBean.getData().getImage(), mUserIcon);
        mUseName.setText(taskDetailBean.getData().getName());

        // The rank picks a badge image: rank 3 shows iv_vip_3, while a rank outside 0–6, such as
        // 7, leaves the previous badge unchanged.
        if (taskDetailBean.getData().getRank() == 0) {
            mUserVip.setImageResource(R.mipmap.iv_vip_0);
        } else if (taskDetailBean.getData().getRank() == 1) {
            mUserVip.setImageResource(R.mipmap.iv_vip_1);
        } else if (taskDetailBean.getData().getRank() == 2) {
            mUserVip.setImageResource(R.mipmap.iv_vip_2);
        } else if (taskDetailBean.getData().getRank() == 3) {
            mUserVip.setImageResource(R.mipmap.iv_vip_3);
        } else if (taskDetailBean.getData().getRank() == 4) {
            mUserVip.setImageResource(R.mipmap.iv_vip_4);
        } else if (taskDetailBean.getData().getRank() == 5) {
            mUserVip.setImageResource(R.mipmap.iv_vip_5);
        } else if (taskDetailBean.getData().getRank() == 6) {
            mUserVip.setImageResource(R.mipmap.iv_vip_6);
        }

        // RecyclerView设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRcvNew.setLayoutManager(layoutManager);

        // The click handler below reads this same list by position, so the list must stay in step
        // with what the adapter displays.
        List<TaskItemBean> mTaskItemList = taskDetailBean.getData().getTask();
        mTaskItemAdapter = new TaskItemAdapter(this, R.layout.item_task_detail, mTaskItemList);
        mRcvNew.setAdapter(mTaskItemAdapter);

        mTaskItemAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only tasks with Is_wj == 0 open their URL. Tasks with any other value are shown
                // as done, and a tap on them does nothing.
                if(mTaskItemList.get(position).getIs_wj() == 0){
                    MyActivityManager.startToActivity(MemberTaskDetailActivity.this, mTaskItemList.get(position).getUrl());
                }
            }
        });
    }
}
