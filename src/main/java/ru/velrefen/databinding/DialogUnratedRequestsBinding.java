/*
 * Gives typed ways to build a binding for the dialog_unrated_requests layout: inflate overloads
 * inflate the layout, and bind overloads wrap a root view that is already inflated. Every static
 * method passes R.layout.dialog_unrated_requests to ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind. Overloads without a component argument fill it in from
 * DataBindingUtil.getDefaultComponent(), which is null unless one was registered with
 * DataBindingUtil.setDefaultComponent.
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
 * View references for R.layout.dialog_unrated_requests (no views are bound from it).
 */
public abstract class DialogUnratedRequestsBinding extends ViewDataBinding {
  /**
   * No view fields are declared, so the constructor only hands the component, root view and
   * observed-field count on to ViewDataBinding.
   */
  protected DialogUnratedRequestsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static DialogUnratedRequestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload, so both paths inflate the same layout id with the
    // same component lookup.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogUnratedRequestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogUnratedRequestsBinding>inflateInternal(inflater, R.layout.dialog_unrated_requests, root, attachToRoot, component);
  }

  @NonNull
  public static DialogUnratedRequestsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogUnratedRequestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a tree attached to nothing, with no container
    // layout parameters applied to its root.
    return ViewDataBinding.<DialogUnratedRequestsBinding>inflateInternal(inflater, R.layout.dialog_unrated_requests, null, false, component);
  }

  public static DialogUnratedRequestsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogUnratedRequestsBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogUnratedRequestsBinding)bind(component, view, R.layout.dialog_unrated_requests);
  }
}
