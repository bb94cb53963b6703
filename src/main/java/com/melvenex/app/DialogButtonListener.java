/*
 * One click listener class serves five buttons on the statistics, locations, messages and login
 * screens; the kind chosen at construction picks the branch, and the four untyped slots carry that
 * branch's screen, dialog, state holders and views. The statistics branches share AtomicInteger
 * holders with StatisticsActivity. The month picker works on a pending month index, and the filter
 * confirm copies the pending year and month onto the activity's yearIndex and monthIndex. It then
 * turns them into a GMT millisecond range for loadStatistics. The rename and add branches edit the
 * fragments' lists in place and refresh their adapters.
 */
package com.melvenex.app;

import android.app.Dialog;
import android.icu.util.Calendar;
import android.icu.util.GregorianCalendar;
import android.icu.util.TimeZone;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;


import java.util.ArrayList;
import java.util.Comparator;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Handles several unrelated buttons. kind selects the branch, and first to fourth are cast to that
 * branch's types, so the creator must pass them in exactly the order the branch expects. Any kind
 * other than 0 to 4 falls through to the statistics filter confirm.
 */
public final class DialogButtonListener implements View.OnClickListener {
    /**
     * Fixed for the listener's lifetime, so one instance always runs the same branch.
     */
    public final int kind;
    /**
     * The slots are untyped, so a wrong argument order does not fail when the listener is built.
     * It fails with a ClassCastException only when the button is clicked.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public DialogButtonListener(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            default:
                // The AtomicIntegers in third and fourth are this dialog's pending year and month
                // picks, kept apart from the activity's applied values.
                StatisticsActivity statActivity1 = (StatisticsActivity) first;
                Dialog dialog = (Dialog) second;
                AtomicInteger availableYearIndex = (AtomicInteger) third;
                AtomicInteger availableMonthIndex = (AtomicInteger) fourth;
                // In this flow yearIndex holds a year, with 0 for all time. monthIndex holds a
                // month 1 to 12, with 0 for the whole year.
                AtomicInteger currentMonth = statActivity1.monthIndex;
                AtomicInteger currentYear = statActivity1.yearIndex;
                v.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                // The dialog closes before the new period is worked out and the statistics reload
                // starts.
                dialog.dismiss();
                // -1 means the spinner was not touched in this dialog, so the value already on the
                // activity is kept.
                if (availableYearIndex.get() != -1) {
                    if (availableYearIndex.get() != 0) {
                        // The year list has "all time" at index 0 and 2024 at index 1, so index i
                        // maps to 2023 + i. For example, index 2 gives 2025.
                        currentYear.set(availableYearIndex.get() + 2023);
                    } else{ currentYear.set(0);}
                }
                if (availableMonthIndex.get() != -1) {
                    // Copied without an offset, so the month list's index is used directly as the
                    // applied month value.
                    currentMonth.set(availableMonthIndex.get());
                }

                // Calculate the start and end dates
                if (currentYear.get() == 0) {
                    // All time is passed to loadStatistics as a 0 to 0 range, not as real bounds,
                    // and any month selection is ignored.
                    statActivity1.loadStatistics(0L, 0L);
                    statActivity1.periodText.setText(R.string.all_time);
                } else {
                    // Bounds are built in GMT, at midnight of their first day.
                    Calendar start = new GregorianCalendar(TimeZone.GMT_ZONE);
                    // clear() zeroes every field, including the time of day, so only the fields
                    // set below shape the result.
                    start.clear();
                    start.set(Calendar.YEAR, currentYear.get());
                    Calendar end = new GregorianCalendar(TimeZone.GMT_ZONE);
                    end.clear();
                    end.set(Calendar.YEAR, currentYear.get());
                    if (currentMonth.get() == 0) {
                        // For a whole year the range runs from Jan 1 of that year to Jan 1 of the
                        // next.
                        end.set(Calendar.YEAR, currentYear.get() + 1);
                        // Example: year 2025 with month 0 labels the period "2025" and loads from
                        // 2025-01-01 to 2026-01-01, both at midnight GMT.
                        statActivity1.periodText.setText(String.valueOf(currentYear.get()));
                        start.set(Calendar.MONTH, 0);
                        end.set(Calendar.MONTH, 0);
                    } else {
                        // Calendar.MONTH is 0-based, hence the - 1. For December (12) the end
                        // month is set to 12, which the lenient calendar rolls into January of the
                        // next year.
                        start.set(Calendar.MONTH, currentMonth.get() - 1);
                        end.set(Calendar.MONTH, currentMonth.get());
                        // The _X_ and _Y_ placeholders in the template become the year and the
                        // month name, and the name is looked up at currentMonth - 1 in the months
                        // array.
                        statActivity1.periodText.setText(statActivity1.getResources().getString(R.string.year_month_xy)
                                .replace("_X_", String.valueOf(currentYear.get()))
                                .replace("_Y_", statActivity1.getResources().getStringArray(R.array.months)[currentMonth.get() - 1]));
                    }
                    start.set(Calendar.DAY_OF_MONTH, 1);
                    end.set(Calendar.DAY_OF_MONTH, 1);
                    // Example: year 2025 and month 3 give a start of 2025-03-01 00:00 GMT and an
                    // end of 2025-04-01 00:00 GMT, so the end falls on the first instant of the
                    // next period.
                    statActivity1.loadStatistics(start.getTimeInMillis(), end.getTimeInMillis());
                }


        
                return;
            case 0:
                StatisticsActivity statActivity3 = (StatisticsActivity) first;
                ArrayList<String> months = (ArrayList<String>) second;
                AtomicInteger monthIndex = (AtomicInteger) third;
                TextView monthSpinText = (TextView) fourth;
                // The pending pick wins; if there is none, the currently applied month is
                // preselected.
                int selectedIndex = monthIndex.get() == -1 ? statActivity3.monthIndex.get() : monthIndex.get();
                v.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                // Hands MonthSelectedListener the same pending holder that the filter confirm
                // later reads as its month pick, together with the label view.
                new SelectorDialog(statActivity3, months, selectedIndex, true, new MonthSelectedListener(statActivity3, monthIndex, months, monthSpinText));
                return;
            case 1:
                LocationsFragment editScreen = (LocationsFragment) first;
                EditText editText = (EditText) second;
                String baseText = (String) third;
                Dialog dialog2 = (Dialog) fourth;
                v.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                // Only the part the user typed is trimmed; the tail kept from baseText is appended
                // as it is.
                String newCity = editText.getText().toString().trim();
                // Keeps everything from the first newline onward. For example, "Paris\nFrance"
                // edited to "Lyon" is saved as "Lyon\nFrance".
                if (baseText.contains("\n")) {
                    newCity = new StringBuilder(newCity).append(baseText.substring(baseText.indexOf("\n"))).toString();
                }

                // baseText must still be in the list. indexOf gives -1 otherwise, and set then
                // throws. Only the first equal entry is replaced.
                editScreen.locations.set(editScreen.locations.indexOf(baseText), newCity);
                // The list was changed in place, so the adapter is told to redraw; the dialog
                // closes only once the replace has succeeded.
                editScreen.adapter.notifyDataSetChanged();
                dialog2.dismiss();
                return;
            case 2:
                LoginActivity loginActivity = (LoginActivity) first;
                String email = (String) second;
                String password = (String) third;
                String userName = (String) fourth;
                v.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                // The email, password and user name were captured as Strings when the listener was
                // built, so later edits to the form do not change what is submitted.
                loginActivity.socialButtonsContainer = null;
                loginActivity.signInWithEmail(email, password, userName, null);

                return;
            case 3:
                MessagesFragment messagesScreen = (MessagesFragment) first;
                String currentName = (String) second;
                EditText editText1 = (EditText) third;
                Dialog dialog1 = (Dialog) fourth;
                v.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                // currentName must be present, as with the location rename. Only the first match
                // is renamed.
                messagesScreen.labels.set(messagesScreen.labels.indexOf(currentName),editText1.getText().toString().trim());
                messagesScreen.adapter.notifyDataSetChanged();
                dialog1.dismiss();
                return;
            case 4:
                MessagesFragment messagesFragment = (MessagesFragment) first;
                View button = (View) second;
                EditText editText2 = (EditText) third;
                Dialog dialog3 = (Dialog) fourth;
                // second is the button that opened the dialog, so the feedback comes from it
                // rather than from the confirm button.
                button.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                // The name is trimmed before both the empty check and the duplicate check.
                String name = editText2.getText().toString().trim();
                // An empty name keeps the dialog open with a hint. A duplicate closes it and adds
                // nothing.
                if (!name.isEmpty()) {
                    dialog3.dismiss();
                    // The match is exact and case-sensitive, after trimming.
                    if (messagesFragment.labels.contains(name)) {
                        Toast.makeText(messagesFragment.activity, messagesFragment.activity.getResources().getString(R.string.add_mes_exists), Toast.LENGTH_SHORT).show();
                    } else {
                        messagesFragment.labels.add(name);
                        // Keeps labels in String order, so uppercase sorts before lowercase.
                        messagesFragment.labels.sort(Comparator.naturalOrder());
                        messagesFragment.adapter.notifyDataSetChanged();
                        // The list now has at least one entry, so the empty-list header is hidden.
                        messagesFragment.listHeaderText.setVisibility(View.GONE);
                    }
                } else {
                    Toast.makeText(messagesFragment.activity, messagesFragment.activity.getResources().getString(R.string.add_mes_name), Toast.LENGTH_SHORT).show();
                }
                return;
        }
    }

}
