/*
 * Handles the editor action key on a text field by hiding the soft keyboard for that field's
 * window and then dropping the field's focus. The int given to the constructor is not kept, so
 * every instance behaves the same.
 */
package com.melvenex.app;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/** Editor action of the form fields: hides the soft keyboard and clears the focus. */
public final class KeyboardListener implements TextView.OnEditorActionListener {
    /** kind 0 serves the account fields and 1 the login password fields; both act alike. */
    public KeyboardListener(int kind) {
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        ((InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(v.getWindowToken(), 0);
        v.clearFocus();
        // Returning true marks the action as consumed, so the field's default handling for that
        // key does not also run.
        return true;
    }
}
