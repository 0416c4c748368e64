/*
 * Gives typed access to four views of R.layout.activity_ais_main: a back ImageView, two Buttons
 * and a Material LinearProgressIndicator. The inflate overloads build the layout through
 * ViewDataBinding.inflateInternal, and the bind overloads wrap a tree that is already inflated.
 * Every overload that lacks a component argument forwards with
 * DataBindingUtil.getDefaultComponent(). The protected constructor stores the located views once,
 * so each field refers to the same view for the binding's whole life.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import ru.velrefen.R;

public abstract class ActivityAisMainBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final Button manualButton;

  /**
   * This field's type means the layout needs the Material Components library at run time.
   */
  @NonNull
  public final LinearProgressIndicator progressRegistration;

  @NonNull
  public final Button scanButton;

  protected ActivityAisMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnBack, Button manualButton, LinearProgressIndicator progressRegistration,
      Button scanButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.manualButton = manualButton;
    this.progressRegistration = progressRegistration;
    this.scanButton = scanButton;
  }

  @NonNull
  public static ActivityAisMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAisMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAisMainBinding>inflateInternal(inflater, R.layout.activity_ais_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAisMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAisMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Builds the layout with no parent and leaves it unattached, for callers such as
    // setContentView that attach the root themselves.
    return ViewDataBinding.<ActivityAisMainBinding>inflateInternal(inflater, R.layout.activity_ais_main, null, false, component);
  }

  public static ActivityAisMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAisMainBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view tree that was inflated elsewhere instead of inflating a new one.
    return (ActivityAisMainBinding)bind(component, view, R.layout.activity_ais_main);
  }
}
