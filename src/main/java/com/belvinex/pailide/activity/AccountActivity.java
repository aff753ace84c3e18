package com.belvinex.pailide.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belvinex.pailide.R;
import com.belvinex.pailide.utils.FormatUtil;
import com.belvinex.pailide.utils.SPUtils;
import com.belvinex.pailide.utils.StatusBarUtil;

/**
 * Account security, opened from the settings screen: shows the bound phone (masked) and leads to
 * the login password and pay password screens.
 */
public class AccountActivity extends BaseActivity {

    private TextView mTvPhone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        StatusBarUtil.setTextDark(this, true);
        mRlBaseTitle.setVisibility(View.VISIBLE);
        mTvBaseTitle.setText("账号安全");
        mTvDivider.setVisibility(View.VISIBLE);

        mTvPhone = findViewById(R.id.tv_account_phone);
        findViewById(R.id.ll_modify_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AccountActivity.this, ModifyPasswordActivity.class));
            }
        });
        findViewById(R.id.ll_account_pay_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AccountActivity.this, PayPasswordActivity.class));
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The phone saved at login (and refreshed by the mine page) is the bound phone.
        mTvPhone.setText(FormatUtil.hidePhone((String) SPUtils.get(this, "user_phone", "")));
    }
}
