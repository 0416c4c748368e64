/*
 * Exposes the description TextView and the PinView of R.layout.activity_confirm_code as final
 * fields, filled once by the protected constructor. The static inflate overloads build the layout
 * with or without a parent, and the bind overloads wrap an already inflated tree. Those without a
 * component argument delegate with DataBindingUtil.getDefaultComponent().
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.velrefen.R;
import ru.velrefen.widgets.PinView;

public abstract class ActivityConfirmCodeBinding extends ViewDataBinding {
  @NonNull
  public final TextView description;

  @NonNull
  public final PinView pinPass;

  protected ActivityConfirmCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView description, PinView pinPass) {
    // _bindingComponent is typed Object here and handed on to ViewDataBinding as it is.
    super(_bindingComponent, _root, _localFieldCount);
    this.description = description;
    this.pinPass = pinPass;
  }

  @NonNull
  public static ActivityConfirmCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityConfirmCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Delegates to ViewDataBinding.inflateInternal, which receives the layout id, the parent, the
    // attach flag and the component.
    return ViewDataBinding.<ActivityConfirmCodeBinding>inflateInternal(inflater, R.layout.activity_confirm_code, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityConfirmCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityConfirmCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityConfirmCodeBinding>inflateInternal(inflater, R.layout.activity_confirm_code, null, false, component);
  }

  public static ActivityConfirmCodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityConfirmCodeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is required because the library returns the general ViewDataBinding type.
    return (ActivityConfirmCodeBinding)bind(component, view, R.layout.activity_confirm_code);
  }
}
