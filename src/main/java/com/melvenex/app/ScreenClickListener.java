/*
 * Routes clicks from several screens through one listener class. The constructor stores an owner
 * and an int kind, and onClick casts the owner to the type that kind expects. Each branch then
 * dismisses a popup, navigates, or builds and shows a dialog. The dialog branches wire their
 * buttons to ActionClickListener, DialogButtonListener, TaskSuccessHandler and
 * DialogDismissListener with their own kind numbers, which must match the branches of those
 * classes. An owner of the wrong type for its kind throws ClassCastException.
 */
package com.melvenex.app;

import android.app.Dialog;
import android.icu.util.Calendar;
import android.icu.util.GregorianCalendar;
import android.icu.util.TimeZone;
import android.os.Handler;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import com.google.firebase.firestore.Source;

/**
 * listener is cast per kind to the screen or helper that owns the clicked view. kind picks the
 * branch, and unlisted kinds open the statistics filter.
 */
public final class ScreenClickListener implements View.OnClickListener {

    /**
     * Holds the owner of the clicked view. The field has the interface type common to all owners,
     * and each case casts it back to its own class.
     */
    public final View.OnCreateContextMenuListener listener;
    /**
     * Fixed at construction, so a given listener instance always runs the same branch.
     */
    public final int kind;

    public ScreenClickListener(View.OnCreateContextMenuListener listener, int kind) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {

            // Closes the error popup at once when it is clicked.
            case 0:
                ErrorShower errorShower = (ErrorShower) listener;
                Handler handler = errorShower.handler;
                // Both pending callbacks are dropped before dismissing, so neither one runs on a
                // popup that is already closed.
                handler.removeCallbacks(errorShower.dismissRunnable);
                handler.removeCallbacks(errorShower.fadeOutRunnable);
                errorShower.popupWindow.dismiss();
                // Counts the shown error as closed.
                errorShower.showCount--;
                return;


        
            // Navigates from FirstFragment to SecondFragment; kind 5 uses the matching action in
            // the other direction.
            case 1:
                NavHostFragment.findNavController((FirstFragment) listener).navigate(R.id.action_FirstFragment_to_SecondFragment);

                return;

            // Opens the invitations popup for the station screen and loads the user's invites into
            // it.
            case 7:
                StationsFragment stationsFragment = (StationsFragment) listener;
                v.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);

                Dialog dialog2 = new Dialog(stationsFragment.activity);
                dialog2.setContentView(R.layout.popup_invitations);

                Window window4 = dialog2.getWindow();
                // The dialog takes 95% of the screen width and 80% of the height. For example, a
                // 1080 x 2400 screen gives 1026 x 1920.
                window4.setLayout((int) (stationsFragment.activity.getResources().getDisplayMetrics().widthPixels * 0.95f),
                        (int) (stationsFragment.getResources().getDisplayMetrics().heightPixels * 0.8f));

                // Shared window setup with mode 0 and both flags false, the same call the
                // statistics dialog uses below.
                DialogWindows.setUp(0, window4, dialog2, false, false);

                ListView listView6 = dialog2.findViewById(R.id.si_list);
                TextView listHeader = dialog2.findViewById(R.id.si_ListHeaderText);
                // The header starts hidden; it and the progress bar are both handed to the success
                // handler below.
                listHeader.setVisibility(View.GONE);

                ProgressBar progressBar = dialog2.findViewById(R.id.si_loadingBar);
                Button cancelButton6 = dialog2.findViewById(R.id.si_Cancel);

                // The adapter holds this same list, so entries added later by the success handler
                // show up once the adapter is notified. A failed load is only logged.
                ArrayList<Map<String, Object>> invites = new ArrayList<>();
                InvitationAdapter invitationAdapter = new InvitationAdapter(stationsFragment.activity, R.id.si_list, invites);
                // The adapter gets the user's document and the signed-in uid before it is attached
                // to the list.
                invitationAdapter.setUserDoc(stationsFragment.userDocument);
                invitationAdapter.setUserId(stationsFragment.currentUser.getUid());
                listView6.setAdapter(invitationAdapter);

                // Load invites
                stationsFragment.userDocument
                        .collection("invites").get(Source.DEFAULT)
                        .addOnSuccessListener(new TaskSuccessHandler(progressBar, listHeader, invites, invitationAdapter, 4))
                        .addOnFailureListener(new ErrorLogListener(0));

                cancelButton6.setOnClickListener(new DialogDismissListener(dialog2, 14));
                dialog2.show();

                return;

            // Opens the create dialog for a new location on the locations screen.
            case 3:
                LocationsFragment editScreen = (LocationsFragment) listener;
                v.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                Dialog dialog3 = editScreen.createDialog();
                // Remove applies only to existing entries, so it is hidden in the create dialog.
                dialog3.findViewById(R.id.sm_edit_Remove).setVisibility(View.GONE);
                TextView title3 = dialog3.findViewById(R.id.st_create_Title);
                EditText field2 = dialog3.findViewById(R.id.st_create_CityEditText);
                Button edit3 = dialog3.findViewById(R.id.st_create_Confirm);
                title3.setText(editScreen.activity.getResources().getString(R.string.add_loc_t));
                // The city field and the dialog go to ActionClickListener with kind 8, while the
                // labels branch uses kind 6 with the same class.
                edit3.setOnClickListener(new ActionClickListener(editScreen, field2, dialog3, 8));
                dialog3.show();
                return;

            // Opens the create dialog for a new message. Unlike the location and label branches,
            // its confirm button uses DialogButtonListener.
            case 4:
                MessagesFragment screen = (MessagesFragment) listener;
                v.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                Dialog dialog = screen.createPopupDialog();
                dialog.findViewById(R.id.sm_edit_Remove).setVisibility(View.GONE);
                TextView title = dialog.findViewById(R.id.st_create_Title);
                EditText field = dialog.findViewById(R.id.st_create_NameEditText);
                Button edit = dialog.findViewById(R.id.st_create_Confirm);
                title.setText(screen.activity.getResources().getString(R.string.add_mes_t));
                // kind is 4 here, which selects the add-label branch of DialogButtonListener. v is
                // passed on for haptic feedback.
                edit.setOnClickListener(new DialogButtonListener(screen, v, field, dialog, kind));
                dialog.show();
                return;

            case 5:
                NavHostFragment.findNavController((SecondFragment) listener).navigate(R.id.action_SecondFragment_to_FirstFragment);
                return;

            // Follows the same steps as the location branch, but for a label. It reads the name
            // field and passes it to ActionClickListener with kind 6.
            case 2:
                LabelsFragment editScreen1 = (LabelsFragment) listener;
                v.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                Dialog dialog1 = editScreen1.createDialog();
                dialog1.findViewById(R.id.sm_edit_Remove).setVisibility(View.GONE);
                TextView title1 = dialog1.findViewById(R.id.st_create_Title);
                EditText field1 = dialog1.findViewById(R.id.st_create_NameEditText);
                Button edit1 = dialog1.findViewById(R.id.st_create_Confirm);
                title1.setText(editScreen1.activity.getResources().getString(R.string.add_label_t));
                edit1.setOnClickListener(new ActionClickListener(editScreen1, field1, dialog1, 6));
                dialog1.show();
                return;

            // Closes a selector dialog, stopping its sound by releasing any media player first.
            case 6:
                SelectorDialog selectorDialog = (SelectorDialog) listener;
                v.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                if (selectorDialog.mediaPlayer != null) {
                    // Released and nulled before dismissing, so a later close does not release the
                    // player twice.
                    selectorDialog.mediaPlayer.release();
                    selectorDialog.mediaPlayer = null;
                }
                selectorDialog.dialog.dismiss();
                return;

            // Builds the statistics time filter. It has a year spinner and a month spinner, each
            // opening a selector, plus confirm and cancel buttons.
            default:
                StatisticsActivity statisticsActivity = (StatisticsActivity) listener;

                AtomicInteger yearIndex = statisticsActivity.yearIndex;

                Dialog dialog4 = new Dialog(statisticsActivity);
                dialog4.setContentView(R.layout.popup_stat_filter);

                Window window2 = dialog4.getWindow();

                // Uses the full width up to 95%, and the height follows the content.
                window2.setLayout((int) (statisticsActivity.getResources().getDisplayMetrics().widthPixels * .95f), LayoutParams.WRAP_CONTENT);

                DialogWindows.setUp(0, window2, dialog4, false, false);

                LinearLayout yearSpinner = dialog4.findViewById(R.id.filterYearSpin);
                LinearLayout monthSpinner = dialog4.findViewById(R.id.filterMonthSpin);
                TextView yearSpinText = dialog4.findViewById(R.id.filterYearSpinText);
                TextView monthSpinText = dialog4.findViewById(R.id.filterMonthSpinText);
                Button timeConfirmButton = dialog4.findViewById(R.id.confirmBut);
                Button timeCancelButton = dialog4.findViewById(R.id.cancelBut);
                // -1 marks "not picked in this dialog". The spinner listeners and the confirm
                // button share these instances, so a pick is visible on confirm.
                AtomicInteger availableMonthIndex = new AtomicInteger(-1);
                AtomicInteger availableYearIndex = new AtomicInteger(-1);
                // These names point to the same AtomicInteger objects, not copies, so an update
                // through either one is seen by both.
                AtomicInteger finalAvailableYearIndex = availableYearIndex;
                AtomicInteger finalAvailableMonthIndex = availableMonthIndex;

                // The current year is read in GMT, the same zone used for the range bounds on
                // confirm.
                Calendar calendar = new GregorianCalendar(TimeZone.GMT_ZONE);
                calendar.setTimeInMillis(System.currentTimeMillis());
                int currentYear = calendar.get(Calendar.YEAR);

                ArrayList<String> years = new ArrayList<>();
                // Lists every year from 2024 up to the current one, then puts "all time" first. In
                // 2026 this gives [all time, 2024, 2025, 2026], so index i maps to year 2023 + i.
                for (int i = 0; i <= currentYear - 2024; i++) {
                    years.add(String.valueOf(i + 2024));
                }
                // If the clock reads a year before 2024, the loop adds nothing and the list holds
                // only the all-time entry.
                years.add(0, statisticsActivity.getResources().getString(R.string.all_time));

                // The array is copied into an ArrayList because the fixed-size list from
                // Arrays.asList would reject add(0, …).
                ArrayList<String> months = new ArrayList<>(Arrays.asList(statisticsActivity.getResources().getStringArray(R.array.months)));
                // Index 0 is the whole year, and 1 to 12 are the months, so a stored month number
                // indexes this list directly.
                months.add(0, statisticsActivity.getResources().getString(R.string.whole_year));

                String yearText = statisticsActivity.getResources().getString(R.string.year) + ": ";
                // yearIndex holds the applied year here. All time has no months, so the month
                // spinner is disabled.
                if (yearIndex.get() == 0) {
                    yearText = new StringBuilder(yearText).append(statisticsActivity.getResources().getString(R.string.all_time)).toString();
                    monthSpinner.setEnabled(false);
                    monthSpinText.setEnabled(false);
                } else{
                    // A nonzero yearIndex is printed as it is, so here it holds the year itself,
                    // for example 2025, rather than a list position.
                    yearText = new StringBuilder(yearText).append(yearIndex.get()).toString();
                    monthSpinner.setEnabled(true);
                    monthSpinText.setEnabled(true);
                }
                yearSpinText.setText(yearText);
                // monthIndex holds the applied month, 0 to 12.
                monthSpinText.setText(statisticsActivity.getResources().getString(R.string.month) + ": " + months.get(statisticsActivity.monthIndex.get()));
                // The year spinner opens its selector through TimePopupDoneListener mode 0, which
                // also receives the month spinner and its text.
                yearSpinner.setOnClickListener (new TimePopupDoneListener(statisticsActivity, finalAvailableYearIndex, years, yearSpinText, monthSpinner, monthSpinText));
                // The month spinner gets the month list and the unpicked month index through
                // DialogButtonListener kind 0.
                monthSpinner.setOnClickListener(new DialogButtonListener(statisticsActivity, months, finalAvailableMonthIndex, monthSpinText, 0));
                // Kind 5 falls into the default branch of DialogButtonListener, which reads the
                // year pick third and the month pick fourth.
                timeConfirmButton.setOnClickListener(new DialogButtonListener(statisticsActivity, dialog4, finalAvailableYearIndex, finalAvailableMonthIndex, 5));
                timeCancelButton.setOnClickListener(new DialogDismissListener(dialog4, 16));
                dialog4.show();
                return;
        }
    }
}
