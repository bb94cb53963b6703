/*
 * Wraps the item_chart_legend layout so its single required TextView can be reached as a field.
 * Both inflate overloads build the view tree and pass it to bind. bind looks up the child by id
 * and returns an object holding it together with the LinearLayout root. If the child is missing,
 * bind throws rather than return a partial object.
 */
package com.melvenex.qvkrfire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvenex.app.R;

import androidx.viewbinding.ViewBindings;

public final class ItemChartLegendBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView textView14;

    public ItemChartLegendBinding(@NonNull LinearLayout rootView, @NonNull TextView textView14) {
        this.rootView = rootView;
        this.textView14 = textView14;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemChartLegendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemChartLegendBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets false so it never attaches on its own, while a non-null parent still
        // shapes the layout params; attaching then happens only on request and needs parent to be
        // non-null.
        View root = inflater.inflate(R.layout.item_chart_legend, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemChartLegendBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.textView14;
            TextView textView14 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView14 == null) {
                break missingId;
            }

            return new ItemChartLegendBinding((LinearLayout) rootView, textView14);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
