/*
 * Handles taps on SettingsActivity rows, with kind selecting which setting to edit. Most kinds
 * open a SelectorDialog pre-set from the activity's prefs and pass a callback object
 * (SettingsListener, StationDeleteHandler or PopupCallbackDispatcher) that receives the choice.
 * Kind 0 builds the quiet-hours dialog itself and hands saving to TimePopupDoneListener. Kind 1
 * opens the system notification settings. The default kind picks a SIM, and only does so when more
 * than one subscription exists.
 */
package com.melvenex.app;

import android.view.ViewGroup;
import android.view.HapticFeedbackConstants;
import android.app.Dialog;
import android.content.Intent;
import android.telephony.SubscriptionInfo;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


public final class SettingsClickListener implements View.OnClickListener {

    public final int kind;
    public final SettingsActivity activity;

    public SettingsClickListener(SettingsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {

                v.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                Dialog dialog = new Dialog(activity);
                dialog.setContentView(R.layout.sch_time_picker);
                dialog.getWindow().setLayout((int) ((float) activity.getResources().getDisplayMetrics().widthPixels * 0.95f), ViewGroup.LayoutParams.WRAP_CONTENT);
                DialogWindows.setUp(0, dialog.getWindow(), dialog, true, false);
                ConstraintLayout boolLayout = dialog.findViewById(R.id.bool_layout);
                ConstraintLayout contentLayout = dialog.findViewById(R.id.content_layout);
                SwitchCompat scheduleSwitch = dialog.findViewById(R.id.sett_bool_switch);
                EditText fromHourEdit = dialog.findViewById(R.id.editFromHour);
                EditText fromMinuteEdit = dialog.findViewById(R.id.editFromMin);
                EditText toHourEdit = dialog.findViewById(R.id.editToHour);
                EditText toMinuteEdit = dialog.findViewById(R.id.editToMin);
                Button doneButton = dialog.findViewById(R.id.timePopupDone);
                // Each child of the content area is enabled only while "sch_time" is on, matching
                // the switch's starting state.
                boolean scheduleOn = activity.prefs.getBoolean("sch_time", false);
                for (int i = 0; i < contentLayout.getChildCount(); i++) {
                    contentLayout.getChildAt(i).setEnabled(scheduleOn);
                }
                scheduleSwitch.setChecked(scheduleOn);
                // Hour fields get watchers built with 24 and minute fields with 60, and each field
                // also gets a FocusElevationListener kind 1.
                MaxValueWatcher fromHourWatcher = new MaxValueWatcher(24, fromHourEdit);
                fromHourEdit.addTextChangedListener(fromHourWatcher);
                fromHourEdit.setOnFocusChangeListener(new FocusElevationListener(activity, 1));
                MaxValueWatcher toHourWatcher = new MaxValueWatcher(24, toHourEdit);
                toHourEdit.addTextChangedListener(toHourWatcher);
                toHourEdit.setOnFocusChangeListener(new FocusElevationListener(activity, 1));
                MaxValueWatcher fromMinuteWatcher = new MaxValueWatcher(60, fromMinuteEdit);
                fromMinuteEdit.addTextChangedListener(fromMinuteWatcher);
                fromMinuteEdit.setOnFocusChangeListener(new FocusElevationListener(activity, 1));
                MaxValueWatcher toMinuteWatcher = new MaxValueWatcher(60, toMinuteEdit);
                toMinuteEdit.addTextChangedListener(toMinuteWatcher);
                toMinuteEdit.setOnFocusChangeListener(new FocusElevationListener(activity, 1));
                // Times are stored as minutes since midnight. The defaults 0 and 1439 show 0:00 to
                // 23:59, and 615 shows hour 10, minute 15.
                int minutesFrom = activity.prefs.getInt("sch_time_min", 0);
                int minutesTo = activity.prefs.getInt("sch_time_max", 1439);
                int fromHour = minutesFrom / 60;
                int fromMinute = minutesFrom % 60;
                int toHour = minutesTo / 60;
                int toMinute = minutesTo % 60;
                fromHourEdit.setText(String.valueOf(fromHour));
                fromMinuteEdit.setText(String.valueOf(fromMinute));
                toHourEdit.setText(String.valueOf(toHour));
                toMinuteEdit.setText(String.valueOf(toMinute));
                // Tapping the row goes to ActionClickListener kind 13 with the switch and content
                // area, so toggling can enable or disable the fields.
                boolLayout.setOnClickListener(new ActionClickListener(activity, contentLayout, scheduleSwitch, 13));
                // Saving happens only through the done button, which reads all four fields and
                // gets the dialog.
                doneButton.setOnClickListener(new TimePopupDoneListener(activity, fromHourEdit, fromMinuteEdit, toHourEdit, toMinuteEdit, dialog, 3));
                dialog.show();
                return;
            }
            case 1: {

                // Here haptic feedback comes after the
                // launch, not before.
                activity.startActivity(new Intent("android.settings.APP_NOTIFICATION_SETTINGS").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName()));
                v.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                return;
            }
            case 2: {

                v.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                final String[] values = activity.getResources().getStringArray(R.array.lang);
                final String[] shows = activity.getResources().getStringArray(R.array.lang_shows);
                // codes holds the language codes from R.array.lang, used
                // to find the stored choice, and names holds the display names. A stored "lang"
                // not in R.array.lang gives index -1.
                ArrayList codes = new ArrayList(Arrays.asList(values));
                final ArrayList names = new ArrayList(Arrays.asList(shows));
                // The stored code defaults to "def". The handler gets both arrays, so a chosen
                // position maps back to its code by index, and the two arrays must stay aligned.
                int index = codes.indexOf(activity.prefs.getString("lang", "def"));
                new SelectorDialog(activity, names, index, new StationDeleteHandler(activity, shows, values, 4));
                return;
            }
            case 3: {

                v.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                final String[] themeShows = activity.getResources().getStringArray(R.array.theme_shows);
                ArrayList items = new ArrayList(Arrays.asList(themeShows));
                // The theme is stored as an index into theme_shows, default 0.
                new SelectorDialog(activity, items, activity.prefs.getInt("theme", 0), new PopupCallbackDispatcher(activity, themeShows, 3));
                return;
            }
            case 4: {

                v.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                int i = activity.prefs.getInt("notif_sound", 0);
                // This selector form takes a boolean in place of a list, starting from the stored
                // "notif_sound" index.
                new SelectorDialog(activity, true, i, new SettingsListener(activity, 1));
                return;
            }
            case 5: {

                v.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                ArrayList dayNames = new ArrayList(Arrays.asList(activity.getResources().getStringArray(R.array.sch_day_shows)));
                ArrayList<Integer> selectedDays = new ArrayList<>();
                // Each digit 1 to 7 is read from the right and stored as index digit-1. The
                // default "1234567" gives [6,5,4,3,2,1,0]. A non-digit character throws
                // NumberFormatException.
                String backStr = activity.prefs.getString("sch_day", "1234567");
                while (!backStr.isEmpty()) {
                    int checkInt = Integer.parseInt(backStr.substring(backStr.length() - 1));
                    backStr = backStr.substring(0, backStr.length() - 1);
                    selectedDays.add(checkInt - 1);
                }
                new SelectorDialog(activity, dayNames, selectedDays, new SettingsListener(activity, 2));
                return;
            }
            default: {

                // With one subscription or none, the tap does nothing, not even haptic feedback.
                if (activity.subscriptions.size() > 1) {
                    v.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                    ArrayList subShows = new ArrayList();
                    for (SubscriptionInfo sub : (List<SubscriptionInfo>) activity.subscriptions) {
                        // Labels are numbered from 1 in list order, such as "SIM 1: " followed by
                        // the display name, and "sim_num" stores the chosen 0-based index.
                        subShows.add("SIM " + (subShows.size() + 1) + ": " + sub.getDisplayName());
                    }
                    new SelectorDialog(activity, subShows, activity.prefs.getInt("sim_num", 0), new SettingsListener(activity, 3));
                }
                return;
            }
        }
    }
}
