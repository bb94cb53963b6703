/*
 * Binds the item_recents layout, a LinearLayout root with a ConstraintLayout and twelve TextViews,
 * so callers reach each child through a final field. Both inflate overloads hand the new tree to
 * bind, which resolves thirteen ids in a fixed sequence and constructs the object only after all
 * have been found. A missing id ends the sequence at once and produces a NullPointerException
 * naming that id, so no instance built by bind holds a null view. The instance only stores
 * references and adds no state of its own.
 */
package com.melvenex.qvkrfire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melvenex.app.R;

import androidx.viewbinding.ViewBindings;

public final class ItemRecentsBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView recentsDate;

    @NonNull
    public final TextView recentsFrom;

    @NonNull
    public final TextView recentsImp;

    @NonNull
    public final ConstraintLayout recentsItem;

    @NonNull
    public final TextView recentsLabel;

    @NonNull
    public final TextView recentsLoc;

    @NonNull
    public final TextView recentsMes;

    @NonNull
    public final TextView textView1;

    @NonNull
    public final TextView textView2;

    @NonNull
    public final TextView textView3;

    @NonNull
    public final TextView textView4;

    @NonNull
    public final TextView textView5;

    @NonNull
    public final TextView textView6;

    /**
     * The constructor takes its thirteen children positionally after the root, in the same order
     * bind supplies them, and keeps them without checking for null; the annotations state the
     * expectation but enforce nothing at run time.
     */
    public ItemRecentsBinding(@NonNull LinearLayout rootView, @NonNull TextView recentsDate,
            @NonNull TextView recentsFrom, @NonNull TextView recentsImp,
            @NonNull ConstraintLayout recentsItem, @NonNull TextView recentsLabel,
            @NonNull TextView recentsLoc, @NonNull TextView recentsMes, @NonNull TextView textView1,
            @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4,
            @NonNull TextView textView5, @NonNull TextView textView6) {
        this.rootView = rootView;
        this.recentsDate = recentsDate;
        this.recentsFrom = recentsFrom;
        this.recentsImp = recentsImp;
        this.recentsItem = recentsItem;
        this.recentsLabel = recentsLabel;
        this.recentsLoc = recentsLoc;
        this.recentsMes = recentsMes;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRecentsBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as calling the three-argument form with a null parent and no attaching, so the root
        // is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRecentsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_recents, parent, false);
        // Attaching is split from inflation; requesting it with a null parent fails at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRecentsBinding bind(@NonNull View rootView) {
        int id;
        // Every break below leaves the block with id set to the lookup that failed, which is the
        // only value the error path after the block reads.
        missingId: {
            id = R.id.recentsDate;
            TextView recentsDate = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (recentsDate == null) {
                break missingId;
            }

            id = R.id.recentsFrom;
            TextView recentsFrom = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (recentsFrom == null) {
                break missingId;
            }

            id = R.id.recentsImp;
            TextView recentsImp = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (recentsImp == null) {
                break missingId;
            }

            id = R.id.recentsItem;
            // Unlike its TextView siblings this child is cast to ConstraintLayout; a view with
            // this id of another type throws ClassCastException, not the missing-view error.
            ConstraintLayout recentsItem = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (recentsItem == null) {
                break missingId;
            }

            id = R.id.recentsLabel;
            TextView recentsLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (recentsLabel == null) {
                break missingId;
            }

            id = R.id.recentsLoc;
            TextView recentsLoc = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (recentsLoc == null) {
                break missingId;
            }

            id = R.id.recentsMes;
            TextView recentsMes = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (recentsMes == null) {
                break missingId;
            }

            // The numbered TextViews are checked in ascending order after the named ones, e.g. if
            // textView4 is absent, textView1 to textView3 are found, id becomes R.id.textView4,
            // and textView5 and textView6 are never searched.
            id = R.id.textView1;
            TextView textView1 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView1 == null) {
                break missingId;
            }

            id = R.id.textView2;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }

            id = R.id.textView3;
            TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView3 == null) {
                break missingId;
            }

            id = R.id.textView4;
            TextView textView4 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView4 == null) {
                break missingId;
            }

            id = R.id.textView5;
            TextView textView5 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView5 == null) {
                break missingId;
            }

            id = R.id.textView6;
            TextView textView6 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView6 == null) {
                break missingId;
            }

            // With twelve same-typed TextView arguments, a reordering here still compiles, so the
            // order must be kept matched to the constructor's parameters.
            return new ItemRecentsBinding((LinearLayout) rootView, recentsDate, recentsFrom,
                    recentsImp, recentsItem, recentsLabel, recentsLoc, recentsMes, textView1,
                    textView2, textView3, textView4, textView5, textView6);
        }
        // getResourceName maps the int id back to its full resource name; the local String shares
        // the label's name, which Java permits since labels live in their own namespace.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
