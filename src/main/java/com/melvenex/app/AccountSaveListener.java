/*
 * Saves edited profile fields when the user confirms. Each field that is both flagged as changed
 * and different from its original value is written to the user's Firestore document and copied
 * into a result Intent under the same key. Success goes to ActivitySuccessHandler, which receives
 * that Intent, and failure goes to AccountFailureHandler, both with code 0.
 */
package com.melvenex.app;

import android.content.Intent;
import android.util.ArrayMap;

public final class AccountSaveListener implements DialogShower.ContinueListener {
	private final AccountActivity activity;
	private final boolean changedAddress;
	private final boolean changedCity;
	private final boolean changedEmail;
	private final boolean changedName;
	private final boolean changedPhone;

	public AccountSaveListener(final AccountActivity activity, final boolean changedName, final boolean changedEmail, final boolean changedPhone, final boolean changedCity, final boolean changedAddress) {
		this.activity = activity;
		this.changedName = changedName;
		this.changedEmail = changedEmail;
		this.changedPhone = changedPhone;
		this.changedCity = changedCity;
		this.changedAddress = changedAddress;
	}

	@Override
    public final void onContinue() {
        // The form is disabled before the asynchronous write, and this method never re-enables it.
        activity.setFormEnabled(false);
        ArrayMap<String, String> pushedData = new ArrayMap<String, String>();
        Intent setData = new Intent();
        // A flag alone is not enough: if changedName is true but currentName equals originalName,
        // no name key is written.
        if (changedName && !activity.currentName.equals(activity.originalName)) {
            pushedData.put("name", activity.currentName);
            setData.putExtra("name", activity.currentName);
        }
        if (changedEmail && ! activity.currentEmail.equals(activity.originalEmail)) {
            pushedData.put("email", activity.currentEmail);
            setData.putExtra("email", activity.currentEmail);
        }
        if (changedPhone && !activity.currentPhone.equals(activity.originalPhone)) {
            pushedData.put("phone", activity.currentPhone);
            setData.putExtra("phone", activity.currentPhone);
        }
        if (changedCity && !activity.currentCity.equals(activity.originalCity)) {
            pushedData.put("city", activity.currentCity);
            setData.putExtra("city", activity.currentCity);
        }
        if (changedAddress && !activity.currentAddress.equals(activity.originalAddress)) {
            pushedData.put("address", activity.currentAddress);
            setData.putExtra("address", activity.currentAddress);
        }
        // When no field qualifies, the map is empty and update is still called.
        activity.userDocument.update(pushedData).addOnSuccessListener(new ActivitySuccessHandler(activity, setData, 0))
                .addOnFailureListener(new AccountFailureHandler(activity, 0));
    }
}
