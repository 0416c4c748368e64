/*
 * Entry points for creating a binding of the activity_service_info layout. The static inflate
 * overloads inflate it, bind wraps an already inflated root, and all of them go through
 * ViewDataBinding, which builds the concrete subclass for this layout id.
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
 * Holds only the layout root: no present screen binds a view of R.layout.activity_service_info.
 */
public abstract class ActivityServiceInfoBinding extends ViewDataBinding {
  /**
   * Passes straight through to ViewDataBinding; there are no view fields to set.
   */
  protected ActivityServiceInfoBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityServiceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityServiceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<ActivityServiceInfoBinding>inflateInternal(inflater, R.layout.activity_service_info, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityServiceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityServiceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must attach the root.
    return ViewDataBinding.<ActivityServiceInfoBinding>inflateInternal(inflater, R.layout.activity_service_info, null, false, component);
  }

  public static ActivityServiceInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityServiceInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a tree inflated from activity_service_info.
    return (ActivityServiceInfoBinding)bind(component, view, R.layout.activity_service_info);
  }
}
