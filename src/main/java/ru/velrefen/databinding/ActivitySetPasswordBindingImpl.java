/*
 * Links the activity_set_password layout to its typed binding: a toolbar, back image and title, a
 * progress indicator, a label, a password EditText with a TextInputLayout, and an error text. It
 * also holds three rule texts, each paired with an _active text, and a next button. The static
 * table assigns these fifteen ids slots 1 to 15, mapBindings fills the array with the root at 0,
 * and the constructor casts each slot into the parent. The layout has no variables, so the
 * remaining methods only track whether a rebind is pending.
 */
package ru.velrefen.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.velrefen.R;

public class ActivitySetPasswordBindingImpl extends ActivitySetPasswordBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // No included layouts.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Index 0 is the layout root, so mapBindings below is given 16 slots.
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.btn_back, 2);
    sViewsWithIds.put(R.id.toolbar_title, 3);
    sViewsWithIds.put(R.id.progress_registration, 4);
    sViewsWithIds.put(R.id.label, 5);
    sViewsWithIds.put(R.id.password_layout, 6);
    sViewsWithIds.put(R.id.password, 7);
    sViewsWithIds.put(R.id.error, 8);
    sViewsWithIds.put(R.id.rule1, 9);
    sViewsWithIds.put(R.id.rule1_active, 10);
    sViewsWithIds.put(R.id.rule2, 11);
    sViewsWithIds.put(R.id.rule2_active, 12);
    sViewsWithIds.put(R.id.rule3, 13);
    sViewsWithIds.put(R.id.rule3_active, 14);
    sViewsWithIds.put(R.id.next_button, 15);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  /**
   * All 64 bits are set until invalidateAll narrows the flag to 0x1L.
   */
  private long mDirtyFlags = -1L;

  public ActivitySetPasswordBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }
  private ActivitySetPasswordBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the parent's parameter order. The back image (slot 2) comes first, the next
    // button is slot 15, and the toolbar (slot 1) and its title (slot 3) come last.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[5]
        , (android.widget.Button) bindings[15]
        , (android.widget.EditText) bindings[7]
        , (com.google.android.material.textfield.TextInputLayout) bindings[6]
        , (com.google.android.material.progressindicator.LinearProgressIndicator) bindings[4]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[14]
        , (androidx.appcompat.widget.Toolbar) bindings[1]
        , (android.widget.TextView) bindings[3]
        );
    // Throws ClassCastException if the layout root is not a LinearLayout.
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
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
    // Any id is accepted and nothing is kept.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      // No observed fields exist, so no change is ever handled.
      default:
        return false;
    }
  }
}
