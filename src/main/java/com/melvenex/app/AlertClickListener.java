/*
 * Handles taps from the alert screen with one listener class whose int mode picks the action. Mode
 * 0 returns to the main screen and closes the alert's task. Any other mode opens a list dialog of
 * the alert's participants.
 */
package com.melvenex.app;

import android.app.Dialog;
import android.content.Intent;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;


/**
 * The activity is held so the click can open dialogs on it and read or store its participant list
 * and adapter.
 */
public final class AlertClickListener implements View.OnClickListener {
    public final int mode;
    public final AlertActivity activity;

    public AlertClickListener(AlertActivity a, int mode){
        this.mode = mode;
        activity = a;
    }

    @Override
    public final void onClick(View view){
        switch (mode){
            // Every mode other than 0 lands here; AlertViewUpdater wires the participants button
            // with mode 1.
            default:{
                view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                Dialog dialog = new Dialog(activity);
                dialog.setContentView(R.layout.popup_invitations);
                // The dialog is sized from the screen: on a 1080 by 2400 pixel display it gets
                // 1026 by 1920.
                int width = (int)(activity.getResources().getDisplayMetrics().widthPixels * 0.95f);
                int height = (int)(activity.getResources().getDisplayMetrics().heightPixels * 0.80f);
                dialog.getWindow().setLayout(width, height);
                DialogWindows.setUp(0, dialog.getWindow(), dialog, false, false);
                TextView tv_title = dialog.findViewById(R.id.si_Title);
                tv_title.setText(R.string.alertview_participants);
                Button cancel = dialog.findViewById(R.id.si_Cancel);
                ListView listView = dialog.findViewById(R.id.si_list);
                dialog.findViewById(R.id.si_loadingBar).setVisibility(View.GONE);
                dialog.findViewById(R.id.si_ListHeaderText).setVisibility(View.GONE);
                // The adapter is built once over activity.participants and kept on the activity,
                // so later openings reuse it.
                if (activity.participantsAdapter == null)
                    activity.participantsAdapter = new ArrayAdapter(activity, android.R.layout.simple_list_item_1, activity.participants);
                listView.setAdapter(activity.participantsAdapter);
                cancel.setOnClickListener(new DialogDismissListener(dialog, 0));
                dialog.show();
                break;
            }
            case 0:{
                activity.getClass();
                Intent intent = new Intent(activity, MainActivity.class);
                // REORDER_TO_FRONT brings an existing MainActivity forward rather than stacking a
                // new copy; finishAndRemoveTask then ends this screen and drops its task from
                // recents.
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                activity.startActivity(intent);
                activity.finishAndRemoveTask();
                break;
            }
        }
    }
}
