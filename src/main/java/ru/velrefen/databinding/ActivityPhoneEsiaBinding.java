/*
 * Holds the five views of R.layout.activity_phone_esia. These are the same fields as
 * ActivityPhoneBinding without btnEnterESIA: an EditText, a CheckBox, two TextViews and one
 * Button. The static inflate and bind overloads route to ViewDataBinding with this layout id,
 * using the default component when none is given. The protected constructor sets the final fields
 * once.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.velrefen.R;

public abstract class ActivityPhoneEsiaBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkPersonalData;

  @NonNull
  public final EditText editLoginPhone;

  @NonNull
  public final TextView enterPhoneError;

  @NonNull
  public final TextView licenceMessage;

  @NonNull
  public final Button sendButton;

  /**
   * Arguments come in alphabetical field order. enterPhoneError and licenceMessage are both
   * TextViews, so their order must match the subclass's call, or the fields swap silently.
   */
  protected ActivityPhoneEsiaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkPersonalData, EditText editLoginPhone, TextView enterPhoneError,
      TextView licenceMessage, Button sendButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkPersonalData = checkPersonalData;
    this.editLoginPhone = editLoginPhone;
    this.enterPhoneError = enterPhoneError;
    this.licenceMessage = licenceMessage;
    this.sendButton = sendButton;
  }

  @NonNull
  public static ActivityPhoneEsiaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPhoneEsiaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout with root and attachToRoot as given and returns its
    // binding, typed as this class.
    return ViewDataBinding.<ActivityPhoneEsiaBinding>inflateInternal(inflater, R.layout.activity_phone_esia, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPhoneEsiaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPhoneEsiaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated root is not attached and the caller adds getRoot() where
    // it is needed.
    return ViewDataBinding.<ActivityPhoneEsiaBinding>inflateInternal(inflater, R.layout.activity_phone_esia, null, false, component);
  }

  public static ActivityPhoneEsiaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPhoneEsiaBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or builds the binding for a view already inflated from activity_phone_esia and
    // casts it to this type.
    return (ActivityPhoneEsiaBinding)bind(component, view, R.layout.activity_phone_esia);
  }
}
