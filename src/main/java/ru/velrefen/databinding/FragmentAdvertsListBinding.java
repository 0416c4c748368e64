/*
 * Exposes the views of the fragment_adverts_list layout as non-null public fields, and builds the
 * binding either by inflating that layout or by wrapping an existing root view. Every inflate and
 * bind overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.fragment_adverts_list. Overloads without a component argument use
 * DataBindingUtil.getDefaultComponent(). The seven view fields are assigned once, in the protected
 * constructor, from whatever the subclass passes, and they cannot be reassigned afterwards.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import ru.velrefen.R;
import ru.velrefen.widgets.EmptyScreenWidget;

/**
 * View references for R.layout.fragment_adverts_list; slidingLayout is the layout root.
 */
public abstract class FragmentAdvertsListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView advertsList;

  @NonNull
  public final EmptyScreenWidget emptyScreen;

  @NonNull
  public final Button getAccessButton;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final SlidingUpPanelLayout slidingLayout;

  @NonNull
  public final RelativeLayout slidingParent;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Each of the seven parameters has a different view type, so the compiler rejects arguments
   * passed in the wrong order; a subclass must supply them in exactly this sequence.
   */
  protected FragmentAdvertsListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView advertsList, EmptyScreenWidget emptyScreen, Button getAccessButton,
      ProgressBar progress, SlidingUpPanelLayout slidingLayout, RelativeLayout slidingParent,
      SwipeRefreshLayout swipeRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.advertsList = advertsList;
    this.emptyScreen = emptyScreen;
    this.getAccessButton = getAccessButton;
    this.progress = progress;
    this.slidingLayout = slidingLayout;
    this.slidingParent = slidingParent;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @NonNull
  public static FragmentAdvertsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAdvertsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated tree is added to root, but the returned binding
    // still refers to the layout's own root views rather than to root.
    return ViewDataBinding.<FragmentAdvertsListBinding>inflateInternal(inflater, R.layout.fragment_adverts_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAdvertsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAdvertsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the tree comes back detached, and the root's
    // layout parameters are not resolved against any container.
    return ViewDataBinding.<FragmentAdvertsListBinding>inflateInternal(inflater, R.layout.fragment_adverts_list, null, false, component);
  }

  public static FragmentAdvertsListBinding bind(@NonNull View view) {
    // Uses the default component, which stays null until a component has been registered with
    // DataBindingUtil.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAdvertsListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that view is the root of an inflated fragment_adverts_list hierarchy.
    return (FragmentAdvertsListBinding)bind(component, view, R.layout.fragment_adverts_list);
  }
}
