/*
 * Exposes the iframe webview bottom sheet layout through static inflate and bind helpers. No view
 * in it is bound by id, so callers reach its content through getRoot(). Every helper routes to the
 * library with this layout id, which yields the concrete subclass.
 */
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
 * View references for R.layout.widget_bottom_iframe_webview (no views are bound from it).
 */
public abstract class WidgetBottomIframeWebviewBinding extends ViewDataBinding {
  /**
   * Sets no view fields. The concrete subclass passes zero observed fields.
   */
  protected WidgetBottomIframeWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static WidgetBottomIframeWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, using the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WidgetBottomIframeWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the root is added to the parent. Otherwise the parent only shapes
    // its layout params.
    return ViewDataBinding.<WidgetBottomIframeWebviewBinding>inflateInternal(inflater, R.layout.widget_bottom_iframe_webview, root, attachToRoot, component);
  }

  @NonNull
  public static WidgetBottomIframeWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WidgetBottomIframeWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller attaches the returned root itself.
    return ViewDataBinding.<WidgetBottomIframeWebviewBinding>inflateInternal(inflater, R.layout.widget_bottom_iframe_webview, null, false, component);
  }

  public static WidgetBottomIframeWebviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WidgetBottomIframeWebviewBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds a binding around a view already inflated from this layout.
    return (WidgetBottomIframeWebviewBinding)bind(component, view, R.layout.widget_bottom_iframe_webview);
  }
}
