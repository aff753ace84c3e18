/*
 * Abstract base activity that wraps each subclass layout in a shared title-bar shell and finishes
 * itself when it receives the finish broadcast. It also holds a static main-thread Handler through
 * which static send methods raise an auction-success dialog, a Jiguang message dialog or a web
 * pop-layer. onCreate registers the receiver and builds the handler, onResume marks the activity
 * as current and rebuilds the handler, and onDestroy undoes the registrations. Subclasses must
 * call setContentView before touching the title-bar fields, because that override is what assigns
 * them.
 */
package com.belvinex.pailide.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.belvinex.pailide.R;
import com.belvinex.pailide.dialog.BaseDialog;
import com.belvinex.pailide.manage.MyActivityManager;
import com.belvinex.pailide.utils.DisplayUtil;
import com.belvinex.pailide.utils.SPUtils;
import com.belvinex.pailide.utils.StatusBarUtil;
import com.belvinex.pailide.utils.Utils;
import com.belvinex.pailide.widget.CircleImageView;
import com.belvinex.pailide.widget.GlideImageLoader;
import com.belvinex.pailide.widget.ViewManager;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Broadcast action string that makes every BaseActivity whose receiver is registered call
     * finish.
     */
    public final static String ACTION_FINISH_ACTIVITY = "com.belvinex.action.ACTION_FINISH_ACTIVITY";
    public LinearLayout mLinearLayout;
    public ImageView mIvBaseTitleBack;
    public TextView mTvBaseTitle;
    public TextView mTvBaseTitleRight;
    public ImageView mIvBaseTitleRight;
    public ImageView mIvBaseTitleFilter;
    public RelativeLayout mRlBaseTitle;
    public TextView mTvDivider;
    /**
     * Holds the latest Jiguang dialog; each new message replaces it.
     */
    private BaseDialog baseJiguangDialog;

    /**
     * 广播接收器
     */
    public BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the finish action is acted on; any other action falls through the switch
            // unchanged.
            final String action = intent.getAction();
            switch (action) {
                case ACTION_FINISH_ACTIVITY:
                    finish();
                    break;
            }
        }
    };

    /**
     * Static and replaced in every BaseActivity's onCreate and onResume, so dialogs appear in the
     * most recently created or resumed activity. It starts null, so the send methods need at least
     * one BaseActivity created first.
     */
    public static Handler mBaseHandler;
    /**
     * Message codes sent by the three static send methods and matched in the handler's switch.
     */
    public static final int MSG_AUCTION_SUCCESS = 1001;
    public static final int MSG_JIGUANG_DIALOG = 1002;
    public static final int MSG_WEB_DIALOG = 1003;

    /**
     * Can be called from any thread: the message is queued to a Handler on the main looper, so the
     * dialog is always built on the UI thread.
     */
    public static void sendAuctionSuccessMessage(String uid, String name, String image, String price, String bond) {
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        bundle.putString("name", name);
        bundle.putString("image", image);
        bundle.putString("red", price);
        // The price is stored under the key "red", and the handler reads the same key back, so the
        // two must stay in sync.
        bundle.putString("bond", bond);
        Message msg = mBaseHandler.obtainMessage();
        msg.what = MSG_AUCTION_SUCCESS;
        msg.setData(bundle);
        msg.sendToTarget();
    }

    public static void sendJiguangMessage(int type, String bg, String title, String content, String url) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("bg", bg);
        bundle.putString("title", title);
        bundle.putString("content", content);
        bundle.putString("url", url);
        Message msg = mBaseHandler.obtainMessage();
        msg.what = MSG_JIGUANG_DIALOG;
        msg.setData(bundle);
        msg.sendToTarget();
    }

    public static void sendWebDialogMessage(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("dialogUrl", url);
        Message msg = mBaseHandler.obtainMessage();
        msg.what = MSG_WEB_DIALOG;
        msg.setData(bundle);
        msg.sendToTarget();
    }

    private void initHandler() {
        mBaseHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_AUCTION_SUCCESS:
                        Bundle bundle = msg.getData();
                        String uid = bundle.getString("uid");
                        String name = bundle.getString("name");
                        String image = bundle.getString("image");
                        String price = bundle.getString("red");
                        String bond = bundle.getString("bond");
                        // A message without uid is dropped silently, since the dialog compares uid
                        // with the stored user id.
                        if (null != uid) {
                            showAuctionSuccessDialog(uid, name, image, price, bond);
                        }
                        break;
                    case MSG_JIGUANG_DIALOG:
                        Bundle bundle2 = msg.getData();
                        int type = bundle2.getInt("type");
                        String bg = bundle2.getString("bg");
                        String title = bundle2.getString("title");
                        String content = bundle2.getString("content");
                        String url = bundle2.getString("url");
                        // No dialog is shown without a background image URL, whatever the other
                        // fields hold.
                        if (null != bg) {
                            showJiguangDialog(type, bg, title, content, url);
                        }
                        break;
                    case MSG_WEB_DIALOG:
                        Bundle bundle3 = msg.getData();
                        String dialogUrl = bundle3.getString("dialogUrl");
                        if (null != dialogUrl) {
                            // The pop layer opens from whichever activity created the current
                            // handler.
                            PopLayerActivity.start(BaseActivity.this, dialogUrl);
                        }
                        break;
                }
            }
        };
    }

    /**
     * The filter matches only the finish action, so the receiver ignores other broadcasts.
     */
    private static IntentFilter makeFinishActivityFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_FINISH_ACTIVITY);
        return intentFilter;
    }

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the activity can be finished by
        // broadcast during its whole lifetime.
        registerReceiver(mReceiver, makeFinishActivityFilter());
        Utils.init(this);
        //状态栏
        StatusBarUtil.setTransparentStatusBar(this);
        // Added to ViewManager on create and handed to its finishActivity on destroy.
        ViewManager.getInstance().addActivity(this);

        // Built here as well as in onResume, so messages sent while this activity is being created
        // already reach it.
        initHandler();
    }


    @Override
    public void onDestroy() {
        ViewManager.getInstance().finishActivity(this);
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();
        // The current-activity record is updated on every resume, which includes returning from
        // another screen.
        MyActivityManager.getInstance().setCurrentActivity(this);
        initHandler();
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // The shell layout is inflated without a parent; the subclass layout is then inflated and
        // added to its content frame.
        View view = getLayoutInflater().inflate(R.layout.activity_base, null);
        mLinearLayout = view.findViewById(R.id.ll_container);
        View contentView = getLayoutInflater().inflate(layoutResID, null);
        FrameLayout fl = view.findViewById(R.id.fl_base_content);
        fl.addView(contentView);

        mTvDivider = view.findViewById(R.id.tv_divider);
        mIvBaseTitleBack = view.findViewById(R.id.iv_base_title_back);
        mTvBaseTitle = view.findViewById(R.id.tv_base_title);
        mIvBaseTitleRight = view.findViewById(R.id.iv_base_title_right);
        mIvBaseTitleFilter = view.findViewById(R.id.iv_base_title_filter);
        mRlBaseTitle = view.findViewById(R.id.rl_base_title);
        mTvBaseTitleRight = view.findViewById(R.id.tv_base_title_right);

        // The shared back arrow finishes the activity unless a subclass replaces this listener.
        mIvBaseTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The padding is set before the view is installed, so the title bar is laid out correctly
        // from the first frame.
        setStateBarHeight();

        // Only the wrapped shell is handed to the platform; the subclass layout is inside it.
        super.setContentView(view);
    }

    public void setStateBarHeight() {
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        // The status bar is made transparent in onCreate, so the title bar is pushed down by the
        // status-bar height plus 2 dp to keep its content clear of it.
        mRlBaseTitle.setPadding(0, statusBarHeight + DisplayUtil.dip2px(2.0F), 0, 0);
    }

    private void showAuctionSuccessDialog(String uid, String name, String image, String price, String bond) {
        //弹出竞拍成功弹窗
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_auction_success, null);
        CircleImageView iv_user = view.findViewById(R.id.iv_user);
        TextView tv_content = view.findViewById(R.id.tv_content);
        TextView tv_red = view.findViewById(R.id.tv_red);
        TextView tv_bond = view.findViewById(R.id.tv_bond);
        ImageView iv_pay = view.findViewById(R.id.iv_pay);
        // With no stored user id the default is an empty string, and the winner is then treated as
        // another user.
        String userId = (String) SPUtils.get(this, "user_id", "");
        // When the winner is the signed-in user, the text is addressed to them and the pay button
        // is shown; otherwise the winner's name is used and the pay button is hidden.
        if (uid.equals(userId)) {
            tv_content.setText("恭喜您拍到");
            iv_pay.setVisibility(View.VISIBLE);
        } else {
            tv_content.setText("恭喜" + name + "拍到");
            iv_pay.setVisibility(View.GONE);
        }
        GlideImageLoader.displayHeadImage(getApplicationContext(), image, iv_user);
        // Both amounts are shown exactly as received, with a yen sign in front.
        tv_red.setText("￥" + price);
        tv_bond.setText("￥" + bond);
        ViewHolder holder = new ViewHolder(view);
        DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(holder)
                .setCancelable(true)
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(R.color.color_transparent)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        // DialogPlus sends clicks from its content views here; ids other than the
                        // close and pay buttons are ignored.
                        switch (view.getId()) {
                            case R.id.iv_close:
                                dialog.dismiss();
                                break;
                            case R.id.iv_pay:
                                Intent intent = new Intent(getApplicationContext(), OrderActivity.class);
                                // Passes the fixed "id" extra 1 to OrderActivity, then closes the
                                // dialog.
                                intent.putExtra("id", 1);
                                startActivity(intent);
                                dialog.dismiss();
                                break;
                        }
                    }
                })
                .create();
        dialog.show();
    }

    private void showJiguangDialog(int id, String bg, String title, String content, String url) {
        baseJiguangDialog = new BaseDialog(this, R.style.BaseDialog, R.layout.dialog_jiguang_msg);
        // A final local copy lets the listeners close this exact dialog even after a later message
        // replaces baseJiguangDialog.
        final BaseDialog dialog = baseJiguangDialog;
        // Not cancelable, so back and outside taps leave it open; only the close icon or a handled
        // look tap closes it.
        baseJiguangDialog.setCancelable(false);

        ImageView iv_bg = baseJiguangDialog.findViewById(R.id.iv_bg_jiguang);
        TextView tv_title = baseJiguangDialog.findViewById(R.id.tv_title);
        TextView tv_content = baseJiguangDialog.findViewById(R.id.tv_content);
        TextView tv_look = baseJiguangDialog.findViewById(R.id.tv_look);
        ImageView iv_close = baseJiguangDialog.findViewById(R.id.iv_close);

        // Glide loads with the application context, so the image request is not tied to this
        // activity's lifecycle.
        Glide.with(getApplicationContext()).load(bg).into(iv_bg);
        tv_title.setText(title);
        tv_content.setText(content);
        tv_look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only type 9 acts on the look button, opening DetailRecordActivity with "id" 10;
                // for other types the tap does nothing and the dialog stays open.
                if (id == 9) {
                    Intent intent = new Intent(getApplicationContext(), DetailRecordActivity.class);
                    intent.putExtra("id", 10);
                    startActivity(intent);
                    dialog.cancel();
                }
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon is the only way out for types other than 9.
                dialog.cancel();
            }
        });
        baseJiguangDialog.show();
    }
}
