/*
 * Expands or collapses the button row of a station list item. Kind 0 can only expand, while any
 * other kind toggles, and both swap the arrow icon and then call StationItemAdapter.refreshHolder.
 */
package com.melvenex.app;

import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.ImageView;

public final class ExpandToggleListener implements View.OnClickListener {
	// kind selects between expand-only and toggle behaviour
	public final int kind;
	public final StationItemAdapter.ViewHolder holder;
/**
 * The adapter argument is not stored; only the view holder is kept.
 */
public ExpandToggleListener(StationItemAdapter adr, StationItemAdapter.ViewHolder viewHolder, int kind) {
this.kind = kind; this.holder = viewHolder;
}

@Override
	public final void onClick(View v) {
		View view = v;
		switch (kind) {
		case 0: {
		// expand only
		final StationItemAdapter.ViewHolder adr = holder;
		View buttonLayout = adr.buttonLayout;
		// If the row is already expanded, nothing happens, not even haptic feedback.
		if (buttonLayout.getVisibility() == View.GONE) {
			v.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
			buttonLayout.setVisibility(View.VISIBLE);
			adr.expandButton.setImageResource(R.drawable.icon_expand_up);
			StationItemAdapter.refreshHolder(adr);
		}
		}
		break;
		default: {
		// Feedback comes first here because every click changes the state.
		view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
		// toggle expansion
		final StationItemAdapter.ViewHolder adr = holder;
		View buttonLayout = adr.buttonLayout;
		ImageView expandButton = adr.expandButton;
		if (buttonLayout.getVisibility() == View.GONE) {
			buttonLayout.setVisibility(View.VISIBLE);
			expandButton.setImageResource(R.drawable.icon_expand_up);
		} else {
			buttonLayout.setVisibility(View.GONE);
			expandButton.setImageResource(R.drawable.icon_expand_down);
		}
		StationItemAdapter.refreshHolder(adr);
		}
		break;
		}
	}
}
