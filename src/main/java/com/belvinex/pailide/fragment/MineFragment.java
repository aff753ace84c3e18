/*
 * Shows the signed-in user's profile and account figures on a pull-to-refresh page, and routes
 * taps to other screens. A stored is_overdue flag drives the page. When the flag is 1 the page
 * fetches user info over the network and fills the views from the response; otherwise it resets
 * the views to a logged-out placeholder. The refresh runs through the private initView() from
 * onStart, from an EventMine post, from the loading layout's retry button and from a pull gesture.
 * The flag is copied into a field on each refresh, so most tap targets open their screen or the
 * login screen based on the value from the last refresh.
 */
package com.belvinex.pailide.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.weavey.loading.lib.LoadingLayout;
import com.belvinex.pailide.R;
import com.belvinex.pailide.activity.AddressActivity;
import com.belvinex.pailide.activity.ApplyStoreActivity;
import com.belvinex.pailide.activity.AuctionRecordActivity;
import com.belvinex.pailide.activity.InviteActivity;
import com.belvinex.pailide.activity.MyBondActivity;
import com.belvinex.pailide.activity.MyCouponActivity;
import com.belvinex.pailide.activity.MyFansActivity;
import com.belvinex.pailide.activity.MySendAuctionActivity;
import com.belvinex.pailide.activity.MyWalletActivity;
import com.belvinex.pailide.activity.MyWebViewActivity;
import com.belvinex.pailide.activity.OrderActivity;
import com.belvinex.pailide.activity.ProblemFeedbackActivity;
import com.belvinex.pailide.activity.SettingActivity;
import com.belvinex.pailide.api.HttpRequest;
import com.belvinex.pailide.bean.UserInfoBean;
import com.belvinex.pailide.event.EventMine;
import com.belvinex.pailide.ui.login.LoginActivity;
import com.belvinex.pailide.ui.member.MemberCenterActivity;
import com.belvinex.pailide.utils.DisplayUtil;
import com.belvinex.pailide.utils.FormatUtil;
import com.belvinex.pailide.utils.GsonUtils;
import com.belvinex.pailide.utils.LogUtils;
import com.belvinex.pailide.utils.SPUtils;
import com.belvinex.pailide.utils.StatusBarUtil;
import com.belvinex.pailide.widget.CircleImageView;
import com.belvinex.pailide.widget.GlideImageLoader;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @explain 我的页面
 */
@SuppressLint("NonConstantResourceId")
public class MineFragment extends BaseFragment {

    @BindView(R.id.iv_user)
    public CircleImageView mIvUser;
    @BindView(R.id.tv_name)
    public TextView mTvName;
    @BindView(R.id.iv_member_level)
    public ImageView mIvMemberLevel;

    @BindView(R.id.tv_phone)
    public TextView mTvPhone;
    @BindView(R.id.refresh)
    public SmartRefreshLayout mRefresh;
    @BindView(R.id.loading)
    public LoadingLayout mLoading;
    @BindView(R.id.tv_my_profit)
    public TextView mTvProfit;
    @BindView(R.id.tv_my_kybzj)
    public TextView mTvKybzj;
    @BindView(R.id.tv_my_djbzj)
    public TextView mTvDjbzj;
    @BindView(R.id.tv_my_fans)
    public TextView mTvFans;
    /**
     * Together with mTvNum2 to mTvNum4, filled in initData from count_price, profit, channel_price
     * and shop_price in that order, and reset to 0 in the logged-out branch.
     */
    @BindView(R.id.tv_num1)
    public TextView mTvNum1;
    @BindView(R.id.tv_num2)
    public TextView mTvNum2;
    @BindView(R.id.tv_num3)
    public TextView mTvNum3;
    @BindView(R.id.tv_num4)
    public TextView mTvNum4;
    @BindView(R.id.rl_mine_title)
    public RelativeLayout mRlMineTitle;

    /**
     * Set from getActivity() in initView(View); used for preference reads and writes, intents and
     * the dialog inflater.
     */
    private Context mContext;

    /**
     * Last parsed response. It is set to null in the logged-out branch and replaced on each
     * successful fetch.
     */
    private UserInfoBean userInfoBean;
    @BindView(R.id.lv_shop)
    public LinearLayout mLlShop;

    @BindView(R.id.lv_agent)
    public LinearLayout mLlAgent;
    /**
     * Assigned only when a pull refresh fires, so the response handlers finish the refresh
     * indicator only after at least one pull; before that it stays null and those calls are
     * skipped.
     */
    private  RefreshLayout   mRefreshLayout;

    /**
     * Each getUserInfo call overwrites this with the newest request; onStop cancels whichever
     * request it holds.
     */
    private Subscription mUserInfoSubscription;

    /**
     * Copy of the stored is_overdue value taken in the last initView(). Value 1 selects the
     * signed-in behaviour in initView and clickBtn, and any other value selects the logged-out
     * one.
     */
    private  int  isOverdue;


    @Override
    public int getContentView() {
        return R.layout.fragment_mine;
    }


    /**
     * Stores the context, pads the title bar, binds the views, registers for EventMine once, and
     * then wires the loading and refresh listeners. The isRegistered check stops a repeated call
     * from registering twice, which EventBus would reject with an exception.
     */
    @Override
    public void initView(View parent) {
        mContext = getActivity();
        setStateBarHeight();
        ButterKnife.bind(this, parent);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initRefresh();
    }

    /**
     * Any EventMine post reloads the page. POSTING runs this handler synchronously on the thread
     * that posts the event.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void messageEventBus(EventMine eventMine) {
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in initView(View).
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // onStart requests the user info again, so an unfinished request is dropped here.
        if (mUserInfoSubscription != null) {
            mUserInfoSubscription.unsubscribe();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads each time the fragment starts, so coming back from another screen, such as
        // login, shows the current state.
        initView();
    }

    /**
     * The top padding is the status bar height plus 2dp converted to pixels, which keeps the title
     * content below the status bar.
     */
    public void setStateBarHeight() {
        //要实现沉浸式状态栏，就要把状态栏的高度设置为布局的高度
        mRlMineTitle.setPadding(0, StatusBarUtil.getStatusBarHeight(mContext)+ DisplayUtil.dip2px(2),0,0);
    }


    private  void  initView(){
         // SPUtils.get receives 0 as its default, so a missing key is treated like any value other
         // than 1, which is the logged-out state. The result is cast to int, so the stored value
         // must be an integer.
         isOverdue = (int) SPUtils.get(mContext,"is_overdue",0);
         if(isOverdue==1) {
             // In the signed-in branch the views keep their current content until the response
             // arrives and initData overwrites them.
             mTvPhone.setVisibility(View.VISIBLE);
             getUserInfo();
         }else{
             //加载成功
             mLoading.setStatus(LoadingLayout.Success);
             mTvName.setText("点击登录");
             mTvPhone.setVisibility(View.GONE);
             // The previous account's bean is dropped so that nothing parsed from it is left
             // behind after logging out.
             userInfoBean = null;
             mIvUser.setImageResource(R.mipmap.user_icon);
             mIvMemberLevel.setImageResource(R.mipmap.iv_vip_0);
             mTvProfit.setText("0");
             mTvKybzj.setText("0");
             mTvDjbzj.setText("0");
             mTvFans.setText("0");
             mTvNum1.setText("0");
             mTvNum2.setText("0");
             mTvNum3.setText("0");
             mTvNum4.setText("0");
             mLlShop.setVisibility(View.GONE);
             mLlAgent.setVisibility(View.GONE);
         }
    }

    private void initRefresh() {
        // The page starts in Loading. The logged-out branch of initView or a successful response
        // switches it to Success, and onError or a failed read or parse switches it to Error.
        mLoading.setStatus(LoadingLayout.Loading);
        //重试事件监听
        mLoading.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Retry puts the page back into Loading before initView runs; in the logged-out
                // branch initView then sets Success at once.
                mLoading.setStatus(LoadingLayout.Loading);
                initView();
            }
        });

        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Kept so the response handlers can close this same indicator later.
                mRefreshLayout = refreshLayout;
                // The indicator is finished here, before initView starts the request.
                refreshLayout.finishRefresh();
                initView();
            }
        });
    }


    /**
     * 获取用户信息数据
     */
    private void getUserInfo() {
        // The token is read from preferences with an empty-string default. The request runs on the
        // io scheduler, and its results are delivered on the main thread, where the views are
        // changed.
        mUserInfoSubscription = HttpRequest.getHttpInstance().getUserInfo((String) SPUtils.get(mContext, "user_token", ""), "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("getUserInfo", "onError = " + e.getMessage());
                        //加载错误
                        if (mLoading != null) {
                            mLoading.setStatus(LoadingLayout.Error);
                        }
                        if (mRefreshLayout != null) {
                            // Passing false reports the refresh as failed to the refresh layout.
                            mRefreshLayout.finishRefresh(false);
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // responseBody.string() reads the whole body and closes it, so it can
                            // be read only once. Building a JSONObject first makes malformed text
                            // fail with JSONException before Gson runs.
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("getUserInfo", jsonObject.toString());
                            // Gson receives the JSONObject turned back into text, not the raw body
                            // string.
                            userInfoBean = GsonUtils.parseJsonWithGson(jsonObject.toString(), UserInfoBean.class);
                             // The views are filled before the state changes to Success, so they
                             // already hold the new data when the content becomes visible.
                             initData();

                            //加载成功
                            if (mLoading != null) {
                                mLoading.setStatus(LoadingLayout.Success);
                            }
                            if (mRefreshLayout != null) {
                                mRefreshLayout.finishRefresh();
                            }
                        } catch (JSONException | IOException e) {
                            // On a read or parse failure the error is printed and the page shows
                            // Error. userInfoBean keeps its previous value.
                            e.printStackTrace();
                            if (mLoading != null) {
                                mLoading.setStatus(LoadingLayout.Error);
                            }
                        }
                    }
                });
    }

    /**
     * Copies the fields of the response's data object into the views and into preferences. It is
     * called only from onNext, right after userInfoBean is assigned.
     */
    private void initData() {
        // The head image and the stored user_photo change only when the response has an image;
        // otherwise the previous picture stays.
        if(userInfoBean.getData().getImage()!=null) {
            GlideImageLoader.displayHeadImage(getContext(), userInfoBean.getData().getImage(), mIvUser);
            SPUtils.put(mContext,"user_photo", userInfoBean.getData().getImage());
        }
        mTvName.setText(userInfoBean.getData().getName());
        // The screen shows the phone number as returned by FormatUtil.hidePhone, while the number
        // as received is what gets stored under user_phone below.
        mTvPhone.setText(FormatUtil.hidePhone(userInfoBean.getData().getPhone()));
        // Ranks 0 to 6 each select the matching vip icon; for example, rank 3 shows iv_vip_3. Any
        // other rank leaves the current icon unchanged.
        if(userInfoBean.getData().getRank()==0){
            mIvMemberLevel.setImageResource(R.mipmap.iv_vip_0);
        }else if(userInfoBean.getData().getRank()==1){
            mIvMemberLevel.setImageResource(R.mipmap.iv_vip_1);
        }else if(userInfoBean.getData().getRank()==2){
            mIvMemberLevel.setImageResource(R.mipmap.iv_vip_2);
        }else if(userInfoBean.getData().getRank()==3){
            mIvMemberLevel.setImageResource(R.mipmap.iv_vip_3);
        }else if(userInfoBean.getData().getRank()==4){
            mIvMemberLevel.setImageResource(R.mipmap.iv_vip_4);
        }else if(userInfoBean.getData().getRank()==5){
            mIvMemberLevel.setImageResource(R.mipmap.iv_vip_5);
        }else if(userInfoBean.getData().getRank()==6){
            mIvMemberLevel.setImageResource(R.mipmap.iv_vip_6);
        }
        // The red_price value feeds both this view and the user_profit preference written below.
        mTvProfit.setText(userInfoBean.getData().getRed_price());
        mTvKybzj.setText(userInfoBean.getData().getPrice());
        mTvDjbzj.setText(userInfoBean.getData().getOn_price());
        mTvFans.setText(userInfoBean.getData().getCounts());
        mTvNum1.setText(userInfoBean.getData().getCount_price());
        mTvNum2.setText(userInfoBean.getData().getProfit());
        mTvNum3.setText(userInfoBean.getData().getChannel_price());
        mTvNum4.setText(userInfoBean.getData().getShop_price());
        //保存一些常用数据
        SPUtils.put(mContext,"user_name", userInfoBean.getData().getName());
        SPUtils.put(mContext,"user_phone", userInfoBean.getData().getPhone());
        SPUtils.put(mContext,"user_id", userInfoBean.getData().getId());
        SPUtils.put(mContext,"user_profit", userInfoBean.getData().getRed_price());
        SPUtils.put(mContext,"user_real_name", userInfoBean.getData().getFull_name());
        SPUtils.put(mContext,"is_real", userInfoBean.getData().getIs_real());


        //商户
        if(userInfoBean.getData().getSid()>0){
            // The shop panel needs a positive sid. Neither panel is hidden in this method; the
            // logged-out branch of initView hides them.
            mLlShop.setVisibility(View.VISIBLE);
        }
        //渠道
        if(userInfoBean.getData().getChannel()>1){
            // The agent panel needs channel greater than 1, so a channel of 0 or 1 leaves the
            // panel as it was.
            mLlAgent.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Opens the login screen; each login-gated tap target in clickBtn calls this when the flag is
     * not 1.
     */
    private void jumpLogin() {
        startActivity(new Intent(getContext(), LoginActivity.class));
    }

    /**
     * Dispatches every tap target listed here. The login check uses isOverdue from the last
     * initView(), not a fresh preference read. ll_custom_service and ll_play_guide work without
     * login. ll_wallet and ll_profit both open MyWalletActivity, and iv_user and iv_set both open
     * SettingActivity.
     */
    @OnClick({R.id.ll_wallet, R.id.ll_profit, R.id.ll_record, R.id.ll_apply_store, R.id.ll_address,
            R.id.tv_coupon, R.id.ll_all, R.id.ll_custom_service, R.id.ll_dsh, R.id.ll_dfk, R.id.ll_fans,
            R.id.ll_invite, R.id.iv_set, R.id.ll_dfh, R.id.ll_ywc, R.id.ll_my_auction, R.id.ll_vip,
            R.id.ll_frozen_bond, R.id.ll_usable_bond, R.id.ll_problem_feedback,R.id.iv_user,R.id.ll_play_guide})
    public void clickBtn(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_set:
                if(isOverdue==1) {
                    startActivity(new Intent(mContext, SettingActivity.class));
                }else{
                    jumpLogin();
                }
                break;
            case R.id.ll_invite:
                if(isOverdue==1) {
                    startActivity(new Intent(mContext, InviteActivity.class));
                }else{
                    jumpLogin();
                }
                break;
            case R.id.ll_wallet:
                if(isOverdue==1) {
                    startActivity(new Intent(mContext, MyWalletActivity.class));
                }else{
                    jumpLogin();
                }
                break;
            case R.id.ll_profit:
                if(isOverdue==1) {
                    startActivity(new Intent(mContext, MyWalletActivity.class));
                }else{
                    jumpLogin();
                }
                break;
            case R.id.ll_record:
                if(isOverdue==1) {
                    startActivity(new Intent(mContext, AuctionRecordActivity.class));
                }else{
                    jumpLogin();
                }
                break;
            case R.id.ll_apply_store:
                if(isOverdue==1) {
                    startActivity(new Intent(mContext, ApplyStoreActivity.class));
                }else{
                    jumpLogin();
                }
                break;
            case R.id.ll_address:
                if(isOverdue==1) {
                    startActivity(new Intent(mContext, AddressActivity.class));
                }else{
                    jumpLogin();
                }
                break;
            case R.id.tv_coupon:
                if(isOverdue==1) {
                    startActivity(new Intent(mContext, MyCouponActivity.class));
                }else{
                    jumpLogin();
                }
                break;
            case R.id.ll_all:
                if(isOverdue==1) {
                    startActivity(new Intent(mContext, OrderActivity.class));
                }else{
                    jumpLogin();
                }
                break;
            case R.id.ll_custom_service:
                showDialog();
                break;
            case R.id.ll_frozen_bond:
                if(isOverdue==1) {
                    // The frozen-bond entry sends type 2 and the usable-bond entry sends type 1 to
                    // the same screen.
                    intent = new Intent(mContext, MyBondActivity.class);
                    //            页面类型 1 可用保证金 2.冻结保证金
                    intent.putExtra("type", 2);
                    startActivity(intent);
                }else{
                    jumpLogin();
                }
                break;
            case R.id.ll_usable_bond:
                    if(isOverdue==1) {
                        intent = new Intent(mContext, MyBondActivity.class);
                //            页面类型 1 可用保证金 2.冻结保证金
                        intent.putExtra("type", 1);
                        startActivity(intent);
                    }else{
                        jumpLogin();
                    }
                break;
            case R.id.ll_problem_feedback:
                if(isOverdue==1) {
                    startActivity(new Intent(mContext, ProblemFeedbackActivity.class));
                }else{
                    jumpLogin();
                }
                break;
              case R.id.ll_fans:
                 if(isOverdue==1) {
                     startActivity(new Intent(mContext, MyFansActivity.class));
                 }else{
                     jumpLogin();
                 }
                     break;
              case R.id.ll_my_auction:
                 if(isOverdue==1) {
                     startActivity(new Intent(mContext, MySendAuctionActivity.class));
                 }else{
                     jumpLogin();
                 }
                 break;
             case R.id.ll_vip:
                 if(isOverdue==1) {
                     startActivity(new Intent(mContext, MemberCenterActivity.class));
                 }else{
                     jumpLogin();
                 }
                 break;
              case R.id.iv_user:
                   if(isOverdue==1) {
                       startActivity(new Intent(mContext, SettingActivity.class));
                   }else{
                       jumpLogin();
                   }
                  break;
                  case  R.id.ll_play_guide:
                   // Opens an in-app web page with a fixed address and title. This target has no
                   // login check.
                   Intent pintent = new Intent(getActivity(), MyWebViewActivity.class);
                   pintent.putExtra("url", "http://guide.example/introduce/index.html");
                   pintent.putExtra("title", "玩法介绍");
                   startActivity(pintent);
                   break;
     //代付款
            case R.id.ll_dfk:
                if(isOverdue==1) {
                    // The four order shortcuts open the same screen with id 1 to 4, in the order
                    // of their Chinese labels; ll_all opens it with no id extra.
                    intent = new Intent(getContext(), OrderActivity.class);
                    intent.putExtra("id", 1);
                    startActivity(intent);
                }else{
                    jumpLogin();
                }
                    break;
            //代发货
            case  R.id.ll_dfh:
                if(isOverdue==1) {
                    intent = new Intent(getContext(), OrderActivity.class);
                    intent.putExtra("id", 2);
                    startActivity(intent);
                }else{
                    jumpLogin();
                }
                    break;
            //待收货
            case  R.id.ll_dsh:
                if(isOverdue==1) {
                    intent = new Intent(getContext(), OrderActivity.class);
                    intent.putExtra("id", 3);
                    startActivity(intent);
                }else{
                    jumpLogin();
                }
                    break;
            //已完成
            case  R.id.ll_ywc:
                if(isOverdue==1) {
                    intent = new Intent(getContext(), OrderActivity.class);
                    intent.putExtra("id", 4);
                    startActivity(intent);
                }else{
                    jumpLogin();
                }
                    break;
            default:
                break;


        }
    }

    /**
     * Shows a centred customer service dialog with a transparent background and margins of 150 on
     * the left and right. Because setCancelable is false, the dialog is closed through the
     * tv_cancel branch of its click listener.
     */
    private void showDialog() {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_custom_service, null);
        // The confirm handler reads this view from the dialog layout, not the mTvPhone field.
        TextView servicePhoneView = inflate.findViewById(R.id.tv_phone);
        ViewHolder viewHolder = new ViewHolder(inflate);
        DialogPlus dialog = DialogPlus.newDialog(mContext)
                .setContentHolder(viewHolder)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(R.color.color_transparent)
                .setMargin(150, 0, 150, 0)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            //取消
                            case R.id.tv_cancel:
                                dialog.dismiss();
                                break;
                            //确认
                            case R.id.tv_confirm:
                                // ACTION_DIAL opens the dialer with the number filled in but does
                                // not place the call, so no call permission is needed. This branch
                                // does not dismiss the dialog, so it stays open.
                                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + servicePhoneView.getText().toString())));
                                break;
                            default:
                                break;
                        }
                    }
                })
                .create();
        dialog.show();
    }


}
