/*
 * Gives typed access to the item_invitations layout: a LinearLayout root holding three Buttons and
 * four TextViews. Both inflate overloads end in bind, which resolves each child by id in a fixed
 * order and only then builds the object with all seven as final fields. If any child is absent,
 * bind stops at the first gap and throws a NullPointerException naming that resource, so an object
 * returned by bind never carries a null field.
 */
package com.melvenex.qvkrfire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvenex.app.R;

import androidx.viewbinding.ViewBindings;

public final class ItemInvitationsBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Button inviteItemAccept;

    @NonNull
    public final Button inviteItemDecline;

    @NonNull
    public final Button inviteItemIgnore;

    @NonNull
    public final TextView inviteItemLoc;

    @NonNull
    public final TextView inviteItemManager;

    @NonNull
    public final TextView inviteItemTime;

    @NonNull
    public final TextView inviteItemTitle;

    public ItemInvitationsBinding(@NonNull LinearLayout rootView,
            @NonNull Button inviteItemAccept, @NonNull Button inviteItemDecline,
            @NonNull Button inviteItemIgnore, @NonNull TextView inviteItemLoc,
            @NonNull TextView inviteItemManager, @NonNull TextView inviteItemTime,
            @NonNull TextView inviteItemTitle) {
        this.rootView = rootView;
        this.inviteItemAccept = inviteItemAccept;
        this.inviteItemDecline = inviteItemDecline;
        this.inviteItemIgnore = inviteItemIgnore;
        this.inviteItemLoc = inviteItemLoc;
        this.inviteItemManager = inviteItemManager;
        this.inviteItemTime = inviteItemTime;
        this.inviteItemTitle = inviteItemTitle;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemInvitationsBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and attaching off, so the root comes back detached and without
        // layout params from any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemInvitationsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_invitations, parent, false);
        // Requesting attachment with a null parent fails at addView, so true must come with a
        // non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemInvitationsBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block gives every failed lookup one shared exit; id is set before each
        // lookup so that after a break it still holds the id that was not found, e.g. if accept
        // and decline resolve but invite_item_ignore does not, id equals R.id.invite_item_ignore
        // and the four later lookups never run.
        missingId: {
            id = R.id.invite_item_accept;
            Button inviteItemAccept = (Button) ViewBindings.findChildViewById(rootView, id);
            if (inviteItemAccept == null) {
                break missingId;
            }

            id = R.id.invite_item_decline;
            Button inviteItemDecline = (Button) ViewBindings.findChildViewById(rootView, id);
            if (inviteItemDecline == null) {
                break missingId;
            }

            id = R.id.invite_item_ignore;
            Button inviteItemIgnore = (Button) ViewBindings.findChildViewById(rootView, id);
            if (inviteItemIgnore == null) {
                break missingId;
            }

            id = R.id.invite_item_loc;
            TextView inviteItemLoc = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (inviteItemLoc == null) {
                break missingId;
            }

            id = R.id.invite_item_manager;
            TextView inviteItemManager = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (inviteItemManager == null) {
                break missingId;
            }

            id = R.id.invite_item_time;
            TextView inviteItemTime = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (inviteItemTime == null) {
                break missingId;
            }

            id = R.id.invite_item_title;
            TextView inviteItemTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (inviteItemTitle == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeeded; the cast needs the bound root to be a
            // LinearLayout and throws ClassCastException otherwise.
            return new ItemInvitationsBinding((LinearLayout) rootView, inviteItemAccept,
                    inviteItemDecline, inviteItemIgnore, inviteItemLoc, inviteItemManager,
                    inviteItemTime, inviteItemTitle);
        }
        // getResourceName turns the int id back into its package:type/entry name for the message;
        // the String may share the label's name because Java keeps labels and variables apart.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
