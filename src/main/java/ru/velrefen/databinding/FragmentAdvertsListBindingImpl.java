/*
 * Concrete binding for the adverts list fragment layout. A static table assigns slots to view ids,
 * the constructor resolves the views into those slots and passes them to the superclass, and the
 * rebind cycle only clears a dirty flag. No view here is bound to an expression or an observed
 * field.
 */
package ru.velrefen.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.velrefen.R;

public class FragmentAdvertsListBindingImpl extends FragmentAdvertsListBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slot 0 is kept for the root view, which mapBindings fills without an id entry. The six ids
    // below take slots 1 to 6, which is why the constructor asks for 7 slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.swipe_refresh_layout, 1);
    sViewsWithIds.put(R.id.adverts_list, 2);
    // This key comes from ru.velrefen.monarch.android.R rather than ru.velrefen.R. It still has to
    // equal the id the inflated view carries.
    sViewsWithIds.put(ru.velrefen.monarch.android.R.id.empty_screen, 3);
    sViewsWithIds.put(R.id.progress, 4);
    sViewsWithIds.put(R.id.get_access_button, 5);
    sViewsWithIds.put(R.id.sliding_parent, 6);
  }

  /**
   * Starts with every bit set, so the binding counts as pending until the first executeBindings
   * clears it.
   */
  private long mDirtyFlags = -1L;

  public FragmentAdvertsListBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private FragmentAdvertsListBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the superclass parameter order, not slot order. For example, slot 2
    // (adverts_list) goes first as the RecyclerView, and slot 0, the root, goes fifth as the
    // SlidingUpPanelLayout.
    super(bindingComponent, root, 0
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        , (ru.velrefen.widgets.EmptyScreenWidget) bindings[3]
        , (android.widget.Button) bindings[5]
        , (android.widget.ProgressBar) bindings[4]
        , (com.sothree.slidinguppanel.SlidingUpPanelLayout) bindings[0]
        , (android.widget.RelativeLayout) bindings[6]
        , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
        );
    // Clears the tag the layout left on the root, then setRootTag stores this binding on that view
    // so a later bind on it can find the binding.
    this.slidingLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1L is the only flag this class sets; any nonzero value makes hasPendingBindings report
        // true.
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
      // There is nothing to push into views, so running the bindings only marks them as done.
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // The value is not stored; any id leaves the binding unchanged and still returns true.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count passed to the superclass is 0, so no field is observed and every
    // change report is declined.
    switch (localFieldId) {
      default:
        return false;
    }
  }
}
