/*
 * Gives typed access to seventeen views of R.layout.activity_registration_info_esia. They include
 * two EditText inputs with their TextInputLayouts and hints, period texts, an error TextView and
 * Group, a CheckBox with a message text, back and next controls, a progress indicator, a
 * ScrollView and the ActiveSlidingUpPanel that is the root. Compared with
 * ActivityRegistrationInfoBinding it has no buttonRequestConnection and adds checkPersonalData and
 * licenceMessage. Bindings come from inflating the layout or from wrapping an existing root, and
 * the overloads without a component forward DataBindingUtil.getDefaultComponent().
 * ActivityRegistrationInfoEsiaBindingImpl supplies the views to the protected constructor once,
 * and every field is final.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputLayout;

import ru.velrefen.R;
import ru.velrefen.widgets.ActiveSlidingUpPanel;

public abstract class ActivityRegistrationInfoEsiaBinding extends ViewDataBinding {
  @NonNull
  public final EditText account;

  @NonNull
  public final TextView accountHint;

  @NonNull
  public final TextInputLayout accountLayout;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final CheckBox checkPersonalData;

  @NonNull
  public final TextView errorText;

  /**
   * A ConstraintLayout Group, whose visibility is applied to the views it references.
   */
  @NonNull
  public final Group groupError;

  @NonNull
  public final TextView licenceMessage;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final TextView period;

  @NonNull
  public final TextView periodHint;

  @NonNull
  public final LinearProgressIndicator progressRegistration;

  @NonNull
  public final ScrollView scrollView;

  /**
   * The layout root, the same view getRoot() returns.
   */
  @NonNull
  public final ActiveSlidingUpPanel slidingLayout;

  @NonNull
  public final EditText sum;

  @NonNull
  public final TextView sumHint;

  @NonNull
  public final TextInputLayout sumLayout;

  /**
   * The parameters follow the alphabetical field order. With five TextViews among them, a swap
   * between same-typed views would compile yet store the wrong view.
   */
  protected ActivityRegistrationInfoEsiaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText account, TextView accountHint, TextInputLayout accountLayout, ImageView btnBack,
      CheckBox checkPersonalData, TextView errorText, Group groupError, TextView licenceMessage,
      Button nextButton, TextView period, TextView periodHint,
      LinearProgressIndicator progressRegistration, ScrollView scrollView,
      ActiveSlidingUpPanel slidingLayout, EditText sum, TextView sumHint, TextInputLayout sumLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.account = account;
    this.accountHint = accountHint;
    this.accountLayout = accountLayout;
    this.btnBack = btnBack;
    this.checkPersonalData = checkPersonalData;
    this.errorText = errorText;
    this.groupError = groupError;
    this.licenceMessage = licenceMessage;
    this.nextButton = nextButton;
    this.period = period;
    this.periodHint = periodHint;
    this.progressRegistration = progressRegistration;
    this.scrollView = scrollView;
    this.slidingLayout = slidingLayout;
    this.sum = sum;
    this.sumHint = sumHint;
    this.sumLayout = sumLayout;
  }

  @NonNull
  public static ActivityRegistrationInfoEsiaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null. attachToRoot decides whether the inflated panel is added to it or root
    // only lends layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRegistrationInfoEsiaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRegistrationInfoEsiaBinding>inflateInternal(inflater, R.layout.activity_registration_info_esia, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRegistrationInfoEsiaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRegistrationInfoEsiaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is used, so the caller attaches the returned panel.
    return ViewDataBinding.<ActivityRegistrationInfoEsiaBinding>inflateInternal(inflater, R.layout.activity_registration_info_esia, null, false, component);
  }

  public static ActivityRegistrationInfoEsiaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRegistrationInfoEsiaBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the ActiveSlidingUpPanel root of activity_registration_info_esia.
    return (ActivityRegistrationInfoEsiaBinding)bind(component, view, R.layout.activity_registration_info_esia);
  }
}
