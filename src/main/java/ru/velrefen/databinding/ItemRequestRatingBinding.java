/*
 * Declares typed references to the rating bar and two text views of the item_request_rating
 * layout, and static factories that either inflate the layout or attach to an existing tree of it.
 * Every factory funnels into ViewDataBinding.inflateInternal or bind with
 * R.layout.item_request_rating; the overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.velrefen.R;

/**
 * View references for R.layout.item_request_rating.
 */
public abstract class ItemRequestRatingBinding extends ViewDataBinding {
  @NonNull
  public final TextView editComment;

  @NonNull
  public final RatingBar rating;

  @NonNull
  public final TextView ratingComment;

  /**
   * Subclasses pass in the three views after resolving them; the field count goes unchanged to
   * ViewDataBinding.
   */
  protected ItemRequestRatingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView editComment, RatingBar rating, TextView ratingComment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editComment = editComment;
    this.rating = rating;
    this.ratingComment = ratingComment;
  }

  /**
   * Set attachToRoot to add the new tree to root at once; otherwise root only lends layout
   * parameters.
   */
  @NonNull
  public static ItemRequestRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRequestRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemRequestRatingBinding>inflateInternal(inflater, R.layout.item_request_rating, root, attachToRoot, component);
  }

  /**
   * Parentless inflation: the returned root is detached.
   */
  @NonNull
  public static ItemRequestRatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRequestRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemRequestRatingBinding>inflateInternal(inflater, R.layout.item_request_rating, null, false, component);
  }

  /**
   * For a tree already inflated from item_request_rating; the cast in the next overload assumes
   * that layout.
   */
  public static ItemRequestRatingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRequestRatingBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemRequestRatingBinding)bind(component, view, R.layout.item_request_rating);
  }
}
