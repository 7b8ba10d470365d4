/*
 * Gives typed access to the views of R.layout.fragment_intro_pager. bind looks up a
 * MaterialButton, an ImageView, a page indicator and a ViewPager2 by id in that order. It throws
 * through missingId on the first one missing. Otherwise it stores all four with the
 * ConstraintLayout root in an immutable instance, and leaves wiring the pager to later code.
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
import androidx.viewpager2.widget.ViewPager2;

import com.calsazo.app.R;
import com.calsazo.app.ui.widget.InkPageIndicator;
import com.google.android.material.button.MaterialButton;

public final class FragmentIntroPagerBinding implements ViewBinding {

    /**
     * Cast from the view passed to bind, so the layout root must be a ConstraintLayout or bind
     * throws ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /** Button with android:id="@+id/buttonNext". */
    @NonNull
    public final MaterialButton buttonNext;

    @NonNull
    public final ImageView imageLogo;

    /**
     * Found by id like the other views; bind does not connect it to viewPager, so any linking
     * between them is left to later code.
     */
    @NonNull
    public final InkPageIndicator pageIndicator;

    /**
     * A ViewPager2 shows no pages until an adapter is set, and this binding sets none.
     */
    @NonNull
    public final ViewPager2 viewPager;

    private FragmentIntroPagerBinding(@NonNull ConstraintLayout rootView,
                                      @NonNull MaterialButton buttonNext,
                                      @NonNull ImageView imageLogo,
                                      @NonNull InkPageIndicator pageIndicator,
                                      @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.buttonNext = buttonNext;
        this.imageLogo = imageLogo;
        this.pageIndicator = pageIndicator;
        this.viewPager = viewPager;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentIntroPagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentIntroPagerBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // attachToRoot is false, so parent only lends layout params; with attachToParent true,
        // parent must be non-null since addView is called on it.
        View root = inflater.inflate(R.layout.fragment_intro_pager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentIntroPagerBinding bind(@NonNull View rootView) {
        // id is updated before each lookup, so the exception always names the view whose check
        // failed, checked in the order buttonNext, imageLogo, pageIndicator, viewPager.
        int id;

        id = R.id.buttonNext;
        MaterialButton buttonNext = ViewBindings.findChildViewById(rootView, id);
        if (buttonNext == null) {
            throw missingId(rootView, id);
        }

        id = R.id.imageLogo;
        ImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
        if (imageLogo == null) {
            throw missingId(rootView, id);
        }

        id = R.id.pageIndicator;
        InkPageIndicator pageIndicator = ViewBindings.findChildViewById(rootView, id);
        if (pageIndicator == null) {
            throw missingId(rootView, id);
        }

        id = R.id.viewPager;
        ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
        if (viewPager == null) {
            throw missingId(rootView, id);
        }

        // Reached only when all four lookups succeed; the argument order must match the
        // constructor's parameters.
        return new FragmentIntroPagerBinding((ConstraintLayout) rootView,
                buttonNext, imageLogo, pageIndicator, viewPager);
    }

    /**
     * Returns rather than throws so each check reads throw missingId(...); getResourceName turns
     * the numeric id into package:id/name text.
     */
    @NonNull
    private static NullPointerException missingId(@NonNull View rootView, int id) {
        return new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
