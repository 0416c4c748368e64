/*
 * Declares typed references to the six id-bearing views of the item_request_info_controls layout,
 * plus static factories that build a binding either by inflating that layout or by attaching to a
 * tree that is already inflated. Each factory ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.item_request_info_controls, which lets the data-binding runtime create the matching
 * subclass. Overloads without a component argument pass DataBindingUtil.getDefaultComponent().
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.velrefen.R;

/**
 * View references for R.layout.item_request_info_controls.
 */
public abstract class ItemRequestInfoControlsBinding extends ViewDataBinding {
  @NonNull
  public final TextView editComment;

  @NonNull
  public final RatingBar rating;

  @NonNull
  public final TextView ratingComment;

  @NonNull
  public final ImageView sendBackForRevisionButton;

  @NonNull
  public final LinearLayout sendBackForRevisionContainer;

  @NonNull
  public final Button setRating;

  /**
   * The subclass resolves the views before passing them in; _localFieldCount is the number of
   * observable fields tracked and goes straight to ViewDataBinding.
   */
  protected ItemRequestInfoControlsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView editComment, RatingBar rating, TextView ratingComment,
      ImageView sendBackForRevisionButton, LinearLayout sendBackForRevisionContainer,
      Button setRating) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editComment = editComment;
    this.rating = rating;
    this.ratingComment = ratingComment;
    this.sendBackForRevisionButton = sendBackForRevisionButton;
    this.sendBackForRevisionContainer = sendBackForRevisionContainer;
    this.setRating = setRating;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the caller must add
   * getRoot() itself.
   */
  @NonNull
  public static ItemRequestInfoControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRequestInfoControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemRequestInfoControlsBinding>inflateInternal(inflater, R.layout.item_request_info_controls, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root is returned detached and without container layout
   * parameters.
   */
  @NonNull
  public static ItemRequestInfoControlsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRequestInfoControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemRequestInfoControlsBinding>inflateInternal(inflater, R.layout.item_request_info_controls, null, false, component);
  }

  /**
   * Wraps an existing tree rather than inflating; the cast in the overload below holds only if
   * view is the root of this same layout.
   */
  public static ItemRequestInfoControlsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRequestInfoControlsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemRequestInfoControlsBinding)bind(component, view, R.layout.item_request_info_controls);
  }
}
