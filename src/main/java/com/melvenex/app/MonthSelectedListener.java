/*
 * Handles a month choice from a SelectorDialog by storing the chosen index in the AtomicInteger
 * passed in and writing the label to the TextView. It does not reload anything; whoever holds that
 * AtomicInteger reads the new value later.
 */
package com.melvenex.app;

import android.widget.TextView;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

class MonthSelectedListener implements SelectorDialog.SelectedListener {
	public final ArrayList months;
	public final StatisticsActivity activity;
	public final TextView monthText;
	public final AtomicInteger monthIndex;
	public MonthSelectedListener(final StatisticsActivity activity, final AtomicInteger monthIndex, final ArrayList months, final TextView monthText) {
		this.activity = activity;
		this.monthIndex = monthIndex;
		this.months = months;
		this.monthText = monthText;
	}
	@Override
	public void onSelect(int which) {
		monthIndex.set(which);
		// `which` must be a valid index into months, and that element must be a String, or the
		// cast fails.
		final var text = activity.getResources().getString(R.string.month) + ": " + (String) months.get(which);
		monthText.setText(text);
	}
}
