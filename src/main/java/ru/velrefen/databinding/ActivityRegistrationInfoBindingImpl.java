/*
 * Resolves the views of activity_registration_info and tracks whether a bind pass is pending.
 * sViewsWithIds gives each id a slot from 1 to 15 in the array that mapBindings fills, and slot 0
 * is the ActiveSlidingUpPanel root. The private constructor casts the slots to the parent's
 * parameter types, in the parent's order. With no variables or expressions, mDirtyFlags is the
 * only state; invalidateAll sets it and executeBindings clears it, both under the instance lock.
 */
package ru.velrefen.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.velrefen.R;

public class ActivityRegistrationInfoBindingImpl extends ActivityRegistrationInfoBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Each id gets its own slot. Adding a view means choosing a new index and raising the size
    // passed to mapBindings.
    sViewsWithIds = new SparseIntArray();
    // Index 0 is the layout root, so mapBindings below is given 16 slots.
    sViewsWithIds.put(R.id.btn_back, 1);
    sViewsWithIds.put(R.id.progress_registration, 2);
    sViewsWithIds.put(R.id.scroll_view, 3);
    sViewsWithIds.put(R.id.error_text, 4);
    sViewsWithIds.put(R.id.group_error, 5);
    sViewsWithIds.put(R.id.button_request_connection, 6);
    sViewsWithIds.put(R.id.account_layout, 7);
    sViewsWithIds.put(R.id.account, 8);
    sViewsWithIds.put(R.id.account_hint, 9);
    sViewsWithIds.put(R.id.sum_layout, 10);
    sViewsWithIds.put(R.id.sum, 11);
    sViewsWithIds.put(R.id.sum_hint, 12);
    sViewsWithIds.put(R.id.period_hint, 13);
    sViewsWithIds.put(R.id.period, 14);
    sViewsWithIds.put(R.id.next_button, 15);
  }

  private long mDirtyFlags = -1L;

  public ActivityRegistrationInfoBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The highest mapped index is 15 (next_button), so 15 + 1 = 16 is the smallest array that
    // holds it.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }
  private ActivityRegistrationInfoBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The casts follow the parent's alphabetical parameter order, not slot order. account comes
    // first but reads slot 8, and slidingLayout reads slot 0, the root. A slot cast to the wrong
    // type throws ClassCastException while the binding is built.
    super(bindingComponent, root, 0
        , (android.widget.EditText) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (com.google.android.material.textfield.TextInputLayout) bindings[7]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.Button) bindings[6]
        , (android.widget.TextView) bindings[4]
        , (androidx.constraintlayout.widget.Group) bindings[5]
        , (android.widget.Button) bindings[15]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[13]
        , (com.google.android.material.progressindicator.LinearProgressIndicator) bindings[2]
        , (android.widget.ScrollView) bindings[3]
        , (ru.velrefen.widgets.ActiveSlidingUpPanel) bindings[0]
        , (android.widget.EditText) bindings[11]
        , (android.widget.TextView) bindings[12]
        , (com.google.android.material.textfield.TextInputLayout) bindings[10]
        );
    // There is no separate root field. The root is slidingLayout, so its tag is the one cleared.
    this.slidingLayout.setTag(null);
    setRootTag(root);
    // Makes the binding pending from construction, so the first pass clears mDirtyFlags.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    // Runs after the lock is released and only schedules the pass.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit counts, including the initial -1.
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
    // Accepts any variableId, though no variable is kept.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
        // The binding observes no fields (local field count 0), so false is always returned.
        return false;
    }
  }
}
