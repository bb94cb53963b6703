/*
 * Binds the item_label_location layout: a LinearLayout root whose children are two ImageButtons, a
 * SeekBar and three TextViews. Inflation goes through bind, which fetches the six children by id
 * one after another and constructs the holder only when every one was found. The holder keeps
 * final references, so it stays tied to the one view tree it was built from; a new tree needs a
 * new bind call.
 */
package com.melvenex.qvkrfire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvenex.app.R;

import androidx.viewbinding.ViewBindings;

public final class ItemLabelLocationBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageButton labelLocItemEdit;

    @NonNull
    public final ImageButton labelLocItemExpandButton;

    @NonNull
    public final TextView labelLocItemImportance;

    @NonNull
    public final SeekBar labelLocItemSeekbar;

    @NonNull
    public final TextView labelLocItemTitle;

    @NonNull
    public final TextView labelLocThumbIndicator;

    public ItemLabelLocationBinding(@NonNull LinearLayout rootView,
            @NonNull ImageButton labelLocItemEdit, @NonNull ImageButton labelLocItemExpandButton,
            @NonNull TextView labelLocItemImportance, @NonNull SeekBar labelLocItemSeekbar,
            @NonNull TextView labelLocItemTitle, @NonNull TextView labelLocThumbIndicator) {
        this.rootView = rootView;
        this.labelLocItemEdit = labelLocItemEdit;
        this.labelLocItemExpandButton = labelLocItemExpandButton;
        this.labelLocItemImportance = labelLocItemImportance;
        this.labelLocItemSeekbar = labelLocItemSeekbar;
        this.labelLocItemTitle = labelLocItemTitle;
        this.labelLocThumbIndicator = labelLocThumbIndicator;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLabelLocationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLabelLocationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that attachment is decided below; with a non-null parent
        // the root still receives layout params suited to that parent.
        View root = inflater.inflate(R.layout.item_label_location, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLabelLocationBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its id, then breaks out on null, so the code after the block
        // always knows which id failed; lookups after the failing one are skipped.
        missingId: {
            id = R.id.labelLocItemEdit;
            ImageButton labelLocItemEdit = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (labelLocItemEdit == null) {
                break missingId;
            }

            id = R.id.labelLocItemExpandButton;
            ImageButton labelLocItemExpandButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (labelLocItemExpandButton == null) {
                break missingId;
            }

            id = R.id.labelLocItemImportance;
            TextView labelLocItemImportance = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelLocItemImportance == null) {
                break missingId;
            }

            id = R.id.labelLocItemSeekbar;
            // The cast is checked at run time: a view with this id that is not a SeekBar throws
            // ClassCastException rather than the missing-view error.
            SeekBar labelLocItemSeekbar = (SeekBar) ViewBindings.findChildViewById(rootView, id);
            if (labelLocItemSeekbar == null) {
                break missingId;
            }

            id = R.id.labelLocItemTitle;
            TextView labelLocItemTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelLocItemTitle == null) {
                break missingId;
            }

            id = R.id.labelLocThumbIndicator;
            TextView labelLocThumbIndicator = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelLocThumbIndicator == null) {
                break missingId;
            }

            // The three TextViews are passed positionally, so swapping any two here would still
            // compile but bind the wrong views to the fields.
            return new ItemLabelLocationBinding((LinearLayout) rootView, labelLocItemEdit,
                    labelLocItemExpandButton, labelLocItemImportance, labelLocItemSeekbar,
                    labelLocItemTitle, labelLocThumbIndicator);
        }
        // Example: if labelLocItemEdit and labelLocItemExpandButton resolve but
        // labelLocItemImportance does not, id still equals R.id.labelLocItemImportance here and
        // the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
