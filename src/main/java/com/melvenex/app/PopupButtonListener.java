package com.melvenex.app;

import android.app.Dialog;
import android.view.View;

/**
 * Button click listeners for PopupShower dialogs.
 *
 * mode 0 – dismiss, then show the popup for the next missing permission
 * mode 1 – request permissions 100 and 104, dismiss
 * mode 2 – request permission 101, dismiss
 * mode 3 – request autostart, dismiss, optionally show deny popup
 * mode 4 – request permission 102, dismiss
 * other  – mark as denied, dismiss
 */
public final class PopupButtonListener implements View.OnClickListener {
    public final PopupShower shower;
    public final Dialog dialog;
    public final int mode;

    public PopupButtonListener(PopupShower shower, Dialog dialog, int mode) {
        this.shower = shower;
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                // dismiss then chain-drive next permission if needed
                dialog.dismiss();
                if (!shower.permissionManager.smsGranted)
                    shower.showPermPopup("Perm_Sms");
                else if (!shower.permissionManager.locationGranted)
                    shower.showPermPopup("Perm_Loc");
                else if (!shower.permissionManager.notificationGranted)
                    shower.showPermPopup("Perm_Not");
                else if (!shower.permissionManager.autostartGranted)
                    shower.showPermPopup("Perm_Auto");
                break;

            case 1:
                // Codes 100 and 104 are requested in that order, both before the dialog closes.
                shower.permissionManager.requestFor(100);
                shower.permissionManager.requestFor(104);
                dialog.dismiss();
                break;

            case 2:
                shower.permissionManager.requestFor(101);
                dialog.dismiss();
                break;

            case 3:
                // request autostart
                if (shower.autoStartHelper != null) {
                    shower.autoStartHelper.getAutostartPerm();
                    shower.permissionManager.requestFor(103);
                }
                dialog.dismiss();
                // The deny popup shows only if the flag set by the default mode is already true.
                if (shower.permissionManager.permissionDenied)
                    shower.showPermPopup("Perm_Deny");
                break;

            case 4:
                shower.permissionManager.requestFor(102);
                dialog.dismiss();
                break;

            default:
                // mark denied and dismiss
                shower.permissionManager.permissionDenied = true;
                dialog.dismiss();
                break;
        }
    }
}
