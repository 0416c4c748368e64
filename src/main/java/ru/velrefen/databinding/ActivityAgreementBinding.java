/*
 * Holds the agree button and the two text views of the agreement layout as final fields, with
 * static factories that either inflate that layout or wrap an existing copy of it. The inflate and
 * bind overloads without a component argument forward to the ones with one, passing
 * DataBindingUtil.getDefaultComponent(). The forms that take a component are marked deprecated but
 * are the ones that do the work. The protected constructor hands the root and _localFieldCount to
 * ViewDataBinding, then stores the views a subclass found.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.velrefen.R;

/**
 * Abstract: instances come from the inflate and bind factories, which return whatever subclass the
 * library builds for the layout.
 */
public abstract class ActivityAgreementBinding extends ViewDataBinding {
  @NonNull
  public final Button agreeButton;

  @NonNull
  public final TextView personalAgreementTextView;

  @NonNull
  public final TextView personalAgreementTitle;

  protected ActivityAgreementBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button agreeButton, TextView personalAgreementTextView, TextView personalAgreementTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agreeButton = agreeButton;
    this.personalAgreementTextView = personalAgreementTextView;
    this.personalAgreementTitle = personalAgreementTitle;
  }

  @NonNull
  public static ActivityAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends its layout parameters and the returned root view
    // stays detached.
    return ViewDataBinding.<ActivityAgreementBinding>inflateInternal(inflater, R.layout.activity_agreement, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAgreementBinding>inflateInternal(inflater, R.layout.activity_agreement, null, false, component);
  }

  public static ActivityAgreementBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAgreementBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAgreementBinding)bind(component, view, R.layout.activity_agreement);
  }
}
