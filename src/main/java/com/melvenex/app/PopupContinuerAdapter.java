/*
 * Lets a PopupShower continuer serve as both DialogShower listeners. Either button calls the same
 * onContinue, so the continuer can't tell which one was pressed.
 */
package com.melvenex.app;

public final class PopupContinuerAdapter implements DialogShower.ContinueListener, DialogShower.CancelListener {
    private final PopupShower.PopupContinuer continuer;

    public PopupContinuerAdapter(PopupShower.PopupContinuer continuer) {
        this.continuer = continuer;
    }

    @Override
    public void onCancel() {
        continuer.onContinue();
    }

    @Override
    public void onContinue() {
        continuer.onContinue();
    }
}
