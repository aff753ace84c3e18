/*
 * Connects ModifyPasswordActivity's two password fields and its onClick handler to the views under
 * a root view, using the decor view when no root is given. Clicks on btn_confirm pass through a
 * debouncing listener. unbind clears the fields and the listener, and it throws if called a second
 * time.
 */
package com.belvinex.pailide.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvinex.pailide.R;

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a second call can detect that the bindings are already cleared.
     */
    private ModifyPasswordActivity target;

    /**
     * Kept only so that unbind can remove the listener from the confirm button.
     */
    private View viewConfirm;

    @UiThread
    public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ModifyPasswordActivity_ViewBinding(final ModifyPasswordActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws when its id is missing or the view has a different type, naming the
        // field in the error.
        target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
        target.mEtPasswordRepeat = Utils.findRequiredViewAsType(source, R.id.et_password_repeat, "field 'mEtPasswordRepeat'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
        viewConfirm = view;
        // Forwards debounced clicks to the activity's onClick, which checks the id again.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ModifyPasswordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The local copy lets the fields be cleared after the binding has already marked itself
        // unbound.
        this.target = null;

        target.mEtPassword = null;
        target.mEtPasswordRepeat = null;

        // Detaching the listener drops its captured reference to the activity.
        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
    }
}
