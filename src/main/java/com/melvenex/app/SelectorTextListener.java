/*
 * Maps a chosen label back to its key. The label at the selected position is looked up in values,
 * and the key at that index is stored in selected[0] for the caller.
 */
package com.melvenex.app;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import java.util.ArrayList;

public final class SelectorTextListener implements SelectorDialog.SelectedListener {
    private final EditText input;
    private final ArrayList keys;
    private final ArrayList labels;
    private final String[] selected;
    private final ArrayList values;
    private final ImageButton hintButton;

    public SelectorTextListener(final String[] selected, final ArrayList keys, final ArrayList values, final ArrayList names, final EditText input, final ImageButton hint) {
        this.selected = selected;
        this.keys = keys;
        this.values = values;
        labels = names;
        this.input = input;
        hintButton = hint;
    }

    @Override
    public final void onSelect(int position) {
        // If the label is absent from values, indexOf returns -1 and keys.get throws, so values
        // and keys must be parallel.
        int index = this.values.indexOf(this.labels.get(position));
        this.selected[0] = (String) this.keys.get(index);
        this.input.setText((CharSequence)this.labels.get(position));
        // The hint button is shown only for keys that contain a line break.
        if (this.selected[0].contains("\n")) {
            this.hintButton.setVisibility(View.VISIBLE);
        }else {
            this.hintButton.setVisibility(View.GONE);
        }
    }
}
