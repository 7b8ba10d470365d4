/*
 * Wraps the item_server layout. It inflates a row, looks up its five child views once and keeps
 * them in public fields, so a list adapter can fill the row without further lookups. Both inflate
 * overloads end in bind, which throws an exception naming the first view it cannot find.
 */
package com.calsazo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calsazo.app.R;

/**
 * Binds one row of the server list: a country header, the nearest row or a server.
 */
public final class ItemServerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageFlag;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final TextView textFlagEmoji;

  @NonNull
  public final TextView textLocation;

  @NonNull
  public final TextView textPing;

  private ItemServerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageFlag,
      @NonNull ImageView imageIcon, @NonNull TextView textFlagEmoji,
      @NonNull TextView textLocation, @NonNull TextView textPing) {
    this.rootView = rootView;
    this.imageFlag = imageFlag;
    this.imageIcon = imageIcon;
    this.textFlagEmoji = textFlagEmoji;
    this.textLocation = textLocation;
    this.textPing = textPing;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from XML are not turned into layout params;
    // passing the list as the parent keeps them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent still supplies layout params, then adds the
    // view only when the caller asks for it.
    View root = inflater.inflate(R.layout.item_server, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServerBinding bind(@NonNull View rootView) {
    // The root has no ID of its own, so only the children are looked up.
    int id;
    // Each lookup stores its ID in id before searching, so a break out of this labelled block
    // leaves id naming the missing view.
    missingId: {
      id = R.id.imageFlag;
      ImageView imageFlag = ViewBindings.findChildViewById(rootView, id);
      if (imageFlag == null) {
        break missingId;
      }

      id = R.id.imageIcon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.textFlagEmoji;
      TextView textFlagEmoji = ViewBindings.findChildViewById(rootView, id);
      if (textFlagEmoji == null) {
        break missingId;
      }

      id = R.id.textLocation;
      TextView textLocation = ViewBindings.findChildViewById(rootView, id);
      if (textLocation == null) {
        break missingId;
      }

      id = R.id.textPing;
      TextView textPing = ViewBindings.findChildViewById(rootView, id);
      if (textPing == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ItemServerBinding((ConstraintLayout) rootView, imageFlag, imageIcon,
          textFlagEmoji, textLocation, textPing);
    }
    // Example: if textPing is absent, the message ends with the full resource name of textPing, in
    // the form package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
