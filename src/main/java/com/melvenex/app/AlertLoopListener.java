/*
 * Replays the alert after each completed playback until the user setting turns looping off or the
 * shared counter reaches 12, and then hands over to AlertMessageBuilder.stopAlert. The count is
 * held in a one-element array that the listener's creator also holds, so increments made here are
 * visible outside.
 */
package com.melvenex.app;

import android.media.MediaPlayer;
import android.os.VibrationEffect;

/**
 * Called when the main alert MediaPlayer finishes playing back. Restarts the playback and
 * vibration if looping is enabled, otherwise stops the alert.
 */
public final class AlertLoopListener implements MediaPlayer.OnCompletionListener
{
    /** The instance of the calling AlertMessageBuilder class. */
    public final AlertMessageBuilder alertBuilder;

    /** Array containing the number of times the alert message has played back. */
    public final int loopCount[];

    /**
     * Constructor
     *
     * @param alertBuilder The instance of the calling AlertMessageBuilder class that stores data used for the
     *                     notification panel option and vibration and lets us update the volume.
     * @param loopCount  The number of times the alert message has played back. Passed as an array so it
     *                   can be updated by the listener.
     */
    public AlertLoopListener(AlertMessageBuilder alertBuilder, int loopCount[])
    {
        this.alertBuilder = alertBuilder;
        // The array itself is kept rather than its value, so the creator and this listener share
        // one counter.
        this.loopCount = loopCount;
    }

    @Override
    public void onCompletion(MediaPlayer mp)
    {
        // If looping is enabled and it has been looped fewer than 12 times, play again
        if (alertBuilder.settings.getBoolean("alert_loop", true) && loopCount[0] < 12)
        {
            // With repeat index -1 the vibration pattern runs once, so restarting it here gives
            // each replay one pass of vibration.
            alertBuilder.vibrator.vibrate(VibrationEffect.createWaveform(alertBuilder.vibrationPattern, -1));
            alertBuilder.mediaPlayer.start();
            // If the counter starts at 0, replays happen at counts 0 through 11, which gives 13
            // playbacks in all before stopAlert. A missing alert_loop setting counts as enabled.
            loopCount[0]++;
        }
        // Otherwise, stop the alert
        else alertBuilder.stopAlert();
    }
}
