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
import com.belvinex.pailide.widget.ScaleView;

/**
 * Wires the head view, filter, save and back views of PhotoPreviewActivity; all three clickable
 * views route to onClick, which branches on id.
 */
public class PhotoPreviewActivity_ViewBinding implements Unbinder {
  private PhotoPreviewActivity target;

  private View ivFilterView;

  private View tvSavePhotoView;

  private View ivBackView;

  @UiThread
  public PhotoPreviewActivity_ViewBinding(PhotoPreviewActivity target) {
    // Binds against the window decor view, so setContentView must have run before this
    // constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoPreviewActivity_ViewBinding(final PhotoPreviewActivity target, View source) {
    this.target = target;

    View view;
    target.mPhotoHeadView = Utils.findRequiredViewAsType(source, R.id.photo_head_view, "field 'mPhotoHeadView'", ScaleView.class);
    // One lookup serves both as the mIvFilter field and as a click target.
    view = Utils.findRequiredView(source, R.id.iv_filter, "field 'mIvFilter' and method 'onClick'");
    target.mIvFilter = Utils.castView(view, R.id.iv_filter, "field 'mIvFilter'", ImageView.class);
    ivFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save_photo, "field 'mTvSavePhoto' and method 'onClick'");
    target.mTvSavePhoto = Utils.castView(view, R.id.tv_save_photo, "field 'mTvSavePhoto'", TextView.class);
    tvSavePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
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
    PhotoPreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw above rather than run twice.
    this.target = null;

    target.mPhotoHeadView = null;
    target.mIvFilter = null;
    target.mTvSavePhoto = null;

    ivFilterView.setOnClickListener(null);
    ivFilterView = null;
    tvSavePhotoView.setOnClickListener(null);
    tvSavePhotoView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
