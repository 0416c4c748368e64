/*
 * Gives typed ways to create a binding for the item_counter_card layout: inflate overloads inflate
 * R.layout.item_counter_card through ViewDataBinding.inflateInternal, and bind overloads wrap an
 * existing root through ViewDataBinding.bind. The overloads without a component take it from
 * DataBindingUtil.getDefaultComponent() before delegating.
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
 * View references for R.layout.item_counter_card (no views are bound from it).
 */
public abstract class ItemCounterCardBinding extends ViewDataBinding {
  /**
   * Without view fields, the constructor only forwards the component, root and observed-field
   * count to ViewDataBinding.
   */
  protected ItemCounterCardBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemCounterCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCounterCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true, the inflated tree is added under root; otherwise root, if given,
    // only provides layout parameters.
    return ViewDataBinding.<ItemCounterCardBinding>inflateInternal(inflater, R.layout.item_counter_card, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCounterCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCounterCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent, so whoever calls this must attach the returned root view to a container.
    return ViewDataBinding.<ItemCounterCardBinding>inflateInternal(inflater, R.layout.item_counter_card, null, false, component);
  }

  public static ItemCounterCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCounterCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires view to be the root of an inflated item_counter_card tree.
    return (ItemCounterCardBinding)bind(component, view, R.layout.item_counter_card);
  }
}
