/*
 * Wires NormalLoginActivity's view fields to views in its layout and routes taps to the activity.
 * The constructor fills 11 fields on target and keeps the 11 clickable views in its own fields.
 * unbind() uses those fields to detach the listeners. The target field acts as the bound or
 * unbound flag, so construction must come first, followed by at most one unbind().
 */
package com.belvinex.pailide.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvinex.pailide.R;

/**
 * Binds NormalLoginActivity's two login forms and sends clicks from its 11 views to target.onClick,
 * which switches on the view id. unbind() releases all of them and may run only once.
 */
public class NormalLoginActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind() sets it to null, and that null is what marks the bindings as
   * cleared.
   */
  private NormalLoginActivity target;

  /**
   * Clickable views are kept here apart from the activity's fields, because eight of them have no
   * field on target and unbind() still has to reach them to drop their listeners.
   */
  private View tvAgreementView;
  private View tvLoginCodeView;
  private View tvLoginPasswordView;
  private View tvForgetView;
  private View tvGetCodeView;
  private View ivLogin1View;
  private View ivRegintView;
  private View ivLogin2View;
  private View ivShowView;
  private View ivHideView;
  private View tvRegisterView;

  @UiThread
  public NormalLoginActivity_ViewBinding(NormalLoginActivity target) {
    // Looks up views from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id; any view that contains them all will work, such as
   * the decor view passed by the one-argument constructor.
   */
  @UiThread
  public NormalLoginActivity_ViewBinding(final NormalLoginActivity target, View source) {
    this.target = target;

    // Reused for each clickable lookup; each result is copied into its own field before the next
    // lookup overwrites it.
    View view;
    // Throws if the id is missing from the layout or is not of the given type, so
    // activity_normal_login and the field types must stay in step. The debouncing listener drops a
    // repeated tap that arrives before the first is handled.
    target.mLlLayout1 = Utils.findRequiredViewAsType(source, R.id.ll_layout1, "field 'mLlLayout1'", LinearLayout.class);
    target.mLlLogin1 = Utils.findRequiredViewAsType(source, R.id.ll_login1, "field 'mLlLogin1'", LinearLayout.class);
    target.mLlLayout2 = Utils.findRequiredViewAsType(source, R.id.ll_layout2, "field 'mLlLayout2'", LinearLayout.class);
    target.mLlLogin2 = Utils.findRequiredViewAsType(source, R.id.ll_login2, "field 'mLlLogin2'", LinearLayout.class);
    // A view that is both a field and a click target is looked up once and then cast, so the same
    // object fills the activity field and the listener field. The description string only feeds
    // the exception message.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'mTvGetCode' and method 'onClick'");
    target.mTvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'mTvGetCode'", TextView.class);
    tvGetCodeView = view;
    // Every listener calls the same target.onClick and passes the tapped view, so the activity
    // tells them apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mEtPhone1 = Utils.findRequiredViewAsType(source, R.id.et_phone1, "field 'mEtPhone1'", EditText.class);
    target.mEtPhone2 = Utils.findRequiredViewAsType(source, R.id.et_phone2, "field 'mEtPhone2'", EditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_show, "field 'mIvShow' and method 'onClick'");
    target.mIvShow = Utils.castView(view, R.id.iv_show, "field 'mIvShow'", ImageView.class);
    ivShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_hide, "field 'mIvHide' and method 'onClick'");
    target.mIvHide = Utils.castView(view, R.id.iv_hide, "field 'mIvHide'", ImageView.class);
    ivHideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // From here on the views are click targets only: no activity field is set, and the description
    // mentions just the method.
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onClick'");
    tvAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_code, "method 'onClick'");
    tvLoginCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_password, "method 'onClick'");
    tvLoginPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget, "method 'onClick'");
    tvForgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login1, "method 'onClick'");
    ivLogin1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_regint, "method 'onClick'");
    ivRegintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login2, "method 'onClick'");
    ivLogin2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onClick'");
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Subclasses that override this must call it so the activity's fields and the listeners are
   * still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    NormalLoginActivity target = this.target;
    // A second unbind() throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the remaining steps, so any later call hits the guard above even if this one
    // fails partway through.
    this.target = null;

    // Leaves the activity holding no views after unbinding; any later use of these fields in the
    // activity sees null.
    target.mLlLayout1 = null;
    target.mLlLogin1 = null;
    target.mLlLayout2 = null;
    target.mLlLogin2 = null;
    target.mTvGetCode = null;
    target.mEtPhone1 = null;
    target.mEtPhone2 = null;
    target.mEtPassword = null;
    target.mEtCode = null;
    target.mIvShow = null;
    target.mIvHide = null;

    // Listeners are removed because they capture target and would otherwise keep it reachable.
    tvAgreementView.setOnClickListener(null);
    // Each listener is removed and then its view field is nulled, so this binding drops its own
    // references as well. The pairs are independent, so their order here does not need to match
    // the constructor.
    tvAgreementView = null;
    tvLoginCodeView.setOnClickListener(null);
    tvLoginCodeView = null;
    tvLoginPasswordView.setOnClickListener(null);
    tvLoginPasswordView = null;
    tvForgetView.setOnClickListener(null);
    tvForgetView = null;
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    ivLogin1View.setOnClickListener(null);
    ivLogin1View = null;
    ivRegintView.setOnClickListener(null);
    ivRegintView = null;
    ivLogin2View.setOnClickListener(null);
    ivLogin2View = null;
    ivShowView.setOnClickListener(null);
    ivShowView = null;
    ivHideView.setOnClickListener(null);
    ivHideView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
  }
}
