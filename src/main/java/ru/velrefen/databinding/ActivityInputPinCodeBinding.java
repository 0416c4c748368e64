/*
 * Typed base for the PIN-entry layout, holding the forgot-code button, the PinKeyboardView and the
 * PinView as final fields. All static factories resolve to R.layout.activity_input_pin_code. The
 * inflate overloads call inflateInternal and the bind overloads call the base bind. Those without
 * a component pass DataBindingUtil's default one.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.velrefen.R;
import ru.velrefen.widgets.PinKeyboardView;
import ru.velrefen.widgets.PinView;

public abstract class ActivityInputPinCodeBinding extends ViewDataBinding {
  @NonNull
  public final Button forgotCode;

  @NonNull
  public final PinKeyboardView keyboard;

  @NonNull
  public final PinView pinView;

  /**
   * Subclasses pass the views in the order button, keyboard, pin view; this is not the order of
   * their slots in ActivityInputPinCodeBindingImpl.
   */
  protected ActivityInputPinCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button forgotCode, PinKeyboardView keyboard, PinView pinView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.forgotCode = forgotCode;
    this.keyboard = keyboard;
    this.pinView = pinView;
  }

  /**
   * Attaches the new tree to root only when attachToRoot is true.
   */
  @NonNull
  public static ActivityInputPinCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityInputPinCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // component may be null; it goes to inflateInternal unchanged, together with the layout id.
    return ViewDataBinding.<ActivityInputPinCodeBinding>inflateInternal(inflater, R.layout.activity_input_pin_code, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityInputPinCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityInputPinCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false attach mean the tree is returned detached.
    return ViewDataBinding.<ActivityInputPinCodeBinding>inflateInternal(inflater, R.layout.activity_input_pin_code, null, false, component);
  }

  /**
   * For a view inflated from R.layout.activity_input_pin_code; uses the default component.
   */
  public static ActivityInputPinCodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityInputPinCodeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view's layout id matches this class.
    return (ActivityInputPinCodeBinding)bind(component, view, R.layout.activity_input_pin_code);
  }
}
