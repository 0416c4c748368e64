/*
 * Exposes thirteen typed view references: four EditTexts, four TextInputLayouts, a CheckBox, a
 * TextView, a Button, an ImageView and a progress indicator. It also holds the static factories
 * that build the binding. inflate goes through ViewDataBinding.inflateInternal with
 * R.layout.activity_personal_data, and bind wraps a view already inflated from that layout.
 * Overloads without a component use DataBindingUtil.getDefaultComponent(). A concrete subclass
 * supplies the views through the protected constructor, and after that the final fields never
 * change.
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

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputLayout;

import ru.velrefen.R;

/**
 * View references for R.layout.activity_personal_data (PersonalDataActivity).
 */
public abstract class ActivityPersonalDataBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final CheckBox checkAgreement;

  @NonNull
  public final EditText editEmail;

  @NonNull
  public final EditText editFirstName;

  @NonNull
  public final EditText editLastName;

  @NonNull
  public final EditText editMiddleName;

  @NonNull
  public final TextView licenceMessage;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final LinearProgressIndicator progressRegistration;

  @NonNull
  public final TextInputLayout tilEmail;

  @NonNull
  public final TextInputLayout tilFirstName;

  @NonNull
  public final TextInputLayout tilLastName;

  @NonNull
  public final TextInputLayout tilMiddleName;

  /**
   * Takes the views in alphabetical field order. The order matters because the subclass passes
   * them by position: swapping two parameters of the same type, such as editFirstName and
   * editLastName, would compile and silently swap the fields.
   */
  protected ActivityPersonalDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnBack, CheckBox checkAgreement, EditText editEmail, EditText editFirstName,
      EditText editLastName, EditText editMiddleName, TextView licenceMessage, Button nextButton,
      LinearProgressIndicator progressRegistration, TextInputLayout tilEmail,
      TextInputLayout tilFirstName, TextInputLayout tilLastName, TextInputLayout tilMiddleName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.checkAgreement = checkAgreement;
    this.editEmail = editEmail;
    this.editFirstName = editFirstName;
    this.editLastName = editLastName;
    this.editMiddleName = editMiddleName;
    this.licenceMessage = licenceMessage;
    this.nextButton = nextButton;
    this.progressRegistration = progressRegistration;
    this.tilEmail = tilEmail;
    this.tilFirstName = tilFirstName;
    this.tilLastName = tilLastName;
    this.tilMiddleName = tilMiddleName;
  }

  @NonNull
  public static ActivityPersonalDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default DataBindingComponent, the object the
    // library consults for binding adapters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPersonalDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPersonalDataBinding>inflateInternal(inflater, R.layout.activity_personal_data, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPersonalDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; the caller adds getRoot() to a container or
    // sets it as content.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPersonalDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPersonalDataBinding>inflateInternal(inflater, R.layout.activity_personal_data, null, false, component);
  }

  public static ActivityPersonalDataBinding bind(@NonNull View view) {
    // Meant for a view hierarchy inflated elsewhere: it returns the binding for that view and does
    // not inflate a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPersonalDataBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id passed here selects which binding the library creates for the view; the result
    // is cast to this type.
    return (ActivityPersonalDataBinding)bind(component, view, R.layout.activity_personal_data);
  }
}
