/*
 * Typed, final references to the views of the activity_set_email layout: a back image, an email
 * EditText, a TextInputLayout, a hint text, a LinearProgressIndicator and a send button. Every
 * static inflate and bind overload reaches ViewDataBinding, which creates the concrete subclass
 * and fills these fields through the protected constructor.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputLayout;

import ru.velrefen.R;

public abstract class ActivitySetEmailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final EditText email;

  @NonNull
  public final TextView hintEmail;

  @NonNull
  public final TextInputLayout loginLayout;

  @NonNull
  public final LinearProgressIndicator progressRegistration;

  @NonNull
  public final Button sendButton;

  /**
   * Called only from subclasses once the views are found; each view is stored as given, with no
   * null check.
   */
  protected ActivitySetEmailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnBack, EditText email, TextView hintEmail, TextInputLayout loginLayout,
      LinearProgressIndicator progressRegistration, Button sendButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.email = email;
    this.hintEmail = hintEmail;
    this.loginLayout = loginLayout;
    this.progressRegistration = progressRegistration;
    this.sendButton = sendButton;
  }

  @NonNull
  public static ActivitySetEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default DataBindingComponent from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySetEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only shapes layout parameters, and the caller then adds the
    // root itself.
    return ViewDataBinding.<ActivitySetEmailBinding>inflateInternal(inflater, R.layout.activity_set_email, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySetEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySetEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Parentless inflation: root and attachToRoot are fixed to null and false.
    return ViewDataBinding.<ActivitySetEmailBinding>inflateInternal(inflater, R.layout.activity_set_email, null, false, component);
  }

  public static ActivitySetEmailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySetEmailBinding bind(@NonNull View view, @Nullable Object component) {
    // Works only on the root view of an activity_set_email tree; the cast narrows the library
    // result to this type.
    return (ActivitySetEmailBinding)bind(component, view, R.layout.activity_set_email);
  }
}
