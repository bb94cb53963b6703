/*
 * Writes the chosen list item into the target EditText, so items must hold Strings at every
 * selectable position.
 */
package com.melvenex.app;

import android.widget.EditText;

import java.util.ArrayList;

public final class ListSelectListener implements SelectorDialog.SelectedListener {
    private final int index;
    private final ArrayList items;
    private final EditText target;

    public ListSelectListener(final ArrayList items, final EditText target, final int index) {
        this.index = index;
        this.items = items;
        this.target = target;
    }

    @Override
    public final void onSelect(int position) {
        // Both branches are identical, so the index passed to the constructor does not change the
        // result.
        switch (index) {
            case 0:
                this.target.setText((String)this.items.get(position));
                break;
            default:
                this.target.setText((String)this.items.get(position));
                break;
        }
    }
}
