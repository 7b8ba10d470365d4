/*
 * Gives a profile screen typed access to seventeen views of the fragment_profile layout, plus the
 * layout's NestedScrollView root. Both inflate overloads inflate the layout and pass the result to
 * bind. bind looks up each required child by ID and throws a NullPointerException naming the first
 * one that is absent. If every view is found, it builds the holder through the private
 * constructor, and the holder's references never change afterwards. A view tree that is inflated
 * again needs a new bind call, because each instance points only at the tree it was built from.
 */
package com.calsazo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calsazo.app.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentProfileBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton buttonChangePlan;

  @NonNull
  public final MaterialButton buttonSignOut;

  @NonNull
  public final LinearLayout itemCode;

  @NonNull
  public final LinearLayout itemExpirationDate;

  @NonNull
  public final LinearLayout itemKillSwitch;

  @NonNull
  public final LinearLayout itemPlan;

  @NonNull
  public final TextView itemPrivacy;

  @NonNull
  public final TextView itemSupport;

  @NonNull
  public final TextView itemTerms;

  @NonNull
  public final LinearLayout itemVpnProtocol;

  @NonNull
  public final LinearLayout itenVersion;

  @NonNull
  public final TextView textCode;

  @NonNull
  public final TextView textExpirationDate;

  @NonNull
  public final TextView textKillSwitch;

  @NonNull
  public final TextView textPlan;

  @NonNull
  public final TextView textVersion;

  @NonNull
  public final TextView textVpnProtocol;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private FragmentProfileBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton buttonChangePlan, @NonNull MaterialButton buttonSignOut,
      @NonNull LinearLayout itemCode, @NonNull LinearLayout itemExpirationDate,
      @NonNull LinearLayout itemKillSwitch, @NonNull LinearLayout itemPlan,
      @NonNull TextView itemPrivacy, @NonNull TextView itemSupport, @NonNull TextView itemTerms,
      @NonNull LinearLayout itemVpnProtocol, @NonNull LinearLayout itenVersion,
      @NonNull TextView textCode, @NonNull TextView textExpirationDate,
      @NonNull TextView textKillSwitch, @NonNull TextView textPlan, @NonNull TextView textVersion,
      @NonNull TextView textVpnProtocol) {
    this.rootView = rootView;
    this.buttonChangePlan = buttonChangePlan;
    this.buttonSignOut = buttonSignOut;
    this.itemCode = itemCode;
    this.itemExpirationDate = itemExpirationDate;
    this.itemKillSwitch = itemKillSwitch;
    this.itemPlan = itemPlan;
    this.itemPrivacy = itemPrivacy;
    this.itemSupport = itemSupport;
    this.itemTerms = itemTerms;
    this.itemVpnProtocol = itemVpnProtocol;
    this.itenVersion = itenVersion;
    this.textCode = textCode;
    this.textExpirationDate = textExpirationDate;
    this.textKillSwitch = textKillSwitch;
    this.textPlan = textPlan;
    this.textVersion = textVersion;
    this.textVpnProtocol = textVpnProtocol;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the exact view that was passed to bind, already cast, so callers need no cast of
    // their own.
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root gets no layout params from a container and
    // is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it, with attaching always
    // false here. The inflater therefore returns the layout's own root rather than the parent,
    // which is what bind expects.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    // With attachToParent true, parent must be non-null or addView throws. The root is attached
    // before bind runs, yet bind still receives the layout root itself.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind throws if the layout lacks any required ID, so renaming or removing one of these views
    // in the layout fails here at inflation time.
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Views are checked in this fixed order, and the first absent one ends the search. For
    // example, if both buttonSignOut and textPlan were absent, the error would name buttonSignOut
    // only.
    missingId: {
      id = R.id.buttonChangePlan;
      // A null result means no view with this ID was found under rootView. The result is assigned
      // as MaterialButton, so a view of an unrelated class with this ID throws ClassCastException
      // here.
      MaterialButton buttonChangePlan = ViewBindings.findChildViewById(rootView, id);
      if (buttonChangePlan == null) {
        break missingId;
      }

      id = R.id.buttonSignOut;
      MaterialButton buttonSignOut = ViewBindings.findChildViewById(rootView, id);
      if (buttonSignOut == null) {
        break missingId;
      }

      id = R.id.itemCode;
      LinearLayout itemCode = ViewBindings.findChildViewById(rootView, id);
      if (itemCode == null) {
        break missingId;
      }

      id = R.id.itemExpirationDate;
      LinearLayout itemExpirationDate = ViewBindings.findChildViewById(rootView, id);
      if (itemExpirationDate == null) {
        break missingId;
      }

      id = R.id.itemKillSwitch;
      LinearLayout itemKillSwitch = ViewBindings.findChildViewById(rootView, id);
      if (itemKillSwitch == null) {
        break missingId;
      }

      id = R.id.itemPlan;
      LinearLayout itemPlan = ViewBindings.findChildViewById(rootView, id);
      if (itemPlan == null) {
        break missingId;
      }

      id = R.id.itemPrivacy;
      TextView itemPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (itemPrivacy == null) {
        break missingId;
      }

      id = R.id.itemSupport;
      TextView itemSupport = ViewBindings.findChildViewById(rootView, id);
      if (itemSupport == null) {
        break missingId;
      }

      id = R.id.itemTerms;
      TextView itemTerms = ViewBindings.findChildViewById(rootView, id);
      if (itemTerms == null) {
        break missingId;
      }

      id = R.id.itemVpnProtocol;
      LinearLayout itemVpnProtocol = ViewBindings.findChildViewById(rootView, id);
      if (itemVpnProtocol == null) {
        break missingId;
      }

      id = R.id.itenVersion;
      LinearLayout itenVersion = ViewBindings.findChildViewById(rootView, id);
      if (itenVersion == null) {
        break missingId;
      }

      id = R.id.textCode;
      TextView textCode = ViewBindings.findChildViewById(rootView, id);
      if (textCode == null) {
        break missingId;
      }

      id = R.id.textExpirationDate;
      TextView textExpirationDate = ViewBindings.findChildViewById(rootView, id);
      if (textExpirationDate == null) {
        break missingId;
      }

      id = R.id.textKillSwitch;
      TextView textKillSwitch = ViewBindings.findChildViewById(rootView, id);
      if (textKillSwitch == null) {
        break missingId;
      }

      id = R.id.textPlan;
      TextView textPlan = ViewBindings.findChildViewById(rootView, id);
      if (textPlan == null) {
        break missingId;
      }

      id = R.id.textVersion;
      TextView textVersion = ViewBindings.findChildViewById(rootView, id);
      if (textVersion == null) {
        break missingId;
      }

      id = R.id.textVpnProtocol;
      TextView textVpnProtocol = ViewBindings.findChildViewById(rootView, id);
      if (textVpnProtocol == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a NestedScrollView. Binding a root of another
      // class throws ClassCastException even after all lookups have passed.
      return new FragmentProfileBinding((NestedScrollView) rootView, buttonChangePlan,
          buttonSignOut, itemCode, itemExpirationDate, itemKillSwitch, itemPlan, itemPrivacy,
          itemSupport, itemTerms, itemVpnProtocol, itenVersion, textCode, textExpirationDate,
          textKillSwitch, textPlan, textVersion, textVpnProtocol);
    }
    // Reached only through a break. getResourceName turns id into its full package:type/entry
    // name, so the message identifies the exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
