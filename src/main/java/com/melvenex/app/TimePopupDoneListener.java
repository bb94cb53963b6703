/*
 * One click handler shared by several dialogs and chosen by mode. Mode 0 opens the statistics year
 * selector. Mode 1 resets a form with a type choice and three text inputs. Mode 2 opens a city
 * picker ordered by the typed initial, and mode 3 saves a time range to preferences. Any other
 * mode creates a team in Firestore. Each constructor fixes the mode and packs its arguments into
 * shared Object fields that onClick casts back, so one field holds different types in different
 * modes.
 */
package com.melvenex.app;

import android.view.HapticFeedbackConstants;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Click handler for several dialogs. Mode selects how owner and the Object fields are cast, so
 * each constructor's field order must match its case below.
 */
public final class TimePopupDoneListener implements View.OnClickListener {
    public final int mode;
    /**
     * Holds the owner in modes 0, 2, 3 and the default, but the city EditText in mode 1.
     */
    public final Object owner;
    /**
     * Holds the year pick (0), type index (1), city labels (2), min-hours input (3) or team name
     * input (default).
     */
    public final Object inputOrState;
    /**
     * Holds the year list (0), type entries (1), city entries (2), min-minutes input (3) or cancel
     * button (default).
     */
    public final Object viewOrList;
    /**
     * Holds the year text (0), type text (1), city input (2), max-hours input (3) or confirm
     * button (default).
     */
    public final TextView textView;
    /**
     * Holds the month text (0), location input (1), chosen-entry array (2), max-minutes input (3)
     * or station id (default).
     */
    public final Object valueOrView;
    /**
     * Holds the month spinner (0), message input (1), location button (2) or dialog (3 and
     * default); Dialog and View both implement KeyEvent.Callback.
     */
    public final KeyEvent.Callback widget;

    /**
     * Mode comes from the caller. Mode 3 expects a SettingsActivity owner with four time inputs.
     * Any value from 4 up expects a TeamsActivity owner, with the station ID passed as value.
     */
    public TimePopupDoneListener(BaseActivity owner, EditText input, TextView second, TextView third, Object value, Dialog dialog, int mode) {
        // This constructor fits only mode 3 and above, because modes 0 to 2 cast these fields to
        // other types.
        this.mode = mode;
        this.owner = owner;
        this.inputOrState = input;
        this.viewOrList = second;
        this.textView = third;
        this.valueOrView = value;
        this.widget = dialog;
    }

    /**
     * Used for the statistics year spinner, with the mode fixed at 0.
     */
    public TimePopupDoneListener(StatisticsActivity statisticsActivity, AtomicInteger yearPick, ArrayList years, TextView yearSpinText, LinearLayout monthSpinner, TextView monthSpinText) {
        this.mode = 0;
        this.owner = statisticsActivity;
        this.inputOrState = yearPick;
        this.viewOrList = years;
        this.textView = yearSpinText;
        this.widget = monthSpinner;
        this.valueOrView = monthSpinText;
    }

    /**
     * Cities for mode 2: the entries go into viewOrList and the labels into inputOrState.
     */
    public TimePopupDoneListener(HomeFragment homeFragment, ArrayList cityEntries, ArrayList cityLabels, EditText cityEdit, String[] chosenCityEntry, ImageButton locationSpinner) {
        this.mode = 2;
        this.owner = homeFragment;
        this.viewOrList = cityEntries;
        this.inputOrState = cityLabels;
        this.textView = cityEdit;
        this.valueOrView = chosenCityEntry;
        this.widget = locationSpinner;
    }

    /**
     * Form reset for mode 1, which has no activity owner.
     */
    public TimePopupDoneListener(AtomicInteger typeIndex, TextView typeText, ArrayList typeEntries, EditText cityEdit, EditText locationEdit, EditText messageEdit) {
        this.mode = 1;
        this.inputOrState = typeIndex;
        this.textView = typeText;
        this.viewOrList = typeEntries;
        this.owner = cityEdit;
        this.valueOrView = locationEdit;
        this.widget = messageEdit;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Starts empty and is set only in mode 2.
        String prefix = "";
        switch (mode) {
            case 0:
                StatisticsActivity statisticsActivity = (StatisticsActivity) owner;
                AtomicInteger yearPick = (AtomicInteger) this.inputOrState;
                ArrayList years = (ArrayList) this.viewOrList;
                LinearLayout monthSpinner = (LinearLayout) widget;
                TextView monthSpinText = (TextView) this.valueOrView;
                view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                int selectedIndex = yearPick.get();
                // -1 means nothing is selected yet, so fall back to yearIndex. Positive values
                // there are offset by 2023 (2025 gives index 2), and 0 stays 0.
                if (selectedIndex == -1) {
                    selectedIndex = statisticsActivity.yearIndex.get();
                    if (selectedIndex > 0) {
                        selectedIndex -= 2023;
                    }
                }
                // The YearSelectedListener gets the same yearPick object, so a pick stored there
                // is read on the next click instead of the applied year.
                new SelectorDialog(statisticsActivity, years, selectedIndex, true, new YearSelectedListener(statisticsActivity, yearPick, years, textView, monthSpinner, monthSpinText));
                return;
            case 1:
                AtomicInteger typeIndex = (AtomicInteger) this.inputOrState;
                ArrayList typeEntries = (ArrayList) this.viewOrList;
                EditText cityEdit = (EditText) owner;
                EditText locationEdit = (EditText) this.valueOrView;
                EditText messageEdit = (EditText) widget;
                view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                // Resets the choice to the first option, so the list must not be empty, then
                // clears the three inputs.
                typeIndex.set(0);
                textView.setText((CharSequence) typeEntries.get(0));
                cityEdit.setText("");
                locationEdit.setText("");
                messageEdit.setText("");
                return;
            case 2:
                HomeFragment homeFragment = (HomeFragment) owner;
                ArrayList cityEntries = (ArrayList) this.viewOrList;
                ArrayList cityLabels = (ArrayList) this.inputOrState;
                EditText cityInput = (EditText) textView;
                String[] chosenCityEntry = (String[]) this.valueOrView;
                ImageButton locationSpinner = (ImageButton) widget;
                view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                // With an empty source list there is nothing to pick from, so the click is
                // ignored.
                if (cityEntries.isEmpty()) {
                    return;
                }
                if (!cityInput.getText().toString().trim().isEmpty()) {
                    // Only the first character of the trimmed text is used as the prefix. Empty
                    // text gives an empty prefix.
                    prefix = cityInput.getText().toString().trim().substring(0, 1);
                }
                // The labels are ordered by the prefix. The selector opens with no preselection
                // (-1), and its listener gets the original entries and labels along with the
                // ordered list.
                ArrayList sortByPrefix = HomeFragment.sortByPrefix(prefix, cityLabels);
                new SelectorDialog(homeFragment.context, sortByPrefix, -1, true, new CitySelectedListener(chosenCityEntry, cityEntries, cityLabels, sortByPrefix, cityInput, locationSpinner));
                return;
            case 3:
                SettingsActivity settingsActivity = (SettingsActivity) owner;
                EditText minHours = (EditText) this.inputOrState;
                EditText minMinutes = (EditText) this.viewOrList;
                EditText maxHours = (EditText) textView;
                EditText maxMinutes = (EditText) this.valueOrView;
                Dialog dialog = (Dialog) widget;
                view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                int minTotal = 0;
                try {
                    // Total minutes: 1 hour and 30 minutes gives 90. If either field is blank or
                    // non-numeric, that bound stays 0.
                    minTotal = (Integer.parseInt(minHours.getText().toString().trim()) * 60) + Integer.parseInt(minMinutes.getText().toString().trim());
                } catch (Exception unused) {
                }
                // The max bound is parsed the same way; both values are stored as computed, with
                // no check here that min lies below max.
                int maxTotal = 0;
                try {
                    maxTotal = (Integer.parseInt(maxHours.getText().toString().trim()) * 60) + Integer.parseInt(maxMinutes.getText().toString().trim());
                } catch (Exception unused2) {
                }
                dialog.dismiss();
                // Both bounds are written together in one asynchronous apply, after the dialog has
                // closed.
                settingsActivity.prefs.edit().putInt("sch_time_min", minTotal).putInt("sch_time_max", maxTotal).apply();
                return;
            default:
                // Team creation validates the name and then adds a team document under the
                // station.
                TeamsActivity teamsActivity = (TeamsActivity) owner;
                EditText nameEdit = (EditText) this.inputOrState;
                Button cancelButton = (Button) this.viewOrList;
                Button confirmButton = (Button) textView;
                String stationId = (String) this.valueOrView;
                Dialog teamDialog = (Dialog) widget;
                view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                // The trimmed name is both validated and stored, so leading and trailing spaces
                // never reach the document.
                String name = nameEdit.getText().toString().trim();
                // A name shorter than 3 characters after trimming only turns the input and its
                // first compound drawable the error colour. Nothing is sent.
                if (name.length() < 3) {
                    nameEdit.setTextColor(QvkrUtils.getErrorTextColor(teamsActivity));
                    if (nameEdit.getCompoundDrawables()[0] != null) {
                        nameEdit.getCompoundDrawables()[0].setTint(QvkrUtils.getErrorTextColor(teamsActivity));
                    }
                    return;
                }
                HashMap team = new HashMap();
                team.put("name", name);
                team.put("managerUid", teamsActivity.currentUser.getUid());
                // A new team starts with an empty members map and the current user as manager.
                team.put("members", new HashMap());
                // Inputs are disabled before the request so the team cannot be created twice.
                nameEdit.setEnabled(false);
                cancelButton.setEnabled(false);
                confirmButton.setEnabled(false);
                // add creates a document with a generated id under stations/{stationId}/teams. On
                // success, TaskSuccessHandler mode 5 gets the name, station and dialog. On
                // failure, TeamCreateFailureListener gets the three disabled controls.
                teamsActivity.firestore.collection("stations").document(stationId).collection("teams").add(team).addOnSuccessListener(new TaskSuccessHandler(teamsActivity, name, stationId, teamDialog, 5)).addOnFailureListener(new TeamCreateFailureListener(teamsActivity, nameEdit, cancelButton, confirmButton));
                return;
        }
    }
}
