/*
 * Gives access to the email autopayment layout through static inflate and bind factories. The
 * layout exposes no views by id, so the binding holds only its root, reached through getRoot().
 * Each factory passes the layout id to the library, which builds the concrete subclass.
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
 * View references for R.layout.widget_bottom_email_autopayment (no views are bound from it).
 */
public abstract class WidgetBottomEmailAutopaymentBinding extends ViewDataBinding {
  /**
   * There are no view fields to set. The concrete subclass passes zero as the count of observed
   * fields.
   */
  protected WidgetBottomEmailAutopaymentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static WidgetBottomEmailAutopaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WidgetBottomEmailAutopaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true, the inflated root is added to the given parent. If false, the
    // parent only lends its layout params.
    return ViewDataBinding.<WidgetBottomEmailAutopaymentBinding>inflateInternal(inflater, R.layout.widget_bottom_email_autopayment, root, attachToRoot, component);
  }

  @NonNull
  public static WidgetBottomEmailAutopaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WidgetBottomEmailAutopaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root is not attached anywhere yet.
    return ViewDataBinding.<WidgetBottomEmailAutopaymentBinding>inflateInternal(inflater, R.layout.widget_bottom_email_autopayment, null, false, component);
  }

  public static WidgetBottomEmailAutopaymentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WidgetBottomEmailAutopaymentBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that was already inflated from this layout.
    return (WidgetBottomEmailAutopaymentBinding)bind(component, view, R.layout.widget_bottom_email_autopayment);
  }
}
