/*
 * Holds typed references to the nine views of R.layout.activity_login_password and offers the
 * static ways to create them. Each inflate overload ends in ViewDataBinding.inflateInternal with
 * this layout id. Each bind overload casts the binding the library returns for a view that is
 * already inflated. Overloads without a component fill in DataBindingUtil.getDefaultComponent().
 * The view fields are final and are set once, through the protected constructor, by a concrete
 * subclass that maps the view tree.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputLayout;

import ru.velrefen.R;

public abstract class ActivityLoginPasswordBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView error;

  @NonNull
  public final Button forgotPassword;

  @NonNull
  public final EditText login;

  @NonNull
  public final TextInputLayout loginLayout;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final EditText password;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final LinearProgressIndicator progressRegistration;

  /**
   * Arguments come in the same order as the fields, alphabetical by name, not in slot order, so
   * the subclass reorders its mapped array to match. _localFieldCount goes to ViewDataBinding as
   * the number of observable fields it must track.
   */
  protected ActivityLoginPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnBack, TextView error, Button forgotPassword, EditText login,
      TextInputLayout loginLayout, Button nextButton, EditText password,
      TextInputLayout passwordLayout, LinearProgressIndicator progressRegistration) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.error = error;
    this.forgotPassword = forgotPassword;
    this.login = login;
    this.loginLayout = loginLayout;
    this.nextButton = nextButton;
    this.password = password;
    this.passwordLayout = passwordLayout;
    this.progressRegistration = progressRegistration;
  }

  @NonNull
  public static ActivityLoginPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // If attachToRoot is true, the inflated layout is added to root; if false, root only supplies
    // layout parameters. A null root gives neither.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLoginPasswordBinding>inflateInternal(inflater, R.layout.activity_login_password, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoginPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument form with the default component, matching the three-argument
    // overload above.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add binding.getRoot() to a
    // window or container.
    return ViewDataBinding.<ActivityLoginPasswordBinding>inflateInternal(inflater, R.layout.activity_login_password, null, false, component);
  }

  public static ActivityLoginPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoginPasswordBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to build or return for the view, and the
    // result is cast to this abstract type.
    return (ActivityLoginPasswordBinding)bind(component, view, R.layout.activity_login_password);
  }
}
