/*
 * Returns an EditText's content as a String with leading and trailing whitespace removed.
 */
package com.melvenex.app;

import android.widget.EditText;

/** The app's text helper: an EditText's trimmed text. */
public final class DialogUtils {
    public static String textOf(EditText editText) {
        return editText.getText().toString().trim();
    }
}
