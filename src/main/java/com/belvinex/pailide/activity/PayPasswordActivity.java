/*
 * Shows a masked password field and a get-code button. Once tapped, the button is locked for sixty
 * seconds with a countdown label updated each second, then it can be tapped again. The timer is an
 * inner class so it can update the activity's button. onDestroy cancels it so no tick touches the
 * views after the activity is gone.
 */
package com.belvinex.pailide.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvinex.pailide.R;
import com.belvinex.pailide.utils.StatusBarUtil;

public class PayPasswordActivity extends BaseActivity {

    @BindView(R.id.et_password)
    public EditText mEtPassword;

    @BindView(R.id.tv_get_code)
    public TextView mTvGetCode;

    private MyCounterDownTimer mDownTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_password);
        ButterKnife.bind(this);
        StatusBarUtil.setTextDark(this, true);
        mRlBaseTitle.setVisibility(View.VISIBLE);
        mTvBaseTitle.setText("支付密码");

        // The text class combined with the password variation masks the typed characters.
        mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }


    @OnClick(R.id.tv_get_code)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                startClock();
                break;
        }
    }

    /**
     * Declared as an inner (non-static) class so that onTick and onFinish can reach mTvGetCode and
     * getResources of the enclosing activity.
     */
    public class MyCounterDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public MyCounterDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Clickability is turned off on each tick, which keeps a second timer from being
            // started while one is running.
            mTvGetCode.setClickable(false);
            mTvGetCode.setTextColor(getResources().getColor(R.color.colorAccent));
            // Integer division truncates; for example, 45500 ms left shows "45s后重试".
            mTvGetCode.setText(millisUntilFinished / 1000 + "s后重试");
        }

        @Override
        public void onFinish() {
            mTvGetCode.setTextColor(getResources().getColor(R.color.colorAccent));
            mTvGetCode.setText("重新获取");
            // The button is re-enabled only here, after the full countdown ends.
            mTvGetCode.setClickable(true);
        }
    }

    private void startClock() {
        // 60000 ms in total with a 1000 ms tick interval gives about sixty label updates.
        mDownTimer = new MyCounterDownTimer(60000, 1000);
        mDownTimer.start();
    }

    @Override
    public void onDestroy() {
        // Guard is needed because the timer exists only after the first tap.
        if (mDownTimer != null) {
            mDownTimer.cancel();
        }
        super.onDestroy();
    }
}
