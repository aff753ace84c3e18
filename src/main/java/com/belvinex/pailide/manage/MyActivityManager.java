/*
 * Keeps a weak reference to the current activity through one shared instance, and routes URL-style
 * jump links to screens. startToActivity reads the integer "activity" and "arg1" query parameters
 * into static fields and switches on the page code to start the matching activity, passing arg1 as
 * an extra where a screen needs an id or type. Because those fields are static and are only
 * overwritten when a parameter is present, a value persists from one call to the next.
 * getCurrentActivity returns null until setCurrentActivity has been called, and
 * PopLayerMessageManager builds on these current-activity lookups.
 */
package com.belvinex.pailide.manage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.belvinex.pailide.activity.AddressActivity;
import com.belvinex.pailide.activity.ApplyCashActivity;
import com.belvinex.pailide.activity.ApplyStoreActivity;
import com.belvinex.pailide.activity.AuctionRecordActivity;
import com.belvinex.pailide.activity.BindAccountActivity;
import com.belvinex.pailide.activity.DetailRecordActivity;
import com.belvinex.pailide.activity.HomeHistoryActivity;
import com.belvinex.pailide.activity.IdentityAuthenticationActivity;
import com.belvinex.pailide.activity.InviteActivity;
import com.belvinex.pailide.activity.MainActivity;
import com.belvinex.pailide.activity.ModifyPasswordActivity;
import com.belvinex.pailide.activity.MyCouponActivity;
import com.belvinex.pailide.activity.MyFansActivity;
import com.belvinex.pailide.activity.MyFollowActivity;
import com.belvinex.pailide.activity.MySendAuctionActivity;
import com.belvinex.pailide.activity.MyWalletActivity;
import com.belvinex.pailide.activity.MyWebViewActivity;
import com.belvinex.pailide.activity.OrderActivity;
import com.belvinex.pailide.activity.ProfitRechargeActivity;
import com.belvinex.pailide.activity.SendAuctionActivity;
import com.belvinex.pailide.activity.SendGoodsListActivity;
import com.belvinex.pailide.activity.SettingActivity;
import com.belvinex.pailide.activity.WebViewActivity;
import com.belvinex.pailide.ui.member.MemberCenterActivity;
import com.belvinex.pailide.ui.newbies.NewbiesGoodsListActivity;
import com.belvinex.pailide.ui.store.StoreGoodsListActivity;
import com.belvinex.pailide.utils.SPUtils;

import java.lang.ref.WeakReference;
import java.util.Objects;

/**
 * Activity 管理器
 */
public class MyActivityManager {
    /**
     * Eagerly created when the class loads, so getInstance needs no locking and returns the same
     * object on every call.
     */
    private static final MyActivityManager MY_ACTIVITY_MANAGER = new MyActivityManager();
    /**
     * A weak reference lets the tracked activity be garbage-collected after it is gone; get() then
     * yields null, which callers must handle.
     */
    private WeakReference<Activity> sCurrentActivityWeakRef;
    /**
     * Static page code read from the last link. A link that omits "activity" reuses the previous
     * code and opens that screen again.
     */
    public static int activity; //页面
    public static int arg1;
    /**
     * 单例模式
     */
    public static MyActivityManager getInstance() {
        return MY_ACTIVITY_MANAGER;
    }

    /**
     * 自定义跳转
     *
     * @param context 上下文
     * @param url     跳转链接，含 activity 与 arg1 参数
     */
    public static void startToActivity(Context context, String url) {
        // Each parameter is parsed only when present. For "x?activity=7&arg1=42", activity becomes
        // 7 and arg1 becomes 42, so OrderActivity opens with id 42. A later "x?activity=3" keeps
        // arg1 at 42. A non-numeric value makes parseInt throw NumberFormatException out of this
        // method.
        Uri uri = Uri.parse(url);
        if (uri.getQueryParameter("activity") != null) {
            activity = Integer.parseInt(Objects.requireNonNull(uri.getQueryParameter("activity")));
        }
        if (uri.getQueryParameter("arg1") != null) {
            arg1 = Integer.parseInt(Objects.requireNonNull(uri.getQueryParameter("arg1")));
        }
        // Codes with no case, such as 17, 0 or anything above 26, reach the default branch and
        // start nothing.
        switch (activity) {
            case 1:
                Intent intent1 = new Intent(context, MainActivity.class);
                // arg1 travels as an int extra under "type" for MainActivity to read.
                intent1.putExtra("type", arg1);
                context.startActivity(intent1);
                break;
            case 2:
                context.startActivity(new Intent(context, NewbiesGoodsListActivity.class));
                break;
            case 3:
                context.startActivity(new Intent(context, MyFollowActivity.class));
                break;
            case 4:
                //发货记录
                context.startActivity(new Intent(context, SendGoodsListActivity.class));
                break;
            case 5:
                context.startActivity(new Intent(context, InviteActivity.class));
                break;
            case 6:
                context.startActivity(new Intent(context, HomeHistoryActivity.class));
                break;
            case 7:
                //打开订单详情页
                Intent intent = new Intent(context, OrderActivity.class);
                intent.putExtra("id", arg1);
                context.startActivity(intent);
                break;
            case 8:
                context.startActivity(new Intent(context, MyWalletActivity.class));
                break;
            case 9:
                // arg1 == 1 chooses MyWebViewActivity. Any other value opens WebViewActivity with
                // a fixed title. Either way the whole link, including its activity and arg1
                // parameters, is the page that gets loaded.
                if (arg1 == 1) {
                    Intent intent6 = new Intent(context, MyWebViewActivity.class);
                    intent6.putExtra("url", url);
                    context.startActivity(intent6);
                } else {
                    WebViewActivity.loadUrl(context, url, "拍淘");
                }
                break;
            case 10:
                //我要充值
                context.startActivity(new Intent(context, ProfitRechargeActivity.class));
                break;
            case 11:
                context.startActivity(new Intent(context, AddressActivity.class));
                break;
            case 12:
                context.startActivity(new Intent(context, ApplyStoreActivity.class));
                break;
            case 13:
                //店铺商品列表
                Intent intent2 = new Intent(context, StoreGoodsListActivity.class);
                // The store id is sent as a String, built by string concatenation. The other id
                // extras in this switch are sent as ints, so the receiving screen must read this
                // one with the String getter.
                intent2.putExtra("storeId", "" + arg1);
                context.startActivity(intent2);
                break;
            case 14:
                context.startActivity(new Intent(context, MyCouponActivity.class));
                break;
            case 15:
                //打开拍品详情页
                Intent intent3 = new Intent(context, DetailRecordActivity.class);
                intent3.putExtra("id", arg1);
                context.startActivity(intent3);
                break;
            case 16:
                Intent intent5 = new Intent(context, AuctionRecordActivity.class);
                intent5.putExtra("id", arg1);
                context.startActivity(intent5);

                break;
            case 18:
                //打开发拍详情页
                Intent intent4 = new Intent(context, MySendAuctionActivity.class);
                intent4.putExtra("id", arg1);
                context.startActivity(intent4);
                break;
            case 19:
                context.startActivity(new Intent(context, IdentityAuthenticationActivity.class));
                break;
            case 20:
                context.startActivity(new Intent(context, ApplyCashActivity.class));
                break;
            case 21:
                // When "is_real" has never been stored, for example before a login has saved it,
                // this case starts nothing. Once it is stored, a value of 1 opens account binding
                // and any other value opens identity authentication.
                if (SPUtils.contains(context, "is_real")) {
                    if ((int) SPUtils.get(context, "is_real", 0) == 1) {
                        context.startActivity(new Intent(context, BindAccountActivity.class));
                    } else {
                        context.startActivity(new Intent(context, IdentityAuthenticationActivity.class));
                    }
                }
                break;
            case 22:
                context.startActivity(new Intent(context, MemberCenterActivity.class));
                break;
            case 23:
                context.startActivity(new Intent(context, MyFansActivity.class));
                break;
            case 24:
                context.startActivity(new Intent(context, SendAuctionActivity.class));
                break;
            case 25:
                context.startActivity(new Intent(context, SettingActivity.class));
                break;
            case 26:
                context.startActivity(new Intent(context, ModifyPasswordActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Returns null both when nothing was ever set and when the referenced activity has been
     * collected.
     */
    public Activity getCurrentActivity() {
        Activity currentActivity = null;
        if (sCurrentActivityWeakRef != null) {
            currentActivity = sCurrentActivityWeakRef.get();
        }
        return currentActivity;
    }

    /**
     * Falls back to an empty string when there is no current activity, so an equality check
     * against a real class name fails rather than throwing.
     */
    public String getCurrentActivityName() {
        Activity currentActivity = getCurrentActivity();
        if (currentActivity != null) {
            return currentActivity.getClass().getSimpleName();
        } else {
            return "";
        }
    }


    /**
     * Replaces the previous reference outright. Only the most recently set activity is tracked.
     */
    public void setCurrentActivity(Activity activity) {
        sCurrentActivityWeakRef = new WeakReference<>(activity);
    }

}
