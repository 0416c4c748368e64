/*
 * Typed base for R.layout.activity_enter_flat, carrying no view fields beyond the root that
 * ViewDataBinding holds. Its inflate overloads reach inflateInternal with that layout id, and its
 * bind overloads reach the base bind. The overloads without a component pass DataBindingUtil's
 * default one.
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
 * Holds only the layout root: no present screen binds a view of R.layout.activity_enter_flat.
 */
public abstract class ActivityEnterFlatBinding extends ViewDataBinding {
  /**
   * Takes no views, only the root and the local field count for ViewDataBinding.
   */
  protected ActivityEnterFlatBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityEnterFlatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the tree to root only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEnterFlatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // component may be null; it is passed on unchanged with the layout id.
    return ViewDataBinding.<ActivityEnterFlatBinding>inflateInternal(inflater, R.layout.activity_enter_flat, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEnterFlatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEnterFlatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false attach return a detached tree.
    return ViewDataBinding.<ActivityEnterFlatBinding>inflateInternal(inflater, R.layout.activity_enter_flat, null, false, component);
  }

  /**
   * Expects a view inflated from R.layout.activity_enter_flat; uses the default component.
   */
  public static ActivityEnterFlatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEnterFlatBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view's layout id matches this class.
    return (ActivityEnterFlatBinding)bind(component, view, R.layout.activity_enter_flat);
  }
}
