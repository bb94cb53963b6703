/*
 * Sets a LoginActivity field's text and left icon back to the primary text colour once its text
 * changes, covering the name, email and both password fields. One watcher instance can serve all
 * four fields, because afterTextChanged finds the changed field by comparing Editable instances.
 */
package com.melvenex.app;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Restores the primary text color and icon tint on a field once it is edited again.
 */
class FieldTintResetWatcher implements TextWatcher {

    public final LoginActivity activity;
    public FieldTintResetWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * Only the after-change hook does work; the other two callbacks are empty only because
     * TextWatcher requires them.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Finds the edited field by its own Editable instance. Anything matching neither
        // name nor email resets both password fields together.
        if(activity.nameField.getText() == s) {
            activity.nameField.setTextColor(QvkrUtils.getPrimaryTextColor(activity));
            // Each field needs a left compound drawable, since element 0 of the array is tinted
            // directly.
            activity.nameField.getCompoundDrawables()[0].setTint(QvkrUtils.getPrimaryTextColor(activity));
        } else if (activity.emailField.getText() == s) {
            activity.emailField.setTextColor(QvkrUtils.getPrimaryTextColor(activity));
            activity.emailField.getCompoundDrawables()[0].setTint(QvkrUtils.getPrimaryTextColor(activity));
        } else {
            activity.passwordField.setTextColor(QvkrUtils.getPrimaryTextColor(activity));
            activity.passwordField.getCompoundDrawables()[0].setTint(QvkrUtils.getPrimaryTextColor(activity));
            activity.passwordConfirmField.setTextColor(QvkrUtils.getPrimaryTextColor(activity));
            activity.passwordConfirmField.getCompoundDrawables()[0].setTint(QvkrUtils.getPrimaryTextColor(activity));
        }
    }
}
