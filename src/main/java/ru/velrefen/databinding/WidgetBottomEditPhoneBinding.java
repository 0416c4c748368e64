/*
 * Declares typed references to the cancel and send buttons and the Material phone input of the
 * widget_bottom_edit_phone layout, plus static factories that inflate the layout or attach to an
 * existing tree of it. Every factory reaches ViewDataBinding.inflateInternal or bind with
 * R.layout.widget_bottom_edit_phone. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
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

import com.google.android.material.textfield.TextInputEditText;

import ru.velrefen.R;

/**
 * View references for R.layout.widget_bottom_edit_phone.
 */
public abstract class WidgetBottomEditPhoneBinding extends ViewDataBinding {
  @NonNull
  public final Button cancelButton;

  /**
   * As a TextInputEditText, its getText() returns an Editable rather than a String.
   */
  @NonNull
  public final TextInputEditText phoneEnter;

  @NonNull
  public final Button sendButton;

  /**
   * The subclass passes the three views already resolved; the field count goes unchanged to
   * ViewDataBinding.
   */
  protected WidgetBottomEditPhoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button cancelButton, TextInputEditText phoneEnter, Button sendButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.phoneEnter = phoneEnter;
    this.sendButton = sendButton;
  }

  /**
   * attachToRoot true adds the tree to root now; false only borrows root's layout parameters.
   */
  @NonNull
  public static WidgetBottomEditPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WidgetBottomEditPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WidgetBottomEditPhoneBinding>inflateInternal(inflater, R.layout.widget_bottom_edit_phone, root, attachToRoot, component);
  }

  /**
   * No parent is passed, so the returned root is detached.
   */
  @NonNull
  public static WidgetBottomEditPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WidgetBottomEditPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WidgetBottomEditPhoneBinding>inflateInternal(inflater, R.layout.widget_bottom_edit_phone, null, false, component);
  }

  /**
   * Wraps a tree already inflated from widget_bottom_edit_phone; the next overload's cast assumes
   * that layout.
   */
  public static WidgetBottomEditPhoneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WidgetBottomEditPhoneBinding bind(@NonNull View view, @Nullable Object component) {
    return (WidgetBottomEditPhoneBinding)bind(component, view, R.layout.widget_bottom_edit_phone);
  }
}
