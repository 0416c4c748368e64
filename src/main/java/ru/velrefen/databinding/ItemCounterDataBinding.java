/*
 * Exposes nine views of the item_counter_data layout as non-null public fields: five TextViews,
 * three ImageViews and a LinearLayout. The binding is created either by inflating that layout or
 * by wrapping an existing root view. All inflate and bind overloads reach
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.item_counter_data; the
 * overloads without a component use DataBindingUtil.getDefaultComponent(). The fields are set once
 * in the protected constructor and cannot change afterwards.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.velrefen.R;

/**
 * View references for R.layout.item_counter_data.
 */
public abstract class ItemCounterDataBinding extends ViewDataBinding {
  @NonNull
  public final TextView attorneyDate;

  @NonNull
  public final ImageView counterIcon;

  @NonNull
  public final TextView counterName;

  @NonNull
  public final TextView counterNumber;

  @NonNull
  public final TextView counterType;

  @NonNull
  public final ImageView optionsButton;

  @NonNull
  public final TextView status;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final LinearLayout statusLayout;

  /**
   * Several parameters share a type (five TextViews and three ImageViews), so the compiler cannot
   * catch two of them swapped. Callers must follow this order exactly; otherwise, for example,
   * status could end up holding the view meant for counterType.
   */
  protected ItemCounterDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView attorneyDate, ImageView counterIcon, TextView counterName, TextView counterNumber,
      TextView counterType, ImageView optionsButton, TextView status, ImageView statusIcon,
      LinearLayout statusLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.attorneyDate = attorneyDate;
    this.counterIcon = counterIcon;
    this.counterName = counterName;
    this.counterNumber = counterNumber;
    this.counterType = counterType;
    this.optionsButton = optionsButton;
    this.status = status;
    this.statusIcon = statusIcon;
    this.statusLayout = statusLayout;
  }

  @NonNull
  public static ItemCounterDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCounterDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false and root is non-null, root only supplies the layout parameters,
    // and the inflated row stays detached.
    return ViewDataBinding.<ItemCounterDataBinding>inflateInternal(inflater, R.layout.item_counter_data, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCounterDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCounterDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's layout parameters are not resolved against a container.
    return ViewDataBinding.<ItemCounterDataBinding>inflateInternal(inflater, R.layout.item_counter_data, null, false, component);
  }

  public static ItemCounterDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCounterDataBinding bind(@NonNull View view, @Nullable Object component) {
    // view is expected to be the root of an inflated item_counter_data tree.
    return (ItemCounterDataBinding)bind(component, view, R.layout.item_counter_data);
  }
}
