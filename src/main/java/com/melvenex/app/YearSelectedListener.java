package com.melvenex.app;

import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Writes the chosen index into the shared yearIndex and shows the chosen label.
 */
class YearSelectedListener implements SelectorDialog.SelectedListener {
	public final ArrayList months;
	public final StatisticsActivity activity;
	public final TextView yearText;
	public final LinearLayout filterLayout;
	public final AtomicInteger yearIndex;
	public final TextView clearText;
	public YearSelectedListener(final StatisticsActivity activity, final AtomicInteger yearIndex, final ArrayList months, final TextView yearText, final LinearLayout filterLayout, final TextView clearText) {
		this.activity = activity;
		this.yearIndex = yearIndex;
		this.months = months;
		this.yearText = yearText;
		this.filterLayout = filterLayout;
		this.clearText = clearText;
	}
	@Override
	public void onSelect(int which) {
		yearIndex.set(which);
		// which must be a valid index into the label list.
		final var text = activity.getResources().getString(R.string.year) + ": " + (String) months.get(which);
		yearText.setText(text);
		// Index 0 disables the filter layout and clear text; any later index enables them.
		filterLayout.setEnabled(which > 0);
		clearText.setEnabled(which > 0);
	}
}
