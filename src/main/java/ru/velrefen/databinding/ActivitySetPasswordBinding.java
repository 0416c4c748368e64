/*
 * Holds typed references to the views of the activity_set_password layout and offers factory
 * methods that either inflate that layout or attach to a view tree already built from it. Every
 * public entry point ends in ViewDataBinding, which creates the concrete subclass for
 * R.layout.activity_set_password; that subclass passes the views into the protected constructor.
 * All fields are final, so they are set once and can be held for the life of the binding.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputLayout;

import ru.velrefen.R;

public abstract class ActivitySetPasswordBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView error;

  @NonNull
  public final TextView label;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final EditText password;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final LinearProgressIndicator progressRegistration;

  @NonNull
  public final TextView rule1;

  /**
   * rule1 to rule3 each have a separate Active view, and the binding exposes both; nothing in this
   * class decides which of the two is visible.
   */
  @NonNull
  public final TextView rule1Active;

  @NonNull
  public final TextView rule2;

  @NonNull
  public final TextView rule2Active;

  @NonNull
  public final TextView rule3;

  @NonNull
  public final TextView rule3Active;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * _localFieldCount goes straight to ViewDataBinding, which uses it to size its table of observed
   * fields. The view arguments are stored unchanged, in the same order as the field declarations.
   */
  protected ActivitySetPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnBack, TextView error, TextView label, Button nextButton, EditText password,
      TextInputLayout passwordLayout, LinearProgressIndicator progressRegistration, TextView rule1,
      TextView rule1Active, TextView rule2, TextView rule2Active, TextView rule3,
      TextView rule3Active, Toolbar toolbar, TextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.error = error;
    this.label = label;
    this.nextButton = nextButton;
    this.password = password;
    this.passwordLayout = passwordLayout;
    this.progressRegistration = progressRegistration;
    this.rule1 = rule1;
    this.rule1Active = rule1Active;
    this.rule2 = rule2;
    this.rule2Active = rule2Active;
    this.rule3 = rule3;
    this.rule3Active = rule3Active;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull
  public static ActivitySetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the library's default binding component and then defers to the four-argument
    // overload, so both overloads share one inflateInternal call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters for the new view. With true,
    // the inflated view is also added to root.
    return ViewDataBinding.<ActivitySetPasswordBinding>inflateInternal(inflater, R.layout.activity_set_password, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Same pattern as the three-argument form: the default component is filled in, then the
    // overload that takes a component does the work.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and attachToRoot false. The view is created detached, and the layout_
    // attributes of its top element are not turned into layout parameters.
    return ViewDataBinding.<ActivitySetPasswordBinding>inflateInternal(inflater, R.layout.activity_set_password, null, false, component);
  }

  public static ActivitySetPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySetPasswordBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view tree inflated from R.layout.activity_set_password, since bind
    // picks the binding class by that layout id.
    return (ActivitySetPasswordBinding)bind(component, view, R.layout.activity_set_password);
  }
}
