/*
 * Returns each spinner item unchanged and does nothing when asked to continue.
 */
package com.melvenex.app;

public final class PassthroughFormatter implements CustomSpinnerFormatter, PopupShower.PopupContinuer {

    @Override
    public String format(String item){
        return item;
    }

    @Override
    public void onContinue(){
    }
}
