/*
 * Turns a press on the alarm button into a hold-to-confirm gesture. On touch down it checks that a
 * user is signed in and that at least one key is selected, then plays the highlight animation and
 * schedules the fragment's runnable for the hold time. Any later event other than a move clears
 * the highlight and unschedules the runnable, so letting go early cancels it. The runnable must be
 * posted and removed on the same shared handler.
 */
package com.melvenex.app;

import android.os.Handler;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Toast;

public final class HomeTouchListener implements View.OnTouchListener {

    public final HomeFragment fragment;

    public final Handler handler;

    public HomeTouchListener(HomeFragment fragment, Handler handler) {
        this.fragment = fragment;
        this.handler = handler;
    }

    /**
     * Always returns true, even when it refuses the press, so the view keeps getting the up and
     * cancel events for this gesture.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent event) {

        Animation animation = this.fragment.scaleAnimation;
        AlertRunnable listener = this.fragment.layoutListener;

        int duration;

        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            // The signed-in user is read fresh on every press and stored back on the fragment.
            this.fragment.user = this.fragment.auth.getCurrentUser();

            if (this.fragment.user == null) {
                Toast.makeText(this.fragment.context, this.fragment.getResources().getString(R.string.please_login), Toast.LENGTH_SHORT).show();

                return true;
            }

            if (this.fragment.selectedKeys.isEmpty()) {

                this.fragment.alarmHighlight.clearAnimation();
                this.fragment.alarmHighlight.setVisibility(View.GONE);

                // Clears a runnable that may still be pending from an earlier press.
                this.handler.removeCallbacks(listener);

                Toast.makeText(this.fragment.context, this.fragment.getResources().getString(R.string.alert_error_check), Toast.LENGTH_SHORT).show();

                return true;
            }

            // Hold time in milliseconds: 0 gives 500, 1 to 3 give that many seconds (3 gives
            // 3000), and any other stored value gives 2000 and is rewritten as 2.
            switch (this.fragment.prefs.getInt("alert_hold", 2)) {
                case 1:
                case 2:
                case 3:
                    duration = this.fragment.prefs.getInt("alert_hold", 2)*1000;
                    break;
                case 0:
                    duration = 500;
                    break;
                default:
                    duration = 2000;

                    this.fragment.prefs.edit()
                            .putInt("alert_hold", 2)
                            .apply();
            }

            animation.setDuration(duration);

            this.fragment.alarmHighlight.startAnimation(animation);
            this.fragment.alarmHighlight.setVisibility(View.VISIBLE);

            // Uses the same duration as the animation, so the runnable fires as the highlight
            // finishes.
            handler.postDelayed(listener, duration);

            this.fragment.alarmButton.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);

        } else if (event.getAction() != MotionEvent.ACTION_MOVE) {

            // Up, cancel and any other non-move action end the hold, while a move keeps it
            // running.
            this.fragment.alarmHighlight.clearAnimation();
            this.fragment.alarmHighlight.setVisibility(View.GONE);

            this.handler.removeCallbacks(listener);
        }

        return true;
    }
}
