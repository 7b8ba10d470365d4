/*
 * Binds the fragment_sign_in layout: a ConstraintLayout root with eleven required views. These
 * include two buttons, three images, a text-input container with its edit text, a label, a
 * toolbar, and two ConstraintLayout helpers, a Group and a Guideline. inflate inflates the layout,
 * optionally attaches it, and hands it to bind. bind finds each view by ID in a fixed order and
 * throws a NullPointerException naming the first absent one. On success it returns a holder whose
 * fields stay fixed.
 */
package com.calsazo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calsazo.app.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentSignInBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonForgotPassword;

  @NonNull
  public final MaterialButton buttonSignIn;

  @NonNull
  public final Group groupGraphics;

  @NonNull
  public final Guideline guideBottomSpace;

  @NonNull
  public final ImageView imageLogoIcon;

  @NonNull
  public final ImageView imageLogoText;

  @NonNull
  public final ImageView imageMap;

  @NonNull
  public final TextInputLayout inputCode;

  @NonNull
  public final TextView labelSignIn;

  @NonNull
  public final TextInputEditText textCode;

  @NonNull
  public final Toolbar toolbar;

  private FragmentSignInBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonForgotPassword, @NonNull MaterialButton buttonSignIn,
      @NonNull Group groupGraphics, @NonNull Guideline guideBottomSpace,
      @NonNull ImageView imageLogoIcon, @NonNull ImageView imageLogoText,
      @NonNull ImageView imageMap, @NonNull TextInputLayout inputCode,
      @NonNull TextView labelSignIn, @NonNull TextInputEditText textCode, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.buttonForgotPassword = buttonForgotPassword;
    this.buttonSignIn = buttonSignIn;
    this.groupGraphics = groupGraphics;
    this.guideBottomSpace = guideBottomSpace;
    this.imageLogoIcon = imageLogoIcon;
    this.imageLogoText = imageLogoText;
    this.imageMap = imageMap;
    this.inputCode = inputCode;
    this.labelSignIn = labelSignIn;
    this.textCode = textCode;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignInBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach the result.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never done by the inflater here, so the returned view is always the layout
    // root. The parent, if given, only contributes layout params.
    View root = inflater.inflate(R.layout.fragment_sign_in, parent, false);
    // Requires a non-null parent when true, otherwise addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignInBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // The ID that was assigned last decides the error message. The lookups run top to bottom, so
    // the earliest missing view in this list is the one named.
    missingId: {
      id = R.id.buttonForgotPassword;
      MaterialButton buttonForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (buttonForgotPassword == null) {
        break missingId;
      }

      id = R.id.buttonSignIn;
      MaterialButton buttonSignIn = ViewBindings.findChildViewById(rootView, id);
      if (buttonSignIn == null) {
        break missingId;
      }

      id = R.id.groupGraphics;
      Group groupGraphics = ViewBindings.findChildViewById(rootView, id);
      if (groupGraphics == null) {
        break missingId;
      }

      id = R.id.guideBottomSpace;
      Guideline guideBottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (guideBottomSpace == null) {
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

      id = R.id.inputCode;
      // inputCode and textCode are resolved independently by their own IDs. Removing either one
      // from the layout fails bind on its own.
      TextInputLayout inputCode = ViewBindings.findChildViewById(rootView, id);
      if (inputCode == null) {
        break missingId;
      }

      id = R.id.labelSignIn;
      TextView labelSignIn = ViewBindings.findChildViewById(rootView, id);
      if (labelSignIn == null) {
        break missingId;
      }

      id = R.id.textCode;
      TextInputEditText textCode = ViewBindings.findChildViewById(rootView, id);
      if (textCode == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The result is assigned as Toolbar, so a view under this ID whose class is not a Toolbar or
      // a subclass throws ClassCastException here.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Runs only after all eleven lookups succeed. The cast requires the root to be a
      // ConstraintLayout.
      return new FragmentSignInBinding((ConstraintLayout) rootView, buttonForgotPassword,
          buttonSignIn, groupGraphics, guideBottomSpace, imageLogoIcon, imageLogoText, imageMap,
          inputCode, labelSignIn, textCode, toolbar);
    }
    // Only reached through a break. The resource name gives the package:type/entry form of the
    // missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
