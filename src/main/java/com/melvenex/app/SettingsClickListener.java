package com.melvenex.app;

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


/**
 * Each kind opens one settings control. Most read their current value from prefs to preselect the
 * dialog.
 */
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
                SettingsActivity activity = this.activity;
                int NO_RESULT = SettingsActivity.NO_RESULT;

                v.performHapticFeedback(6);
                Dialog dialog = new Dialog(activity);
                dialog.setContentView(R.layout.sch_time_picker);
                dialog.getWindow().setLayout((int) ((float) activity.getResources().getDisplayMetrics().widthPixels * 0.95f), -2);
                DialogWindows.setUp(0, dialog.getWindow(), dialog, true, false);
                ConstraintLayout boolLayout = (ConstraintLayout) dialog.findViewById(R.id.bool_layout);
                ConstraintLayout contentLayout = (ConstraintLayout) dialog.findViewById(R.id.content_layout);
                SwitchCompat hours = (SwitchCompat) dialog.findViewById(R.id.sett_bool_switch);
                EditText time = (EditText) dialog.findViewById(R.id.editFromHour);
                EditText currentView = (EditText) dialog.findViewById(R.id.editFromMin);
                EditText getType = (EditText) dialog.findViewById(R.id.editToHour);
                EditText lib = (EditText) dialog.findViewById(R.id.editToMin);
                Button action = (Button) dialog.findViewById(R.id.timePopupDone);
                // The "sch_time" flag sets the enabled state of every child of the content layout.
                // ActionClickListener kind 13 handles later toggling.
                boolean map = activity.prefs.getBoolean("sch_time", false);
                for (int i = 0; i < contentLayout.getChildCount(); i++) {
                    contentLayout.getChildAt(i).setEnabled(map);
                }
                hours.setChecked(map);
                // Hour fields get 24 and minute fields get 60.
                MaxValueWatcher content = new MaxValueWatcher(24, time);
                time.addTextChangedListener(content);
                time.setOnFocusChangeListener(new FocusElevationListener(activity, 1));
                MaxValueWatcher tag = new MaxValueWatcher(24, getType);
                getType.addTextChangedListener(tag);
                getType.setOnFocusChangeListener(new FocusElevationListener(activity, 1));
                MaxValueWatcher textWatcher = new MaxValueWatcher(60, currentView);
                currentView.addTextChangedListener(textWatcher);
                currentView.setOnFocusChangeListener(new FocusElevationListener(activity, 1));
                MaxValueWatcher proxyWatcher = new MaxValueWatcher(60, lib);
                lib.addTextChangedListener(proxyWatcher);
                lib.setOnFocusChangeListener(new FocusElevationListener(activity, 1));
                // The range is stored as minutes since midnight. The defaults 0 and 1439 cover
                // 00:00 to 23:59, and 1439 splits into 23 h and 59 min. Values are shown without
                // zero padding, so 5 minutes shows as "5".
                int hoursFrom = activity.prefs.getInt("sch_time_min", 0);
                int hoursTo = activity.prefs.getInt("sch_time_max", 1439);
                int fromhh = hoursFrom / 60;
                int fromhmm = hoursFrom % 60;
                int tohh = hoursTo / 60;
                int tohmm = hoursTo % 60;
                time.setText(String.valueOf(fromhh));
                currentView.setText(String.valueOf(fromhmm));
                getType.setText(String.valueOf(tohh));
                lib.setText(String.valueOf(tohmm));
                boolLayout.setOnClickListener(new ActionClickListener(activity, contentLayout, hours, 13));
                action.setOnClickListener(new TimePopupDoneListener(activity, time, currentView, getType, lib, dialog, 3));
                dialog.show();
                return;
            }
            case 1: {
                SettingsActivity activity = this.activity;
                int NO_RESULT = SettingsActivity.NO_RESULT;

                // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK. Here haptic feedback comes after the
                // launch, not before.
                activity.startActivity(new Intent("android.settings.APP_NOTIFICATION_SETTINGS").addFlags(268435456).putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName()));
                v.performHapticFeedback(6);
                return;
            }
            case 2: {
                SettingsActivity activity = this.activity;
                int NO_RESULT = SettingsActivity.NO_RESULT;

                v.performHapticFeedback(6);
                final String[] values = activity.getResources().getStringArray(R.array.lang);
                final String[] shows = activity.getResources().getStringArray(R.array.lang_shows);
                // The names are crossed: shows2 holds the language codes from R.array.lang, used
                // to find the stored choice, and values2 holds the display names. A stored "lang"
                // not in R.array.lang gives index -1.
                ArrayList shows2 = new ArrayList(Arrays.asList(values));
                final ArrayList values2 = new ArrayList(Arrays.asList(shows));
                int index = shows2.indexOf(activity.prefs.getString("lang", "def"));
                new SelectorDialog(activity, values2, index, new StationDeleteHandler(activity, shows, values, 4));
                return;
            }
            case 3: {
                SettingsActivity activity = this.activity;
                int NO_RESULT = SettingsActivity.NO_RESULT;

                v.performHapticFeedback(6);
                final String[] themeShows = activity.getResources().getStringArray(R.array.theme_shows);
                ArrayList items = new ArrayList(Arrays.asList(themeShows));
                new SelectorDialog(activity, items, activity.prefs.getInt("theme", 0), new PopupCallbackDispatcher(activity, themeShows, 3));
                return;
            }
            case 4: {
                SettingsActivity activity = this.activity;
                int NO_RESULT = SettingsActivity.NO_RESULT;

                v.performHapticFeedback(6);
                int i = activity.prefs.getInt("notif_sound", 0);
                new SelectorDialog(activity, true, i, new SettingsListener(activity, 1));
                return;
            }
            case 5: {
                SettingsActivity activity = this.activity;
                int NO_RESULT = SettingsActivity.NO_RESULT;

                v.performHapticFeedback(6);
                ArrayList selected = new ArrayList(Arrays.asList(activity.getResources().getStringArray(R.array.sch_day_shows)));
                ArrayList<Integer> values2 = new ArrayList<>();
                // "sch_day" is a string of digits 1 to 7, read from the end and turned into
                // zero-based indexes. The default "1234567" gives [6, 5, 4, 3, 2, 1, 0]. An empty
                // string selects no days, and a non-digit character throws NumberFormatException.
                String backStr = activity.prefs.getString("sch_day", "1234567");
                while (!backStr.isEmpty()) {
                    int checkInt = Integer.parseInt(backStr.substring(backStr.length() - 1));
                    backStr = backStr.substring(0, backStr.length() - 1);
                    values2.add(checkInt - 1);
                }
                new SelectorDialog(activity, selected, values2, new SettingsListener(activity, 2));
                return;
            }
            default: {
                SettingsActivity activity = this.activity;

                // The SIM picker opens only with more than one subscription. Otherwise the click
                // does nothing, not even haptic feedback.
                if (activity.subscriptions.size() > 1) {
                    v.performHapticFeedback(6);
                    ArrayList subShows = new ArrayList();
                    for (SubscriptionInfo sub : (List<SubscriptionInfo>) activity.subscriptions) {
                        // Labels count from 1, so the first subscription shows as "SIM 1: <display
                        // name>".
                        subShows.add("SIM " + (subShows.size() + 1) + ": " + sub.getDisplayName());
                    }
                    new SelectorDialog(activity, subShows, activity.prefs.getInt("sim_num", 0), new SettingsListener(activity, 3));
                }
                return;
            }
        }
    }
}
