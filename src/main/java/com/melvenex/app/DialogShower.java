/*
 * Shows a modal dialog built from the popup_1 layout, with a title, a body text and two buttons.
 * Each button calls its listener and then closes the dialog.
 */
package com.melvenex.app;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public class DialogShower extends Dialog {
	public final Button buttonBack;
	public final Button buttonNext;

	/**
	 * A null continueText or cancelText keeps that button's label from the layout. Both listeners
	 * are called on click without a null check, so they must be supplied.
	 */
	public DialogShower(
			Context context,
			String title,
			String text,
			String continueText,
			@NonNull ContinueListener continueListener,
			String cancelText,
			@NonNull CancelListener cancelListener) {
		super(context);
		setContentView(R.layout.popup_1);

		// For example, a 1080 px wide screen gives a dialog 1026 px wide.
		int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.95f);
		getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// With both settings off, the back key and outside taps do nothing, so the dialog closes
		// only through a button or an explicit dismiss call.
		setCancelable(false);
		setCanceledOnTouchOutside(false);

		((TextView) findViewById(R.id.textTitle)).setText(title);
		((TextView) findViewById(R.id.textView1)).setText(text);

		buttonBack = findViewById(R.id.buttonBack);
		buttonNext = findViewById(R.id.buttonNext);
		LinearLayout buttonLayout = findViewById(R.id.buttonLayout);

		if (continueText != null) {
			buttonNext.setText(continueText);
		}

		if (cancelText != null) {
			buttonBack.setText(cancelText);
		}

		// The updater is posted to the button row's message queue, so it runs later rather than
		// during construction.
		buttonLayout.post(new AlertViewUpdater(this, context, buttonLayout, 1));

		buttonBack.setOnClickListener(view -> {
			// The listener runs before dismiss, so it still sees the dialog as showing.
			cancelListener.onCancel();
			dismiss();
		});

		buttonNext.setOnClickListener(view ->  {
			continueListener.onContinue();
			dismiss();
		});
	}

	public interface ContinueListener {
		void onContinue();
	}

	public interface CancelListener {
		void onCancel();
	}
}
