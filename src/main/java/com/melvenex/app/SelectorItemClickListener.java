package com.melvenex.app;

import android.view.HapticFeedbackConstants;
import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;

import java.util.ArrayList;

/**
 * Row click handler for SelectorDialog. kind picks the mode: 0 toggles a row in the
 * multi-selection, 1 sets the single selection, and any other value plays the row's sound preview.
 */
public final class SelectorItemClickListener implements View.OnClickListener {
    public final int kind;

    public final SelectorDialog.SelectorItemAdapter adapter;

    public final int position;

    public SelectorItemClickListener(SelectorDialog.SelectorItemAdapter selectorItemAdapter, int i, int i2) {
        this.kind = i2;
        this.adapter = selectorItemAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        View view2 = view;
        int i = this.kind;
        int i2 = this.position;
        SelectorDialog.SelectorItemAdapter selectorItemAdapter = this.adapter;
        switch (i) {
            case 0:
                view2.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                SelectorDialog selectorDialog = selectorItemAdapter.dialog;
                ArrayList arrayList = selectorDialog.selectedItems;
                // The position is boxed so remove(Object) drops this value; remove(int) would drop
                // whatever sits at that index.
                Integer valueOf = Integer.valueOf(i2);
                if (arrayList.contains(valueOf)) {
                    arrayList.remove(valueOf);
                } else {
                    arrayList.add(valueOf);
                }
                selectorItemAdapter.notifyDataSetChanged();
                // The listener gets the dialog's own list, in click order, not a copy.
                selectorDialog.multiListener.onSelect(arrayList);
                return;
            case 1:
                selectorItemAdapter.getClass();
                view2.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                SelectorDialog selectorDialog2 = selectorItemAdapter.dialog;
                int i5 = selectorDialog2.selectedIndex;
                SelectorDialog.SelectedListener selectedListener = selectorDialog2.listener;
                // Clicking the row that is already selected fires no callback, but can still close
                // the dialog below.
                if (i5 != i2) {
                    selectorDialog2.selectedIndex = i2;
                    selectorItemAdapter.notifyDataSetChanged();
                    if (selectorDialog2.soundEnabled) {
                        selectedListener.onSelect(i2 == 12 ? -1 : i2);
                    } else {
                        selectedListener.onSelect(i2);
                    }
                }
                // With showTitle set, every click closes the dialog, even one that changed
                // nothing.
                if (selectorDialog2.showTitle) {
                    selectorDialog2.dialog.dismiss();
                    return;
                }
                return;
            default:
                selectorItemAdapter.getClass();
                view2.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                SelectorDialog selectorDialog3 = selectorItemAdapter.dialog;
                MediaPlayer mediaPlayer = selectorDialog3.mediaPlayer;
                Context context = selectorDialog3.context;
                // The previous preview is released first, so only one player is held at a time.
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    selectorDialog3.mediaPlayer = null;
                }
                // Index n plays the clip for n + 1 for indices 1 to 11. Index 0 and any index
                // outside that range play R.raw.one.
                if (i2 == 11) {
                    selectorDialog3.mediaPlayer = MediaPlayer.create(context, R.raw.twelve);
                } else if (i2 == 10) {
                    selectorDialog3.mediaPlayer = MediaPlayer.create(context, R.raw.eleven);
                } else if (i2 == 9) {
                    selectorDialog3.mediaPlayer = MediaPlayer.create(context, R.raw.ten);
                } else if (i2 == 8) {
                    selectorDialog3.mediaPlayer = MediaPlayer.create(context, R.raw.nine);
                } else if (i2 == 7) {
                    selectorDialog3.mediaPlayer = MediaPlayer.create(context, R.raw.eight);
                } else if (i2 == 6) {
                    selectorDialog3.mediaPlayer = MediaPlayer.create(context, R.raw.seven);
                } else if (i2 == 5) {
                    selectorDialog3.mediaPlayer = MediaPlayer.create(context, R.raw.six);
                } else if (i2 == 4) {
                    selectorDialog3.mediaPlayer = MediaPlayer.create(context, R.raw.five);
                } else if (i2 == 3) {
                    selectorDialog3.mediaPlayer = MediaPlayer.create(context, R.raw.four);
                } else if (i2 == 2) {
                    selectorDialog3.mediaPlayer = MediaPlayer.create(context, R.raw.three);
                } else if (i2 == 1) {
                    selectorDialog3.mediaPlayer = MediaPlayer.create(context, R.raw.two);
                } else {
                    selectorDialog3.mediaPlayer = MediaPlayer.create(context, R.raw.one);
                }
                selectorDialog3.mediaPlayer.start();
                return;
        }
    }
}
