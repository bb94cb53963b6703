/*
 * Loads, saves and deletes the signed-in user's account data for AccountActivity, with kind
 * choosing which task result this listener handles. Kind 0 ends a save with a toast and closes the
 * screen. Kind 1 follows one deletion step by deleting the user document, and hands that task to a
 * new kind 2 listener, which signs out and closes. Any other kind fills the form from the fetched
 * user document. It writes the activity's appUser, original* fields and countryIndex directly, so
 * the activity later sees the loaded values through those fields.
 */
package com.melvenex.app;

import android.view.View;
import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;
import com.google.firebase.firestore.DocumentSnapshot;


public final class AccountActivityListener implements OnSuccessListener {

    public final int kind;
    public final AccountActivity activity;

    public AccountActivityListener(AccountActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object x) {
        // Kinds 1 and 2 form a chain: only when the first task succeeds does the user document get
        // deleted, and only after that does sign-out happen.
        switch (kind) {
            case 0: {
                Toast.makeText(activity, activity.getResources().getString(R.string.save_succ), Toast.LENGTH_SHORT).show();
                activity.finishAfterTransition();
                break;
            }
            case 1: {
                activity.userDocument.delete().addOnSuccessListener(new AccountActivityListener(activity, 2));
                break;
            }
            case 2: {
                activity.auth.signOut();
                activity.finishAfterTransition();
                break;
            }
            default: {
                // The result is cast to DocumentSnapshot, so any kind other than 0, 1 or 2 must be
                // attached to a document fetch.
                DocumentSnapshot result = (DocumentSnapshot) x;
                AtomicInteger countryIndex = activity.countryIndex;
                // If the snapshot cannot map to AppUser (for example, the document does not
                // exist), the form stays disabled and nothing is filled.
                if ((activity.appUser = result.toObject(AppUser.class)) != null) {
                    activity.setFormEnabled(true);
                    activity.nameEdit.setText(activity.originalName = activity.appUser.getName());
                    activity.emailEdit.setText(activity.originalEmail = activity.appUser.getEmail());
                    activity.cityEdit.setText(activity.originalCity = activity.appUser.getCity());
                    activity.addressEdit.setText(activity.originalAddress = activity.appUser.getAddress());
                    // lockedEmail 0 shows the editable email and password row. 1 shows the Google
                    // label with the auth account's email. Any other value shows neither.
                    if (activity.appUser.getLockedEmail() == 0) {
                        activity.emailEdit.setVisibility(View.VISIBLE);
                        activity.passText.setVisibility(View.VISIBLE);
                    }
                    else if (activity.appUser.getLockedEmail() == 1) {
                        activity.googleText.setVisibility(View.VISIBLE);
                        activity.googleText.setText(activity.currentUser.getEmail());
                    }
                    activity.originalPhone = activity.appUser.getPhone();
                    if (activity.originalPhone != null && !activity.originalPhone.isEmpty()) {
                        //Setup phone and country code
                        int count = activity.countryCodes.size();
                        // The first code in list order that prefixes the phone wins, so an earlier
                        // shorter code beats a later longer one. For example, "+4412345" with
                        // "+44" gives "12345" in the field.
                        for (int i = 0; i < count; i++) {
                            String code = (String) activity.countryCodes.get(i);
                            if (activity.originalPhone.startsWith(code)) {
                                countryIndex.set(activity.countryCodes.indexOf(code));
                                activity.countryCodeText.setText((CharSequence) activity.countryCodes.get(countryIndex.get()));
                                activity.originalPhone = activity.originalPhone.substring(code.length());
                                break;
                            }
                        }
                    }
                    // The field gets the number without its code, but originalPhone is then reset
                    // to the full stored number, so later comparisons use code plus number.
                    activity.phoneEdit.setText(activity.originalPhone);
                    activity.originalPhone = activity.appUser.getPhone();
                    // A verif value that is null or only whitespace counts as unverified.
                    if (activity.appUser.getVerif() != null && !activity.appUser.getVerif().trim().isEmpty()) {
                        activity.verifiedText.setVisibility(View.VISIBLE);
                    }
                }
                break;
            }
        }
    }
}
