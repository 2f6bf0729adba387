/*
 * Binds the fragment_guidance layout, whose root is a NestedScrollView holding two
 * MaterialButtons. Callers either use an inflate overload, which ends in bind, or pass an existing
 * root straight to bind. After construction the button fields are final and keep pointing at the
 * same views for the binding's lifetime.
 */
package com.mirorel.mock_location_plugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.mirorel.mock_location_plugin.R;

public final class FragmentGuidanceBinding
    implements
        ViewBinding {
  private final NestedScrollView rootView;

  public final MaterialButton btnOpenAbout;

  public final MaterialButton btnOpenDeveloper;

  private FragmentGuidanceBinding(
      final NestedScrollView rootView,
      final MaterialButton btnOpenAbout,
      final MaterialButton btnOpenDeveloper
  ) {
    this.rootView = rootView;
    this.btnOpenAbout = btnOpenAbout;
    this.btnOpenDeveloper = btnOpenDeveloper;
  }

  @Override
  public NestedScrollView getRoot() {
    return rootView;
  }

  public static FragmentGuidanceBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentGuidanceBinding inflate(
      final LayoutInflater inflater,
      final ViewGroup parent,
      final boolean attachToParent
  ) {
    final View root = inflater.inflate(R.layout.fragment_guidance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up btn_open_about and then btn_open_developer. The labeled block is left with id holding
   * the first id that could not be found, and the constructor is reached only when both lookups
   * succeed.
   */
  public static FragmentGuidanceBinding bind(final View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_open_about;
      final MaterialButton btnOpenAbout = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenAbout == null) {
        break missingId;
      }
      id = R.id.btn_open_developer;
      final MaterialButton btnOpenDeveloper = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenDeveloper == null) {
        break missingId;
      }
      // The cast succeeds only when the layout root is a NestedScrollView; otherwise a
      // ClassCastException is thrown here, after both buttons were found.
      return new FragmentGuidanceBinding((NestedScrollView) rootView, btnOpenAbout, btnOpenDeveloper);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
