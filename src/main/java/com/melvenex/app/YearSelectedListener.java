/*
 * Handles a year choice by storing the index in the shared AtomicInteger, showing the year label
 * and enabling or disabling the month selector. This matches StatisticsActivity.loadStatistics,
 * where yearIndex 0 gives the whole-range view whatever the month index is.
 */
package com.melvenex.app;

import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

class YearSelectedListener implements SelectorDialog.SelectedListener {
	public final ArrayList years;
	public final StatisticsActivity activity;
	public final TextView yearText;
	public final LinearLayout monthSpinner;
	public final AtomicInteger yearIndex;
	public final TextView monthSpinText;
	public YearSelectedListener(final StatisticsActivity activity, final AtomicInteger yearIndex, final ArrayList years, final TextView yearText, final LinearLayout monthSpinner, final TextView monthSpinText) {
		this.activity = activity;
		this.yearIndex = yearIndex;
		this.years = years;
		this.yearText = yearText;
		this.monthSpinner = monthSpinner;
		this.monthSpinText = monthSpinText;
	}
	@Override
	public void onSelect(int which) {
		yearIndex.set(which);
		// `which` must be a valid index into years, and that element must be a String.
		final var text = activity.getResources().getString(R.string.year) + ": " + (String) years.get(which);
		yearText.setText(text);
		// Index 0 disables the month spinner and its text; any later index enables them.
		monthSpinner.setEnabled(which > 0);
		monthSpinText.setEnabled(which > 0);
	}
}
