/*
 * Typed base for the login layout, holding the phone EditText, the send button and the
 * user-not-found button as final fields. Every static factory resolves to R.layout.activity_login.
 * The inflate overloads go through inflateInternal and the bind overloads through the base bind.
 * Variants without a component pass DataBindingUtil's default component.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.velrefen.R;

public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final EditText editPhone;

  @NonNull
  public final Button sendButton;

  @NonNull
  public final Button userNotFoundButton;

  /**
   * Subclasses pass the EditText and then two Buttons. Because both Buttons share a type, swapping
   * sendButton and userNotFoundButton compiles without complaint.
   */
  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText editPhone, Button sendButton, Button userNotFoundButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editPhone = editPhone;
    this.sendButton = sendButton;
    this.userNotFoundButton = userNotFoundButton;
  }

  /**
   * Attaches the new tree to root only when attachToRoot is true.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // component may be null; it is passed to inflateInternal unchanged, with the layout id.
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false attach return a detached tree.
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, component);
  }

  /**
   * For a view inflated from R.layout.activity_login; uses the default component.
   */
  public static ActivityLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view's layout id matching this class.
    return (ActivityLoginBinding)bind(component, view, R.layout.activity_login);
  }
}
