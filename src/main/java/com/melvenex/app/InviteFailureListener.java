/*
 * Shows a short toast with the station-invite error when the invite task fails, and uses
 * MembersActivity as the context for both the toast and the string lookup.
 */
package com.melvenex.app;

import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Shows an error if sending a station invitation failed.
 */
public final class InviteFailureListener implements OnFailureListener
{
    public final MembersActivity activity;
    public final int mode;

    /**
     * Constructor
     *
     * @param activity The instance of the MembersActivity.
     * @param mode Selects the case; both show the same error.
     */
    public InviteFailureListener(MembersActivity activity, int mode)
    {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onFailure(Exception e)
    {
        switch(mode)
        {
            case 0:
                // The exception is never inspected, so every failure cause gives the same short
                // message.
                Toast.makeText(activity, activity.getResources().getString(R.string.E_station_invite_fail), Toast.LENGTH_SHORT).show();
                break;
            default:
                Toast.makeText(activity, activity.getResources().getString(R.string.E_station_invite_fail), Toast.LENGTH_SHORT).show();
        }
    }
}
