/*
 * Gives typed access to the views of R.layout.content_always_on. Inflating creates the tree and
 * passes its root to bind, which requires a MaterialButton and a Toolbar by id. bind stops at the
 * first one it cannot find, and the shared missingId helper builds the exception. Once both are
 * present, they are stored with the LinearLayout root in an immutable instance.
 */
package com.calsazo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calsazo.app.R;
import com.google.android.material.button.MaterialButton;

public final class ContentAlwaysOnBinding implements ViewBinding {

    /**
     * Set from the view passed to bind, so the layout's root must be a LinearLayout or the cast
     * there throws ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialButton buttonOpenVpnSettings;

    @NonNull
    public final Toolbar toolbar;

    private ContentAlwaysOnBinding(@NonNull LinearLayout rootView,
                                   @NonNull MaterialButton buttonOpenVpnSettings,
                                   @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.buttonOpenVpnSettings = buttonOpenVpnSettings;
        this.toolbar = toolbar;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentAlwaysOnBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentAlwaysOnBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // Passing parent with attachToRoot false only lends layout params; attaching happens
        // through addView, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.content_always_on, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentAlwaysOnBinding bind(@NonNull View rootView) {
        // id is reused so the exception carries the id that failed; the button is checked before
        // the toolbar, so if both are absent only buttonOpenVpnSettings is reported.
        int id;

        id = R.id.buttonOpenVpnSettings;
        MaterialButton buttonOpenVpnSettings = ViewBindings.findChildViewById(rootView, id);
        if (buttonOpenVpnSettings == null) {
            throw missingId(rootView, id);
        }

        id = R.id.toolbar;
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
            throw missingId(rootView, id);
        }

        return new ContentAlwaysOnBinding((LinearLayout) rootView, buttonOpenVpnSettings, toolbar);
    }

    /**
     * Returns rather than throws the exception so each call site reads throw missingId(...) and
     * the compiler sees the branch end; getResourceName turns the int id into its package:id/name
     * text.
     */
    @NonNull
    private static NullPointerException missingId(@NonNull View rootView, int id) {
        return new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
