/*
 * Fills the personal-data binding. mapBindings walks a LinearLayout root into a fourteen-slot
 * array with the form's views in slots 1 to 13, and the private constructor passes them to the
 * parent in its alphabetical order. With no variables and zero observed fields, the only state is
 * mDirtyFlags, which marks whether a rebind is pending and is cleared by executeBindings.
 */
package ru.velrefen.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.velrefen.R;

public class ActivityPersonalDataBindingImpl extends ActivityPersonalDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // The four text inputs come in pairs, with the TextInputLayout in an odd slot and its EditText
    // in the next even one; for example, til_last_name is 3 and edit_last_name is 4.
    sViewsWithIds = new SparseIntArray();
    // Index 0 is the layout root, so mapBindings below is given 14 slots.
    sViewsWithIds.put(R.id.btn_back, 1);
    sViewsWithIds.put(R.id.progress_registration, 2);
    sViewsWithIds.put(R.id.til_last_name, 3);
    sViewsWithIds.put(R.id.edit_last_name, 4);
    sViewsWithIds.put(R.id.til_first_name, 5);
    sViewsWithIds.put(R.id.edit_first_name, 6);
    sViewsWithIds.put(R.id.til_middle_name, 7);
    sViewsWithIds.put(R.id.edit_middle_name, 8);
    sViewsWithIds.put(R.id.til_email, 9);
    sViewsWithIds.put(R.id.edit_email, 10);
    sViewsWithIds.put(R.id.check_agreement, 11);
    sViewsWithIds.put(R.id.licence_message, 12);
    sViewsWithIds.put(R.id.next_button, 13);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  private long mDirtyFlags = -1L;

  public ActivityPersonalDataBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }
  private ActivityPersonalDataBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Trace of the reordering: the parent's fifth parameter is editLastName, so bindings[4], the
    // edit_last_name slot, goes fifth, while tilLastName comes twelfth from bindings[3].
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.CheckBox) bindings[11]
        , (android.widget.EditText) bindings[10]
        , (android.widget.EditText) bindings[6]
        , (android.widget.EditText) bindings[4]
        , (android.widget.EditText) bindings[8]
        , (android.widget.TextView) bindings[12]
        , (android.widget.Button) bindings[13]
        , (com.google.android.material.progressindicator.LinearProgressIndicator) bindings[2]
        , (com.google.android.material.textfield.TextInputLayout) bindings[9]
        , (com.google.android.material.textfield.TextInputLayout) bindings[5]
        , (com.google.android.material.textfield.TextInputLayout) bindings[3]
        , (com.google.android.material.textfield.TextInputLayout) bindings[7]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the root's plain tag before setRootTag attaches this binding to the root view, so a
    // later bind on the same root can find it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // True from construction until the first executeBindings, and true again after any
        // invalidateAll.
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
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count given to the parent is 0, so no observable is registered and any id
    // falls to default and reports no change.
    switch (localFieldId) {
      default:
        return false;
    }
  }
}
