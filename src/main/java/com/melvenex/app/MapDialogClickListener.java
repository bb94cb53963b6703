/*
 * Acts on a map dialog's buttons by switching MapFragment into a tool state and closing the
 * dialog. Mode 2 starts a perimeter measurement. Modes 1 and 0 start a truck or pending-text
 * action, but only when pendingText has text. Any other mode leaves measure mode and clears the
 * busy flag. The fragment's fields are changed directly, so the fragment reads its state from
 * these flags afterward.
 */
package com.melvenex.app;

import android.app.Dialog;
import android.view.HapticFeedbackConstants;
import android.view.View;

public final class MapDialogClickListener implements View.OnClickListener {
    public final int mode;
    public final MapFragment fragment;
    public final Dialog dialog;

    public MapDialogClickListener(MapFragment f, Dialog d, int mode){
        this.mode = mode;
        fragment = f;
        dialog = d;
    }

    @Override
    public final void onClick(View view){
        switch (mode){
            // Starting a perimeter resets the length to 0 and switches the main button to "add
            // point", so each new measurement starts from a fresh start point.
            case 2:{
                view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                fragment.mainFab.setDrawable(R.drawable.icon_plus);
                fragment.mainFab.setText(fragment.activity.getResources().getString(R.string.add_point));
                fragment.setMeasureMode(true);
                fragment.hasPerimeterPoint = true;
                fragment.centerTargetView.setVisibility(View.VISIBLE);
                fragment.measureLayout.setVisibility(View.VISIBLE);
                fragment.measureTitle.setText(R.string.select_start_point);
                fragment.measureText.setVisibility(View.GONE);
                fragment.perimeterLength = 0;
                dialog.dismiss();
                break;
            }
            case 1:{
                // With empty or null pendingText the tap does nothing: no feedback, and the dialog
                // stays open.
                if (fragment.pendingText != null && !fragment.pendingText.isEmpty()) {
                    view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                    fragment.mainFab.setDrawable(R.drawable.icon_close);
                    fragment.mainFab.setText(fragment.activity.getResources().getString(R.string.cancel));
                    fragment.truckLayout.setVisibility(View.VISIBLE);
                    // The delete and find buttons work only once a truck marker exists; without
                    // one they are disabled and drawn at half alpha.
                    float enable = fragment.truckMarker == null ? 0.5f : 1f;
                    fragment.truckDeleteButton.setEnabled(fragment.truckMarker != null);
                    fragment.truckFindButton.setEnabled(fragment.truckMarker != null);
                    fragment.truckDeleteButton.setAlpha(enable);
                    fragment.truckFindButton.setAlpha(enable);
                    fragment.setMeasureMode(true);
                    dialog.dismiss();
                }
                break;
            }
            case 0:{
                if (fragment.pendingText != null && !fragment.pendingText.isEmpty()) {
                    view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                    fragment.mainFab.setDrawable(R.drawable.icon_close);
                    fragment.mainFab.setText(fragment.activity.getResources().getString(R.string.cancel));
                    fragment.setMeasureMode(true);
                    // isBusy is set here and cleared only by the default mode below.
                    fragment.isBusy = true;
                    dialog.dismiss();
                }
                break;
            }
            default:{
                fragment.getClass();
                view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                fragment.setMeasureMode(false);
                fragment.isBusy = false;
                dialog.dismiss();
                break;
            }
       }
    }
}
