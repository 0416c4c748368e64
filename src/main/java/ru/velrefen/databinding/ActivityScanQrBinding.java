/*
 * Gives typed, final access to the views of the activity_scan_qr layout: a back image, a camera
 * error container, a hand-input button, a hint text and a ZXingScannerView. The static inflate and
 * bind methods reach ViewDataBinding, which creates the concrete subclass and passes the located
 * views into the protected constructor.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import ru.velrefen.R;

public abstract class ActivityScanQrBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final LinearLayout cameraErrorView;

  @NonNull
  public final Button handInputButton;

  @NonNull
  public final TextView hint;

  @NonNull
  public final ZXingScannerView scannerView;

  /**
   * Stores each view as passed; the first three arguments go to ViewDataBinding unchanged.
   */
  protected ActivityScanQrBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnBack, LinearLayout cameraErrorView, Button handInputButton, TextView hint,
      ZXingScannerView scannerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.cameraErrorView = cameraErrorView;
    this.handInputButton = handInputButton;
    this.hint = hint;
    this.scannerView = scannerView;
  }

  @NonNull
  public static ActivityScanQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default DataBindingComponent set through DataBindingUtil, or null if none was
    // set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityScanQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only lends layout parameters and the caller attaches the
    // result.
    return ViewDataBinding.<ActivityScanQrBinding>inflateInternal(inflater, R.layout.activity_scan_qr, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityScanQrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityScanQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller attaches binding.getRoot() itself.
    return ViewDataBinding.<ActivityScanQrBinding>inflateInternal(inflater, R.layout.activity_scan_qr, null, false, component);
  }

  public static ActivityScanQrBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityScanQrBinding bind(@NonNull View view, @Nullable Object component) {
    // The view has to be the root of a tree inflated from activity_scan_qr.
    return (ActivityScanQrBinding)bind(component, view, R.layout.activity_scan_qr);
  }
}
