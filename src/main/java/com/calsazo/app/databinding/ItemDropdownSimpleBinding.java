/*
 * Wraps the item_dropdown_simple layout, whose root is the only view: a TextView. Nothing under
 * the root is looked up, so bind only checks for null and casts, and getRoot returns the TextView
 * itself.
 */
package com.calsazo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calsazo.app.R;

public final class ItemDropdownSimpleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemDropdownSimpleBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDropdownSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDropdownSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params; attaching happens below and needs a non-null parent
    // when the flag is true.
    View root = inflater.inflate(R.layout.item_dropdown_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDropdownSimpleBinding bind(@NonNull View rootView) {
    // With no child lookups, this check is the only validation: a null root fails here with the
    // message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout root must be a TextView, otherwise the cast throws ClassCastException.
    return new ItemDropdownSimpleBinding((TextView) rootView);
  }
}
