/*
 * Answers the account screen's dialog, popup, selector and window-inset callbacks by acting
 * directly on the activity's views and fields. The action code fixed at construction decides only
 * what onContinue does. Cancel always closes the screen, a selection always sets the country code,
 * and insets always pad the same two views.
 */
package com.melvenex.app;

import android.view.View;
import android.widget.Toast;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class AccountActionListener implements DialogShower.CancelListener, DialogShower.ContinueListener, PopupShower.PopupContinuer,
        SelectorDialog.SelectedListener, OnApplyWindowInsetsListener {
    private final int action;
    private final AccountActivity activity;

    public AccountActionListener(AccountActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        // System bars and display cutout are combined so that the padding clears both. The top
        // inset pads the background and the bottom inset pads the main card.
        Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        activity.findViewById(R.id.background).setPadding(0, insets.top, 0, 0);
        activity.findViewById(R.id.mainCard).setPadding(0, 0, 0, insets.bottom);
        // Returning CONSUMED stops these insets from being dispatched to child views.
        return WindowInsetsCompat.CONSUMED;
    }

    @Override
    public void onCancel() {
        activity.finishAfterTransition();
    }

    @Override
    public void onContinue() {
        // Code 1 signs out and leaves. Every other code, such as the 3 used by the delete
        // confirmation popup, hides the delete form and resets its password field.
        switch (action) {
            case 1:
                activity.auth.signOut();
                Toast.makeText(activity, activity.resources.getString(R.string.logged_out), Toast.LENGTH_SHORT).show();
                activity.finishAfterTransition();
                break;
            default:
                activity.deleteAccountText.setVisibility(View.VISIBLE);
                activity.deleteLayout.setVisibility(View.GONE);
                activity.deletePassEdit.setText(null);
                activity.deletePassEdit.setTextColor(QvkrUtils.getPrimaryTextColor(activity));
                activity.deletePassEdit.getCompoundDrawables()[0].setTint(QvkrUtils.getPrimaryTextColor(activity));
                break;
        }
    }

    @Override
    public void onSelect(int position) {
        // countryCodes must have an entry at every position the selector offers.
        activity.countryIndex.set(position);
        activity.countryCodeText.setText((CharSequence) activity.countryCodes.get(position));
    }
}
