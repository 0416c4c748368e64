/*
 * Holds the back image, the repeat message text, a PinView and the repeat button of
 * R.layout.activity_confirm_code2 as final fields, set once by the protected constructor. The
 * static inflate overloads create the layout and its binding, while the bind overloads attach a
 * binding to an existing view. Each overload without a component argument calls its deprecated
 * sibling with DataBindingUtil.getDefaultComponent(). The pinPass field has the app's own PinView
 * type, so changing that view to another class in the layout breaks the cast in the subclass.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.velrefen.R;
import ru.velrefen.widgets.PinView;

public abstract class ActivityConfirmCode2Binding extends ViewDataBinding {
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView mesRepeat;

  @NonNull
  public final PinView pinPass;

  @NonNull
  public final Button repeatButton;

  protected ActivityConfirmCode2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnBack, TextView mesRepeat, PinView pinPass, Button repeatButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.mesRepeat = mesRepeat;
    this.pinPass = pinPass;
    this.repeatButton = repeatButton;
  }

  @NonNull
  public static ActivityConfirmCode2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityConfirmCode2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated tree is added to root; the binding is returned
    // either way.
    return ViewDataBinding.<ActivityConfirmCode2Binding>inflateInternal(inflater, R.layout.activity_confirm_code2, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityConfirmCode2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityConfirmCode2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityConfirmCode2Binding>inflateInternal(inflater, R.layout.activity_confirm_code2, null, false, component);
  }

  public static ActivityConfirmCode2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityConfirmCode2Binding bind(@NonNull View view, @Nullable Object component) {
    // Works on a view already inflated from this layout instead of creating a new one.
    return (ActivityConfirmCode2Binding)bind(component, view, R.layout.activity_confirm_code2);
  }
}
