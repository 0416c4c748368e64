/*
 * Typed base for the demonstration layout, exposing its ViewPager, the SliderIndicators view, and
 * the login and QR buttons as final fields. Every static factory ends at
 * R.layout.activity_demonstration: the inflate overloads reach ViewDataBinding.inflateInternal,
 * and the bind overloads reach the base bind. Variants without a component pass DataBindingUtil's
 * default one. The fields are set only through the protected constructor, which a subclass calls
 * with views found in the inflated tree.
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
import androidx.viewpager.widget.ViewPager;

import ru.velrefen.R;
import ru.velrefen.slider.SliderIndicators;

public abstract class ActivityDemonstrationBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager container;

  @NonNull
  public final SliderIndicators indicators;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final Button qrButton;

  /**
   * Subclasses pass the views in the order pager, indicators, login button, QR button. The two
   * Buttons share a type, so swapping them compiles without complaint.
   */
  protected ActivityDemonstrationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager container, SliderIndicators indicators, Button loginButton, Button qrButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.indicators = indicators;
    this.loginButton = loginButton;
    this.qrButton = qrButton;
  }

  /**
   * Attaches the new tree to root only when attachToRoot is true.
   */
  @NonNull
  public static ActivityDemonstrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDemonstrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // component may be null; it goes to inflateInternal unchanged, together with the layout id.
    return ViewDataBinding.<ActivityDemonstrationBinding>inflateInternal(inflater, R.layout.activity_demonstration, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDemonstrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDemonstrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false attach mean the result is not added to any view.
    return ViewDataBinding.<ActivityDemonstrationBinding>inflateInternal(inflater, R.layout.activity_demonstration, null, false, component);
  }

  /**
   * Expects a view whose tree came from R.layout.activity_demonstration; uses the default
   * component.
   */
  public static ActivityDemonstrationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDemonstrationBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view's layout id matching this class.
    return (ActivityDemonstrationBinding)bind(component, view, R.layout.activity_demonstration);
  }
}
