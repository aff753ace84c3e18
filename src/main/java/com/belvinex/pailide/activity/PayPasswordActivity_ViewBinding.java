package com.belvinex.pailide.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvinex.pailide.R;

/**
 * Binds the password field and code button of PayPasswordActivity; unbind must run only once,
 * after this constructor.
 */
public class PayPasswordActivity_ViewBinding implements Unbinder {
    private PayPasswordActivity target;

    private View tvGetCodeView;

    @UiThread
    public PayPasswordActivity_ViewBinding(PayPasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayPasswordActivity_ViewBinding(final PayPasswordActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout lacks tv_get_code, naming this field and method in
        // the message.
        view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'mTvGetCode' and method 'onClick'");
        target.mTvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'mTvGetCode'", TextView.class);
        tvGetCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PayPasswordActivity target = this.target;
        // A second unbind call fails here instead of clearing the views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvGetCode = null;
        target.mEtPassword = null;

        tvGetCodeView.setOnClickListener(null);
        tvGetCodeView = null;
    }
}
