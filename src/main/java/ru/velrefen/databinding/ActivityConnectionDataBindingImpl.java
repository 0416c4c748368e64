/*
 * Ties the connection-data form layout to its typed base class. A static table maps sixteen view
 * IDs to slots 1–16. mapBindings fills an array with those views and the root at slot 0, and the
 * private constructor casts each slot into the base fields. The layout has no variables, so the
 * dirty flag only tracks whether a pass is pending: invalidateAll sets it and asks for a rebind,
 * executeBindings clears it, and hasPendingBindings reads it, all under the instance lock.
 */
package ru.velrefen.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.velrefen.R;

public class ActivityConnectionDataBindingImpl extends ActivityConnectionDataBinding {

  /**
   * Null because the layout includes no other binding layouts; mapBindings receives it as is.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Index 0 is the layout root, so mapBindings below is given 17 slots.
    sViewsWithIds.put(R.id.btn_back, 1);
    sViewsWithIds.put(R.id.til_last_name, 2);
    sViewsWithIds.put(R.id.edit_last_name, 3);
    sViewsWithIds.put(R.id.til_first_name, 4);
    sViewsWithIds.put(R.id.edit_first_name, 5);
    sViewsWithIds.put(R.id.til_middle_name, 6);
    sViewsWithIds.put(R.id.edit_middle_name, 7);
    sViewsWithIds.put(R.id.til_address, 8);
    sViewsWithIds.put(R.id.edit_address, 9);
    sViewsWithIds.put(R.id.til_flat, 10);
    sViewsWithIds.put(R.id.edit_flat, 11);
    sViewsWithIds.put(R.id.til_email, 12);
    sViewsWithIds.put(R.id.edit_email, 13);
    sViewsWithIds.put(R.id.check_notification, 14);
    sViewsWithIds.put(R.id.licence_message, 15);
    sViewsWithIds.put(R.id.send_button, 16);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  /**
   * Starts with every bit set (-1L), so the binding counts as pending even before the
   * constructor's invalidateAll narrows it to bit 0x1; zero means nothing is left to bind.
   */
  private long mDirtyFlags = -1L;

  public ActivityConnectionDataBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings runs before the private constructor and returns a 17-slot array: each view whose
    // ID is in sViewsWithIds lands at its mapped index, for example btn_back at 1 and send_button
    // at 16.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }
  private ActivityConnectionDataBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The base constructor takes the views in its own parameter order, not slot order: the
    // CheckBox from slot 14 (check_notification) is the second view, and the Button from slot 16
    // is the tenth. The leading 0 is the number of observed local fields, which is why
    // onFieldChange has no cases.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.CheckBox) bindings[14]
        , (android.widget.EditText) bindings[9]
        , (android.widget.EditText) bindings[13]
        , (android.widget.EditText) bindings[5]
        , (android.widget.EditText) bindings[11]
        , (android.widget.EditText) bindings[3]
        , (android.widget.EditText) bindings[7]
        , (android.widget.TextView) bindings[15]
        , (android.widget.Button) bindings[16]
        , (com.google.android.material.textfield.TextInputLayout) bindings[8]
        , (com.google.android.material.textfield.TextInputLayout) bindings[12]
        , (com.google.android.material.textfield.TextInputLayout) bindings[4]
        , (com.google.android.material.textfield.TextInputLayout) bindings[10]
        , (com.google.android.material.textfield.TextInputLayout) bindings[2]
        , (com.google.android.material.textfield.TextInputLayout) bindings[6]
        );
    // Slot 0 is cast to LinearLayout, so the layout root must be a LinearLayout or construction
    // fails with ClassCastException.
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Records this binding on the root view under its own tag key, separate from the plain tag
    // cleared just above.
    setRootTag(root);
    // Runs last, once every field is assigned, so the first rebind request sees a fully built
    // binding.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Written under the same lock that hasPendingBindings and executeBindings use, so all
        // three see one consistent value.
        mDirtyFlags = 0x1L;
    }
    // Called outside the lock; the base class schedules the pass that ends in executeBindings.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any nonzero value, including the initial -1L, counts as pending.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // No variables or expressions: executing only clears the pending state.
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns true for any variable id and stores nothing, because this class has no variable
    // fields to set.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No local field is observed (count 0 above), so every id falls to the default and reports no
    // change.
    switch (localFieldId) {
      default:
        return false;
    }
  }
}
