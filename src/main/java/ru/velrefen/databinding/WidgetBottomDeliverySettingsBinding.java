/*
 * Declares typed references to the views of the widget_bottom_delivery_settings layout: two radio
 * buttons, a Material text input with its layout, and a save button. Static factories inflate that
 * layout or wrap an existing tree of it, each ending in ViewDataBinding.inflateInternal or bind
 * with R.layout.widget_bottom_delivery_settings. The overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.velrefen.R;

/**
 * View references for R.layout.widget_bottom_delivery_settings.
 */
public abstract class WidgetBottomDeliverySettingsBinding extends ViewDataBinding {
  @NonNull
  public final TextInputEditText deliverEmailInput;

  @NonNull
  public final TextInputLayout deliverEmailLayout;

  @NonNull
  public final RadioButton deliveryByEmailButton;

  @NonNull
  public final RadioButton deliveryByPostButton;

  @NonNull
  public final Button saveButton;

  /**
   * The subclass resolves the views and passes them in this parameter order, which differs from
   * their slot order in the id map.
   */
  protected WidgetBottomDeliverySettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputEditText deliverEmailInput, TextInputLayout deliverEmailLayout,
      RadioButton deliveryByEmailButton, RadioButton deliveryByPostButton, Button saveButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deliverEmailInput = deliverEmailInput;
    this.deliverEmailLayout = deliverEmailLayout;
    this.deliveryByEmailButton = deliveryByEmailButton;
    this.deliveryByPostButton = deliveryByPostButton;
    this.saveButton = saveButton;
  }

  /**
   * With attachToRoot false, root only lends layout parameters and the caller must attach
   * getRoot() itself.
   */
  @NonNull
  public static WidgetBottomDeliverySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WidgetBottomDeliverySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WidgetBottomDeliverySettingsBinding>inflateInternal(inflater, R.layout.widget_bottom_delivery_settings, root, attachToRoot, component);
  }

  /**
   * Parentless inflation; the returned root is detached.
   */
  @NonNull
  public static WidgetBottomDeliverySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * component is typed Object and passed through to inflateInternal unchanged.
   */
  @NonNull
  @Deprecated
  public static WidgetBottomDeliverySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WidgetBottomDeliverySettingsBinding>inflateInternal(inflater, R.layout.widget_bottom_delivery_settings, null, false, component);
  }

  /**
   * Wraps a tree already inflated from widget_bottom_delivery_settings; the cast in the overload
   * below assumes that layout.
   */
  public static WidgetBottomDeliverySettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WidgetBottomDeliverySettingsBinding bind(@NonNull View view, @Nullable Object component) {
    return (WidgetBottomDeliverySettingsBinding)bind(component, view, R.layout.widget_bottom_delivery_settings);
  }
}
