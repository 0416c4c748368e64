/*
 * Exposes typed references to the views of the activity_you_address layout, including the toolbar,
 * the found-address text and the navigation buttons. Instances come either from the inflate
 * overloads, which create the views, or from bind, which attaches to existing ones. Both paths go
 * through ViewDataBinding, which creates the concrete subclass for R.layout.activity_you_address
 * and hands the views to the protected constructor; the fields are final and keep those views for
 * the binding's lifetime.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import ru.velrefen.R;

public abstract class ActivityYouAddressBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final Button btnWrongAddress;

  @NonNull
  public final AppCompatTextView foundAddress;

  @NonNull
  public final AppCompatTextView label;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final LinearProgressIndicator progressRegistration;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView toolbarTitle;

  /**
   * The view arguments arrive in alphabetical order of the field names and are stored as given.
   * _localFieldCount is forwarded to ViewDataBinding to size its observed-field table.
   */
  protected ActivityYouAddressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView btnBack, Button btnWrongAddress, AppCompatTextView foundAddress,
      AppCompatTextView label, Button nextButton, LinearProgressIndicator progressRegistration,
      Toolbar toolbar, AppCompatTextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnWrongAddress = btnWrongAddress;
    this.foundAddress = foundAddress;
    this.label = label;
    this.nextButton = nextButton;
    this.progressRegistration = progressRegistration;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull
  public static ActivityYouAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default binding component and delegates, so every inflate path reaches one
    // inflateInternal call with R.layout.activity_you_address.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityYouAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the new view to root. False only borrows root's layout parameters,
    // and the caller must add the view itself.
    return ViewDataBinding.<ActivityYouAddressBinding>inflateInternal(inflater, R.layout.activity_you_address, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityYouAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityYouAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false yields a detached view whose top-level layout_
    // attributes are not applied.
    return ViewDataBinding.<ActivityYouAddressBinding>inflateInternal(inflater, R.layout.activity_you_address, null, false, component);
  }

  public static ActivityYouAddressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityYouAddressBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from R.layout.activity_you_address; the layout id tells bind which
    // binding class to create, and the cast relies on that.
    return (ActivityYouAddressBinding)bind(component, view, R.layout.activity_you_address);
  }
}
