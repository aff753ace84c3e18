package com.belvinex.pailide.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belvinex.pailide.event.EventPaySuccess;
import com.belvinex.pailide.utils.LogUtils;
import com.belvinex.pailide.utils.ToastUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat opens this activity by its fixed name (package + ".wxapi.WXPayEntryActivity") with the
 * result of a payment started by sendReq(PayReq). A success is passed on as EventPaySuccess to the
 * pay screens (order, recharge, member), which show their own success dialogs; then it closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * WeChat app id, the placeholder the pay screens register (OrderPayActivity).
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, APP_ID);
        // Hands the result in the intent to onResp. An intent that holds no WeChat result is
        // not handled and the activity just closes.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        LogUtils.E("WXPayEntryActivity", "onResp errCode = " + baseResp.errCode);
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Called on the main thread, so the subscribers may touch their views.
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                EventBus.getDefault().post(new EventPaySuccess());
            } else if (baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                ToastUtil.showShort(this, "支付已取消");
            } else {
                ToastUtil.showShort(this, "支付失败");
            }
        }
        finish();
    }
}
