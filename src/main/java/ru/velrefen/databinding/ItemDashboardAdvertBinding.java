/*
 * Offers typed construction of a binding for the item_dashboard_advert layout: inflate overloads
 * build the tree from R.layout.item_dashboard_advert through ViewDataBinding.inflateInternal, and
 * bind overloads wrap an existing root through ViewDataBinding.bind. Overloads that take no
 * component fetch it with DataBindingUtil.getDefaultComponent() and then delegate, so all six
 * methods end in the same two base-class calls.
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
 * View references for R.layout.item_dashboard_advert (no views are bound from it).
 */
public abstract class ItemDashboardAdvertBinding extends ViewDataBinding {
  /**
   * Declares no view references, so the constructor only passes the component, root and
   * observed-field count on to ViewDataBinding.
   */
  protected ItemDashboardAdvertBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemDashboardAdvertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDashboardAdvertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated tree under root; false leaves it detached and uses root
    // only for layout parameters.
    return ViewDataBinding.<ItemDashboardAdvertBinding>inflateInternal(inflater, R.layout.item_dashboard_advert, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDashboardAdvertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDashboardAdvertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent, so the caller must place the returned root into a container itself.
    return ViewDataBinding.<ItemDashboardAdvertBinding>inflateInternal(inflater, R.layout.item_dashboard_advert, null, false, component);
  }

  public static ItemDashboardAdvertBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDashboardAdvertBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of an item_dashboard_advert hierarchy.
    return (ItemDashboardAdvertBinding)bind(component, view, R.layout.item_dashboard_advert);
  }
}
