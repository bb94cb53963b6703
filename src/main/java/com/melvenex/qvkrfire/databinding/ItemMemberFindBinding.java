/*
 * Holds typed references into the item_member_find layout, whose LinearLayout root contains a
 * ConstraintLayout, two ImageViews and two TextViews. The inflate overloads create the tree and
 * call bind, which walks the five ids in order. bind returns an instance only when each lookup
 * finds a view; otherwise it raises a NullPointerException carrying the first missing id's
 * resource name.
 */
package com.melvenex.qvkrfire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melvenex.app.R;

import androidx.viewbinding.ViewBindings;

public final class ItemMemberFindBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ConstraintLayout memberfindItem;

    @NonNull
    public final ImageView memberfindItemCheck;

    @NonNull
    public final TextView memberfindItemEmail;

    @NonNull
    public final TextView memberfindItemName;

    @NonNull
    public final ImageView memberfindItemProfilepic;

    public ItemMemberFindBinding(@NonNull LinearLayout rootView,
            @NonNull ConstraintLayout memberfindItem, @NonNull ImageView memberfindItemCheck,
            @NonNull TextView memberfindItemEmail, @NonNull TextView memberfindItemName,
            @NonNull ImageView memberfindItemProfilepic) {
        this.rootView = rootView;
        this.memberfindItem = memberfindItem;
        this.memberfindItemCheck = memberfindItemCheck;
        this.memberfindItemEmail = memberfindItemEmail;
        this.memberfindItemName = memberfindItemName;
        this.memberfindItemProfilepic = memberfindItemProfilepic;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMemberFindBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMemberFindBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false stops the inflater from attaching; parent, when non-null, is still used for layout
        // params, and the explicit addView below attaches only if asked.
        View root = inflater.inflate(R.layout.item_member_find, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMemberFindBinding bind(@NonNull View rootView) {
        int id;
        // The label marks the block that all five null checks break out of; id is reassigned just
        // before each lookup so the failing id survives the jump.
        missingId: {
            id = R.id.memberfind_item;
            // memberfindItem is looked up beneath the root, so it is a nested container, not the
            // LinearLayout root itself.
            ConstraintLayout memberfindItem = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (memberfindItem == null) {
                break missingId;
            }

            id = R.id.memberfind_item_check;
            ImageView memberfindItemCheck = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (memberfindItemCheck == null) {
                break missingId;
            }

            id = R.id.memberfind_item_email;
            TextView memberfindItemEmail = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (memberfindItemEmail == null) {
                break missingId;
            }

            id = R.id.memberfind_item_name;
            TextView memberfindItemName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (memberfindItemName == null) {
                break missingId;
            }

            id = R.id.memberfind_item_profilepic;
            ImageView memberfindItemProfilepic = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (memberfindItemProfilepic == null) {
                break missingId;
            }

            // Passing rootView cast to LinearLayout means bind accepts only a LinearLayout or a
            // subclass; anything else fails with ClassCastException after the lookups.
            return new ItemMemberFindBinding((LinearLayout) rootView, memberfindItem,
                    memberfindItemCheck, memberfindItemEmail, memberfindItemName,
                    memberfindItemProfilepic);
        }
        // Example: a tree lacking memberfind_item_email breaks out after check succeeds, so id
        // holds R.id.memberfind_item_email and name and profilepic are never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
