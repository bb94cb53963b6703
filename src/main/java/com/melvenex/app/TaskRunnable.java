/*
 * Carries a mode and three untyped slots whose meaning depends on which constructor was used. Only
 * mode 0 does anything: it moves the cursor to the end of a sublocation's edit text, focuses it,
 * asks for the soft keyboard and installs a SublocationEditorActionListener so that a keyboard
 * action saves the edit. Any other mode passes through the switch with no effect.
 */
package com.melvenex.app;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.Map;


/**
 * Runnable that runs one of several tasks, selected by the mode.
 */
public final class TaskRunnable implements Runnable
{
    public final Object owner;
    public final Object housing;
    /**
     * foreignKey holds the item text in mode 0 and the badLoads argument in other modes.
     */
    public final Object foreignKey;
    /**
     * In mode 0, numFailed carries the item's list position.
     */
    public final int numFailed;
    public final int mode;

    /**
     * Constructor for focusing the edit text of a sublocation.
     *
     * @param owner The SublocationAdapter.
     * @param housing The ViewHolder of the edited item.
     * @param foreignKey The current text of the item.
     * @param numFailed The position of the item in the list.
     */
    public TaskRunnable(LabelLocationAdapter.SublocationAdapter owner, LabelLocationAdapter.SublocationAdapter.ViewHolder housing, String foreignKey, int numFailed)
    {
        // This constructor always selects mode 0.
        this.mode = 0;
        this.owner = owner;
        this.housing = housing;
        this.foreignKey = foreignKey;
        this.numFailed = numFailed;
    }

    /**
     * Constructor
     *
     * @param owner The object that performs the task.
     * @param housingMember The data this task operates on.
     * @param numFailed The current number of failed attempts.
     * @param badLoads The shared result map or the callback to run afterwards.
     * @param mode Selects the task.
     */
    public TaskRunnable(Object owner, Object housingMember, int numFailed, Object badLoads, int mode)
    {
        this.mode = mode;
        this.owner = owner;
        this.housing = housingMember;
        // badLoads is kept in foreignKey, so run has to cast it to whatever type the mode expects.
        this.foreignKey = badLoads; // Reuse
        this.numFailed = numFailed;
    }

    @Override
    public void run()
    {
        switch(mode)
        {
            case 0:
                // Show keyboard by moving cursor to end and requesting focus for the edit text
                EditText editText = ((LabelLocationAdapter.SublocationAdapter.ViewHolder)housing).editView;
                // The cursor goes to the end of the given text, so that text must not be longer
                // than the edit view's content, or setSelection throws.
                editText.setSelection(((String)foreignKey).length());
                // Focus is requested before showSoftInput, because the keyboard is only shown for
                // a focused view.
                editText.requestFocus();
                ((LabelLocationAdapter.SublocationAdapter) owner).
                        labelAdapter.inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);

                // Save the changes on an editor action of the soft keyboard
                editText.setOnEditorActionListener(new SublocationEditorActionListener
                        (((LabelLocationAdapter.SublocationAdapter) owner), ((LabelLocationAdapter.SublocationAdapter.ViewHolder) housing), numFailed));
                break;

        }
    }
}
