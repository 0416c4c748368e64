/*
 * Resolves the five views of WidgetBottomDeliverySettingsBinding through an id-to-slot map and
 * keeps the root LinearLayout privately. mapBindings walks the tree once into a six-slot array,
 * and the private constructor casts and reorders the slots into the superclass's parameters.
 * Because no expressions exist, the dirty-flag methods only track whether a rebind was requested.
 */
package ru.velrefen.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.velrefen.R;

public class WidgetBottomDeliverySettingsBindingImpl extends WidgetBottomDeliverySettingsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slot 0 is the root; the post and email radio buttons take 1 and 2, the email field's layout
    // and input 3 and 4, and the save button 5.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.delivery_by_post_button, 1);
    sViewsWithIds.put(R.id.delivery_by_email_button, 2);
    sViewsWithIds.put(R.id.deliver_email_layout, 3);
    sViewsWithIds.put(R.id.deliver_email_input, 4);
    sViewsWithIds.put(R.id.save_button, 5);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  private long mDirtyFlags = -1L;

  public WidgetBottomDeliverySettingsBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private WidgetBottomDeliverySettingsBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // deliverEmailInput is slot 4 and deliveryByPostButton slot 1: the order follows the
    // superclass parameters, not the slots.
    super(bindingComponent, root, 0
        , (com.google.android.material.textfield.TextInputEditText) bindings[4]
        , (com.google.android.material.textfield.TextInputLayout) bindings[3]
        , (android.widget.RadioButton) bindings[2]
        , (android.widget.RadioButton) bindings[1]
        , (android.widget.Button) bindings[5]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Leaves hasPendingBindings true until the scheduled executeBindings zeroes the flag.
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
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Accepts any variable id without storing it.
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
