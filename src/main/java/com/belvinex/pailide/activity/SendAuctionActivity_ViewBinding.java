/*
 * Connects SendAuctionActivity to its layout. It looks up the ten annotated views by id and
 * assigns them to the activity's fields, then attaches listeners to four clickable views that
 * forward to the activity's onClick. It keeps references to those four views so that unbind can
 * detach their listeners and null every field, after which a second unbind call throws.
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

public class SendAuctionActivity_ViewBinding implements Unbinder {
  private SendAuctionActivity target;

  private View llStartTimeView;
  private View llEndTimeView;
  private View llTypeView;
  private View tvSendAuctionView;

  @UiThread
  public SendAuctionActivity_ViewBinding(SendAuctionActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across all the content
    // the activity has set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendAuctionActivity_ViewBinding(final SendAuctionActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted field description when the id is missing from the layout
    // or the view has a different type.
    target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
    target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'mTvEndTime'", TextView.class);
    target.mEtBondPercent = Utils.findRequiredViewAsType(source, R.id.et_bond_percent, "field 'mEtBondPercent'", EditText.class);
    target.mEtRedPercent = Utils.findRequiredViewAsType(source, R.id.et_red_percent, "field 'mEtRedPercent'", EditText.class);
    target.mEtQpj = Utils.findRequiredViewAsType(source, R.id.et_qpj, "field 'mEtQpj'", EditText.class);
    target.mEtFdj = Utils.findRequiredViewAsType(source, R.id.et_fdj, "field 'mEtFdj'", EditText.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mTvScj = Utils.findRequiredViewAsType(source, R.id.tv_scj, "field 'mTvScj'", TextView.class);
    target.mTvBond = Utils.findRequiredViewAsType(source, R.id.tv_bond, "field 'mTvBond'", TextView.class);
    target.mTvRed = Utils.findRequiredViewAsType(source, R.id.tv_red, "field 'mTvRed'", TextView.class);
    // The description names the onClick method for the error raised when the view is absent; the
    // view is kept in a field so unbind can reach it.
    view = Utils.findRequiredView(source, R.id.ll_start_time, "method 'onClick'");
    llStartTimeView = view;
    // The debouncing listener drops a click that follows another before the main thread has run
    // again, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_end_time, "method 'onClick'");
    llEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_type, "method 'onClick'");
    llTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_auction, "method 'onClick'");
    tvSendAuctionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SendAuctionActivity target = this.target;
    // target doubles as the bound flag: it is cleared first, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields releases the activity's references to the views once bindings are
    // cleared.
    target.mTvStartTime = null;
    target.mTvEndTime = null;
    target.mEtBondPercent = null;
    target.mEtRedPercent = null;
    target.mEtQpj = null;
    target.mEtFdj = null;
    target.mTvType = null;
    target.mTvScj = null;
    target.mTvBond = null;
    target.mTvRed = null;

    // Removing the listeners stops the views from holding the activity through target.
    llStartTimeView.setOnClickListener(null);
    llStartTimeView = null;
    llEndTimeView.setOnClickListener(null);
    llEndTimeView = null;
    llTypeView.setOnClickListener(null);
    llTypeView = null;
    tvSendAuctionView.setOnClickListener(null);
    tvSendAuctionView = null;
  }
}
