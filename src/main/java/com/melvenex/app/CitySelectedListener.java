/*
 * Maps a picked row back to its saved entry: position indexes shown, and the city text is looked
 * up in labels to find the matching index in entries, so labels and entries must stay aligned.
 */
package com.melvenex.app;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import java.util.ArrayList;

/** The alert form's city picker: the chosen city goes into the field, its saved entry (city, then addresses) into entry[0]. */
public final class CitySelectedListener implements SelectorDialog.SelectedListener {
    private final String[] entry;
    private final ArrayList entries;
    private final ArrayList labels;
    private final ArrayList shown;
    private final EditText cityEdit;
    private final ImageButton addressButton;

    public CitySelectedListener(String[] entry, ArrayList entries, ArrayList labels, ArrayList shown, EditText cityEdit, ImageButton addressButton) {
        this.entry = entry;
        this.entries = entries;
        this.labels = labels;
        this.shown = shown;
        this.cityEdit = cityEdit;
        this.addressButton = addressButton;
    }

    @Override
    public void onSelect(int position) {
        String city = (String) shown.get(position);
        cityEdit.setText(city);
        // A city missing from labels makes indexOf return -1, and get then throws
        // IndexOutOfBoundsException.
        entry[0] = (String) entries.get(labels.indexOf(city));
        // A newline means address lines follow the city, so only then is the address button shown.
        addressButton.setVisibility(entry[0].contains("\n") ? View.VISIBLE : View.GONE);
    }
}
