/*
 * Typed references to the six views of R.layout.activity_phone: an EditText, a CheckBox, two
 * TextViews and two Buttons, sendButton and btnEnterESIA. A binding is created through inflate,
 * which ends in ViewDataBinding.inflateInternal with that layout id, or through bind for a view
 * that is already inflated. Overloads without a component use
 * DataBindingUtil.getDefaultComponent(). The subclass fills the final fields once through the
 * protected constructor.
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

public abstract class ActivityPhoneBinding extends ViewDataBinding {
  @NonNull
  public final Button btnEnterESIA;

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
   * Parameters follow the field order. btnEnterESIA and sendButton are both Buttons, so the
   * subclass must pass them in this order, or the two fields swap without any compile error.
   */
  protected ActivityPhoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnEnterESIA, CheckBox checkPersonalData, EditText editLoginPhone,
      TextView enterPhoneError, TextView licenceMessage, Button sendButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnEnterESIA = btnEnterESIA;
    this.checkPersonalData = checkPersonalData;
    this.editLoginPhone = editLoginPhone;
    this.enterPhoneError = enterPhoneError;
    this.licenceMessage = licenceMessage;
    this.sendButton = sendButton;
  }

  @NonNull
  public static ActivityPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated root is added to root; with false, root only provides
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPhoneBinding>inflateInternal(inflater, R.layout.activity_phone, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller places getRoot() itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPhoneBinding>inflateInternal(inflater, R.layout.activity_phone, null, false, component);
  }

  public static ActivityPhoneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPhoneBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts whatever the library returns for the view and the activity_phone layout id to this
    // type.
    return (ActivityPhoneBinding)bind(component, view, R.layout.activity_phone);
  }
}
