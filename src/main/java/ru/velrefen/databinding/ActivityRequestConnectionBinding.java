/*
 * Gives typed, final access to the views of the activity_request_connection layout: a back image,
 * four text fields with their TextInputLayout wrappers, and a send button. Every static inflate
 * and bind path ends in ViewDataBinding, which builds the concrete subclass and passes the found
 * views to the protected constructor.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import ru.velrefen.R;

public abstract class ActivityRequestConnectionBinding extends ViewDataBinding {
  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final Button buttonSendRequestConnection;

  @NonNull
  public final EditText editEmail;

  @NonNull
  public final EditText editLastName;

  @NonNull
  public final EditText editName;

  @NonNull
  public final EditText editPhoneNumber;

  @NonNull
  public final TextInputLayout tilEmail;

  @NonNull
  public final TextInputLayout tilLastName;

  @NonNull
  public final TextInputLayout tilName;

  @NonNull
  public final TextInputLayout tilPhoneNumber;

  /**
   * Only subclasses call this, once the layout has been searched. Each view argument is stored
   * unchanged in the field of the same name, and the first three arguments go to ViewDataBinding.
   */
  protected ActivityRequestConnectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView buttonBack, Button buttonSendRequestConnection, EditText editEmail,
      EditText editLastName, EditText editName, EditText editPhoneNumber, TextInputLayout tilEmail,
      TextInputLayout tilLastName, TextInputLayout tilName, TextInputLayout tilPhoneNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonBack = buttonBack;
    this.buttonSendRequestConnection = buttonSendRequestConnection;
    this.editEmail = editEmail;
    this.editLastName = editLastName;
    this.editName = editName;
    this.editPhoneNumber = editPhoneNumber;
    this.tilEmail = tilEmail;
    this.tilLastName = tilLastName;
    this.tilName = tilName;
    this.tilPhoneNumber = tilPhoneNumber;
  }

  @NonNull
  public static ActivityRequestConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default DataBindingComponent, which is null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRequestConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot follows LayoutInflater rules. With true the inflated tree is added to root;
    // with false root only supplies layout parameters, and the caller adds the returned root
    // itself.
    return ViewDataBinding.<ActivityRequestConnectionBinding>inflateInternal(inflater, R.layout.activity_request_connection, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRequestConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRequestConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must attach the root, for
    // example with setContentView(binding.getRoot()).
    return ViewDataBinding.<ActivityRequestConnectionBinding>inflateInternal(inflater, R.layout.activity_request_connection, null, false, component);
  }

  public static ActivityRequestConnectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRequestConnectionBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a tree inflated from this layout; the cast narrows the
    // library's general result to this screen's type.
    return (ActivityRequestConnectionBinding)bind(component, view, R.layout.activity_request_connection);
  }
}
