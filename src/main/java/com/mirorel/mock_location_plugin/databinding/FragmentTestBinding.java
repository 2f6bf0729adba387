/*
 * Binds the fragment_test layout: a LinearLayoutCompat root with a primary button, a title, a
 * card, three TestItemView rows and an included timeout card. bind walks seven ids in a fixed
 * order and stops at the first one that is absent. It wraps the included card in its own
 * CardConnectionTimeoutBinding, so callers reach that card's icon and title through cardTimeout.
 * The inflate overloads only create the layout and hand the root to bind.
 */
package com.mirorel.mock_location_plugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.mirorel.mock_location_plugin.R;
import com.mirorel.mock_location_plugin.ui.TestItemView;

public final class FragmentTestBinding
    implements
        ViewBinding {
  private final LinearLayoutCompat rootView;

  public final MaterialButton btnPrimary;

  /**
   * A nested binding rather than a view; its root is the card found under R.id.card_timeout and
   * must be a MaterialCardView.
   */
  public final CardConnectionTimeoutBinding cardTimeout;

  public final TestItemView testAvailability;

  public final MaterialCardView testCard;

  public final TestItemView testDeveloperOptions;

  public final TestItemView testEmulationProvider;

  public final TextView textTitle;

  private FragmentTestBinding(
      final LinearLayoutCompat rootView,
      final MaterialButton btnPrimary,
      final CardConnectionTimeoutBinding cardTimeout,
      final TestItemView testAvailability,
      final MaterialCardView testCard,
      final TestItemView testDeveloperOptions,
      final TestItemView testEmulationProvider,
      final TextView textTitle
  ) {
    this.rootView = rootView;
    this.btnPrimary = btnPrimary;
    this.cardTimeout = cardTimeout;
    this.testAvailability = testAvailability;
    this.testCard = testCard;
    this.testDeveloperOptions = testDeveloperOptions;
    this.testEmulationProvider = testEmulationProvider;
    this.textTitle = textTitle;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  public static FragmentTestBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentTestBinding inflate(
      final LayoutInflater inflater,
      final ViewGroup parent,
      final boolean attachToParent
  ) {
    // Inflates detached, optionally adds the view to parent, then binds, as the other bindings do;
    // parent may be null only when attachToParent is false.
    final View root = inflater.inflate(R.layout.fragment_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order of checks decides which id is reported. If test_card and text_title are both
   * missing, the lookups for btn_primary, card_timeout and test_availability pass and test_card
   * fails. The message then names test_card, and text_title is never checked.
   */
  public static FragmentTestBinding bind(final View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_primary;
      final MaterialButton btnPrimary = ViewBindings.findChildViewById(rootView, id);
      if (btnPrimary == null) {
        break missingId;
      }
      id = R.id.card_timeout;
      final View cardTimeout = ViewBindings.findChildViewById(rootView, id);
      if (cardTimeout == null) {
        break missingId;
      }
      // Runs before the remaining lookups. A missing icon or title inside the included card
      // therefore throws from CardConnectionTimeoutBinding.bind and names that inner id, even if
      // later views of this layout are also missing.
      final CardConnectionTimeoutBinding binding_cardTimeout = CardConnectionTimeoutBinding.bind(cardTimeout);
      id = R.id.test_availability;
      final TestItemView testAvailability = ViewBindings.findChildViewById(rootView, id);
      if (testAvailability == null) {
        break missingId;
      }
      id = R.id.test_card;
      final MaterialCardView testCard = ViewBindings.findChildViewById(rootView, id);
      if (testCard == null) {
        break missingId;
      }
      id = R.id.test_developer_options;
      final TestItemView testDeveloperOptions = ViewBindings.findChildViewById(rootView, id);
      if (testDeveloperOptions == null) {
        break missingId;
      }
      id = R.id.test_emulation_provider;
      final TestItemView testEmulationProvider = ViewBindings.findChildViewById(rootView, id);
      if (testEmulationProvider == null) {
        break missingId;
      }
      id = R.id.text_title;
      final TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }
      // Reached only after all seven lookups succeed; the constructor just stores the references.
      return new FragmentTestBinding((LinearLayoutCompat) rootView, btnPrimary, binding_cardTimeout,
          testAvailability, testCard, testDeveloperOptions, testEmulationProvider, textTitle);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
