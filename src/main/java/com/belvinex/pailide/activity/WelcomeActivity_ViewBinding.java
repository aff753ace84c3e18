/*
 * Binds WelcomeActivity's views: the constructor looks up the player, splash image and skip text
 * in the given root view, assigns them to the activity's fields, and routes clicks on the image
 * and skip text to clickBtn. unbind undoes this, and a second unbind call throws.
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

import com.belvinex.pailide.R;
import com.belvinex.pailide.widget.FullVideoView;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  private View viewIvSplash;

  private View viewTvSkip;

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    // The one-argument form searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted field description when an id is absent from the
    // layout.
    target.mPlayer = Utils.findRequiredViewAsType(source, R.id.player, "field 'mPlayer'", FullVideoView.class);
    view = Utils.findRequiredView(source, R.id.iv_splash, "field 'mIvSplash' and method 'clickBtn'");
    target.mIvSplash = Utils.castView(view, R.id.iv_splash, "field 'mIvSplash'", ImageView.class);
    viewIvSplash = view;
    // The debouncing listener passes taps through to clickBtn and drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickBtn(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_skip, "field 'mTvSkip' and method 'clickBtn'");
    target.mTvSkip = Utils.castView(view, R.id.tv_skip, "field 'mTvSkip'", TextView.class);
    viewTvSkip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickBtn(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeActivity target = this.target;
    // A null target means unbind already ran, which is why calling it twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlayer = null;
    target.mIvSplash = null;
    target.mTvSkip = null;

    viewIvSplash.setOnClickListener(null);
    viewIvSplash = null;
    viewTvSkip.setOnClickListener(null);
    viewTvSkip = null;
  }
}
