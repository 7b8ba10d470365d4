/*
 * Gives typed access to the views of R.layout.activity_main. The inflate overloads build the tree
 * and pass its root to bind. bind looks up the bottom navigation view by id, throws if it is
 * absent, and otherwise wraps the root and that view in an immutable instance. After that, callers
 * reach both with no further lookups.
 */
package com.calsazo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calsazo.app.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * ViewBinding class for activity_main.xml (CoordinatorLayout root + BottomNavigationView).
 */
public final class ActivityMainBinding implements ViewBinding {

    /**
     * Always the view handed to bind, cast there to CoordinatorLayout, so the layout's root
     * element must be of that type or bind throws ClassCastException.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /** BottomNavigationView child with android:id="@+id/bottomNavView". */
    @NonNull
    public final BottomNavigationView bottomNavView;

    private ActivityMainBinding(@NonNull CoordinatorLayout rootView,
                                @NonNull BottomNavigationView bottomNavView) {
        this.rootView = rootView;
        this.bottomNavView = bottomNavView;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // attachToRoot is false so the call returns the layout root rather than parent, which only
        // lends layout params; with attachToParent true, parent must be non-null because addView
        // is called on it.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        int id = R.id.bottomNavView;
        // Null when no view beneath rootView has this id; the result is cast to
        // BottomNavigationView, so a view of another type under this id throws ClassCastException
        // instead.
        BottomNavigationView bottomNavView = ViewBindings.findChildViewById(rootView, id);
        if (bottomNavView == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        return new ActivityMainBinding((CoordinatorLayout) rootView, bottomNavView);
    }
}
