/*
 * Binds the card_connection_timeout layout, a MaterialCardView root holding an icon and a title.
 * The inflate overloads create the layout and pass its root to bind, which finds both children by
 * id and throws if either is absent. FragmentTestBinding also calls bind directly on the card it
 * finds inside fragment_test.
 */
package com.mirorel.mock_location_plugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.mirorel.mock_location_plugin.R;

public final class CardConnectionTimeoutBinding
    implements
        ViewBinding {
  private final MaterialCardView rootView;

  public final AppCompatImageView icon;

  public final TextView title;

  private CardConnectionTimeoutBinding(
      final MaterialCardView rootView,
      final AppCompatImageView icon,
      final TextView title
  ) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
  }

  @Override
  public MaterialCardView getRoot() {
    return rootView;
  }

  public static CardConnectionTimeoutBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CardConnectionTimeoutBinding inflate(
      final LayoutInflater inflater,
      final ViewGroup parent,
      final boolean attachToParent
  ) {
    final View root = inflater.inflate(R.layout.card_connection_timeout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the icon before the title. If both are missing, only the icon's resource name appears
   * in the exception, because the first failed lookup breaks out while id is still R.id.icon.
   */
  public static CardConnectionTimeoutBinding bind(final View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.icon;
      final AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }
      id = R.id.title;
      final TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      return new CardConnectionTimeoutBinding((MaterialCardView) rootView, icon, title);
    }
    // Turns the numeric id into its full resource name for the message, so the exception shows
    // which child of the layout is absent.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
