/*
 * Handles clicks that open or confirm small dialogs for three screens, with kind choosing the
 * screen. The fields are loosely typed because each kind stores different objects in them and
 * casts them back in onClick. Kind 0 opens a type selector on HomeFragment. Kind 1 renames a label
 * in LabelsFragment. Kind 2 opens a selector for LoginActivity.
 */
package com.melvenex.app;

import android.view.HapticFeedbackConstants;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import androidx.fragment.app.Fragment;

public final class DialogClickListener implements View.OnClickListener {

    public final int kind;
    public final Serializable items;
    public final KeyEvent.Callback view;
    public final Object choices;
    public final Serializable counter;
    public final Object target;

    /**
     * This constructor always yields kind 2, so it only fits the LoginActivity branch.
     */
    public DialogClickListener(LoginActivity target, AtomicInteger counter, ArrayList items, TextView view, ArrayList choices) {
        this.kind = 2;
        this.target = target;
        this.counter = counter;
        this.items = items;
        this.view = view;
        this.choices = choices;
    }

    /**
     * The meaning of each slot depends on kind. For kind 1, items is the old label, choices the
     * EditText, counter a suffix string, and view the Dialog.
     */
    public DialogClickListener(Fragment target, Serializable items, Object choices, Serializable counter, KeyEvent.Callback view, int kind) {
        this.kind = kind;
        this.target = target;
        this.items = items;
        this.choices = choices;
        this.counter = counter;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                HomeFragment fragment = (HomeFragment) target;
                ArrayList items = (ArrayList) this.items;
                ArrayList choices = (ArrayList) this.choices;
                AtomicInteger counter = (AtomicInteger) this.counter;
                TextView view = (TextView) this.view;

                v.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                // With one item or none, the tap gives haptic feedback only, because there is
                // nothing to choose between.
                if (items.size() > 1) {
                    new SelectorDialog(fragment.context, choices, counter.get(), true, new HomeTypeSelectListener(fragment, counter, view, choices, items));
                }
                return;
            }
            case 1: {
                LabelsFragment fragment = (LabelsFragment) target;
                String tag = (String) items;
                EditText editText = (EditText) choices;
                String text = (String) counter;
                Dialog dialog = (Dialog) view;

                v.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                // The old label must be in labels, or indexOf gives -1 and set throws. The new
                // text is the trimmed input plus the suffix, so " Alpha " with "x" gives "Alphax".
                fragment.labels.set(fragment.labels.indexOf(tag), editText.getText().toString().trim() + text);
                fragment.adapter.notifyDataSetChanged();
                dialog.dismiss();
                return;
            }
            default: {
                LoginActivity activity = (LoginActivity) target;
                AtomicInteger counter = (AtomicInteger) this.counter;
                ArrayList items = (ArrayList) this.items;
                TextView view = (TextView) this.view;
                ArrayList choices = (ArrayList) this.choices;

                v.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                // The selector starts on the index in counter, and StationDeleteHandler kind 3
                // receives that same counter, the label view and choices.
                new SelectorDialog(activity, items, counter.get(), true, new StationDeleteHandler(counter, view, choices, 3));
                return;
            }
        }
    }
}
