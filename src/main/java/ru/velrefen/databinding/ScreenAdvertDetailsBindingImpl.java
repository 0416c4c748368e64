/*
 * Resolves the five views of ScreenAdvertDetailsBinding by id and keeps the root, a ScrollView
 * here, privately. mapBindings fills a six-slot array from the static map, and the private
 * constructor casts and reorders those slots into the superclass's parameters. Because no
 * expressions exist, the dirty-flag methods only report whether a rebind has been requested.
 */
package ru.velrefen.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.velrefen.R;

public class ScreenAdvertDetailsBindingImpl extends ScreenAdvertDetailsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // The progress bar takes slot 1 and the text views slots 2 to 5; slot 0 is the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.progress, 1);
    sViewsWithIds.put(R.id.advert_date, 2);
    sViewsWithIds.put(R.id.advert_category, 3);
    sViewsWithIds.put(R.id.text_advert_title, 4);
    sViewsWithIds.put(R.id.advert_text, 5);
  }

  @NonNull
  private final android.widget.ScrollView mboundView0;

  private long mDirtyFlags = -1L;

  public ScreenAdvertDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ScreenAdvertDetailsBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Argument order is the superclass's: advertCategory is slot 3, advertDate slot 2, advertText
    // slot 5, progress slot 1, textAdvertTitle slot 4.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[5]
        , (android.widget.ProgressBar) bindings[1]
        , (android.widget.TextView) bindings[4]
        );
    // The cast requires the layout's root to be a ScrollView; any other root type throws
    // ClassCastException here.
    this.mboundView0 = (android.widget.ScrollView) bindings[0];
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
