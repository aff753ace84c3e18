/*
 * Shows the signed-in user's member center. onStart fetches the member data with the token stored
 * under "user_token", and a reply with code 200 is parsed into mMemberCenterBean. initData then
 * copies that bean into the header views and into the two lists behind the horizontal tier list
 * and the vertical task list. Pull-to-refresh and the loading layout's reload call the same fetch,
 * and its success and error paths set the loading state and end the refresh gesture. Tapping a
 * tier opens an agreement dialog that leads to payment only once the shared isAgree flag is set.
 * The sign button posts a check-in, shows the result dialog and then fetches the member data
 * again.
 */
package com.belvinex.pailide.ui.member;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.weavey.loading.lib.LoadingLayout;
import com.belvinex.pailide.R;
import com.belvinex.pailide.activity.BaseActivity;
import com.belvinex.pailide.activity.WebViewActivity;
import com.belvinex.pailide.adapter.SignAdapter;
import com.belvinex.pailide.api.HttpRequest;
import com.belvinex.pailide.bean.MemberCenterBean;
import com.belvinex.pailide.bean.SignDataBean;
import com.belvinex.pailide.utils.GsonUtils;
import com.belvinex.pailide.utils.LogUtils;
import com.belvinex.pailide.utils.SPUtils;
import com.belvinex.pailide.utils.StatusBarUtil;
import com.belvinex.pailide.utils.ToastUtil;
import com.belvinex.pailide.widget.CircleImageView;
import com.belvinex.pailide.widget.GlideImageLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.jingbin.web.ByWebView;
import me.jingbin.web.OnTitleProgressCallback;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 会员中心
 */
@SuppressLint("NonConstantResourceId")
public class MemberCenterActivity extends BaseActivity {

    /**
     * Views below are assigned when ButterKnife.bind runs in onCreate and are set back to null on
     * unbind, which is why the network callbacks check mLoading for null before using it.
     */
    @BindView(R.id.refresh)
    public SmartRefreshLayout mRefresh;
    @BindView(R.id.loading)
    public LoadingLayout mLoading;
    @BindView(R.id.rcv_member_type)
    public RecyclerView mRcvMemberType;
    @BindView(R.id.rcv_task)
    public RecyclerView mRcvTask;

    /**
     * The sign button and the benefits text below are also wired to vipBtn by the binding.
     */
    @BindView(R.id.btn_sign)
    public ImageView mBtnSign;
    @BindView(R.id.iv_user)
    public CircleImageView mUserIcon;
    @BindView(R.id.tv_user_name)
    public TextView mUserName;
    @BindView(R.id.iv_member_level)
    public ImageView mIvMemberLevel;
    @BindView(R.id.tv_czz)
    public TextView mGrowthValue;
    @BindView(R.id.tv_difference_value)
    public TextView mDifferenceValue;
    @BindView(R.id.progress_vip)
    public ProgressBar mProgressBarVip;
    @BindView(R.id.tv_vip_zc)
    public TextView mTvVzc;

    /**
     * Created once in initRcv around mMemberTypeList, so later updates only refill that list and
     * notify this adapter.
     */
    private MemberTypeAdapter mMemberTypeAdapter;
    /**
     * Backs the tier adapter. initData clears and refills it in place so the adapter keeps the
     * same list instance, and the tier dialog reads title and price from it by the clicked
     * position.
     */
    private final List<MemberCenterBean.DataBean.UpgradeBean> mMemberTypeList = new ArrayList<>();
    /**
     * Backs the task adapter and is refilled the same way; task clicks read title and type from it
     * by position.
     */
    private final List<MemberCenterBean.DataBean.TaskTypeBean.ListBean> mTaskTypeList = new ArrayList<>();
    /**
     * Holds the last successful member response. It stays null until the first 200 reply, and the
     * policy and benefits links read their address from it.
     */
    private MemberCenterBean mMemberCenterBean;
    private MemberTaskTypeAdapter mMemberTaskTypeAdapter;
    /**
     * Refresh layout handed in by the last pull gesture. It stays null until the user first pulls,
     * so fetches started by onStart or reload skip the finish calls.
     */
    private RefreshLayout mRefreshLayout;
    /**
     * True only when the last member response had is_sign 0; vipBtn ignores sign taps while it is
     * false.
     */
    private boolean isSign = false;
    private SignDataBean mSign;
    /**
     * Agreement state shared by every tier dialog. It is not reset when a dialog opens, so a box
     * ticked once shows as checked the next time.
     */
    private boolean isAgree = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_center);
        // Must run before any bound view is touched, since the @BindView fields are null until
        // then.
        ButterKnife.bind(this);

        StatusBarUtil.setTextDark(this, true);

        // The title bar views are inherited from BaseActivity; the right-hand text opens the task
        // center.
        mRlBaseTitle.setVisibility(View.VISIBLE);
        mTvBaseTitle.setText("会员中心");
        mTvDivider.setVisibility(View.VISIBLE);

        mTvBaseTitleRight.setText("任务中心");
        mTvBaseTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MemberCenterActivity.this, MemberTaskCenterActivity.class));
            }
        });

        // Listeners and lists are set up here, but no data is requested; onStart does the first
        // fetch.
        initLoading();
        initRcv();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Fetches on every start, so coming back from the payment, task or web screens redraws the
        // data with fresh values.
        getMemberCenter();
    }

    /**
     * 开通会员弹窗
     */
    private void showMemberProxyDialog(int position) {
        // Content for the tier dialog, inflated without a parent so DialogPlus can host it.
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_member_proxy, null);

        LinearLayout llWeb = inflate.findViewById(R.id.ll_web);

        // Embeds a web view that fills ll_web, with received page titles set as the activity
        // title. The last loadUrl picks the tier page from position plus one, so the first tier
        // (position 0) loads VIP1.html.
        ByWebView.with(this)
                .setWebParent(llWeb, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .useWebProgress(false)
                .setOnTitleProgressCallback(new OnTitleProgressCallback() {
                    @Override
                    public void onReceivedTitle(String title) {
                        setTitle(title);
                    }
                })
                .setCustomWebView(null)
                .loadUrl("http://www.baidu.com")
                .loadUrl("http://api.dev.member-site.example/smile/VIP" + (position + 1) + ".html");

        // The checkbox image starts from the shared isAgree state, so it matches the choice made
        // in an earlier dialog.
        ImageView mIvAgree = inflate.findViewById(R.id.iv_agree);
        if (isAgree) {
            mIvAgree.setImageResource(R.mipmap.vip_check);
        } else {
            mIvAgree.setImageResource(R.mipmap.vip_uncheck);
        }

        // DialogPlus passes clicks on the content views to the listener below; the check image and
        // its label both toggle the agreement.
        DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(inflate))
                // 背景透明
                .setContentBackgroundResource(R.color.colorTransparent)
                .setCancelable(true)
                .setGravity(Gravity.CENTER)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {

                        switch (view.getId()) {
                            case R.id.iv_agree:
                            case R.id.tv_agree:
                                if (!isAgree) {
                                    isAgree = true;
                                    mIvAgree.setImageResource(R.mipmap.vip_check);
                                } else {
                                    isAgree = false;
                                    mIvAgree.setImageResource(R.mipmap.vip_uncheck);
                                }
                                break;
                            // Only with agreement does payment open, receiving the tier title
                            // prefixed with the open label and the tier price from the same
                            // position. Without agreement a toast appears and the dialog stays
                            // open.
                            case R.id.tv_open:
                                if (isAgree) {
                                    Intent intent = new Intent(MemberCenterActivity.this, MemberPayActivity.class);
                                    intent.putExtra("member_type", "开通" + mMemberTypeList.get(position).getTitle());
                                    intent.putExtra("member_price", mMemberTypeList.get(position).getPrice());
                                    startActivity(intent);
                                } else {
                                    ToastUtil.showShort(MemberCenterActivity.this, "请阅读并同意会员开通政策");
                                }
                                break;
                            // The policy page address is the qy field of the current member data.
                            case R.id.tv_proxy:
                                Intent intent = new Intent(MemberCenterActivity.this, WebViewActivity.class);
                                intent.putExtra("title", "会员开通政策");
                                intent.putExtra("url", mMemberCenterBean.getData().getQy());
                                startActivity(intent);
                                break;
                            // Only the close icon dismisses the dialog in code; opening payment or
                            // the policy page leaves it showing.
                            case R.id.iv_close:
                                dialog.dismiss();
                                break;

                            default:
                                break;
                        }
                    }
                })
                .create()
                .show();
    }

    /**
     * 初始化Rcv
     */
    private void initRcv() {
        // Member Rcv
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false);
        // The tier list scrolls horizontally.
        mRcvMemberType.setLayoutManager(layoutManager);
        mMemberTypeAdapter = new MemberTypeAdapter(this, R.layout.item_member_type, mMemberTypeList);
        mRcvMemberType.setAdapter(mMemberTypeAdapter);

        // 开通会员弹窗
        mMemberTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                showMemberProxyDialog(position);
            }
        });

        // Task Rcv
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        // Built around mTaskTypeList, so initData's refill plus notify is enough to redraw tasks.
        mMemberTaskTypeAdapter = new MemberTaskTypeAdapter(this, R.layout.item_task_detail, mTaskTypeList);

        mRcvTask.setLayoutManager(layoutManager1);
        mRcvTask.setAdapter(mMemberTaskTypeAdapter);

        // 任务
        mMemberTaskTypeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // 任务详情
                Intent intent = new Intent(MemberCenterActivity.this, MemberTaskDetailActivity.class);
                intent.putExtra("task_name", mTaskTypeList.get(position).getTitle());
                intent.putExtra("task_type", mTaskTypeList.get(position).getType());
                startActivity(intent);
            }
        });
    }

    /**
     * 初始化刷新
     */
    private void initLoading() {
        // Shows the loading state until the first fetch reports success or error. Reload from the
        // error page returns to loading and fetches again.
        mLoading.setStatus(LoadingLayout.Loading);
        mLoading.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mLoading.setStatus(LoadingLayout.Loading);
                getMemberCenter();
            }
        });

        // Load-more is closed at once because all data arrives in one response; a refresh reopens
        // it and fetches again.
        mRefresh.setOnRefreshListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                mRefreshLayout = refreshLayout;
                // 上拉加载功能（一次全部加载）
                refreshLayout.setLoadmoreFinished(true);
                refreshLayout.finishLoadmore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mRefreshLayout = refreshLayout;
                // The gesture is finished at once, before the fetch returns; the fetch callbacks
                // later finish it again with the real outcome.
                refreshLayout.finishRefresh();
                refreshLayout.setLoadmoreFinished(false);
                getMemberCenter();
            }
        });
    }

    /**
     * 会员信息
     */
    private void getMemberCenter() {
        // The token defaults to an empty string when none is stored. The request runs on the io
        // scheduler and its callbacks on the main thread, so views can be updated directly inside
        // them.
        HttpRequest.getHttpInstance().getMemberCenter((String) SPUtils.get(this, "user_token", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors keep the last drawn data on screen, switch the loading layout to
                        // its error page and end any pull gesture as failed.
                        LogUtils.E("getMemberCenter", e.getMessage());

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
                            // The body is read once as a string and reused through jsonObject,
                            // because a ResponseBody can be consumed only once.
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("getMemberCenter", jsonObject.toString());

                            // optInt gives 0 when "code" is missing. Any code other than 200
                            // leaves the data unchanged and is handled as an error.
                            if (jsonObject.optInt("code") == 200) {

                                // The whole reply, including code and msg, is mapped onto
                                // MemberCenterBean before initData draws it.
                                mMemberCenterBean = GsonUtils.parseJsonWithGson(jsonObject.toString(), MemberCenterBean.class);

                                initData();

                                if (mLoading != null) {
                                    mLoading.setStatus(LoadingLayout.Success);
                                }

                                if (mRefreshLayout != null) {
                                    mRefreshLayout.finishRefresh();
                                    mRefreshLayout.setLoadmoreFinished(false);
                                }

                            } else {
                                // A non-200 reply goes to this subscriber's own onError, using the
                                // server's msg as the error message.
                                onError(new Exception(jsonObject.optString("msg")));
                            }

                        } catch (JSONException | IOException e) {
                            // Read or parse failures are handled as errors.
                            e.printStackTrace();
                            onError(e);
                        }
                    }
                });
    }

    /**
     * Copies mMemberCenterBean into the views. It needs data, upgrade and task_type.list to be
     * present in the reply.
     */
    @SuppressLint("SetTextI18n")
    private void initData() {
        // 设置头像
        GlideImageLoader.displayHeadImage(this, mMemberCenterBean.getData().getImage(), mUserIcon);

        // 名字
        mUserName.setText(mMemberCenterBean.getData().getName());

        // 等级
        if (mMemberCenterBean.getData().getRank() == 0) {
            mIvMemberLevel.setImageResource(R.mipmap.iv_vip_0);
        } else if (mMemberCenterBean.getData().getRank() == 1) {
            mIvMemberLevel.setImageResource(R.mipmap.iv_vip_1);
        } else if (mMemberCenterBean.getData().getRank() == 2) {
            mIvMemberLevel.setImageResource(R.mipmap.iv_vip_2);
        } else if (mMemberCenterBean.getData().getRank() == 3) {
            mIvMemberLevel.setImageResource(R.mipmap.iv_vip_3);
        } else if (mMemberCenterBean.getData().getRank() == 4) {
            mIvMemberLevel.setImageResource(R.mipmap.iv_vip_4);
        } else if (mMemberCenterBean.getData().getRank() == 5) {
            mIvMemberLevel.setImageResource(R.mipmap.iv_vip_5);
        } else if (mMemberCenterBean.getData().getRank() == 6) {
            mIvMemberLevel.setImageResource(R.mipmap.iv_vip_6);
        }

        // 是否签到
        if (mMemberCenterBean.getData().getIs_sign() == 0) { // 可签到
            isSign = true;
            // 未签到
            mBtnSign.setImageResource(R.mipmap.iv_sign);
        } else { // 不可签到
            isSign = false;
            mBtnSign.setImageResource(R.mipmap.iv_sign_check);
        }

        // 成长值/达标值
        mGrowthValue.setText(Math.round(mMemberCenterBean.getData().getGrow()) + "/" +
                Math.round(mMemberCenterBean.getData().getAchieve()));

        // 差值
        float value = mMemberCenterBean.getData().getAchieve() - mMemberCenterBean.getData().getGrow();

        // Shows grow and achieve each rounded on its own as "grow/achieve", then the remaining
        // difference. For example, grow 350 and achieve 500 show "350/500" and a gap of 150. A
        // difference of exactly 0 hides the gap text, and any other value, negative included, is
        // shown rounded.
        if (value == 0) {
            mDifferenceValue.setVisibility(View.GONE);
        } else {
            mDifferenceValue.setVisibility(View.VISIBLE);
            mDifferenceValue.setText("距离下个等级还差" + Math.round(value));
        }

        // 进度条
        float percent = mMemberCenterBean.getData().getGrow() / mMemberCenterBean.getData().getAchieve() * 100;
        // Percent is grow / achieve * 100, rounded, so 350 of 500 gives 70.0 and a progress of 70.
        mProgressBarVip.setProgress(Math.round(percent));

        // 会员类型
        List<MemberCenterBean.DataBean.UpgradeBean> upgrade = mMemberCenterBean.getData().getUpgrade();

        // Clearing and re-adding keeps the adapter's list instance; the size check only skips
        // clearing a list that is already empty.
        if (mMemberTypeList.size() != 0) {
            mMemberTypeList.clear();
        }

        mMemberTypeList.addAll(upgrade);
        mMemberTypeAdapter.notifyDataSetChanged();

        // 任务
        List<MemberCenterBean.DataBean.TaskTypeBean.ListBean> list = mMemberCenterBean.getData().getTask_type().getList();

        // The task list is refreshed the same way from task_type.list.
        if (mTaskTypeList.size() != 0) {
            mTaskTypeList.clear();
        }

        mTaskTypeList.addAll(list);
        mMemberTaskTypeAdapter.notifyDataSetChanged();
    }

    /**
     * Both bound views call this method through the binding's click listeners.
     */
    @OnClick({R.id.btn_sign, R.id.tv_vip_zc})
    @SuppressLint("NonConstantResourceId")
    public void vipBtn(View view) {
        switch (view.getId()) {
            case R.id.btn_sign: // 签到
                // Sign taps do nothing unless the last member response reported is_sign 0.
                if (isSign) {
                    memberSign();
                }

                break;
            case R.id.tv_vip_zc: // 会员权益
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("title", "会员权益");
                // Opens the same qy address that the tier dialog's policy link uses, under the
                // benefits title.
                intent.putExtra("url", mMemberCenterBean.getData().getQy());
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    /**
     * 会员签到
     */
    private void memberSign() {
        // Posts the check-in with the stored token. On a 200 reply it swaps the icon to the signed
        // state, shows the result dialog and fetches the member data again, so is_sign, grow and
        // rank are redrawn.
        HttpRequest.getHttpInstance().memberSign((String) SPUtils.get(this, "user_token", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are logged and shown as a toast; isSign and the icon stay as
                        // they were.
                        LogUtils.E("getSignDate", e.getMessage());
                        ToastUtil.showShort(MemberCenterActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("getSignDate", jsonObject.toString());

                            if (jsonObject.optInt("code") == 200) {
                                // 签到
                                mSign = GsonUtils.parseJsonWithGson(jsonObject.toString(), SignDataBean.class);

                                mBtnSign.setImageResource(R.mipmap.iv_sign_check);
                                // 展示签到
                                showSignDialog(MemberCenterActivity.this, mSign);

                                // 重新获取会员中心数据，更新会员中心信息
                                getMemberCenter();
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * 展示签到dialog
     */
    private void showSignDialog(Context context, SignDataBean signData) {
        // Fills the result dialog from the sign response: three text lines plus a horizontal day
        // list that SignAdapter draws from sign_list.
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_sign_layout, null);

        TextView mTvContent = inflate.findViewById(R.id.tv_content);
        RecyclerView mRcvSign = inflate.findViewById(R.id.rcv_sign);
        TextView mTvSignGrow = inflate.findViewById(R.id.tv_sign_grow);
        TextView mTvSignDescribe = inflate.findViewById(R.id.tv_sign_describe);

        mTvContent.setText(signData.getData().getDone_desc());
        mTvSignGrow.setText(signData.getData().getToday_grow_desc());
        mTvSignDescribe.setText(signData.getData().getContinue_desc());

        mRcvSign.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mRcvSign.setAdapter(new SignAdapter(context, R.layout.item_sign_day, signData.getData().getSign_list()));


        ViewHolder viewHolder = new ViewHolder(inflate);

        // The dialog is not kept in a field and is cancelable; its background resource keeps the
        // content's own look.
        DialogPlus.newDialog(this)
                .setContentHolder(viewHolder)
                .setCancelable(true)
                .setGravity(Gravity.CENTER)
                // 背景透明
                .setContentBackgroundResource(R.color.color_transparent)
                .create()
                .show();
    }
}
