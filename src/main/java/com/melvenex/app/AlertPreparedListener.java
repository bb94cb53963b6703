/*
 * Starts the alert once its MediaPlayer is ready. It posts the alert notification and, if the
 * setting allows, raises the music stream to its maximum while saving the old level in the
 * builder's shared AtomicInteger. It then records the combined stream volume as the builder's
 * threshold and starts vibration and playback. It runs before the first playback, and
 * AlertLoopListener handles each later one.
 */
package com.melvenex.app;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.VibrationEffect;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Called when the main alert MediaPlayer is prepared to be started. Responsible for playing the
 * alert message and notification, as well as managing the volume and vibrations.
 */
public final class AlertPreparedListener implements MediaPlayer.OnPreparedListener
{
    /** The instance of the calling AlertMessageBuilder class. */
    public final AlertMessageBuilder alertBuilder;

    /**
     * Constructor
     *
     * @param alertBuilder The instance of the calling AlertMessageBuilder class that stores data used for the
     *                     notification panel option and vibration and lets us update the volume.
     */
    public AlertPreparedListener(AlertMessageBuilder alertBuilder)
    {
        this.alertBuilder = alertBuilder;
    }

    @Override
    public void onPrepared(MediaPlayer mp)
    {
        AtomicInteger savedVolume = alertBuilder.savedVolume;

        // The notification is posted with id 2 before any sound starts; posting again with the
        // same id replaces it rather than adding a second one.
        alertBuilder.notificationManager.notify(2, alertBuilder.notificationBuilder.build());

        if (alertBuilder.settings.getBoolean("volume_max", true))
        {
            // The level is read before it is raised, so the saved value is the user's own level. A
            // missing volume_max setting counts as enabled.
            savedVolume.set(alertBuilder.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            alertBuilder.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, alertBuilder.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
        }
        else
        {
            // -1 marks that no volume was saved, since a real stream volume is never negative.
            savedVolume.set(-1);
        }

        int volumeMusic = alertBuilder.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int volumeNotification = alertBuilder.audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
        int volumeRing = alertBuilder.audioManager.getStreamVolume(AudioManager.STREAM_RING);
        // These levels are read after any raise, so the threshold includes the maximized music
        // level. For example, music 15, notification 5 and ring 7 give 27.
        alertBuilder.volumeThreshold = volumeMusic + volumeNotification + volumeRing;

        alertBuilder.vibrator.vibrate(VibrationEffect.createWaveform(alertBuilder.vibrationPattern, -1));
        alertBuilder.mediaPlayer.start();
    }
}
