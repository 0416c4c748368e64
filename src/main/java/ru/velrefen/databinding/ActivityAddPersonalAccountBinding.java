/*
 * Exposes the four views of the add-personal-account layout as final fields and offers static ways
 * to obtain them. The inflate overloads build the layout and return its binding, while the bind
 * overloads wrap a view tree that is already inflated. The fields are set once by the protected
 * constructor, which a concrete subclass calls with the views it located; _localFieldCount is
 * passed on to ViewDataBinding unchanged. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.velrefen.R;

/**
 * The views of R.layout.activity_add_personal_account that AddPersonalAccountActivity binds.
 */
public abstract class ActivityAddPersonalAccountBinding extends ViewDataBinding {
  @NonNull
  public final EditText account;

  @NonNull
  public final EditText sum;

  @NonNull
  public final TextView period;

  @NonNull
  public final Button addButton;

  protected ActivityAddPersonalAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText account, EditText sum, TextView period, Button addButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.account = account;
    this.sum = sum;
    this.period = period;
    this.addButton = addButton;
  }

  @NonNull
  public static ActivityAddPersonalAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The inflated tree is added to root only when attachToRoot is true; otherwise root just
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddPersonalAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAddPersonalAccountBinding>inflateInternal(inflater, R.layout.activity_add_personal_account, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddPersonalAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddPersonalAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view gets no layout parameters from a container and is left
    // unattached.
    return ViewDataBinding.<ActivityAddPersonalAccountBinding>inflateInternal(inflater, R.layout.activity_add_personal_account, null, false, component);
  }

  public static ActivityAddPersonalAccountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddPersonalAccountBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the library method returns a plain ViewDataBinding for the given
    // layout id.
    return (ActivityAddPersonalAccountBinding)bind(component, view, R.layout.activity_add_personal_account);
  }
}
