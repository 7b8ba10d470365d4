/*
 * Gives typed access to the views of R.layout.fragment_intro_page. Inflating creates the tree, and
 * bind looks up a Guideline, two ImageViews and two TextViews by id in alphabetical order. It
 * throws through missingId on the first one missing. Only when all five are present are they
 * stored with the ConstraintLayout root in an immutable instance.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calsazo.app.R;

public final class FragmentIntroPageBinding implements ViewBinding {

    /**
     * Cast from the view passed to bind, so the layout root must be a ConstraintLayout or bind
     * throws ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A ConstraintLayout Guideline is an invisible helper that other views can be constrained to;
     * bind still requires it by id like the visible views.
     */
    @NonNull
    public final Guideline guideBottomSpace;

    /**
     * The two ImageViews are separate required ids; bind sets no drawable on either.
     */
    @NonNull
    public final ImageView imageBubbles;

    @NonNull
    public final ImageView imageIllustration;

    /**
     * Both TextViews must be present; text comes from the layout or later code, not from the
     * binding.
     */
    @NonNull
    public final TextView textBody;

    @NonNull
    public final TextView textHeading;

    /**
     * Only bind creates instances, passing views in this parameter order; keep the two ImageView
     * and two TextView arguments aligned with their fields.
     */
    private FragmentIntroPageBinding(@NonNull ConstraintLayout rootView,
                                     @NonNull Guideline guideBottomSpace,
                                     @NonNull ImageView imageBubbles,
                                     @NonNull ImageView imageIllustration,
                                     @NonNull TextView textBody,
                                     @NonNull TextView textHeading) {
        this.rootView = rootView;
        this.guideBottomSpace = guideBottomSpace;
        this.imageBubbles = imageBubbles;
        this.imageIllustration = imageIllustration;
        this.textBody = textBody;
        this.textHeading = textHeading;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentIntroPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentIntroPageBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // Passing parent with attachToRoot false only lends layout params; with attachToParent
        // true, parent must be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.fragment_intro_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentIntroPageBinding bind(@NonNull View rootView) {
        // id holds the id of the current lookup, so missingId always reports the one that failed.
        int id;

        // If guideBottomSpace and textBody were both absent, bind would throw on guideBottomSpace
        // first, and textBody would never be looked up.
        id = R.id.guideBottomSpace;
        Guideline guideBottomSpace = ViewBindings.findChildViewById(rootView, id);
        if (guideBottomSpace == null) {
            throw missingId(rootView, id);
        }

        id = R.id.imageBubbles;
        ImageView imageBubbles = ViewBindings.findChildViewById(rootView, id);
        if (imageBubbles == null) {
            throw missingId(rootView, id);
        }

        id = R.id.imageIllustration;
        ImageView imageIllustration = ViewBindings.findChildViewById(rootView, id);
        if (imageIllustration == null) {
            throw missingId(rootView, id);
        }

        id = R.id.textBody;
        TextView textBody = ViewBindings.findChildViewById(rootView, id);
        if (textBody == null) {
            throw missingId(rootView, id);
        }

        id = R.id.textHeading;
        TextView textHeading = ViewBindings.findChildViewById(rootView, id);
        if (textHeading == null) {
            throw missingId(rootView, id);
        }

        // Reached only after all five lookups succeed; a view of the wrong class under any id
        // would already have failed its cast.
        return new FragmentIntroPageBinding((ConstraintLayout) rootView,
                guideBottomSpace, imageBubbles, imageIllustration, textBody, textHeading);
    }

    /**
     * Returns the exception so each check reads throw missingId(...); the id becomes its
     * package:id/name text through getResourceName.
     */
    @NonNull
    private static NullPointerException missingId(@NonNull View rootView, int id) {
        return new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
