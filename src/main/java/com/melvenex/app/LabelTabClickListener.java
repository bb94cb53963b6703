/*
 * Switches the labels screen among three tabs, chosen by mode: labels for 0, locations for 1, and
 * messages for any other value. A click on the tab already recorded in selectedTab does nothing.
 * Otherwise the branch records the new tab and replaces the contents of label_fragmentView with
 * that tab's fragment. It then restyles all three buttons: the chosen one gets the login_card
 * background and the theme's primary text colour, and the other two become transparent with white
 * text. The locations and messages fragments are created on first use and kept on the activity.
 * The labels fragment is taken from the activity as it stands.
 */
package com.melvenex.app;

import android.graphics.Color;
import android.view.HapticFeedbackConstants;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.google.android.material.color.MaterialColors;

public final class LabelTabClickListener implements View.OnClickListener {
    /**
     * 0 means labels, 1 means locations, and any other value falls to the messages branch.
     */
    public final int mode;
    public final LabelsActivity activity;
    public final FragmentManager fragmentManager;

    public LabelTabClickListener(LabelsActivity activity, FragmentManager fragmentManager, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                // This guard skips both the haptic feedback and a transaction that would replace
                // the fragment with itself.
                if (activity.selectedTab != 0) {
                    view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                    // Updated before the transaction so the guard in every branch sees the new tab
                    // at once.
                    activity.selectedTab = 0;
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    // Allows the FragmentManager to reorder and merge the operations in this
                    // transaction.
                    transaction.setReorderingAllowed(true);
                    // Unlike the other two branches, this one does not create its fragment, so
                    // labelsFragment must already be set on the activity.
                    transaction.replace(R.id.label_fragmentView, activity.labelsFragment, null);
                    // commit() only schedules the transaction; the fragment swap happens later on
                    // the main thread. The button restyling below runs at once.
                    transaction.commit();

                    activity.labelButton.setBackground(ContextCompat.getDrawable(activity, R.drawable.login_card));
                    // Color.BLACK is the fallback when the theme does not resolve
                    // textColorPrimary.
                    activity.labelButton
                            .setTextColor(MaterialColors.getColor(activity, R.attr.textColorPrimary, Color.BLACK));
                    activity.locationButton.setBackground(ContextCompat.getDrawable(activity, R.color.transparent));
                    activity.locationButton.setTextColor(Color.WHITE);
                    activity.messageButton.setBackground(ContextCompat.getDrawable(activity, R.color.transparent));
                    activity.messageButton.setTextColor(Color.WHITE);
                }
                break;
            }
            case 1: {
                if (activity.selectedTab != 1) {
                    view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                    activity.selectedTab = 1;
                    // Created only on the first switch to this tab; later switches reuse the same
                    // instance.
                    if (activity.locationsFragment == null) {
                        activity.locationsFragment = new LocationsFragment();
                    }
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.setReorderingAllowed(true);
                    transaction.replace(R.id.label_fragmentView, activity.locationsFragment, null);
                    transaction
                            .commit();

                    activity.locationButton.setBackground(ContextCompat.getDrawable(activity, R.drawable.login_card));
                    activity.locationButton
                            .setTextColor(MaterialColors.getColor(activity, R.attr.textColorPrimary, Color.BLACK));
                    activity.labelButton.setBackground(ContextCompat.getDrawable(activity, R.color.transparent));
                    activity.labelButton.setTextColor(Color.WHITE);
                    activity.messageButton.setBackground(ContextCompat.getDrawable(activity, R.color.transparent));
                    activity.messageButton.setTextColor(Color.WHITE);
                }
                break;
            }
            default: {
                // Reached for every mode other than 0 and 1, but it always records the tab as 2.
                if (activity.selectedTab != 2) {
                    view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                    activity.selectedTab = 2;
                    if (activity.messagesFragment == null) {
                        activity.messagesFragment = new MessagesFragment();
                    }
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.setReorderingAllowed(true);
                    transaction.replace(R.id.label_fragmentView, activity.messagesFragment, null);
                    transaction
                            .commit();

                    activity.messageButton.setBackground(ContextCompat.getDrawable(activity, R.drawable.login_card));
                    activity.messageButton
                            .setTextColor(MaterialColors.getColor(activity, R.attr.textColorPrimary, Color.BLACK));
                    activity.labelButton.setBackground(ContextCompat.getDrawable(activity, R.color.transparent));
                    activity.labelButton.setTextColor(Color.WHITE);
                    activity.locationButton.setBackground(ContextCompat.getDrawable(activity, R.color.transparent));
                    activity.locationButton.setTextColor(Color.WHITE);
                }
                break;
            }
        }
    }
}
