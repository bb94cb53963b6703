/*
 * Acts on one row of the sublocation list. Mode 0 toggles that row's edit state and saves the
 * trimmed text when leaving it, while any other mode removes the row. Both paths use the adapter's
 * editingPosition, where -1 means no row is being edited, so at most one row is edited at a time.
 * Both end with notifyDataSetChanged, so every row redraws from the updated state.
 */
package com.melvenex.app;

import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.melvenex.app.LabelLocationAdapter.SublocationAdapter;
import com.melvenex.app.LabelLocationAdapter.SublocationAdapter.ViewHolder;

/**
 * Toggles editing of or removes an item in the list of sublocations, depending on the mode.
 */
public final class SublocationEditClickListener implements View.OnClickListener
{
    /** The instance of the parent {@link SublocationAdapter}. */
    public final SublocationAdapter adapter;

    /** The position in the list of the current UI element. */
    public final int position;

    /** The ViewHolder containing the components of the currently clicked list item. */
    public final ViewHolder holder;

    public final int mode;

    /**
     * Constructor
     *
     * @param adapter The instance of the parent {@link SublocationAdapter}.
     * @param position The position in the list of the current UI element.
     * @param holder The ViewHolder containing the components of the currently clicked list item.
     * @param listType 0 toggles editing, any other value removes the item.
     */
    public SublocationEditClickListener(SublocationAdapter adapter, int position, ViewHolder holder, int listType)
    {
        // Any listType other than 0 is stored as mode 1, so onClick only ever sees 0 or 1.
        if (listType == 0)
        {
            mode = 0;
            this.adapter = adapter;
            this.position = position;
            this.holder = holder;
        }
        else
        {
            mode = 1;
            this.adapter = adapter;
            this.position = position;
            this.holder = holder;
        }
    }

    @Override
    public void onClick(View v)
    {
        switch(mode)
        {
            case 0:
                v.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);

                // If this item is already in edit mode, the button will exit
                if (adapter.editingPosition == position)
                {
                    // editingPosition is cleared before the save, so the redraw below shows this
                    // row out of edit mode.
                    adapter.editingPosition = -1;
                    // Hide the keyboard and save the edited text
                    adapter.labelAdapter.inputMethodManager.hideSoftInputFromWindow(holder.textView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // The text is taken from the row's edit view and trimmed, so "  Desk  " is
                    // stored as "Desk".
                    adapter.items.set(position, holder.editView.getText().toString().trim());
                }
                // Otherwise, ensure only 1 item can be edited at a time
                else adapter.editingPosition = position;

                adapter.notifyDataSetChanged();
                break;

            default:
                v.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);

                // If this item is in edit mode, cancel editing
                if (adapter.editingPosition == position)
                {
                    // The item being edited has been removed, so cancel editing
                    adapter.editingPosition = -1;
                    // Hide the keyboard
                    adapter.labelAdapter.inputMethodManager.hideSoftInputFromWindow(holder.textView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // Otherwise, shift the edited position if it follows the removed item
                else if (adapter.editingPosition > position) adapter.editingPosition--;

                // editingPosition is adjusted before the item is removed. For example, with row 4
                // in edit mode, removing row 1 moves editingPosition to 3, so the same text stays
                // in edit mode. Removing the edited row itself drops its unsaved text.
                adapter.items.remove(position);
                adapter.notifyDataSetChanged();
        }
    }
}
