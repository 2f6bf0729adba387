/*
 * Holds direct references to the views of the activity_main layout so callers avoid repeated id
 * lookups. Either inflate overload creates the layout and hands the new root to bind. bind checks
 * that the floating action button and the toolbar exist and wraps them with the CoordinatorLayout
 * root. bind can also be called on its own for a view that is already inflated.
 */
package com.mirorel.mock_location_plugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.mirorel.mock_location_plugin.R;

public final class ActivityMainBinding
    implements
        ViewBinding {
  /**
   * Root of the layout; bind casts the view it receives to this type, so a root of any other type
   * fails with a ClassCastException.
   */
  private final CoordinatorLayout rootView;

  public final ExtendedFloatingActionButton fab;

  public final MaterialToolbar toolbar;

  private ActivityMainBinding(
      final CoordinatorLayout rootView,
      final ExtendedFloatingActionButton fab,
      final MaterialToolbar toolbar
  ) {
    this.rootView = rootView;
    this.fab = fab;
    this.toolbar = toolbar;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  public static ActivityMainBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityMainBinding inflate(
      final LayoutInflater inflater,
      final ViewGroup parent,
      final boolean attachToParent
  ) {
    // Passing false and adding the view separately lets the parent supply layout params while
    // attachment depends only on attachToParent; parent must be non-null when that flag is true.
    final View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMainBinding bind(final View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.fab;
      final ExtendedFloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }
      id = R.id.toolbar;
      final MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      return new ActivityMainBinding((CoordinatorLayout) rootView, fab, toolbar);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
