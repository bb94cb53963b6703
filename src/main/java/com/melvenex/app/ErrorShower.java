/*
 * Shows a short-lived message popup near the top of the screen. showError inflates the
 * popup_login_detail layout, shrinks the blank lines it inserts between message lines, and sizes
 * and places a PopupWindow. It then fades the popup in and schedules two delayed runnables. The
 * activity, inflater and window manager must be set through the setters before showError, because
 * it uses all three. Each call replaces any popup already showing and cancels that popup's pending
 * runnables. showCount is raised on every show, and getVisible reports whether it is non-zero.
 */
package com.melvenex.app;

import android.app.Activity;
import android.graphics.Point;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ErrorShower extends AppCompatActivity {
	/**
	 * A Handler built without arguments binds to the constructing thread's Looper, so this object
	 * must be created on a thread that has one, such as the main thread.
	 */
	public final Handler handler = new Handler();
	public final AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
	public final AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
	public Activity activity;
	public LayoutInflater inflater;
	public WindowManager windowManager;
	public PopupWindow popupWindow;
	public SetupRunnable dismissRunnable;
	public ViewSetupRunnable fadeOutRunnable;
	/**
	 * Raised in showError on each display; getVisible returns true while this is non-zero.
	 */
	public int showCount = 0;

	public boolean getVisible() {
		return this.showCount != 0;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void setInflater(LayoutInflater inflater) {
		this.inflater = inflater;
	}

	public void setWindowManager(WindowManager windowManager) {
		this.windowManager = windowManager;
	}

	public void showError(String message, View anchor) {
		fadeIn.setDuration(150);
		fadeOut.setDuration(250);

		View popupView = inflater.inflate(R.layout.popup_login_detail, null);

		TextView popupText = popupView.findViewById(R.id.popup_login_detail_text);

		// For example, "A\nB" becomes "A\n\nB", and the loop below applies a 2sp size to the
		// second newline only. The extra line then shows as a thin gap instead of a full blank
		// line.
		message = message.replaceAll("\n", "\n\n");
		SpannableString spannableString = new SpannableString(message);

		Pattern pattern = Pattern.compile("\n\n");
		Matcher matcher = pattern.matcher(message);

		while (matcher.find()) {
			AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 2, activity.getResources().getDisplayMetrics()), true);
			// The span runs from start()+1 to end(), so it covers only the second newline of each
			// pair.
			spannableString.setSpan(sizeSpan, matcher.start() + 1, matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		popupText.setText(spannableString);

		// Measuring with UNSPECIFIED specs gives a measured height before the popup is shown,
		// which the vertical position below needs.
		popupView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

		Point screenSize = new Point();
		windowManager.getDefaultDisplay().getSize(screenSize);
		// The width is the screen width minus 80dp, and the x offset below is 40dp, leaving 40dp
		// on each side. For example, at density 2.0 a 1080 px screen gives 920 px with an offset
		// of 80 px.
		int width = screenSize.x - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, activity.getResources().getDisplayMetrics());

		// Only one popup is kept. The old one is dismissed, and its runnables are removed so they
		// cannot act after the new popup appears.
		if (this.popupWindow != null) {
			this.popupWindow.dismiss();
			handler.removeCallbacks(dismissRunnable);
			handler.removeCallbacks(fadeOutRunnable);
		}
		// With focusable set to false, the popup does not take input focus from the window
		// underneath.
		this.popupWindow = new PopupWindow(popupView, width, LinearLayout.LayoutParams.WRAP_CONTENT, false);
		this.popupWindow.setElevation((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, activity.getResources().getDisplayMetrics()));
		popupView.startAnimation(fadeIn);
		showCount++;

		// The y offset puts the popup's bottom edge at 15% of the screen height. For example, a
		// 2000 px tall screen and a 200 px popup give y = 100, and a popup taller than 300 px
		// gives a negative offset.
		this.popupWindow.showAtLocation(anchor, Gravity.START | Gravity.TOP, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, activity.getResources().getDisplayMetrics()), (int) (screenSize.y * 0.15) - popupView.getMeasuredHeight());

		// Both runnables are kept in fields so the next showError call can cancel them.
		dismissRunnable = new SetupRunnable(this, popupView, 3);
		fadeOutRunnable = new ViewSetupRunnable(popupView, 2);

		// The two runnables fire 150 ms apart, at 5 s and 5.15 s after the popup appears.
		handler.postDelayed(dismissRunnable, 5000);
		handler.postDelayed(fadeOutRunnable, 5150);

		popupView.setOnClickListener(new ScreenClickListener(this, 0));
	}
}
