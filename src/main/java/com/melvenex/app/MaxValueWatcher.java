/*
 * Keeps the number typed into an EditText between 0 and maxValue - 1. After each edit,
 * afterTextChanged trims the text, drops one leading zero, parses it and cuts an over-limit value
 * by one digit. It then pads minutes to two digits and writes the text back only when it has
 * changed.
 */
package com.melvenex.app;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

class MaxValueWatcher implements TextWatcher {
    public final EditText editText;

    public final int maxValue;

    public MaxValueWatcher(
            int maxValue, EditText editText) {
        this.maxValue = maxValue;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString().trim();

        if (text.startsWith("0") && text.length() > 1)
            text = text.substring(1);

        int newVal = 0;

        if (!text.isEmpty()) {
            try {
                newVal = Integer.parseInt(text);

                // An over-limit value loses its last digit once. With maxValue 60, typing "75"
                // gives 75 > 59, so the value becomes 7 and is shown as "07".
                if (newVal > maxValue - 1) {
                        newVal /= 10;
                }
            }
            catch (Exception ignored) {
            }
        }

        // An empty or unparsable text, such as one too long for an int, leaves newVal at 0. That
        // shows "0", or "00" for minutes.
        text = String.valueOf(newVal);

        // Minutes are shown with two digits
        if (maxValue == 60 && newVal < 10)
            text = "0" + text;

        // setText fires this watcher again. The second pass finds the text unchanged, which ends
        // the loop, and the cursor is put back at the end.
        if (!text.equals(s.toString().trim())) {
            editText.setText(text);

            editText.setSelection(text.length());
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
