/*
 * Typed references for R.layout.activity_pin_code: an ImageView, two TextViews named title and
 * hint, a progress indicator, and two of the app's widgets, PinView and PinKeyboardView. The
 * static inflate overloads reach ViewDataBinding.inflateInternal with that layout id, and the bind
 * overloads wrap a view that is already inflated. Overloads without a component fill in
 * DataBindingUtil.getDefaultComponent(). The protected constructor receives the views from a
 * subclass and stores them in final fields.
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

import com.google.android.material.progressindicator.LinearProgressIndicator;

import ru.velrefen.R;
import ru.velrefen.widgets.PinKeyboardView;
import ru.velrefen.widgets.PinView;

public abstract class ActivityPinCodeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView hint;

  @NonNull
  public final PinKeyboardView keyboard;

  @NonNull
  public final PinView pinView;

  @NonNull
  public final LinearProgressIndicator progressRegistration;

  @NonNull
  public final TextView title;

  /**
   * Parameters keep alphabetical field order. hint and title are both TextViews, so a caller
   * passing them the other way round compiles and swaps the two fields.
   */
  protected ActivityPinCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnBack, TextView hint, PinKeyboardView keyboard, PinView pinView,
      LinearProgressIndicator progressRegistration, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.hint = hint;
    this.keyboard = keyboard;
    this.pinView = pinView;
    this.progressRegistration = progressRegistration;
    this.title = title;
  }

  @NonNull
  public static ActivityPinCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the new view to root; false keeps it detached while root provides
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPinCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPinCodeBinding>inflateInternal(inflater, R.layout.activity_pin_code, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPinCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the four-argument form with a null parent and attachToRoot false, using the default
    // component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPinCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPinCodeBinding>inflateInternal(inflater, R.layout.activity_pin_code, null, false, component);
  }

  public static ActivityPinCodeBinding bind(@NonNull View view) {
    // Uses the default component, matching the inflate overloads that also omit one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPinCodeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityPinCodeBinding)bind(component, view, R.layout.activity_pin_code);
  }
}
