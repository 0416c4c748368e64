/*
 * Holds typed references to every view of the fragment_profile layout: the name, organisation,
 * items, phone and email rows, the push-setting toggles, the buttons, and the sliding panel at the
 * root. Callers get an instance from the inflate overloads or from bind. Each path goes through
 * ViewDataBinding, which creates the concrete subclass for R.layout.fragment_profile; that
 * subclass resolves the views by id and passes them to the protected constructor in field order.
 * The fields are final, and the class holds no state beyond them and what ViewDataBinding keeps.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.velrefen.R;
import ru.velrefen.widgets.ActiveSlidingUpPanel;

public abstract class FragmentProfileBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView addPersonalAccount;

  /**
   * Declared as a LinearLayout rather than a Button, so click handling for this field has to be
   * set on the container.
   */
  @NonNull
  public final LinearLayout btnEsia;

  @NonNull
  public final AppCompatTextView btnSettings;

  @NonNull
  public final AppCompatImageView btnUnbind;

  /**
   * cancelEmail, repeatEmail and the three unapprovedEmail fields are held apart from the email
   * row fields. Nothing in this class decides which of them is shown.
   */
  @NonNull
  public final AppCompatTextView cancelEmail;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final AppCompatImageView editEmailButton;

  @NonNull
  public final AppCompatImageView editPhoneButton;

  @NonNull
  public final AppCompatImageView editUserNameButton;

  @NonNull
  public final AppCompatTextView email;

  @NonNull
  public final AppCompatImageView emailIcon;

  @NonNull
  public final RelativeLayout emailLayout;

  @NonNull
  public final AppCompatTextView emailTitle;

  @NonNull
  public final AppCompatImageView fieldIcon;

  /**
   * A ConstraintLayout Group applies its visibility to every view it references in the layout. So
   * switching groupPushOff and groupPushOn shows one push state or the other without touching each
   * child.
   */
  @NonNull
  public final Group groupPushOff;

  @NonNull
  public final Group groupPushOn;

  @NonNull
  public final AppCompatImageView imageLock;

  @NonNull
  public final AppCompatImageView imagePushOff;

  @NonNull
  public final AppCompatImageView imagePushOn;

  @NonNull
  public final RelativeLayout itemsLayout;

  @NonNull
  public final LinearLayout itemsParent;

  @NonNull
  public final AppCompatTextView itemsTitle;

  @NonNull
  public final AppCompatTextView labelPushOff;

  @NonNull
  public final AppCompatTextView labelPushOn;

  /**
   * Typed as a plain View, so only base View methods are available without a cast.
   */
  @NonNull
  public final View line2;

  @NonNull
  public final AppCompatImageView logoEsia;

  @NonNull
  public final LinearLayout logoutButton;

  @NonNull
  public final AppCompatTextView organisation;

  @NonNull
  public final AppCompatImageView organisationIcon;

  @NonNull
  public final RelativeLayout organisationLayout;

  @NonNull
  public final AppCompatTextView organisationTitle;

  @NonNull
  public final AppCompatTextView phone;

  @NonNull
  public final AppCompatImageView phoneIcon;

  @NonNull
  public final AppCompatTextView phoneTitle;

  /**
   * The ProgressBar sits beside the content rather than inside it; showing or hiding it is up to
   * the caller.
   */
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final AppCompatTextView repeatEmail;

  /**
   * The root of the layout: the subclass receives it in slot 0 and replaces its tag with the
   * binding.
   */
  @NonNull
  public final ActiveSlidingUpPanel slidingLayout;

  @NonNull
  public final RelativeLayout slidingParent;

  @NonNull
  public final AppCompatTextView tvEsia;

  @NonNull
  public final AppCompatTextView tvPushOff;

  @NonNull
  public final AppCompatTextView tvPushOn;

  @NonNull
  public final AppCompatTextView unapprovedEmail;

  @NonNull
  public final AppCompatImageView unapprovedEmailIcon;

  @NonNull
  public final RelativeLayout unapprovedEmailLayout;

  @NonNull
  public final AppCompatTextView userName;

  /**
   * A FrameLayout wrapping the btnEsia, tvEsia and logoEsia views is not implied here; only the
   * type is fixed, so the caller must look up the children through their own fields.
   */
  @NonNull
  public final FrameLayout viewEsia;

  @NonNull
  public final ConstraintLayout viewSettingsPush;

  /**
   * Parameters are in alphabetical order of the field names, and the subclass must pass its slots
   * in exactly that order. Swapping two arguments of the same type, such as email and emailTitle,
   * still compiles but binds the wrong view.
   */
  protected FragmentProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView addPersonalAccount, LinearLayout btnEsia, AppCompatTextView btnSettings,
      AppCompatImageView btnUnbind, AppCompatTextView cancelEmail, LinearLayout content,
      AppCompatImageView editEmailButton, AppCompatImageView editPhoneButton,
      AppCompatImageView editUserNameButton, AppCompatTextView email, AppCompatImageView emailIcon,
      RelativeLayout emailLayout, AppCompatTextView emailTitle, AppCompatImageView fieldIcon,
      Group groupPushOff, Group groupPushOn, AppCompatImageView imageLock,
      AppCompatImageView imagePushOff, AppCompatImageView imagePushOn,
      RelativeLayout itemsLayout, LinearLayout itemsParent, AppCompatTextView itemsTitle,
      AppCompatTextView labelPushOff, AppCompatTextView labelPushOn, View line2,
      AppCompatImageView logoEsia, LinearLayout logoutButton, AppCompatTextView organisation,
      AppCompatImageView organisationIcon, RelativeLayout organisationLayout,
      AppCompatTextView organisationTitle, AppCompatTextView phone, AppCompatImageView phoneIcon,
      AppCompatTextView phoneTitle, ProgressBar progress, AppCompatTextView repeatEmail,
      ActiveSlidingUpPanel slidingLayout, RelativeLayout slidingParent, AppCompatTextView tvEsia,
      AppCompatTextView tvPushOff, AppCompatTextView tvPushOn, AppCompatTextView unapprovedEmail,
      AppCompatImageView unapprovedEmailIcon, RelativeLayout unapprovedEmailLayout,
      AppCompatTextView userName, FrameLayout viewEsia,
      ConstraintLayout viewSettingsPush) {
    // _localFieldCount is forwarded unchanged; the subclass passes 0, so no observed fields are
    // allocated.
    super(_bindingComponent, _root, _localFieldCount);
    this.addPersonalAccount = addPersonalAccount;
    this.btnEsia = btnEsia;
    this.btnSettings = btnSettings;
    this.btnUnbind = btnUnbind;
    this.cancelEmail = cancelEmail;
    this.content = content;
    this.editEmailButton = editEmailButton;
    this.editPhoneButton = editPhoneButton;
    this.editUserNameButton = editUserNameButton;
    this.email = email;
    this.emailIcon = emailIcon;
    this.emailLayout = emailLayout;
    this.emailTitle = emailTitle;
    this.fieldIcon = fieldIcon;
    this.groupPushOff = groupPushOff;
    this.groupPushOn = groupPushOn;
    this.imageLock = imageLock;
    this.imagePushOff = imagePushOff;
    this.imagePushOn = imagePushOn;
    this.itemsLayout = itemsLayout;
    this.itemsParent = itemsParent;
    this.itemsTitle = itemsTitle;
    this.labelPushOff = labelPushOff;
    this.labelPushOn = labelPushOn;
    this.line2 = line2;
    this.logoEsia = logoEsia;
    this.logoutButton = logoutButton;
    this.organisation = organisation;
    this.organisationIcon = organisationIcon;
    this.organisationLayout = organisationLayout;
    this.organisationTitle = organisationTitle;
    this.phone = phone;
    this.phoneIcon = phoneIcon;
    this.phoneTitle = phoneTitle;
    this.progress = progress;
    this.repeatEmail = repeatEmail;
    this.slidingLayout = slidingLayout;
    this.slidingParent = slidingParent;
    this.tvEsia = tvEsia;
    this.tvPushOff = tvPushOff;
    this.tvPushOn = tvPushOn;
    this.unapprovedEmail = unapprovedEmail;
    this.unapprovedEmailIcon = unapprovedEmailIcon;
    this.unapprovedEmailLayout = unapprovedEmailLayout;
    this.userName = userName;
    this.viewEsia = viewEsia;
    this.viewSettingsPush = viewSettingsPush;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default binding component, then delegates so every inflate path uses
    // R.layout.fragment_profile in one place.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the view is added to root. With false, root only contributes layout
    // parameters.
    return ViewDataBinding.<FragmentProfileBinding>inflateInternal(inflater, R.layout.fragment_profile, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Defaults the component and delegates to the detached form below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and attachToRoot false create a detached view, and the top element's layout_
    // attributes are not applied.
    return ViewDataBinding.<FragmentProfileBinding>inflateInternal(inflater, R.layout.fragment_profile, null, false, component);
  }

  public static FragmentProfileBinding bind(@NonNull View view) {
    // Uses the default component; the given view must be the root of a fragment_profile tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on bind creating the class registered for R.layout.fragment_profile; a view
    // from another layout gets a different binding type.
    return (FragmentProfileBinding)bind(component, view, R.layout.fragment_profile);
  }
}
