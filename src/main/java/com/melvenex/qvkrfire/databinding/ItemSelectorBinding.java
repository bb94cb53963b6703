/*
 * Connects the item_selector layout to a typed holder exposing two ImageViews, an ImageButton and
 * a TextView under a LinearLayout root. inflate produces the tree and delegates to bind, which
 * looks up the four ids in turn. bind builds the holder only when all four are present, otherwise
 * throwing with the name of the first id not found.
 */
package com.melvenex.qvkrfire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvenex.app.R;

import androidx.viewbinding.ViewBindings;

public final class ItemSelectorBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView selectorItemImg;

    @NonNull
    public final ImageView selectorItemImgBack;

    @NonNull
    public final ImageButton selectorItemSound;

    @NonNull
    public final TextView selectorItemText;

    public ItemSelectorBinding(@NonNull LinearLayout rootView, @NonNull ImageView selectorItemImg,
            @NonNull ImageView selectorItemImgBack, @NonNull ImageButton selectorItemSound,
            @NonNull TextView selectorItemText) {
        this.rootView = rootView;
        this.selectorItemImg = selectorItemImg;
        this.selectorItemImgBack = selectorItemImgBack;
        this.selectorItemSound = selectorItemSound;
        this.selectorItemText = selectorItemText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSelectorBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached with no parent, leaving attaching and layout params to the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSelectorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_selector, parent, false);
        // Only reached with true, and then parent must be non-null because addView is called on
        // it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSelectorBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup writes id first so the error path after the block can name the view that
        // broke out, e.g. with only selectorItemSound absent, id holds R.id.selectorItemSound and
        // selectorItemText is never searched.
        missingId: {
            id = R.id.selectorItemImg;
            ImageView selectorItemImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (selectorItemImg == null) {
                break missingId;
            }

            id = R.id.selectorItemImgBack;
            ImageView selectorItemImgBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (selectorItemImgBack == null) {
                break missingId;
            }

            id = R.id.selectorItemSound;
            ImageButton selectorItemSound = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (selectorItemSound == null) {
                break missingId;
            }

            id = R.id.selectorItemText;
            TextView selectorItemText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (selectorItemText == null) {
                break missingId;
            }

            // All four children are known non-null here; the root cast succeeds only if rootView
            // is a LinearLayout.
            return new ItemSelectorBinding((LinearLayout) rootView, selectorItemImg,
                    selectorItemImgBack, selectorItemSound, selectorItemText);
        }
        // The message is built from the resource name, not the int, so the failing view can be
        // read in the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
