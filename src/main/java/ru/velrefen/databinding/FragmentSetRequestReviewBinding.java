/*
 * Supplies typed factory methods for a binding over the fragment_set_request_review layout.
 * inflate overloads create the view tree from R.layout.fragment_set_request_review through
 * ViewDataBinding.inflateInternal, and bind overloads wrap a tree that already exists through
 * ViewDataBinding.bind. Overloads without a component argument delegate with
 * DataBindingUtil.getDefaultComponent(), so all paths end in the same two base-class calls.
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
 * View references for R.layout.fragment_set_request_review (no views are bound from it).
 */
public abstract class FragmentSetRequestReviewBinding extends ViewDataBinding {
  /**
   * No view references are declared, so the constructor passes the component, root and
   * observed-field count straight to ViewDataBinding.
   */
  protected FragmentSetRequestReviewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentSetRequestReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSetRequestReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false and root is non-null, root only supplies the layout parameters,
    // and the tree stays detached.
    return ViewDataBinding.<FragmentSetRequestReviewBinding>inflateInternal(inflater, R.layout.fragment_set_request_review, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSetRequestReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSetRequestReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root gets no layout parameters from a container.
    return ViewDataBinding.<FragmentSetRequestReviewBinding>inflateInternal(inflater, R.layout.fragment_set_request_review, null, false, component);
  }

  public static FragmentSetRequestReviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSetRequestReviewBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a fragment_set_request_review hierarchy for this cast to hold.
    return (FragmentSetRequestReviewBinding)bind(component, view, R.layout.fragment_set_request_review);
  }
}
