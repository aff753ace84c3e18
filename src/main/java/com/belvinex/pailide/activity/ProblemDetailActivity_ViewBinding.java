/*
 * Connects ProblemDetailActivity's annotated fields to views looked up by id and routes clicks on
 * both rating icons to its onClick. Binding happens once, in the constructor. unbind reverses it
 * by nulling the fields and detaching the listeners, and it may be called only once.
 */
package com.belvinex.pailide.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weavey.loading.lib.LoadingLayout;
import com.belvinex.pailide.R;
import com.belvinex.pailide.widget.LollipopFixedWebView;

public class ProblemDetailActivity_ViewBinding implements Unbinder {
  private ProblemDetailActivity target;

  /**
   * Kept apart from target.mIvHelp so that unbind can still remove the listener after the target
   * fields are nulled.
   */
  private View viewIvHelp;

  private View viewIvHelpless;

  @UiThread
  public ProblemDetailActivity_ViewBinding(ProblemDetailActivity target) {
    // With no root view given, lookups search the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProblemDetailActivity_ViewBinding(final ProblemDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", LoadingLayout.class);
    target.mWebContent = Utils.findRequiredViewAsType(source, R.id.web_content, "field 'mWebContent'", LollipopFixedWebView.class);
    view = Utils.findRequiredView(source, R.id.iv_help, "field 'mIvHelp' and method 'onClick'");
    target.mIvHelp = Utils.castView(view, R.id.iv_help, "field 'mIvHelp'", ImageView.class);
    viewIvHelp = view;
    // DebouncingOnClickListener drops further clicks until the main thread has run its next posted
    // task, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_helpless, "field 'mIvHelpless' and method 'onClick'");
    target.mIvHelpless = Utils.castView(view, R.id.iv_helpless, "field 'mIvHelpless'", ImageView.class);
    viewIvHelpless = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvHelp = Utils.findRequiredViewAsType(source, R.id.tv_help, "field 'mTvHelp'", TextView.class);
    target.mTvHelpless = Utils.findRequiredViewAsType(source, R.id.tv_helpless, "field 'mTvHelpless'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProblemDetailActivity target = this.target;
    // The target field doubles as the bound flag: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoading = null;
    target.mWebContent = null;
    target.mIvHelp = null;
    target.mIvHelpless = null;
    target.mTvHelp = null;
    target.mTvHelpless = null;

    // Listeners are removed so the views no longer hold the listener and, through it, the
    // activity.
    viewIvHelp.setOnClickListener(null);
    viewIvHelp = null;
    viewIvHelpless.setOnClickListener(null);
    viewIvHelpless = null;
  }
}
