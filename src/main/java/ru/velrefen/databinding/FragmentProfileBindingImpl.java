/*
 * Concrete binding for the profile fragment layout. A static table assigns a slot to each view id,
 * and mapBindings walks the inflated tree once to fill a 47-slot array. The constructor then casts
 * each slot and passes it to the superclass in field order. There are no variables or observed
 * fields, so the rebind cycle only sets and clears one dirty flag.
 */
package ru.velrefen.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.velrefen.R;

public class FragmentProfileBindingImpl extends FragmentProfileBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps 46 ids to slots 1 to 46, with slot 0 reserved for the root. The slot numbers do not
    // follow the superclass field order; the constructor reorders them.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.content, 1);
    sViewsWithIds.put(R.id.user_name, 2);
    sViewsWithIds.put(R.id.edit_user_name_button, 3);
    sViewsWithIds.put(R.id.organisation_layout, 4);
    sViewsWithIds.put(R.id.organisation_icon, 5);
    sViewsWithIds.put(R.id.organisation_title, 6);
    sViewsWithIds.put(R.id.organisation, 7);
    sViewsWithIds.put(R.id.items_layout, 8);
    sViewsWithIds.put(R.id.field_icon, 9);
    sViewsWithIds.put(R.id.items_title, 10);
    sViewsWithIds.put(R.id.add_personal_account, 11);
    sViewsWithIds.put(R.id.items_parent, 12);
    sViewsWithIds.put(R.id.phone_icon, 13);
    sViewsWithIds.put(R.id.phone_title, 14);
    sViewsWithIds.put(R.id.edit_phone_button, 15);
    sViewsWithIds.put(R.id.phone, 16);
    sViewsWithIds.put(R.id.email_layout, 17);
    sViewsWithIds.put(R.id.email_icon, 18);
    sViewsWithIds.put(R.id.email_title, 19);
    sViewsWithIds.put(R.id.edit_email_button, 20);
    sViewsWithIds.put(R.id.email, 21);
    sViewsWithIds.put(R.id.unapproved_email_layout, 22);
    sViewsWithIds.put(R.id.unapproved_email_icon, 23);
    sViewsWithIds.put(R.id.unapproved_email, 24);
    sViewsWithIds.put(R.id.repeat_email, 25);
    sViewsWithIds.put(R.id.cancel_email, 26);
    // From here on the ids are camelCase, while the earlier ones are snake_case. Each key must
    // match the layout's android:id exactly, whatever its style.
    sViewsWithIds.put(R.id.viewSettingsPush, 27);
    sViewsWithIds.put(R.id.viewEsia, 28);
    sViewsWithIds.put(R.id.imageLock, 29);
    sViewsWithIds.put(R.id.btnEsia, 30);
    sViewsWithIds.put(R.id.tvEsia, 31);
    sViewsWithIds.put(R.id.logoEsia, 32);
    sViewsWithIds.put(R.id.btnUnbind, 33);
    sViewsWithIds.put(R.id.line2, 34);
    sViewsWithIds.put(R.id.imagePushOff, 35);
    sViewsWithIds.put(R.id.labelPushOff, 36);
    sViewsWithIds.put(R.id.tvPushOn, 37);
    sViewsWithIds.put(R.id.groupPushOff, 38);
    sViewsWithIds.put(R.id.imagePushOn, 39);
    sViewsWithIds.put(R.id.labelPushOn, 40);
    sViewsWithIds.put(R.id.tvPushOff, 41);
    sViewsWithIds.put(R.id.groupPushOn, 42);
    // btnSettings takes slot 43 even though it is the third field; the constructor's first
    // arguments come from slots 11, 30 and 43.
    sViewsWithIds.put(R.id.btnSettings, 43);
    sViewsWithIds.put(R.id.logout_button, 44);
    sViewsWithIds.put(R.id.progress, 45);
    sViewsWithIds.put(R.id.sliding_parent, 46);
  }

  /**
   * Every bit is set at first, so hasPendingBindings is true until executeBindings has run.
   */
  private long mDirtyFlags = -1L;

  public FragmentProfileBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 47 is the slot count: the root plus 46 ids. An id missing from the inflated tree leaves its
    // slot null.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 47, sIncludes, sViewsWithIds));
  }
  private FragmentProfileBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Worked case: R.id.btnEsia is mapped to 30, so bindings[30] is cast to LinearLayout and
    // becomes the second argument, btnEsia. Slot 0, the root, lands in slidingLayout, the 37th
    // argument.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
        , (android.widget.LinearLayout) bindings[30]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[43]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[33]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[26]
        , (android.widget.LinearLayout) bindings[1]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[20]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[18]
        , (android.widget.RelativeLayout) bindings[17]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
        , (androidx.constraintlayout.widget.Group) bindings[38]
        , (androidx.constraintlayout.widget.Group) bindings[42]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[29]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[35]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[39]
        , (android.widget.RelativeLayout) bindings[8]
        , (android.widget.LinearLayout) bindings[12]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[36]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[40]
        , (android.view.View) bindings[34]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[32]
        , (android.widget.LinearLayout) bindings[44]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
        , (android.widget.RelativeLayout) bindings[4]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
        , (android.widget.ProgressBar) bindings[45]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[25]
        , (ru.velrefen.widgets.ActiveSlidingUpPanel) bindings[0]
        , (android.widget.RelativeLayout) bindings[46]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[31]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[41]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[37]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[24]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[23]
        , (android.widget.RelativeLayout) bindings[22]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        , (android.widget.FrameLayout) bindings[28]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[27]
        );
    // Clears the tag the layout left on the root view, then setRootTag stores this binding on it
    // so a later bind on that view returns it.
    this.slidingLayout.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and asks for a rebind, which only resets the flag.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1L is the single flag this class uses; any nonzero value counts as pending.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Read under the same lock as the writes, so a rebind running on another thread is seen
        // consistently.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // No view depends on a variable, so running the bindings only clears the dirty state.
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Nothing is stored; any variable id is accepted and the binding stays unchanged.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count is 0, so there are no observed fields to react to, and every change
    // report returns false.
    switch (localFieldId) {
      default:
        return false;
    }
  }
}
