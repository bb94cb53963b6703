/*
 * Ends editing of a sublocation from the soft keyboard. On any editor action it clears the
 * adapter's editingPosition, hides the keyboard, stores the trimmed text at the given position and
 * redraws the list, which is the same work as leaving edit mode in SublocationEditClickListener.
 */
package com.melvenex.app;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.melvenex.app.LabelLocationAdapter.SublocationAdapter;
import com.melvenex.app.LabelLocationAdapter.SublocationAdapter.ViewHolder;

/**
 * Keyboard editor action listener for saving an edited sublocation.
 */
public final class SublocationEditorActionListener implements TextView.OnEditorActionListener
{
    /** The instance of the parent SublocationAdapter. */
    public final SublocationAdapter adapter;

    /** The ViewHolder of the edited item. */
    public final ViewHolder holder;

    /** The position in the list of the current UI element. */
    public final int position;

    /**
     * Constructor
     *
     * @param adapter The instance of the parent SublocationAdapter.
     * @param holder The ViewHolder of the edited item.
     * @param position The position in the list of the current UI element.
     */
    public SublocationEditorActionListener(SublocationAdapter adapter, ViewHolder holder, int position)
    {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        // End editing, hide the keyboard and save the edited text
        adapter.editingPosition = -1;
        adapter.labelAdapter.inputMethodManager.hideSoftInputFromWindow(holder.textView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // position is fixed when the listener is built, so it must still match the row when the
        // action fires.
        adapter.items.set(position, holder.editView.getText().toString().trim());
        adapter.notifyDataSetChanged();
        // Returning true marks the action as handled, so the keyboard's default handling does not
        // run. Every actionId is treated the same way.
        return true;
    }
}
