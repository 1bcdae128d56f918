/*
 * Wires a CustomCameraActivity to its layout. bind finds each required view in source, casts it
 * into the matching target field, and gives the take, cancel, confirm and return views a
 * debouncing click listener that forwards to target.onViewClicked. unbind later clears the six
 * view fields, and it must follow bind, since bind is the only place they are set.
 */
package com.pelrolio.robot.common.camera;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelrolio.robot.R;

public class CustomCameraActivity$$ViewBinder<T extends CustomCameraActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted text names the field or method
    // in that error, so a layout missing any of these ids stops binding here.
    view = finder.findRequiredView(source, R.id.ll_title_bar, "field 'mLlTitleBar'");
    target.mLlTitleBar = finder.castView(view, R.id.ll_title_bar, "field 'mLlTitleBar'");
    view = finder.findRequiredView(source, R.id.CameraView, "field 'mView'");
    target.mView = finder.castView(view, R.id.CameraView, "field 'mView'");
    view = finder.findRequiredView(source, R.id.btnTake, "field 'mTakePicture' and method 'onViewClicked'");
    target.mTakePicture = finder.castView(view, R.id.btnTake, "field 'mTakePicture'");
    // The debouncing listener ignores a click that comes again before the main thread's next
    // frame, so a quick double tap on btnTake reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.takeCancel, "field 'mTakeCancel' and method 'onViewClicked'");
    target.mTakeCancel = finder.castView(view, R.id.takeCancel, "field 'mTakeCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.takeOk, "field 'mTakeOk' and method 'onViewClicked'");
    target.mTakeOk = finder.castView(view, R.id.takeOk, "field 'mTakeOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_customer_camera, "field 'mActivityCustomerCamera'");
    target.mActivityCustomerCamera = finder.castView(view, R.id.activity_customer_camera, "field 'mActivityCustomerCamera'");
    // iv_return gets a listener but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mLlTitleBar = null;
    target.mView = null;
    target.mTakePicture = null;
    target.mTakeCancel = null;
    target.mTakeOk = null;
    target.mActivityCustomerCamera = null;
  }
}
