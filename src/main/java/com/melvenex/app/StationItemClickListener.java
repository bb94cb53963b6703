/*
 * Responds to taps on a station or team list row, with an int mode picking the action. The default
 * mode opens the member list and mode 1 opens the teams list, both passing ids as intent extras.
 * Mode 0 builds an edit dialog filled from the item and hooks up a text watcher, focus listeners,
 * and the cancel, confirm and delete buttons. A team's dialog hides the country, city and address
 * fields, which are only edited for stations.
 */
package com.melvenex.app;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextWatcher;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;


public final class StationItemClickListener implements View.OnClickListener {
    public final int mode;
    public final StationItemAdapter adapter;
    public final StationItem item;

    public StationItemClickListener(StationItemAdapter i, StationItem item, int mode){
        this.mode = mode;
        adapter = i;
        this.item = item;
    }

    @Override
    public final void onClick(final View view){
        switch (mode){
            default:{
                adapter.getClass();
                view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                Intent intent = new Intent(adapter.context, MembersActivity.class);
                // For a team, getCountry() is sent as stationId and the item's own id as teamId; a
                // station sends only its own id as stationId.
                if (item.isTeam()){
                    intent.putExtra("stationId", item.getCountry())
                            .putExtra("teamId", item.getStationId());
                }else {
                    intent.putExtra("stationId", item.getStationId());
                }
                adapter.context.startActivity(intent);
                break;
            }
            case 1:{
                adapter.getClass();
                view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                adapter.context.startActivity(new Intent(adapter.context, TeamsActivity.class).putExtra("stationId", item.getStationId()));
                break;
            }
            case 0:{
                view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                Dialog dialog = new Dialog(adapter.context);
                dialog.setContentView(R.layout.popup_station_team_create);
                // Width is 95% of the screen (1026 pixels on a 1080-pixel screen), while height
                // wraps the content.
                int width = (int)(adapter.context.getResources().getDisplayMetrics().widthPixels * 0.95f);
                dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                DialogWindows.setUp(0, dialog.getWindow(), dialog, false, false);
                TextView tv_title = dialog.findViewById(R.id.st_create_Title);
                EditText et_name = dialog.findViewById(R.id.st_create_NameEditText);
                TextView tv_manager = dialog.findViewById(R.id.st_create_ManagerName);
                TextView tv_country = dialog.findViewById(R.id.st_create_CountrySpinner);
                EditText et_city = dialog.findViewById(R.id.st_create_CityEditText);
                EditText et_address = dialog.findViewById(R.id.st_create_AddressEditText);
                TextView tv_leave = dialog.findViewById(R.id.sm_edit_Remove);
                if (item.isTeam()){
                    tv_leave.setText(R.string.team_del);
                }else {
                    tv_leave.setText(R.string.stat_del);
                }
                Button cancel = dialog.findViewById(R.id.st_create_Cancel);
                Button confirm = dialog.findViewById(R.id.st_create_Confirm);
                dialog.findViewById(R.id.sm_edit_AddedTime).setVisibility(View.GONE);
                // A single watcher over the name, city and address fields is shared by every field
                // it is attached to.
                TextWatcher watcher = new TintingTextWatcher(adapter, et_name, et_city, et_address);
                if (item.isTeam()){
                    String title = adapter.context.getResources().getString(R.string.edit_team);
                    tv_title.setText(title);
                    tv_country.setVisibility(View.GONE);
                    et_city.setVisibility(View.GONE);
                    et_address.setVisibility(View.GONE);
                }else {
                    String title = adapter.context.getResources().getString(R.string.edit_station);
                    tv_title.setText(title);
                    // The watcher is attached before setText here, so filling the city and address
                    // fires it once each. The name field below is filled before its watcher is
                    // attached, so filling it does not fire the watcher.
                    et_city.addTextChangedListener(watcher);
                    et_address.addTextChangedListener(watcher);
                    et_city.setOnFocusChangeListener(new FocusElevationListener(adapter.context, 1));
                    et_address.setOnFocusChangeListener(new FocusElevationListener(adapter.context, 1));
                    et_city.setText(item.getCity());
                    et_address.setText(item.getAddress());
                }
                // The managed_by text, a space, then the current user's display name.
                String manager = adapter.context.getResources().getString(R.string.managed_by) + " " + adapter.currentUser.getDisplayName();
                tv_manager.setText(manager);
                et_name.setText(item.getName());
                et_name.addTextChangedListener(watcher);
                et_name.setOnFocusChangeListener(new FocusElevationListener(adapter.context, 1));
                dialog.show();
                // Mode 12 of DialogDismissListener gives haptic feedback and dismisses.
                cancel.setOnClickListener(new DialogDismissListener(dialog, 12));
                confirm.setOnClickListener(new FilterActionListener(adapter, et_name, item, et_city, et_address, tv_country, cancel, confirm, dialog));
                tv_leave.setOnClickListener(new ActionClickListener(adapter, item, dialog, 14));
                break;
            }
        }
    }
}
