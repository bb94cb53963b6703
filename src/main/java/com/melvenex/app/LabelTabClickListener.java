package com.melvenex.app;

import android.graphics.Color;
import android.view.HapticFeedbackConstants;
import android.view.View;

/**
 * Mode selects the tab: 0 is labels, 1 is locations, and any other value is messages. Clicking the
 * tab that is already selected does nothing at all.
 */
public final class LabelTabClickListener implements View.OnClickListener {
    public final int mode;
    public final LabelsActivity activity;
    public final e3.o0_2 fragmentManager;

    public LabelTabClickListener(LabelsActivity activity, e3.o0_2 fragmentManager, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                LabelsActivity activity = this.activity;
                e3.o0_2 fragmentManager = this.fragmentManager;
                // The guard keeps a click on the current tab from replacing the fragment with
                // itself.
                if (activity.selectedTab != 0) {
                    view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                    activity.selectedTab = 0;
                    e3.a_2 transaction = new e3.a_2(fragmentManager);
                    transaction.p = true;
                    // labelsFragment is used without a null check, unlike the other two tabs, so
                    // it must already be set before this tab is clicked.
                    transaction.j(R.id.label_fragmentView, activity.labelsFragment, null);
                    transaction.f();

                    // Every branch restyles all three buttons. The selected one gets the card
                    // background and theme text colour, the others get a transparent background
                    // and white text. Keep the three branches in step.
                    activity.labelButton.setBackground(be.h.l(activity, R.drawable.login_card));
                    activity.labelButton
                            .setTextColor(t6.f_2.j(activity, R.attr.textColorPrimary, Color.BLACK));
                    activity.locationButton.setBackground(be.h.l(activity, R.color.transparent));
                    activity.locationButton.setTextColor(Color.WHITE);
                    activity.messageButton.setBackground(be.h.l(activity, R.color.transparent));
                    activity.messageButton.setTextColor(Color.WHITE);
                }
                break;
            }
            case 1: {
                LabelsActivity activity = this.activity;
                e3.o0_2 fragmentManager = this.fragmentManager;
                if (activity.selectedTab != 1) {
                    view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                    activity.selectedTab = 1;
                    // The fragment is created on the first visit and reused later, so state held
                    // in that object survives tab switches.
                    if (activity.locationsFragment == null) {
                        activity.locationsFragment = new LocationsFragment();
                    }
                    e3.a_2 transaction = new e3.a_2(fragmentManager);
                    transaction.p = true;
                    transaction.j(R.id.label_fragmentView, activity.locationsFragment, null);
                    transaction
                            .f();

                    activity.locationButton.setBackground(be.h.l(activity, R.drawable.login_card));
                    activity.locationButton
                            .setTextColor(t6.f_2.j(activity, R.attr.textColorPrimary, Color.BLACK));
                    activity.labelButton.setBackground(be.h.l(activity, R.color.transparent));
                    activity.labelButton.setTextColor(Color.WHITE);
                    activity.messageButton.setBackground(be.h.l(activity, R.color.transparent));
                    activity.messageButton.setTextColor(Color.WHITE);
                }
                break;
            }
            default: {
                LabelsActivity activity = this.activity;
                e3.o0_2 fragmentManager = this.fragmentManager;
                if (activity.selectedTab != 2) {
                    view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                    activity.selectedTab = 2;
                    if (activity.messagesFragment == null) {
                        activity.messagesFragment = new MessagesFragment();
                    }
                    e3.a_2 transaction = new e3.a_2(fragmentManager);
                    transaction.p = true;
                    transaction.j(R.id.label_fragmentView, activity.messagesFragment, null);
                    transaction
                            .f();

                    activity.messageButton.setBackground(be.h.l(activity, R.drawable.login_card));
                    activity.messageButton
                            .setTextColor(t6.f_2.j(activity, R.attr.textColorPrimary, Color.BLACK));
                    activity.labelButton.setBackground(be.h.l(activity, R.color.transparent));
                    activity.labelButton.setTextColor(Color.WHITE);
                    activity.locationButton.setBackground(be.h.l(activity, R.color.transparent));
                    activity.locationButton.setTextColor(Color.WHITE);
                }
                break;
            }
        }
    }
}
