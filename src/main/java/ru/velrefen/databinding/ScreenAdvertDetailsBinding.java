/*
 * Declares typed references to five views of the screen_advert_details layout: a progress bar and
 * four text views. Static factories either inflate that layout or wrap an existing tree of it, and
 * each one ends in ViewDataBinding.inflateInternal or bind with R.layout.screen_advert_details.
 * Overloads without a component fill in DataBindingUtil.getDefaultComponent().
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.velrefen.R;

/**
 * View references for R.layout.screen_advert_details, the news item's screen.
 */
public abstract class ScreenAdvertDetailsBinding extends ViewDataBinding {
  @NonNull
  public final TextView advertCategory;

  @NonNull
  public final TextView advertDate;

  @NonNull
  public final TextView advertText;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView textAdvertTitle;

  /**
   * The subclass supplies each view; the fields are final, so they stay fixed for the binding's
   * lifetime.
   */
  protected ScreenAdvertDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView advertCategory, TextView advertDate, TextView advertText, ProgressBar progress,
      TextView textAdvertTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.advertCategory = advertCategory;
    this.advertDate = advertDate;
    this.advertText = advertText;
    this.progress = progress;
    this.textAdvertTitle = textAdvertTitle;
  }

  /**
   * With attachToRoot true the tree joins root immediately; with false, root only lends layout
   * parameters.
   */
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

  /**
   * Inflates without a parent, so the returned root is detached.
   */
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

  /**
   * Binds a tree already inflated from screen_advert_details; the cast in the overload below
   * depends on that.
   */
  public static ScreenAdvertDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScreenAdvertDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ScreenAdvertDetailsBinding)bind(component, view, R.layout.screen_advert_details);
  }
}
