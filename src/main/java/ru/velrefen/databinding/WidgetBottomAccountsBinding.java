/*
 * Gives the widget_bottom_accounts layout a binding type with no view fields, so callers reach its
 * content only through getRoot(). Static factories inflate the layout or wrap an existing tree of
 * it, all ending in ViewDataBinding.inflateInternal or bind with R.layout.widget_bottom_accounts.
 * The overloads without a component use DataBindingUtil.getDefaultComponent().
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
 * View references for R.layout.widget_bottom_accounts (no views are bound from it).
 */
public abstract class WidgetBottomAccountsBinding extends ViewDataBinding {
  /**
   * Takes no views, only the field count that ViewDataBinding records.
   */
  protected WidgetBottomAccountsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * attachToRoot decides whether the tree joins root or only borrows its layout parameters.
   */
  @NonNull
  public static WidgetBottomAccountsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WidgetBottomAccountsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WidgetBottomAccountsBinding>inflateInternal(inflater, R.layout.widget_bottom_accounts, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the returned root stays detached.
   */
  @NonNull
  public static WidgetBottomAccountsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WidgetBottomAccountsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WidgetBottomAccountsBinding>inflateInternal(inflater, R.layout.widget_bottom_accounts, null, false, component);
  }

  /**
   * Wraps a tree already inflated from this layout; the cast below relies on that.
   */
  public static WidgetBottomAccountsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WidgetBottomAccountsBinding bind(@NonNull View view, @Nullable Object component) {
    return (WidgetBottomAccountsBinding)bind(component, view, R.layout.widget_bottom_accounts);
  }
}
