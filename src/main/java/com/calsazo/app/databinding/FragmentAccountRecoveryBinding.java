/*
 * Gives typed access to the views of R.layout.fragment_account_recovery. bind looks up five
 * required views in a fixed order inside a labelled block. The first missing view breaks out to a
 * single throw that names its id. When all five are found, they are returned with the
 * ConstraintLayout root in an immutable instance, so later code never repeats the lookups.
 */
package com.calsazo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calsazo.app.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentAccountRecoveryBinding implements ViewBinding {

    /**
     * Set from the view passed to bind and cast to ConstraintLayout, so the layout's root element
     * must be of that type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton buttonSubmit;

    @NonNull
    public final TextInputLayout inputEmail;

    @NonNull
    public final TextView labelText;

    /**
     * Found independently of inputEmail by its own id, so bind does not check that this edit field
     * sits inside that TextInputLayout; a view of the wrong type under the id fails the cast with
     * ClassCastException.
     */
    @NonNull
    public final TextInputEditText textEmail;

    @NonNull
    public final Toolbar toolbar;

    private FragmentAccountRecoveryBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton buttonSubmit, @NonNull TextInputLayout inputEmail,
            @NonNull TextView labelText, @NonNull TextInputEditText textEmail,
            @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.buttonSubmit = buttonSubmit;
        this.inputEmail = inputEmail;
        this.labelText = labelText;
        this.textEmail = textEmail;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAccountRecoveryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAccountRecoveryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so parent only lends layout params; when attachToParent is true,
        // parent must be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.fragment_account_recovery, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAccountRecoveryBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block gives all five checks one exit path: each null lookup breaks out with
        // id still set to the id just tried, so only the single throw below builds the message.
        missingId: {
            id = R.id.buttonSubmit;
            MaterialButton buttonSubmit = ViewBindings.findChildViewById(rootView, id);
            if (buttonSubmit == null) {
                break missingId;
            }

            id = R.id.inputEmail;
            TextInputLayout inputEmail = ViewBindings.findChildViewById(rootView, id);
            if (inputEmail == null) {
                break missingId;
            }

            id = R.id.labelText;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = R.id.textEmail;
            TextInputEditText textEmail = ViewBindings.findChildViewById(rootView, id);
            if (textEmail == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Reached only when all five lookups returned non-null, and returning here skips the
            // throw below.
            return new FragmentAccountRecoveryBinding((ConstraintLayout) rootView, buttonSubmit,
                    inputEmail, labelText, textEmail, toolbar);
        }
        // Reached only through a break. If labelText were absent, buttonSubmit and inputEmail
        // would already be found, and id would equal R.id.labelText, so that name is reported and
        // textEmail and toolbar are never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(id)));
    }
}
