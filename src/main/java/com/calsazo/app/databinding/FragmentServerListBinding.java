/*
 * Holds typed references to five views of the fragment_server_list layout under its
 * ConstraintLayout root: a button, a text-input container and its edit text, a label, and a
 * RecyclerView. The inflate overloads inflate the layout and delegate to bind. bind resolves each
 * child by ID and throws a NullPointerException naming the first missing one; otherwise it
 * constructs a holder whose fields never change.
 */
package com.calsazo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calsazo.app.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentServerListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonPurchaseSubscription;

  @NonNull
  public final TextInputLayout inputSearch;

  @NonNull
  public final TextView labelFavoritesEmpty;

  @NonNull
  public final RecyclerView recyclerServers;

  @NonNull
  public final TextInputEditText textSearch;

  private FragmentServerListBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonPurchaseSubscription, @NonNull TextInputLayout inputSearch,
      @NonNull TextView labelFavoritesEmpty, @NonNull RecyclerView recyclerServers,
      @NonNull TextInputEditText textSearch) {
    this.rootView = rootView;
    this.buttonPurchaseSubscription = buttonPurchaseSubscription;
    this.inputSearch = inputSearch;
    this.labelFavoritesEmpty = labelFavoritesEmpty;
    this.recyclerServers = recyclerServers;
    this.textSearch = textSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here only supplies layout params, and attachment is done by hand below. Passing
    // attachToParent true with a null parent throws in addView.
    View root = inflater.inflate(R.layout.fragment_server_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServerListBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // id is reassigned before each lookup, so whatever value is left after a break names the view
    // that was not found. When several views are missing, the order below decides which one is
    // reported.
    missingId: {
      id = R.id.buttonPurchaseSubscription;
      MaterialButton buttonPurchaseSubscription = ViewBindings.findChildViewById(rootView, id);
      if (buttonPurchaseSubscription == null) {
        break missingId;
      }

      id = R.id.inputSearch;
      TextInputLayout inputSearch = ViewBindings.findChildViewById(rootView, id);
      if (inputSearch == null) {
        break missingId;
      }

      id = R.id.labelFavoritesEmpty;
      TextView labelFavoritesEmpty = ViewBindings.findChildViewById(rootView, id);
      if (labelFavoritesEmpty == null) {
        break missingId;
      }

      id = R.id.recyclerServers;
      // The RecyclerView is bound as found, with no adapter or layout manager set by this class.
      RecyclerView recyclerServers = ViewBindings.findChildViewById(rootView, id);
      if (recyclerServers == null) {
        break missingId;
      }

      id = R.id.textSearch;
      TextInputEditText textSearch = ViewBindings.findChildViewById(rootView, id);
      if (textSearch == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, otherwise it throws
      // ClassCastException.
      return new FragmentServerListBinding((ConstraintLayout) rootView, buttonPurchaseSubscription,
          inputSearch, labelFavoritesEmpty, recyclerServers, textSearch);
    }
    // Turns the integer ID into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
