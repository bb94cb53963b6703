/*
 * Turns any editor action on a text field, such as the keyboard's search or enter key, into a
 * click on the search button.
 */
package com.melvenex.app;

import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.TextView;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final ImageButton searchButton;

    public SearchEditorActionListener(ImageButton searchButton) {
        this.searchButton = searchButton;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // callOnClick runs the button's listener even if the button is hidden; returning true
        // consumes the action.
        searchButton.callOnClick();
        return true;
    }

}
