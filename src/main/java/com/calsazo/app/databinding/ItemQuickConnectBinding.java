/*
 * Wraps the item_quick_connect layout, whose root is a single ImageView with no children looked
 * up. The inflate overloads inflate the layout and pass it to bind, which rejects null and casts
 * the root to ImageView.
 */
package com.calsazo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calsazo.app.R;

public final class ItemQuickConnectBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private ItemQuickConnectBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuickConnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuickConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below, so the returned view is always the ImageView root
    // rather than the parent.
    View root = inflater.inflate(R.layout.item_quick_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuickConnectBinding bind(@NonNull View rootView) {
    // The only validation, because no child IDs are resolved: a null root throws with the message
    // rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root class other than ImageView throws ClassCastException here.
    return new ItemQuickConnectBinding((ImageView) rootView);
  }
}
