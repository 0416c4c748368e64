package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.velrefen.R;

/**
 * View references for R.layout.screen_advert_details (no views are bound from it).
 */
public abstract class ScreenAdvertDetailsBinding extends ViewDataBinding {
  protected ScreenAdvertDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ScreenAdvertDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScreenAdvertDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ScreenAdvertDetailsBinding>inflateInternal(inflater, R.layout.screen_advert_details, root, attachToRoot, component);
  }

  @NonNull
  public static ScreenAdvertDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScreenAdvertDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ScreenAdvertDetailsBinding>inflateInternal(inflater, R.layout.screen_advert_details, null, false, component);
  }

  public static ScreenAdvertDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScreenAdvertDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ScreenAdvertDetailsBinding)bind(component, view, R.layout.screen_advert_details);
  }
}
