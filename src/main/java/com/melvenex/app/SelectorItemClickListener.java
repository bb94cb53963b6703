/*
 * Handles a tap on one row of SelectorDialog's list, with kind choosing the mode. Kind 0 toggles
 * the row's position in the multi-selection and reports the whole list; kind 1 sets the single
 * selection, reports it and may dismiss the dialog; any other kind plays the clip for the row
 * after releasing the previous player.
 */
package com.melvenex.app;

import android.view.HapticFeedbackConstants;
import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;

import java.util.ArrayList;

public final class SelectorItemClickListener implements View.OnClickListener {
    public final int kind;

    public final SelectorDialog.SelectorItemAdapter adapter;

    /**
     * Row index in the adapter; it is the value toggled, reported or mapped to a clip.
     */
    public final int position;

    public SelectorItemClickListener(SelectorDialog.SelectorItemAdapter adapter, int position, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        View clicked = view;
        SelectorDialog.SelectorItemAdapter itemAdapter = this.adapter;
        switch (kind) {
            case 0:
                clicked.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                SelectorDialog dialog = itemAdapter.dialog;
                ArrayList selectedItems = dialog.selectedItems;
                // Boxing makes remove(Object) delete the value instead of the element at that
                // index.
                Integer boxedPosition = Integer.valueOf(position);
                if (selectedItems.contains(boxedPosition)) {
                    selectedItems.remove(boxedPosition);
                } else {
                    selectedItems.add(boxedPosition);
                }
                itemAdapter.notifyDataSetChanged();
                // The listener receives the dialog's own list in tap order, not a copy.
                dialog.multiListener.onSelect(selectedItems);
                return;
            case 1:
                itemAdapter.getClass();
                clicked.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                SelectorDialog dialog2 = itemAdapter.dialog;
                int previousIndex = dialog2.selectedIndex;
                SelectorDialog.SelectedListener selectedListener = dialog2.listener;
                // Tapping the row already selected reports nothing, but the dismiss check below
                // still runs.
                if (previousIndex != position) {
                    dialog2.selectedIndex = position;
                    itemAdapter.notifyDataSetChanged();
                    if (dialog2.soundEnabled) {
                        // With soundEnabled, position 12 is reported as -1 and others unchanged;
                        // SettingsListener kind 1 treats -1 as a request to pick a file.
                        selectedListener.onSelect(position == 12 ? -1 : position);
                    } else {
                        selectedListener.onSelect(position);
                    }
                }
                // showTitle decides whether a tap closes the dialog, whether or not the selection
                // changed.
                if (dialog2.showTitle) {
                    dialog2.dialog.dismiss();
                    return;
                }
                return;
            default:
                itemAdapter.getClass();
                clicked.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                SelectorDialog dialog3 = itemAdapter.dialog;
                MediaPlayer mediaPlayer = dialog3.mediaPlayer;
                Context context = dialog3.context;
                // Releasing the old player first prevents overlapping playback and frees its
                // resources.
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    dialog3.mediaPlayer = null;
                }
                // Positions 1 to 11 map to clips two to twelve; position 0 and any other value, 12
                // included, fall to clip one.
                if (position == 11) {
                    dialog3.mediaPlayer = MediaPlayer.create(context, R.raw.twelve);
                } else if (position == 10) {
                    dialog3.mediaPlayer = MediaPlayer.create(context, R.raw.eleven);
                } else if (position == 9) {
                    dialog3.mediaPlayer = MediaPlayer.create(context, R.raw.ten);
                } else if (position == 8) {
                    dialog3.mediaPlayer = MediaPlayer.create(context, R.raw.nine);
                } else if (position == 7) {
                    dialog3.mediaPlayer = MediaPlayer.create(context, R.raw.eight);
                } else if (position == 6) {
                    dialog3.mediaPlayer = MediaPlayer.create(context, R.raw.seven);
                } else if (position == 5) {
                    dialog3.mediaPlayer = MediaPlayer.create(context, R.raw.six);
                } else if (position == 4) {
                    dialog3.mediaPlayer = MediaPlayer.create(context, R.raw.five);
                } else if (position == 3) {
                    dialog3.mediaPlayer = MediaPlayer.create(context, R.raw.four);
                } else if (position == 2) {
                    dialog3.mediaPlayer = MediaPlayer.create(context, R.raw.three);
                } else if (position == 1) {
                    dialog3.mediaPlayer = MediaPlayer.create(context, R.raw.two);
                } else {
                    dialog3.mediaPlayer = MediaPlayer.create(context, R.raw.one);
                }
                // The player stays in mediaPlayer so the next tap can release it.
                dialog3.mediaPlayer.start();
                return;
        }
    }
}
