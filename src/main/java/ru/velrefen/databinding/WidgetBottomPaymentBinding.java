/*
 * Supplies inflate and bind factories for the payment bottom sheet layout. Since no view is bound
 * by id, the binding offers only the root through getRoot(). The factories pass this layout id to
 * the library, which creates the concrete subclass.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.velrefen.R;

/**
 * View references for R.layout.widget_bottom_payment (no views are bound from it).
 */
public abstract class WidgetBottomPaymentBinding extends ViewDataBinding {
  /**
   * Sets no fields. The concrete subclass passes zero observed fields.
   */
  protected WidgetBottomPaymentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static WidgetBottomPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component via the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WidgetBottomPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the root joins the parent or only takes its layout params.
    return ViewDataBinding.<WidgetBottomPaymentBinding>inflateInternal(inflater, R.layout.widget_bottom_payment, root, attachToRoot, component);
  }

  @NonNull
  public static WidgetBottomPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WidgetBottomPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so the returned root is detached.
    return ViewDataBinding.<WidgetBottomPaymentBinding>inflateInternal(inflater, R.layout.widget_bottom_payment, null, false, component);
  }

  public static WidgetBottomPaymentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WidgetBottomPaymentBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from this layout.
    return (WidgetBottomPaymentBinding)bind(component, view, R.layout.widget_bottom_payment);
  }
}
