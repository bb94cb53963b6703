/*
 * A TextWatcher shared by three EditText fields. After each edit it works out which field changed
 * and resets that field's text colour and left drawable tint to the fragment's primary text
 * colour.
 */
package com.melvenex.app;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

// Resets the edited field's text and icon to the primary text colour.
class TintTextWatcher implements TextWatcher {
    public final StationsFragment fragment;
    public final EditText firstField;
    public final EditText secondField;
    public final EditText thirdField;

    public TintTextWatcher(StationsFragment fragment, EditText first, EditText second, EditText third)
    {
        this.fragment = fragment;
        this.firstField = first;
        this.secondField = second;
        this.thirdField = third;
    }

    public void afterTextChanged(Editable s) {
        // The changed field is found by comparing the hashCode of each field's text with that of
        // the edited Editable. The first field is checked first, and the third is the fallback
        // whenever neither of the first two matches.
        if (firstField.getText().hashCode() == s.hashCode()) {
            firstField.setTextColor(fragment.getPrimaryTextColor());
            // Index 0 is the start (left) drawable; it is null when the field has none, so the
            // tint is skipped.
            if (firstField.getCompoundDrawables()[0] != null) {
                firstField.getCompoundDrawables()[0]
                        .setTint(fragment.getPrimaryTextColor());
            }
        }
        else if (secondField.getText().hashCode() == s.hashCode()) {
            secondField.setTextColor(fragment.getPrimaryTextColor());
            if (secondField.getCompoundDrawables()[0] != null) {
                secondField.getCompoundDrawables()[0]
                        .setTint(fragment.getPrimaryTextColor());
            }
        } else {
            thirdField.setTextColor(fragment.getPrimaryTextColor());
            if (thirdField.getCompoundDrawables()[0] != null) {
                thirdField.getCompoundDrawables()[0]
                        .setTint(fragment.getPrimaryTextColor());
            }
        }
    }

    /**
     * Required by TextWatcher; only afterTextChanged does any work.
     */
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
