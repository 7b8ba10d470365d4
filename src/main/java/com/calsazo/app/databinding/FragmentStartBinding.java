/*
 * Binds fragment_start, a ConstraintLayout holding three MaterialButtons and three ImageViews, and
 * exposes them as public final fields. The inflate overloads inflate the layout and call bind.
 * bind resolves the six views by ID in declaration order and throws a NullPointerException with
 * the resource name of the first missing one; otherwise it builds the holder. Several of these IDs
 * also appear in the sign-in and server-list bindings, but each bind searches only under the
 * rootView it is given, so lookups never reach into another layout.
 */
package com.calsazo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calsazo.app.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentStartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonForgotPassword;

  @NonNull
  public final MaterialButton buttonPurchaseSubscription;

  @NonNull
  public final MaterialButton buttonSignIn;

  @NonNull
  public final ImageView imageLogoIcon;

  @NonNull
  public final ImageView imageLogoText;

  @NonNull
  public final ImageView imageMap;

  /**
   * Private, so every instance passes through bind's null checks first.
   */
  private FragmentStartBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonForgotPassword,
      @NonNull MaterialButton buttonPurchaseSubscription, @NonNull MaterialButton buttonSignIn,
      @NonNull ImageView imageLogoIcon, @NonNull ImageView imageLogoText,
      @NonNull ImageView imageMap) {
    this.rootView = rootView;
    this.buttonForgotPassword = buttonForgotPassword;
    this.buttonPurchaseSubscription = buttonPurchaseSubscription;
    this.buttonSignIn = buttonSignIn;
    this.imageLogoIcon = imageLogoIcon;
    this.imageLogoText = imageLogoText;
    this.imageMap = imageMap;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStartBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachment happens separately so that bind
    // receives the layout root.
    View root = inflater.inflate(R.layout.fragment_start, parent, false);
    // A true flag with a null parent throws in addView before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStartBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // id tracks the lookup in progress, so a break leaves it holding the ID to report. For
    // example, if imageLogoText and imageMap were both missing, imageLogoText would be named.
    missingId: {
      id = R.id.buttonForgotPassword;
      MaterialButton buttonForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (buttonForgotPassword == null) {
        break missingId;
      }

      id = R.id.buttonPurchaseSubscription;
      MaterialButton buttonPurchaseSubscription = ViewBindings.findChildViewById(rootView, id);
      if (buttonPurchaseSubscription == null) {
        break missingId;
      }

      id = R.id.buttonSignIn;
      MaterialButton buttonSignIn = ViewBindings.findChildViewById(rootView, id);
      if (buttonSignIn == null) {
        break missingId;
      }

      id = R.id.imageLogoIcon;
      ImageView imageLogoIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageLogoIcon == null) {
        break missingId;
      }

      id = R.id.imageLogoText;
      ImageView imageLogoText = ViewBindings.findChildViewById(rootView, id);
      if (imageLogoText == null) {
        break missingId;
      }

      id = R.id.imageMap;
      ImageView imageMap = ViewBindings.findChildViewById(rootView, id);
      if (imageMap == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout, and a root of another class throws
      // ClassCastException.
      return new FragmentStartBinding((ConstraintLayout) rootView, buttonForgotPassword,
          buttonPurchaseSubscription, buttonSignIn, imageLogoIcon, imageLogoText, imageMap);
    }
    // getResourceName expands the integer into package:type/entry for a readable error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
