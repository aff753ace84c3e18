/*
 * Connects ModifyAccountActivity's annotated view fields and its clickBtn handler to the views
 * under a root view. The constructor writes three looked-up views into the activity's fields and
 * forwards clicks on tv_submit to clickBtn. unbind reverses both steps and is allowed only once.
 */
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

public class ModifyAccountActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which makes this field the marker for an already cleared binding.
     */
    private ModifyAccountActivity target;
    /**
     * Kept so that unbind can detach the click listener.
     */
    private View viewSubmit;

    @UiThread
    public ModifyAccountActivity_ViewBinding(ModifyAccountActivity target) {
        // Uses the window's decor view as the root, so any id in the activity's content layout can
        // be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ModifyAccountActivity_ViewBinding(final ModifyAccountActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is absent or the view has a different type;
        // the quoted text names the field in that error.
        target.mTvRealName = Utils.findRequiredViewAsType(source, R.id.tv_real_name, "field 'mTvRealName'", TextView.class);
        target.mTvBeforeAccount = Utils.findRequiredViewAsType(source, R.id.before_account, "field 'mTvBeforeAccount'", TextView.class);
        target.mEtAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'mEtAccount'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_submit, "method 'clickBtn'");
        viewSubmit = view;
        // The debouncing listener drops rapid repeat clicks before calling clickBtn.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBtn(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ModifyAccountActivity target = this.target;
        // A second unbind finds target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvRealName = null;
        target.mTvBeforeAccount = null;
        target.mEtAccount = null;

        // Removing the listener drops the reference to the activity that the anonymous listener
        // holds.
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
    }
}
