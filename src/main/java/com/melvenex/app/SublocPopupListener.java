/*
 * Opens the sublocation popup for one list row when clicked. The dialog shows the title and a
 * RecyclerView backed by a SublocationAdapter over the items list, built as an inner instance of
 * the owning LabelLocationAdapter. The add button gets ClickActionHandler kind 12 with the same
 * list and adapter. The cancel button gets LabelInsertClickListener with the dialog, title,
 * options and row position.
 */
package com.melvenex.app;

import android.app.Dialog;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import java.util.ArrayList;

//create subloc popup
public final class SublocPopupListener  implements View.OnClickListener {
	public final LabelLocationAdapter adapter;
	public final String title;
	public final ArrayList items;
	public final String[] options;
	public final int position;
	public SublocPopupListener(LabelLocationAdapter adapter, String title, ArrayList items, String[] options, int position) {
		this.adapter = adapter;
		this.title = title;
		this.items = items;
		this.options = options;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		// mode is always 0 here and is used only by DialogWindows.setUp.
		int mode = 0;
		v.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
applySelectionListener0(this.adapter,this.title,this.items,this.options,this.position,mode);
	}

	private void applySelectionListener0(LabelLocationAdapter owner, String title, final ArrayList items, final String[] options, int position, int mode) {
		Dialog sbDialog = new Dialog(owner.context);
		sbDialog.setContentView(R.layout.popup_subloc);
		// Sizes the dialog to 95% of the screen width and 80% of its height, in pixels.
		sbDialog.getWindow().setLayout((int) (owner.context.getResources().getDisplayMetrics().widthPixels * 0.95f),(int) (owner.context.getResources().getDisplayMetrics().heightPixels * 0.8f));
		DialogWindows.setUp(mode,sbDialog.getWindow(),sbDialog,false,false);
		final TextView titleView = sbDialog.findViewById(R.id.sublocTitle);
		titleView.setText(title);
		final Button plusButton = sbDialog.findViewById(R.id.sublocAdd);
		final Button cancelButton = sbDialog.findViewById(R.id.sublocCancel);
		RecyclerView recyclerView = sbDialog.findViewById(R.id.sublocList);
		// owner.new creates the adapter as an inner instance of this particular
		// LabelLocationAdapter.
		final LabelLocationAdapter.SublocationAdapter adapter2 = owner.new SublocationAdapter(items);
		recyclerView.setAdapter(adapter2);
		// The add handler receives both the list and the adapter that displays it.
		plusButton.setOnClickListener(new ClickActionHandler(12,items,adapter2));
		cancelButton.setOnClickListener(new LabelInsertClickListener(owner,adapter2,title,options,position,sbDialog));
		// The dialog is a local variable; after show, only the listeners given it keep a
		// reference.
		sbDialog.show();
	}
}
