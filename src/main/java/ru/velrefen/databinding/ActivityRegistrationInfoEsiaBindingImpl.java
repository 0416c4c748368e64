/*
 * Resolves the views of activity_registration_info_esia and tracks whether a bind pass is pending.
 * sViewsWithIds assigns slots 1 to 16 in the array that mapBindings fills, and slot 0 is the
 * ActiveSlidingUpPanel root. The private constructor casts each slot to the parent's parameter
 * type, in the parent's alphabetical order. With no variables, mDirtyFlags alone holds the state,
 * set by invalidateAll and cleared by executeBindings under the instance lock.
 */
package ru.velrefen.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.velrefen.R;

public class ActivityRegistrationInfoEsiaBindingImpl extends ActivityRegistrationInfoEsiaBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // One slot per id. A new view needs a fresh index and a larger size for mapBindings.
    sViewsWithIds = new SparseIntArray();
    // Index 0 is the layout root, so mapBindings below is given 17 slots.
    sViewsWithIds.put(R.id.btn_back, 1);
    sViewsWithIds.put(R.id.progress_registration, 2);
    sViewsWithIds.put(R.id.scroll_view, 3);
    sViewsWithIds.put(R.id.error_text, 4);
    sViewsWithIds.put(R.id.group_error, 5);
    sViewsWithIds.put(R.id.account_layout, 6);
    sViewsWithIds.put(R.id.account, 7);
    sViewsWithIds.put(R.id.account_hint, 8);
    sViewsWithIds.put(R.id.sum_layout, 9);
    sViewsWithIds.put(R.id.sum, 10);
    sViewsWithIds.put(R.id.sum_hint, 11);
    sViewsWithIds.put(R.id.period_hint, 12);
    sViewsWithIds.put(R.id.period, 13);
    sViewsWithIds.put(R.id.check_personal_data, 14);
    sViewsWithIds.put(R.id.licence_message, 15);
    sViewsWithIds.put(R.id.next_button, 16);
  }

  private long mDirtyFlags = -1L;

  public ActivityRegistrationInfoEsiaBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // next_button holds the highest slot, 16, so the array needs 16 + 1 = 17 entries.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }
  private ActivityRegistrationInfoEsiaBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The order is by parameter, not by slot. checkPersonalData is the fifth argument and reads
    // slot 14, licenceMessage reads slot 15, and slidingLayout reads slot 0. A mismatched type
    // fails with ClassCastException during construction.
    super(bindingComponent, root, 0
        , (android.widget.EditText) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (com.google.android.material.textfield.TextInputLayout) bindings[6]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.CheckBox) bindings[14]
        , (android.widget.TextView) bindings[4]
        , (androidx.constraintlayout.widget.Group) bindings[5]
        , (android.widget.TextView) bindings[15]
        , (android.widget.Button) bindings[16]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[12]
        , (com.google.android.material.progressindicator.LinearProgressIndicator) bindings[2]
        , (android.widget.ScrollView) bindings[3]
        , (ru.velrefen.widgets.ActiveSlidingUpPanel) bindings[0]
        , (android.widget.EditText) bindings[10]
        , (android.widget.TextView) bindings[11]
        , (com.google.android.material.textfield.TextInputLayout) bindings[9]
        );
    // The root is slidingLayout, so its inflated tag is the one cleared.
    this.slidingLayout.setTag(null);
    setRootTag(root);
    // Starts the binding as pending, so the first pass resets the flags.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    // Only schedules the pass, after the lock is released.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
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
    // Returns true for any variableId while storing nothing.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
        // Nothing is observed, so no field change is ever reported as handled.
        return false;
    }
  }
}
