/*
 * Binds the test_item_view layout, a LinearLayoutCompat row with an icon, a name label and a
 * progress bar. Either inflate overload inflates the layout detached, optionally adds it to the
 * given parent, and then passes the root to bind. bind finds the three children by id and fails
 * with the resource name of the first one that is missing.
 */
package com.mirorel.mock_location_plugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirorel.mock_location_plugin.R;

public final class TestItemViewBinding
    implements
        ViewBinding {
  /**
   * Returned by getRoot; this is the view a caller adds to a hierarchy after inflating without
   * attaching.
   */
  private final LinearLayoutCompat rootView;

  public final AppCompatImageView testItemIcon;

  public final TextView testItemName;

  public final ProgressBar testItemProgress;

  private TestItemViewBinding(
      final LinearLayoutCompat rootView,
      final AppCompatImageView testItemIcon,
      final TextView testItemName,
      final ProgressBar testItemProgress
  ) {
    this.rootView = rootView;
    this.testItemIcon = testItemIcon;
    this.testItemName = testItemName;
    this.testItemProgress = testItemProgress;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attachment, so the row's root ends up without layout params taken from a
   * parent.
   */
  public static TestItemViewBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TestItemViewBinding inflate(
      final LayoutInflater inflater,
      final ViewGroup parent,
      final boolean attachToParent
  ) {
    final View root = inflater.inflate(R.layout.test_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the icon, the name and the progress bar in that order. A layout missing only the
   * progress bar passes the first two checks and reports R.id.test_item_progress.
   */
  public static TestItemViewBinding bind(final View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.test_item_icon;
      final AppCompatImageView testItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (testItemIcon == null) {
        break missingId;
      }
      id = R.id.test_item_name;
      final TextView testItemName = ViewBindings.findChildViewById(rootView, id);
      if (testItemName == null) {
        break missingId;
      }
      id = R.id.test_item_progress;
      final ProgressBar testItemProgress = ViewBindings.findChildViewById(rootView, id);
      if (testItemProgress == null) {
        break missingId;
      }
      return new TestItemViewBinding((LinearLayoutCompat) rootView, testItemIcon, testItemName,
          testItemProgress);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
