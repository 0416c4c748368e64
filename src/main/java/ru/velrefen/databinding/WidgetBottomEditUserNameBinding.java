/*
 * Holds typed references to the five views of the user-name editing layout. It also offers static
 * factories that either inflate that layout or wrap a view already inflated from it. Every factory
 * ends in the library, which creates the concrete binding for
 * R.layout.widget_bottom_edit_user_name and fills these fields once, in the constructor.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import ru.velrefen.R;

/**
 * View references for R.layout.widget_bottom_edit_user_name.
 */
public abstract class WidgetBottomEditUserNameBinding extends ViewDataBinding {
  @NonNull
  public final Button cancelButton;

  @NonNull
  public final TextInputEditText firstName;

  @NonNull
  public final TextInputEditText lastName;

  @NonNull
  public final TextInputEditText patronymicName;

  @NonNull
  public final Button saveButton;

  /**
   * Called only by the concrete binding after it has found the views. _localFieldCount is the
   * number of observable fields it watches.
   */
  protected WidgetBottomEditUserNameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button cancelButton, TextInputEditText firstName, TextInputEditText lastName,
      TextInputEditText patronymicName, Button saveButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.firstName = firstName;
    this.lastName = lastName;
    this.patronymicName = patronymicName;
    this.saveButton = saveButton;
  }

  @NonNull
  public static WidgetBottomEditUserNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WidgetBottomEditUserNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The parent supplies layout params. The inflated root is added to the parent only when
    // attachToRoot is true.
    return ViewDataBinding.<WidgetBottomEditUserNameBinding>inflateInternal(inflater, R.layout.widget_bottom_edit_user_name, root, attachToRoot, component);
  }

  @NonNull
  public static WidgetBottomEditUserNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WidgetBottomEditUserNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the caller must add getRoot() to a view tree itself.
    return ViewDataBinding.<WidgetBottomEditUserNameBinding>inflateInternal(inflater, R.layout.widget_bottom_edit_user_name, null, false, component);
  }

  public static WidgetBottomEditUserNameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WidgetBottomEditUserNameBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from this layout. The layout id lets the library pick the
    // matching binding class.
    return (WidgetBottomEditUserNameBinding)bind(component, view, R.layout.widget_bottom_edit_user_name);
  }
}
