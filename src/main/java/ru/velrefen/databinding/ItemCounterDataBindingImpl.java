/*
 * Binds item_counter_data by finding its nine id-bearing views once, at construction, and handing
 * them to the parent's public fields; the binding itself has no variables or observed fields, so a
 * rebind only clears the dirty flag. The static table maps each view id to its slot in the array
 * that mapBindings fills. The private constructor reads those slots in the parent's parameter
 * order, then clears the root's tag, stores this binding on the root and marks everything dirty.
 */
package ru.velrefen.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.velrefen.R;

public class ItemCounterDataBindingImpl extends ItemCounterDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slot 0 is reserved for the root, so the ids take slots 1 to 9. For example, R.id.status_icon
    // goes to slot 7, which the constructor casts to ImageView and passes as the statusIcon
    // argument.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.counter_icon, 1);
    sViewsWithIds.put(R.id.counter_type, 2);
    sViewsWithIds.put(R.id.counter_number, 3);
    sViewsWithIds.put(R.id.counter_name, 4);
    sViewsWithIds.put(R.id.options_button, 5);
    sViewsWithIds.put(R.id.status_layout, 6);
    sViewsWithIds.put(R.id.status_icon, 7);
    sViewsWithIds.put(R.id.status, 8);
    sViewsWithIds.put(R.id.attorney_date, 9);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  private long mDirtyFlags = -1L;

  public ItemCounterDataBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // A size of 10 covers the root plus the nine mapped ids; a new id entry would need this size
    // raised and a matching slot read below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private ItemCounterDataBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Zero observed fields. The casts throw ClassCastException if the view placed in a slot is not
    // of the cast type.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[9]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.TextView) bindings[8]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.LinearLayout) bindings[6]
        );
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
      // The row's views are filled in by whoever holds the public fields, so a rebind has nothing
      // to set and only clears the flag.
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
        return false;
    }
  }
}
