/*
 * Opens a dialog for editing one station member, reusing the station-creation layout with its
 * city, address and manager fields hidden. It fills in the user's name, the member's nickname and
 * a formatted added time, and it hides the remove option for members added by "MANAGER". Cancel is
 * wired to DialogDismissListener and confirm to MemberSaveClickListener, which receives the
 * dialog's views so it can lock them during the save.
 */
package com.melvenex.app;

import android.app.Dialog;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Objects;

/**
 * Opens the edit member dialog popup.
 */
public final class MemberEditClickListener implements View.OnClickListener
{
    /** The instance of the StationMemberAdapter. */
    public final StationMemberAdapter adapter;

    /** The user of the clicked member. */
    public final AppUser user;

    /** The clicked member in the list. */
    public final StationMember member;

    /** Flag passed on to the save listener; when false the permission type is kept. */
    public final boolean canEdit;

    /**
     * Constructor
     *
     * @param adapter The instance of the StationMemberAdapter.
     * @param user The user of the clicked member.
     * @param member The clicked member in the list.
     * @param canEdit Flag passed on to the save listener.
     */
    public MemberEditClickListener(StationMemberAdapter adapter, AppUser user, StationMember member, boolean canEdit)
    {
        this.adapter = adapter;
        this.user = user;
        this.member = member;
        this.canEdit = canEdit;
    }

    @Override
    public void onClick(View v)
    {
        v.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);

        Dialog dialog = new Dialog(adapter.context);
        dialog.setContentView(R.layout.popup_station_team_create);
        // The width is 95% of the screen, cast down to an int, so a screen 1080 pixels wide gives
        // 1026. The height follows the content.
        dialog.getWindow().setLayout((int)(adapter.context.getResources().getDisplayMetrics().widthPixels * 0.95f), WindowManager.LayoutParams.WRAP_CONTENT);
        DialogWindows.setUp(0, dialog.getWindow(), dialog, false, false);
        TextView title = dialog.findViewById(R.id.st_create_Title);
        EditText nicknameEditText = dialog.findViewById(R.id.st_create_NameEditText);
        TextView managerNameTextView = dialog.findViewById(R.id.st_create_ManagerName);
        // The manager line is hidden here for every member, whatever the addedBy value.
        managerNameTextView.setVisibility(View.GONE);
        TextView memberAddedTextView = dialog.findViewById(R.id.sm_edit_AddedTime);
        TextView memberCountryTextView = dialog.findViewById(R.id.st_create_CountrySpinner);
        TextView memberRemoveTextView = dialog.findViewById(R.id.sm_edit_Remove);
        Button cancelButton = dialog.findViewById(R.id.st_create_Cancel);
        Button confirmButton = dialog.findViewById(R.id.st_create_Confirm);
        // Reuse of station create popup for member editing. Adjust layout relativities to fit.
        dialog.findViewById(R.id.st_create_CityEditText).setVisibility(View.GONE);
        dialog.findViewById(R.id.st_create_AddressEditText).setVisibility(View.GONE);

        title.setText(user.getName());
        nicknameEditText.setOnFocusChangeListener(new FocusElevationListener(adapter.context, 1));
        nicknameEditText.setHint(adapter.context.getResources().getString(R.string.nickname));
        // The field starts with the current nickname, and MemberSaveClickListener compares its
        // text against that value to detect a change.
        nicknameEditText.setText(member.getNickname());
        String addedTimeString = adapter.context.getResources().getString(R.string.x_added_time);
        // String.replace swaps every "_X_" in the resource text for the added time as formatted by
        // DateTimeManager.toStringFormatted.
        addedTimeString = addedTimeString.replace("_X_", DateTimeManager.toStringFormatted(member.getAddedTime(), false));
        memberAddedTextView.setText(addedTimeString);
        // Objects.equals handles null, so a member with no addedBy value keeps the remove option
        // visible.
        if (Objects.equals(member.getAddedBy(), "MANAGER"))
        {
            managerNameTextView.setVisibility(View.GONE);
            memberRemoveTextView.setVisibility(View.GONE);
        }

        // The listeners are attached right after show. This runs on the UI thread, so no click can
        // be handled before they are set.
        dialog.show();

        cancelButton.setOnClickListener(new DialogDismissListener(dialog, 13));
        // canEdit is only passed on; this dialog looks the same whether it is true or false.
        confirmButton.setOnClickListener(new MemberSaveClickListener(adapter, member, canEdit, nicknameEditText, memberCountryTextView, cancelButton, confirmButton, dialog));
    }
}
