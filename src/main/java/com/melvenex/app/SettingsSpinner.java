/*
 * Compound preference row that shows a title, an optional description and the chosen option from a
 * string array, and stores the choice as an int in the "settings" SharedPreferences under a key
 * given in XML. The constructor reads the XML attributes and displays the stored choice. A click
 * builds a radio-button dialog whose buttons save the new value and update the shown text at once.
 * setCustomSpinnerFormatter and every display path pass option text through the formatter, and
 * setSpinText shortens whatever reaches the row.
 */
package com.melvenex.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class SettingsSpinner extends LinearLayout {

    /**
     * Used whenever the key has no stored value; with hasOff set, 0 means Off and option k is
     * stored as k+1.
     */
    public final int defaultValue;
    public final TextView chosenText;
    public final SharedPreferences prefs;
    public String key;
    public final String[] values;
    public boolean hasOff = false;
    /**
     * Field initializers run before the constructor body, so the first display in the constructor
     * already has a formatter; setCustomSpinnerFormatter swaps it and redraws.
     */
    public CustomSpinnerFormatter formatter = new PassthroughFormatter();

    public SettingsSpinner(Context contract, AttributeSet attrs) {
        super(contract, attrs);
        inflate(getContext(), R.layout.settings_view_spinner, this);
        this.setOrientation(HORIZONTAL);
        prefs = getContext().getSharedPreferences("settings",Context.MODE_PRIVATE);
        TextView titleText = findViewById(R.id.sett_spin_title);
        final TextView descText = findViewById(R.id.sett_spin_desc);
        // Stays hidden unless the check below finds a non-empty description attribute.
        descText.setVisibility(INVISIBLE);
        chosenText = findViewById(R.id.sett_spin_chosen);
        // Attributes must be read before recycle in the finally block, so every read below stays
        // inside the try.
        TypedArray typedArray = contract.getTheme().obtainStyledAttributes(attrs,R.styleable.SettingsSpinner,0, 0);

        try {

            // Falls back to the alert_hold_shows array when the XML gives no valsShowS.
            values = getResources().getStringArray(typedArray.getResourceId(R.styleable.SettingsSpinner_valsShowS, R.array.alert_hold_shows));

            key = typedArray.getString(R.styleable.SettingsSpinner_keyS);
            defaultValue = typedArray.getInt(R.styleable.SettingsSpinner_defValS,0);
            hasOff = typedArray.getBoolean(R.styleable.SettingsSpinner_hasOff,false);
            // The stored value maps to the array differently by mode: with hasOff, 0 is Off and
            // stored 2 shows values[1]; without it, stored 2 shows values[2]. A stored value
            // outside the array's range throws here.
            if(hasOff) {
                if(prefs.getInt(key,defaultValue) == 0) setSpinText(getResources().getString(R.string.off));
                else setSpinText(formatter.format(values[prefs.getInt(key,defaultValue) -1]));
            } else {
                setSpinText(formatter.format(values[prefs.getInt(key,defaultValue)]));
            }

            titleText.setText(typedArray.getString(R.styleable.SettingsSpinner_titleTextS));
            descText.setText(typedArray.getString(R.styleable.SettingsSpinner_descTextS));
            if(typedArray.hasValue(R.styleable.SettingsSpinner_descTextS) && !descText.getText().toString().isEmpty())
                descText.setVisibility(VISIBLE);

        } finally {
            typedArray.recycle();
        }
        // Each click inflates a fresh layout and builds new buttons, so nothing from an earlier
        // dialog is reused.
        setOnClickListener(v -> {

            View dialogLayout = View.inflate(contract, R.layout.alert_dialog_list, null);
            RadioGroup radioGroup = dialogLayout.findViewById(R.id.radio_group);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // The Off button is added first so it becomes child 0, which lines up with the stored
            // value 0 meaning Off.
            if(hasOff) {
                RadioButton offBtn = new RadioButton(contract);
                offBtn.setId(View.generateViewId());
                offBtn.setText(R.string.off);
                offBtn.setLayoutParams(layoutParams);
                radioGroup.addView(offBtn);
                offBtn.setOnClickListener(v1 -> {
                    setSpinText(getResources().getString(R.string.off));
                    prefs.edit().putInt(key,0).apply();
                });
                if(prefs.getInt(key,defaultValue) == 0) offBtn.setChecked(true);
            }

            for (String value : values) {
                RadioButton newButton = new RadioButton(contract);
                newButton.setId(View.generateViewId());
                newButton.setLayoutParams(layoutParams);
                newButton.setText(value);
                radioGroup.addView(newButton);
                newButton.setOnClickListener(v1 -> {
                    setSpinText(formatter.format(value));
                    // Saves the button's position among the group's children, not its array index;
                    // with hasOff and a group that starts empty, values[1] is stored as 2,
                    // matching the value-1 lookup used for display.
                    prefs.edit().putInt(key,radioGroup.indexOfChild( radioGroup.findViewById(newButton.getId()))).apply();
                });
                // Checks the button whose child position equals the stored value, using the same
                // position rule as the save above.
                if(radioGroup.indexOfChild(radioGroup.findViewById(newButton.getId())) == prefs.getInt(key, defaultValue))
                    newButton.setChecked(true);
            }

            // Back and outside taps cannot close the dialog; each radio click has already saved
            // the choice, so OK only closes it.
            new MaterialAlertDialogBuilder(contract)
                    .setView(dialogLayout)
                    .setPositiveButton(R.string.ok, (dialog, which) -> {
                        dialog.dismiss();
                    })
                    .setCancelable(false)
                    .show();

        });
    }

    /**
     * Sets a format to be applied to selected option.
     * For example you can set a {@link String#format(String, Object...)} formatter to prefix or suffix all options
     * @param formatter instance of {@link CustomSpinnerFormatter}
     */
    public void setCustomSpinnerFormatter(CustomSpinnerFormatter formatter) {
        // Redraws the current choice right away with the new formatter, using the same index rules
        // as the constructor.
        this.formatter = formatter;
        if(hasOff) {
            if (prefs.getInt(key, defaultValue) == 0) setSpinText(getResources().getString(R.string.off));
            else
                setSpinText(formatter.format(values[prefs.getInt(key, defaultValue) - 1]));
        } else {
            setSpinText(formatter.format(values[prefs.getInt(key, defaultValue)]));
        }
    }

    /**
     * Shows the selected option in the field, cut to at most 24 characters
     * @param text text option to be showed
     */
    public void setSpinText(String text) {
        if(chosenText != null) {
            // Keeps at most the first 24 characters: a 30-character option shows characters 0 to
            // 23, and shorter text is shown whole.
            chosenText.setText(text.substring(0, Math.min(text.length(), 24)));
            chosenText.setVisibility(VISIBLE);
        }
    }
}
