/*
 * Typed base for the connection-request layout, holding the back image and the cancel and next
 * buttons as final fields. Every static factory resolves to R.layout.activity_connection_request.
 * The overloads without a component fetch DataBindingUtil's default component and delegate to the
 * deprecated overloads. Those call inflateInternal for inflation, or the base bind for an existing
 * view. ActivityConnectionRequestBindingImpl supplies the views through the protected constructor.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.velrefen.R;

public abstract class ActivityConnectionRequestBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button nextButton;

  /**
   * Only a subclass can build this; the views arrive already found in the inflated tree, and the
   * local field count passes straight to ViewDataBinding.
   */
  protected ActivityConnectionRequestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnBack, Button cancelButton, Button nextButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.cancelButton = cancelButton;
    this.nextButton = nextButton;
  }

  /**
   * Adds the new tree to root only when attachToRoot is true; otherwise root, if given, only
   * supplies layout parameters.
   */
  @NonNull
  public static ActivityConnectionRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityConnectionRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // component may be null; it is handed to inflateInternal unchanged, together with this class's
    // layout id.
    return ViewDataBinding.<ActivityConnectionRequestBinding>inflateInternal(inflater, R.layout.activity_connection_request, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityConnectionRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityConnectionRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned tree is detached and its root gets no parent
    // layout parameters.
    return ViewDataBinding.<ActivityConnectionRequestBinding>inflateInternal(inflater, R.layout.activity_connection_request, null, false, component);
  }

  /**
   * For a view already inflated from R.layout.activity_connection_request; uses the default
   * component.
   */
  public static ActivityConnectionRequestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityConnectionRequestBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view's layout matches this class's layout id.
    return (ActivityConnectionRequestBinding)bind(component, view, R.layout.activity_connection_request);
  }
}
