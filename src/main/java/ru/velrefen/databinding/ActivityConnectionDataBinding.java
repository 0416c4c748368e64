/*
 * Gives typed, final access to sixteen views of R.layout.activity_connection_data: a back image, a
 * notification CheckBox, six EditTexts, six Material TextInputLayouts, a licence message TextView
 * and a send button. The protected constructor assigns them in one fixed parameter order, so a
 * subclass must pass each located view in its position. The types alone do not catch swaps among
 * the six EditTexts or among the six TextInputLayouts. Static inflate overloads create the layout
 * and return its binding, and the bind overloads wrap an existing tree. Every form without a
 * component argument passes DataBindingUtil.getDefaultComponent().
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import ru.velrefen.R;

/**
 * View references for R.layout.activity_connection_data (ConnectionDataActivity).
 */
public abstract class ActivityConnectionDataBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final CheckBox checkNotification;

  @NonNull
  public final EditText editAddress;

  @NonNull
  public final EditText editEmail;

  @NonNull
  public final EditText editFirstName;

  @NonNull
  public final EditText editFlat;

  @NonNull
  public final EditText editLastName;

  @NonNull
  public final EditText editMiddleName;

  @NonNull
  public final TextView licenceMessage;

  @NonNull
  public final Button sendButton;

  /**
   * These Material containers have names that pair with the edit fields; the binding only holds
   * references and sets no hints or errors.
   */
  @NonNull
  public final TextInputLayout tilAddress;

  @NonNull
  public final TextInputLayout tilEmail;

  @NonNull
  public final TextInputLayout tilFirstName;

  @NonNull
  public final TextInputLayout tilFlat;

  @NonNull
  public final TextInputLayout tilLastName;

  @NonNull
  public final TextInputLayout tilMiddleName;

  /**
   * The sixteen views follow _localFieldCount in alphabetical order of field name; the concrete
   * subclass decides which slot fills each one.
   */
  protected ActivityConnectionDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnBack, CheckBox checkNotification, EditText editAddress, EditText editEmail,
      EditText editFirstName, EditText editFlat, EditText editLastName, EditText editMiddleName,
      TextView licenceMessage, Button sendButton, TextInputLayout tilAddress,
      TextInputLayout tilEmail, TextInputLayout tilFirstName, TextInputLayout tilFlat,
      TextInputLayout tilLastName, TextInputLayout tilMiddleName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.checkNotification = checkNotification;
    this.editAddress = editAddress;
    this.editEmail = editEmail;
    this.editFirstName = editFirstName;
    this.editFlat = editFlat;
    this.editLastName = editLastName;
    this.editMiddleName = editMiddleName;
    this.licenceMessage = licenceMessage;
    this.sendButton = sendButton;
    this.tilAddress = tilAddress;
    this.tilEmail = tilEmail;
    this.tilFirstName = tilFirstName;
    this.tilFlat = tilFlat;
    this.tilLastName = tilLastName;
    this.tilMiddleName = tilMiddleName;
  }

  @NonNull
  public static ActivityConnectionDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityConnectionDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated root is added to root or only takes root's layout
    // parameters.
    return ViewDataBinding.<ActivityConnectionDataBinding>inflateInternal(inflater, R.layout.activity_connection_data, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityConnectionDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityConnectionDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Builds a detached tree with no parent.
    return ViewDataBinding.<ActivityConnectionDataBinding>inflateInternal(inflater, R.layout.activity_connection_data, null, false, component);
  }

  public static ActivityConnectionDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityConnectionDataBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the library method returns a plain ViewDataBinding.
    return (ActivityConnectionDataBinding)bind(component, view, R.layout.activity_connection_data);
  }
}
