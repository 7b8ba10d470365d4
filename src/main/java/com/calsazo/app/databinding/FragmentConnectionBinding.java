/*
 * Gives typed access to the views of R.layout.fragment_connection. These are a constraint Group,
 * four images, fourteen text views, a progress indicator, a RecyclerView and five separator views,
 * all under a NestedScrollView root. bind checks each required id in turn and throws on the first
 * one missing, using the shared missingId helper. Only when all twenty-six are found does it pass
 * them, in one fixed order, to the private constructor. The instance only holds references and
 * sets no text, images, adapters or visibility itself.
 */
package com.calsazo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calsazo.app.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * ViewBinding class for fragment_connection.xml.
 */
public final class FragmentConnectionBinding implements ViewBinding {

    /**
     * Cast from the view passed to bind, so the layout's root must be a NestedScrollView;
     * findChildViewById searches below this root, not the root itself.
     */
    @NonNull
    private final NestedScrollView rootView;

    /**
     * A ConstraintLayout Group does not draw anything itself. Setting its visibility applies to
     * the views it references, and bind only checks that a Group with this id exists.
     */
    @NonNull public final Group groupPersonalIp;

    /**
     * Four ImageViews, each found by its own id; the binding sets no drawable, so each shows
     * whatever the layout gives it until code changes it.
     */
    @NonNull public final ImageView imageConnectionState;
    @NonNull public final ImageView imageFlag;
    @NonNull public final ImageView imageGeoMarker;
    @NonNull public final ImageView imageMap;

    /**
     * Eight TextViews from the layout, all required; bind checks only that each id exists and is a
     * TextView or subclass.
     */
    @NonNull public final TextView labelConnectionState;
    @NonNull public final TextView labelExpiration;
    @NonNull public final TextView labelPersonalIp;
    @NonNull public final TextView labelQuickConnect;
    @NonNull public final TextView labelServer;
    @NonNull public final TextView labelSubscription;
    @NonNull public final TextView labelVpnIp;
    @NonNull public final TextView labelYourIp;

    /**
     * Required like every other view here; its shown state is left to the layout and later code.
     */
    @NonNull public final CircularProgressIndicator progressIndicator;

    /**
     * A RecyclerView shows no items until an adapter and a LayoutManager are set, and this binding
     * sets neither, so callers must before any items appear.
     */
    @NonNull public final RecyclerView recyclerQuickConnect;

    /**
     * Declared as plain View, so any view type under these ids passes the cast in bind; only a
     * missing id fails.
     */
    @NonNull public final View separator1;
    @NonNull public final View separator2;
    @NonNull public final View separator3;
    @NonNull public final View separator4;
    @NonNull public final View separator5;

    /**
     * Six more required TextViews, distinct from the label fields with similar names because each
     * is looked up by its own id.
     */
    @NonNull public final TextView textExpiration;
    @NonNull public final TextView textPersonalIp;
    @NonNull public final TextView textServer;
    @NonNull public final TextView textSubscription;
    @NonNull public final TextView textVpnIp;
    @NonNull public final TextView textYourIp;

    /**
     * Only bind calls this constructor. Many arguments share a type, so swapping two TextViews in
     * the call below would still compile but leave fields pointing at the wrong views.
     */
    private FragmentConnectionBinding(@NonNull NestedScrollView rootView,
                                      @NonNull Group groupPersonalIp,
                                      @NonNull ImageView imageConnectionState,
                                      @NonNull ImageView imageFlag,
                                      @NonNull ImageView imageGeoMarker,
                                      @NonNull ImageView imageMap,
                                      @NonNull TextView labelConnectionState,
                                      @NonNull TextView labelExpiration,
                                      @NonNull TextView labelPersonalIp,
                                      @NonNull TextView labelQuickConnect,
                                      @NonNull TextView labelServer,
                                      @NonNull TextView labelSubscription,
                                      @NonNull TextView labelVpnIp,
                                      @NonNull TextView labelYourIp,
                                      @NonNull CircularProgressIndicator progressIndicator,
                                      @NonNull RecyclerView recyclerQuickConnect,
                                      @NonNull View separator1,
                                      @NonNull View separator2,
                                      @NonNull View separator3,
                                      @NonNull View separator4,
                                      @NonNull View separator5,
                                      @NonNull TextView textExpiration,
                                      @NonNull TextView textPersonalIp,
                                      @NonNull TextView textServer,
                                      @NonNull TextView textSubscription,
                                      @NonNull TextView textVpnIp,
                                      @NonNull TextView textYourIp) {
        this.rootView = rootView;
        this.groupPersonalIp = groupPersonalIp;
        this.imageConnectionState = imageConnectionState;
        this.imageFlag = imageFlag;
        this.imageGeoMarker = imageGeoMarker;
        this.imageMap = imageMap;
        this.labelConnectionState = labelConnectionState;
        this.labelExpiration = labelExpiration;
        this.labelPersonalIp = labelPersonalIp;
        this.labelQuickConnect = labelQuickConnect;
        this.labelServer = labelServer;
        this.labelSubscription = labelSubscription;
        this.labelVpnIp = labelVpnIp;
        this.labelYourIp = labelYourIp;
        this.progressIndicator = progressIndicator;
        this.recyclerQuickConnect = recyclerQuickConnect;
        this.separator1 = separator1;
        this.separator2 = separator2;
        this.separator3 = separator3;
        this.separator4 = separator4;
        this.separator5 = separator5;
        this.textExpiration = textExpiration;
        this.textPersonalIp = textPersonalIp;
        this.textServer = textServer;
        this.textSubscription = textSubscription;
        this.textVpnIp = textVpnIp;
        this.textYourIp = textYourIp;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentConnectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentConnectionBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // attachToRoot is false, so the result is the layout root and parent only lends layout
        // params; with attachToParent true, parent must be non-null since addView is called on it.
        View root = inflater.inflate(R.layout.fragment_connection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentConnectionBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup so that whichever check fails passes its own id to
        // missingId.
        int id;

        // Lookups run in alphabetical id order, matching the field order, and the first absent
        // view ends bind, so later ids are not checked.
        id = R.id.groupPersonalIp;
        // Each lookup walks the tree again, and a view found under the id but of another class
        // fails the implicit cast with ClassCastException rather than missingId.
        Group groupPersonalIp = ViewBindings.findChildViewById(rootView, id);
        if (groupPersonalIp == null) throw missingId(rootView, id);

        id = R.id.imageConnectionState;
        ImageView imageConnectionState = ViewBindings.findChildViewById(rootView, id);
        if (imageConnectionState == null) throw missingId(rootView, id);

        id = R.id.imageFlag;
        ImageView imageFlag = ViewBindings.findChildViewById(rootView, id);
        if (imageFlag == null) throw missingId(rootView, id);

        id = R.id.imageGeoMarker;
        ImageView imageGeoMarker = ViewBindings.findChildViewById(rootView, id);
        if (imageGeoMarker == null) throw missingId(rootView, id);

        id = R.id.imageMap;
        ImageView imageMap = ViewBindings.findChildViewById(rootView, id);
        if (imageMap == null) throw missingId(rootView, id);

        id = R.id.labelConnectionState;
        TextView labelConnectionState = ViewBindings.findChildViewById(rootView, id);
        if (labelConnectionState == null) throw missingId(rootView, id);

        id = R.id.labelExpiration;
        TextView labelExpiration = ViewBindings.findChildViewById(rootView, id);
        if (labelExpiration == null) throw missingId(rootView, id);

        id = R.id.labelPersonalIp;
        TextView labelPersonalIp = ViewBindings.findChildViewById(rootView, id);
        if (labelPersonalIp == null) throw missingId(rootView, id);

        id = R.id.labelQuickConnect;
        TextView labelQuickConnect = ViewBindings.findChildViewById(rootView, id);
        if (labelQuickConnect == null) throw missingId(rootView, id);

        id = R.id.labelServer;
        TextView labelServer = ViewBindings.findChildViewById(rootView, id);
        if (labelServer == null) throw missingId(rootView, id);

        id = R.id.labelSubscription;
        TextView labelSubscription = ViewBindings.findChildViewById(rootView, id);
        if (labelSubscription == null) throw missingId(rootView, id);

        id = R.id.labelVpnIp;
        TextView labelVpnIp = ViewBindings.findChildViewById(rootView, id);
        if (labelVpnIp == null) throw missingId(rootView, id);

        id = R.id.labelYourIp;
        TextView labelYourIp = ViewBindings.findChildViewById(rootView, id);
        if (labelYourIp == null) throw missingId(rootView, id);

        id = R.id.progressIndicator;
        CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
        if (progressIndicator == null) throw missingId(rootView, id);

        id = R.id.recyclerQuickConnect;
        RecyclerView recyclerQuickConnect = ViewBindings.findChildViewById(rootView, id);
        if (recyclerQuickConnect == null) throw missingId(rootView, id);

        id = R.id.separator1;
        View separator1 = ViewBindings.findChildViewById(rootView, id);
        if (separator1 == null) throw missingId(rootView, id);

        id = R.id.separator2;
        View separator2 = ViewBindings.findChildViewById(rootView, id);
        if (separator2 == null) throw missingId(rootView, id);

        id = R.id.separator3;
        View separator3 = ViewBindings.findChildViewById(rootView, id);
        if (separator3 == null) throw missingId(rootView, id);

        id = R.id.separator4;
        View separator4 = ViewBindings.findChildViewById(rootView, id);
        if (separator4 == null) throw missingId(rootView, id);

        // If the layout lacked separator3, bind would already hold the seventeen views before it
        // and throw naming R.id.separator3, never reaching this lookup.
        id = R.id.separator5;
        View separator5 = ViewBindings.findChildViewById(rootView, id);
        if (separator5 == null) throw missingId(rootView, id);

        id = R.id.textExpiration;
        TextView textExpiration = ViewBindings.findChildViewById(rootView, id);
        if (textExpiration == null) throw missingId(rootView, id);

        id = R.id.textPersonalIp;
        TextView textPersonalIp = ViewBindings.findChildViewById(rootView, id);
        if (textPersonalIp == null) throw missingId(rootView, id);

        id = R.id.textServer;
        TextView textServer = ViewBindings.findChildViewById(rootView, id);
        if (textServer == null) throw missingId(rootView, id);

        id = R.id.textSubscription;
        TextView textSubscription = ViewBindings.findChildViewById(rootView, id);
        if (textSubscription == null) throw missingId(rootView, id);

        id = R.id.textVpnIp;
        TextView textVpnIp = ViewBindings.findChildViewById(rootView, id);
        if (textVpnIp == null) throw missingId(rootView, id);

        id = R.id.textYourIp;
        TextView textYourIp = ViewBindings.findChildViewById(rootView, id);
        if (textYourIp == null) throw missingId(rootView, id);

        // Argument order must match the constructor's parameter order exactly; the root cast
        // throws ClassCastException if the layout root is not a NestedScrollView.
        return new FragmentConnectionBinding((NestedScrollView) rootView,
                groupPersonalIp,
                imageConnectionState, imageFlag, imageGeoMarker, imageMap,
                labelConnectionState, labelExpiration, labelPersonalIp,
                labelQuickConnect, labelServer, labelSubscription,
                labelVpnIp, labelYourIp, progressIndicator,
                recyclerQuickConnect,
                separator1, separator2, separator3, separator4, separator5,
                textExpiration, textPersonalIp, textServer,
                textSubscription, textVpnIp, textYourIp);
    }

    /**
     * Returns rather than throws so each check reads as a throw statement; getResourceName turns
     * the numeric id into readable package:id/name text for the message.
     */
    @NonNull
    private static NullPointerException missingId(@NonNull View rootView, int id) {
        return new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
