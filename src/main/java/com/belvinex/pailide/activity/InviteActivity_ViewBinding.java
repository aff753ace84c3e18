/*
 * Wires the four clickable views of InviteActivity to its single onClick, which switches on the
 * view id. It keeps each view in a field so that unbind can later detach the listeners.
 */
package com.belvinex.pailide.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvinex.pailide.R;

public class InviteActivity_ViewBinding implements Unbinder {
  private InviteActivity target;

  private View viewLlFace;

  private View viewLlFriend;

  private View viewTvInvite;

  private View viewTvYaoqing;

  @UiThread
  public InviteActivity_ViewBinding(InviteActivity target) {
    // Uses the activity's window decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteActivity_ViewBinding(final InviteActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.ll_face, "method 'onClick'");
    viewLlFace = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so one burst of taps runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_friend, "method 'onClick'");
    viewLlFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invite, "method 'onClick'");
    viewTvInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yaoqing, "method 'onClick'");
    viewTvYaoqing = view;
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
    InviteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled first, so calling unbind a second time throws.
    this.target = null;

    // Removing the listeners stops the views from holding references back to the activity.
    viewLlFace.setOnClickListener(null);
    viewLlFace = null;
    viewLlFriend.setOnClickListener(null);
    viewLlFriend = null;
    viewTvInvite.setOnClickListener(null);
    viewTvInvite = null;
    viewTvYaoqing.setOnClickListener(null);
    viewTvYaoqing = null;
  }
}
