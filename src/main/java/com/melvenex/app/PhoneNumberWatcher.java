package com.melvenex.app;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.concurrent.atomic.AtomicInteger;

//      code to format the given phone number in blocks of 3
public class PhoneNumberWatcher {
    /**
     * Reformats input as up to nine digits in blocks of three, e.g. "123456789" becomes "123 456
     * 789", and keeps the cursor in place.
     */
    public TextWatcher getPhoneWatcher(EditText text) {
        return new TextWatcher() {

            private AtomicInteger cursorPos = new AtomicInteger();
            private String[] lastChar = new String[1];

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                cursorPos.set(text.getSelectionStart());
                // Remembers the replaced text so that deleting a single space can be recognised.
                lastChar[0] = s.subSequence(start, start + count).toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                String saved = text.getText().toString();
                int pos = cursorPos.get();
                pos = text.getSelectionStart();
//              remove spaces
                while (saved.contains(" ")) {
                    int index = saved.indexOf(" ");
                    saved = saved.replaceFirst(" ", "");
                    if (pos > index) {
                        pos--;
                    }
                }
//              limit to 9 numbers max
                if (saved.length() > 9) saved = saved.substring(0, 9);
//              remove the digit before a deleted space
                if (lastChar[0].equals(" ")) {
                    saved = saved.substring(0, pos - 1) + saved.substring(pos);
                    pos--;
                }
                // The thresholds use the digits' length, without spaces. The space at 6 is
                // inserted before the one at 3, so index 6 still points into the unspaced digits.
                if (saved.length() > 6) {
//                    Format the number
                    int index = 6;
                    saved = saved.substring(0, 6) + " " + saved.substring(6);
                    if (pos > index) {
                        pos = pos + 1;
                    }
                }
                if (saved.length() > 3) {
//                    Format the number
                    int index = 3;
                    saved = saved.substring(0, 3) + " " + saved.substring(3);
                    if (pos > index) {
                        pos = pos + 1;
                    }
                }
                // setText triggers this watcher again. Comparing first stops the loop once the
                // text is already formatted.
                if (!saved.trim().equals(text.getText().toString())) {
                    text.setText(saved.trim());
                    text.setSelection(Math.min(pos, saved.trim().length()));
                }
            }
        };
    }
}
