/*
 * Gives typed access to two views of R.layout.activity_registration_disabled, btnBack and ukText.
 * A binding comes either from inflating that layout or from attaching to an existing root view.
 * Overloads without a component forward DataBindingUtil.getDefaultComponent() to the deprecated
 * ones that accept one. ActivityRegistrationDisabledBindingImpl locates the views and passes them
 * to the protected constructor, which stores them once in final fields.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.velrefen.R;

public abstract class ActivityRegistrationDisabledBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView ukText;

  /**
   * The parameter order must match the subclass's argument list, which supplies btnBack and then
   * ukText.
   */
  protected ActivityRegistrationDisabledBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnBack, TextView ukText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.ukText = ukText;
  }

  @NonNull
  public static ActivityRegistrationDisabledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null. If attachToRoot is true the inflated view is added to root; otherwise root
    // only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRegistrationDisabledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRegistrationDisabledBinding>inflateInternal(inflater, R.layout.activity_registration_disabled, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRegistrationDisabledBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRegistrationDisabledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the root element's layout attributes are not resolved against any
    // container until the caller attaches the view.
    return ViewDataBinding.<ActivityRegistrationDisabledBinding>inflateInternal(inflater, R.layout.activity_registration_disabled, null, false, component);
  }

  public static ActivityRegistrationDisabledBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRegistrationDisabledBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of activity_registration_disabled.
    return (ActivityRegistrationDisabledBinding)bind(component, view, R.layout.activity_registration_disabled);
  }
}
