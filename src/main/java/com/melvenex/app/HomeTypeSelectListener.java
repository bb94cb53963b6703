/*
 * Records a home-type choice. The selected position goes into the shared index, its label into the
 * text view, and its value into the default preferences under type_prev.
 */
package com.melvenex.app;

import android.widget.TextView;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class HomeTypeSelectListener implements SelectorDialog.SelectedListener {
    private final AtomicInteger index;
    private final ArrayList labels;
    private final TextView typeView;
    private final ArrayList values;
    private final HomeFragment home;

    public HomeTypeSelectListener(HomeFragment home, final AtomicInteger index, final TextView typeView, final ArrayList labels, final ArrayList values) {
        this.home = home;
        this.index = index;
        this.typeView = typeView;
        this.labels = labels;
        this.values = values;
    }

    @Override
    public final void onSelect(int position) {
        this.index.set(position);
        CharSequence type = (CharSequence) labels.get(this.index.get());
        this.typeView.setText(type);
        // Position 0 stores an empty string rather than values.get(0), while position 2, for
        // example, stores values.get(2). labels and values must be parallel lists.
        if (this.index.get() == 0) {
            this.home.defaultPrefs.edit().putString("type_prev", "").apply();
        } else {
            this.home.defaultPrefs.edit().putString("type_prev", (String) this.values.get(this.index.get())).apply();
        }
    }
}
