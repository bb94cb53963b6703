/*
 * Text watcher shared by three fields. After any edit, it resets the edited field's text color and
 * left drawable tint to the primary text color from QvkrUtils. It finds the edited field by
 * comparing the hash codes of the Editable objects.
 */
package com.melvenex.app;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

class TintingTextWatcher implements TextWatcher {
    public final StationItemAdapter adapter;
    public final EditText first;
    public final EditText second;
    public final EditText third;

    public TintingTextWatcher(StationItemAdapter adapter, EditText first, EditText second, EditText third) {
        this.adapter = adapter;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Checks first, then second; an edit that matches neither is treated as coming from third.
        if(!(first.getText().hashCode() == editable.hashCode())) {
            if(!(second.getText().hashCode() == editable.hashCode())) {
                    third.setTextColor(QvkrUtils.getPrimaryTextColor(adapter.context));
                    // getCompoundDrawables index 0 is the left drawable, which may be absent.
                    if(third.getCompoundDrawables()[0] != null)
                        third.getCompoundDrawables()[0].setTint(QvkrUtils.getPrimaryTextColor(adapter.context));
                } else {
                    second.setTextColor(QvkrUtils.getPrimaryTextColor(adapter.context));
                    if(second.getCompoundDrawables()[0] != null)
                        second.getCompoundDrawables()[0].setTint(QvkrUtils.getPrimaryTextColor(adapter.context));
                }
            } else {
                first.setTextColor(QvkrUtils.getPrimaryTextColor(adapter.context));
                if(first.getCompoundDrawables()[0] != null)
                    first.getCompoundDrawables()[0].setTint(QvkrUtils.getPrimaryTextColor(adapter.context));
            }
    }
}
