/*
 * A settings row with a title, an optional description and a switch bound to one boolean in the
 * "settings" prefs. Layout attributes give the key, default, title and description. The
 * constructor inflates the row into itself and sets the switch from the stored value. It then
 * gives row clicks to ClickActionHandler and switch changes to CheckedChangeListener.
 */
package com.melvenex.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

public class SettingsBoolean extends LinearLayout {

    public final SharedPreferences prefs;
    public String key;
    public boolean defVal;

    public SettingsBoolean(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(getContext(), R.layout.settings_view_bool, this);
        setOrientation(HORIZONTAL);

        prefs = getContext().getSharedPreferences("settings", Context.MODE_PRIVATE);

        TextView titleV = findViewById(R.id.sett_bool_title);
        TextView descV = findViewById(R.id.sett_bool_desc);
        // INVISIBLE keeps the description's space. It becomes visible only if the attribute is set
        // and its text is not empty.
        descV.setVisibility(View.INVISIBLE);
        SwitchCompat switchC = findViewById(R.id.sett_bool_switch);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SettingsBoolean, 0, 0);

        try {
            key = a.getString(R.styleable.SettingsBoolean_keyB);

            defVal = a.getBoolean(R.styleable.SettingsBoolean_defValB, false);

            // With nothing stored under key, the switch takes defValB, which is false when that
            // attribute is absent.
            switchC.setChecked(prefs.getBoolean(key, defVal));

            titleV.setText(a.getString(R.styleable.SettingsBoolean_titleTextB));

            descV.setText(a.getString(R.styleable.SettingsBoolean_descTextB));
            if(a.hasValue(R.styleable.SettingsBoolean_descTextB) && !descV.getText().toString().isEmpty())
                descV.setVisibility(View.VISIBLE);
        } finally {
            // Recycling in finally returns the TypedArray even if a read throws, and a must not be
            // used after this.
            a.recycle();
        }

        this.setOnClickListener(new ClickActionHandler(15, this, switchC));

        switchC.setOnCheckedChangeListener(new CheckedChangeListener(this, 1));
    }

}
