/*
 * Binds AddressActivity's views and click handlers. The constructor looks up five views by id and
 * stores them in the activity's fields, then attaches click listeners to the two add buttons that
 * forward to clickBtn. unbind reverses this by nulling the fields and removing the listeners, and
 * it may run only once.
 */
package com.belvinex.pailide.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.weavey.loading.lib.LoadingLayout;
import com.belvinex.pailide.R;

public class AddressActivity_ViewBinding implements Unbinder {
  private AddressActivity target;

  private View ivAdd1View;

  private View ivAdd2View;

  @UiThread
  public AddressActivity_ViewBinding(AddressActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressActivity_ViewBinding(final AddressActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws, naming the field, when its id is not found under the root view.
    target.mFooter = Utils.findRequiredViewAsType(source, R.id.footer, "field 'mFooter'", ClassicsFooter.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", LoadingLayout.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mRcvAddress = Utils.findRequiredViewAsType(source, R.id.rcv_address, "field 'mRcvAddress'", RecyclerView.class);
    target.mLlNoAddress = Utils.findRequiredViewAsType(source, R.id.ll_no_address, "field 'mLlNoAddress'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_add1, "method 'clickBtn'");
    ivAdd1View = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables after handling one,
    // so a quick double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBtn(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add2, "method 'clickBtn'");
    ivAdd2View = view;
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
    AddressActivity target = this.target;
    // Nulling target first makes a second unbind fail here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFooter = null;
    target.mLoading = null;
    target.mRefresh = null;
    target.mRcvAddress = null;
    target.mLlNoAddress = null;

    ivAdd1View.setOnClickListener(null);
    ivAdd1View = null;
    ivAdd2View.setOnClickListener(null);
    ivAdd2View = null;
  }
}
