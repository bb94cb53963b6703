/*
 * Gives typed access to the item_stations layout: a LinearLayout root containing a nested
 * LinearLayout, a ConstraintLayout, four ImageButtons and five TextViews. Both inflate overloads
 * pass the new tree to bind, which looks up the eleven ids in a fixed order and calls the
 * constructor only after every lookup has returned a view. The first absent id stops the sequence
 * and turns into a NullPointerException that names it, so an object returned by bind has all
 * fields set. The object holds references only and adds no behaviour of its own.
 */
package com.melvenex.qvkrfire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melvenex.app.R;

import androidx.viewbinding.ViewBindings;

public final class ItemStationsBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView stationItemAdmin;

    @NonNull
    public final LinearLayout stationItemBackground;

    @NonNull
    public final ConstraintLayout stationItemButtonLayout;

    @NonNull
    public final ImageButton stationItemExpandButton;

    @NonNull
    public final TextView stationItemLoc;

    @NonNull
    public final ImageButton stationItemManageButton;

    @NonNull
    public final TextView stationItemMember;

    @NonNull
    public final ImageButton stationItemMembersButton;

    @NonNull
    public final TextView stationItemTeam;

    @NonNull
    public final ImageButton stationItemTeamsButton;

    @NonNull
    public final TextView stationItemTitle;

    /**
     * Children arrive positionally in the order bind supplies them; several share a type, so a
     * mismatch between this list and the call in bind would compile and still bind wrong views.
     */
    public ItemStationsBinding(@NonNull LinearLayout rootView, @NonNull TextView stationItemAdmin,
            @NonNull LinearLayout stationItemBackground,
            @NonNull ConstraintLayout stationItemButtonLayout,
            @NonNull ImageButton stationItemExpandButton, @NonNull TextView stationItemLoc,
            @NonNull ImageButton stationItemManageButton, @NonNull TextView stationItemMember,
            @NonNull ImageButton stationItemMembersButton, @NonNull TextView stationItemTeam,
            @NonNull ImageButton stationItemTeamsButton, @NonNull TextView stationItemTitle) {
        this.rootView = rootView;
        this.stationItemAdmin = stationItemAdmin;
        this.stationItemBackground = stationItemBackground;
        this.stationItemButtonLayout = stationItemButtonLayout;
        this.stationItemExpandButton = stationItemExpandButton;
        this.stationItemLoc = stationItemLoc;
        this.stationItemManageButton = stationItemManageButton;
        this.stationItemMember = stationItemMember;
        this.stationItemMembersButton = stationItemMembersButton;
        this.stationItemTeam = stationItemTeam;
        this.stationItemTeamsButton = stationItemTeamsButton;
        this.stationItemTitle = stationItemTitle;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemStationsBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for inflating with no parent and no attaching, which leaves the root detached
        // and without parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemStationsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach so the decision stays with attachToParent; a non-null
        // parent still lets the root's layout params be built for it.
        View root = inflater.inflate(R.layout.item_stations, parent, false);
        if (attachToParent) {
            // With a null parent this call throws, so attachToParent true needs a parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemStationsBinding bind(@NonNull View rootView) {
        int id;
        // A break from any of the eleven checks lands just after this block with id still set to
        // the lookup that failed.
        missingId: {
            id = R.id.station_item_admin;
            TextView stationItemAdmin = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (stationItemAdmin == null) {
                break missingId;
            }

            id = R.id.station_item_background;
            // This nested LinearLayout is searched beneath rootView, so it is a distinct view from
            // the root LinearLayout passed to the constructor.
            LinearLayout stationItemBackground = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (stationItemBackground == null) {
                break missingId;
            }

            id = R.id.station_item_buttonLayout;
            // Each cast is checked at run time; a view with the right id but a different class
            // fails with ClassCastException instead of the missing-view message.
            ConstraintLayout stationItemButtonLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (stationItemButtonLayout == null) {
                break missingId;
            }

            id = R.id.station_item_expandButton;
            ImageButton stationItemExpandButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (stationItemExpandButton == null) {
                break missingId;
            }

            id = R.id.station_item_loc;
            TextView stationItemLoc = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (stationItemLoc == null) {
                break missingId;
            }

            id = R.id.station_item_manageButton;
            ImageButton stationItemManageButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (stationItemManageButton == null) {
                break missingId;
            }

            id = R.id.station_item_member;
            TextView stationItemMember = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (stationItemMember == null) {
                break missingId;
            }

            id = R.id.station_item_membersButton;
            ImageButton stationItemMembersButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (stationItemMembersButton == null) {
                break missingId;
            }

            id = R.id.station_item_team;
            TextView stationItemTeam = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (stationItemTeam == null) {
                break missingId;
            }

            id = R.id.station_item_teamsButton;
            ImageButton stationItemTeamsButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (stationItemTeamsButton == null) {
                break missingId;
            }

            id = R.id.station_item_title;
            TextView stationItemTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (stationItemTitle == null) {
                break missingId;
            }

            // Reached only after all eleven lookups succeeded; the root cast requires rootView
            // itself to be a LinearLayout.
            return new ItemStationsBinding((LinearLayout) rootView, stationItemAdmin,
                    stationItemBackground, stationItemButtonLayout, stationItemExpandButton,
                    stationItemLoc, stationItemManageButton, stationItemMember,
                    stationItemMembersButton, stationItemTeam, stationItemTeamsButton,
                    stationItemTitle);
        }
        // Example: with station_item_manageButton absent, the five lookups before it succeed, id
        // holds R.id.station_item_manageButton here, and the five after it never run.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
