/*
 * Saves a label edited in a dialog. It joins the label with each sublocation from the
 * SublocationAdapter, one per line, then replaces the old label entry in LabelLocationAdapter at
 * the given position, refreshes the list and closes the dialog. The old label is read from a
 * shared one-element array at click time, so whatever that array holds then decides which entry is
 * removed.
 */
package com.melvenex.app;

import android.app.Dialog;
import android.view.HapticFeedbackConstants;
import android.view.View;

import java.util.ArrayList;

/**
 *  OnClick Listener that saves the edited label together with its sublocations.
 *
 */
public final class LabelInsertClickListener implements View.OnClickListener
{
    /** The instance of the LabelLocationAdapter for updating. */
    public final LabelLocationAdapter labelAdapter;

    /** The instance of the SublocationAdapter for retrieving changed values. */
    public final LabelLocationAdapter.SublocationAdapter sublocationAdapter;

    /** The label string. */
    public final String label;

    /** Used to retrieve the label string before the name was changed in the edit view. */
    public final String[] oldLabels;

    /** The position of the label in the labels list for updating. */
    public final int position;

    /** The dialog for dismissing. */
    public final Dialog dialog;

    /**
     * Constructor
     *
     * @param labelAdapter The instance of the LabelLocationAdapter for updating.
     * @param sublocationAdapter The instance of the SublocationAdapter for retrieving changed values.
     * @param label The label string.
     * @param oldLabels Used to retrieve the label string before the name was changed in the edit view.
     * @param position The position of the label in the labels list for updating.
     * @param dialog The dialog for dismissing.
     */
    public LabelInsertClickListener(LabelLocationAdapter labelAdapter,
                                       LabelLocationAdapter.SublocationAdapter sublocationAdapter,
                                       String label, String[] oldLabels, int position, Dialog dialog)
    {
        this.labelAdapter = labelAdapter;
        this.sublocationAdapter = sublocationAdapter;
        this.label = label;
        // Only the array reference is stored here; its first element is read when the click
        // happens.
        this.oldLabels = oldLabels;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        v.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);

        ArrayList<String> sublocations = sublocationAdapter.getItems();
        // For example, label "Hall" with sublocations "East" and "West" becomes
        // "Hall\nEast\nWest". With no sublocations, the label is saved on its own.
        StringBuilder updatedLabel = new StringBuilder(label);
        if (!sublocations.isEmpty())
        {
            for (int i = 0; i < sublocations.size(); i++)
            {
                updatedLabel.append("\n").append(sublocations.get(i));
            }
        }
        // The old entry is removed first and the rebuilt one is inserted at position, so the
        // result takes the old entry's place instead of sitting beside it.
        labelAdapter.remove(oldLabels[0]);
        labelAdapter.insert(updatedLabel.toString(), position);
        // The refresh comes after both changes, so the list redraws once with its final contents.
        labelAdapter.notifyDataSetChanged();

        dialog.dismiss();
    }
}
