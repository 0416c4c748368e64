/*
 * Offers typed construction of a binding for the fragment_request_chat layout, through inflate
 * overloads that inflate it and bind overloads that wrap an existing root view. All six static
 * methods pass R.layout.fragment_request_chat to ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind. Overloads that take no component first look it up with
 * DataBindingUtil.getDefaultComponent().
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
 * View references for R.layout.fragment_request_chat (no views are bound from it).
 */
public abstract class FragmentRequestChatBinding extends ViewDataBinding {
  /**
   * With no view fields to store, the constructor only forwards the component, root view and
   * observed-field count to ViewDataBinding.
   */
  protected FragmentRequestChatBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentRequestChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRequestChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated tree is added to root; when it is false, root only
    // supplies the layout parameters.
    return ViewDataBinding.<FragmentRequestChatBinding>inflateInternal(inflater, R.layout.fragment_request_chat, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRequestChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRequestChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentRequestChatBinding>inflateInternal(inflater, R.layout.fragment_request_chat, null, false, component);
  }

  public static FragmentRequestChatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRequestChatBinding bind(@NonNull View view, @Nullable Object component) {
    // The view passed in is expected to be the root of an inflated fragment_request_chat tree.
    return (FragmentRequestChatBinding)bind(component, view, R.layout.fragment_request_chat);
  }
}
