/*
 * Handles clicks for many screens through one listener: the int kind picks a branch, and the three
 * Object fields are cast to the types that branch expects. A wrong type for a kind therefore fails
 * with ClassCastException on the click, not at construction. Most branches give haptic feedback,
 * then change lists, arrays or preferences shared with the caller, and refresh an adapter or close
 * a dialog. Several branches open SelectorDialog or build dialogs and pass the results to other
 * listener classes. Any kind not matched by a case, including negative ones, falls through to the
 * station delete confirmation.
 */
package com.melvenex.app;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.maps.model.LatLng;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** Click listener that performs one of several actions, selected by kind. */
public final class ActionClickListener implements View.OnClickListener {
	// Fields hold the objects used by the action selected by kind.
	public final int kind;
	/**
	 * The meaning of first, second and third changes with kind: first is the owning fragment or
	 * activity in most branches, but an array, adapter or EditText in others.
	 */
	public final Object first;
	public final Object second;
	public final Object third;

	/**
	 * The references are stored as given; nothing checks their types until onClick casts them.
	 */
	public ActionClickListener(Object first, Object second, Object third, int kind) {
		this.kind = kind; this.first = first; this.second = second; this.third = third;
	}

	@Override
	public final void onClick(View v) {
		View view = v;
		// Each case body has its own braces so every branch can declare its own owner and locals
		// under the same names.
		switch (kind) {
			case 0: {
				MapFragment owner = (MapFragment) first;
				// The one-element array holds the current type code (0, 4 or 5); the dialog is
				// preselected at its choice, and the listener writes the new code back.
				final int[] callback = (int[]) second;
				final TextView textView = (TextView) third;
			v.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
			// The order of these three strings has to match the index mapping used on the next
			// call.
			final ArrayList<String> choices = new ArrayList<>();
			choices.add(owner.activity.getResources().getString(R.string.hydrant));
			choices.add(owner.activity.getResources().getString(R.string.hydrant_underground));
			choices.add(owner.activity.getResources().getString(R.string.hydrant_wall));
			// Maps the code to a list index: 0 stays 0 and the other codes drop by 3, so 4 gives
			// index 1 and 5 gives index 2. SelectionListener gets the same array and label so it
			// can write the choice back.
			new SelectorDialog(owner.activity, choices, callback[0] == 0 ? 0 : callback[0] - 3, new SelectionListener(callback, textView, choices));
			}
			break;
			case 1: {
				MembersActivity owner = (MembersActivity) first;
				String stationId = (String) second;
				String teamId = (String) third;
			//Add new member dialog
			if (owner.station.getManagerUid().equals(owner.currentUser.getUid())) {
				v.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
				final Dialog d = new Dialog(owner);
				d.setContentView(R.layout.popup_member_find);
				// Sizes the dialog to 95% of the screen width and 80% of its height, in pixels.
				d.getWindow().setLayout((int) (owner.getResources().getDisplayMetrics().widthPixels * 0.95f),(int) (owner.getResources().getDisplayMetrics().heightPixels * 0.8f));
				DialogWindows.setUp(0, d.getWindow(),d,false,false);
				final TextView dialogtitle = d.findViewById(R.id.sm_add_Title);
				final EditText searchEdit = d.findViewById(R.id.sm_add_searchEdit);
				final ImageButton searchButton = d.findViewById(R.id.sm_add_searchButton); searchButton.setVisibility(View.GONE);
				final ListView memberList = d.findViewById(R.id.sm_add_list);
				final TextView listHeader = d.findViewById(R.id.sm_add_ListHeaderText);
				final TextView phoneNo = d.findViewById(R.id.sm_add_Phone);
				listHeader.setVisibility(View.GONE);
				
				final Button buttonCancel = d.findViewById(R.id.sm_add_Cancel);
				final Button buttonConfirm = d.findViewById(R.id.sm_add_Confirm);
				
				// availableUsers is the full candidate list and visibleUsers is what the adapter
				// shows, which FilterActionListener can rebuild from availableUsers;
				// visiblePhoneNo collects numbers for the confirm step.
				final ArrayList<AppUser> availableUsers = new ArrayList<>();
				final ArrayList<AppUser> visibleUsers = new ArrayList<>();
				final ArrayList<String> visiblePhoneNo = new ArrayList<>();
				final MemberFindAdapter memberListAdapter = new MemberFindAdapter(owner,R.id.sm_add_list, visibleUsers, visiblePhoneNo);
				memberList.setAdapter(memberListAdapter);
				
				if (owner.station.isTeam()) { //add members
					dialogtitle.setText(owner.getResources().getString(R.string.add_member));
					// Candidates are the parent station's members that are not already in this
					// team's list, so StationMember equality decides what counts as a duplicate.
					for (StationMember member : owner.parentStation.getMembers()) {
						if (!owner.members.contains(member)) {//remove already selected
							availableUsers.add(member.getAppUser());
							visibleUsers.add(member.getAppUser());
						}
					}
					owner.memberAdapter.notifyDataSetChanged();
				} else { //only phone
					phoneNo.setVisibility(View.VISIBLE);
					// Non-team stations add members by phone number instead; the phone row's
					// handler gets the shared visiblePhoneNo list.
					phoneNo.setOnClickListener(new ClickActionHandler(14,owner,visiblePhoneNo));
				}
				
				//add listener
				searchEdit.addTextChangedListener(new MembersTextWatcher(owner, searchEdit, searchButton));
				buttonCancel.setOnClickListener(new DialogDismissListener(d, 5));
				
				//search button listener
				final String[] searchString = new String[1];
				// This one-slot holder lets FilterActionListener keep the last search between
				// clicks; null means no search has run yet.
				searchString[0] = null;
				searchButton.setOnClickListener(new FilterActionListener(owner, searchEdit, searchButton, searchString, visibleUsers, availableUsers, memberList, listHeader, memberListAdapter));
			
				searchEdit.setOnEditorActionListener(new SearchEditorActionListener(searchButton));
				// Confirm receives the phone list, the adapter, both ids, and the dialog with its
				// controls.
				buttonConfirm.setOnClickListener(new DialogActionListener(owner, visiblePhoneNo, memberListAdapter, stationId, teamId, d,searchEdit,searchButton,memberList,buttonCancel,buttonConfirm));
				
				d.show();
			} 
			}
			break;
			case 2: {
				HomeFragment owner = (HomeFragment) first;
				final com.google.android.gms.maps.GoogleMap[] map = (com.google.android.gms.maps.GoogleMap[]) second;
				final AtomicReference<Location> lastLoc = (AtomicReference<Location>) third;
				v.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);		
		// With no map yet, the click does nothing beyond the haptic feedback.
		if (map[0] != null) {
			// The my-location layer is turned on only when fine or coarse location permission is
			// granted, because enabling it without either raises a SecurityException.
			if (ContextCompat.checkSelfPermission(owner.activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(owner.activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
				map[0].setMyLocationEnabled(true);
			}
			// The found location is stored in the shared reference even when it is null. The
			// camera moves only when a location exists, at zoom 14.
			lastLoc.set(owner.findLastLocation());
			if (lastLoc.get() != null) {
				map[0].animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(new LatLng(lastLoc.get().getLatitude(), lastLoc.get().getLongitude()), 14f));
			}
		} 
			}
			break;
			case 3: {
				HomeFragment owner = (HomeFragment) first;
				final String[] address = (String[]) second;
				final EditText searchEdit = (EditText) third;
				// address[0] holds newline-separated lines; a null, empty or single-line value
				// does nothing.
				if (address[0] != null && !address[0].isEmpty()) {
			if (address[0].contains("\n")) {
				v.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
				//show dialog
				ArrayList<String> addresses = new ArrayList<>(Arrays.asList(address[0].split("\n")));
				// The first line is dropped and the rest are offered, so "A\nB\nC" yields [B, C].
				// split removes trailing empty strings but keeps blank lines in the middle.
				addresses.remove(0);
				// The prefix is the first character of the trimmed search text, or empty when the
				// field is blank.
				String prefix = "";
				if (!searchEdit.getText().toString().trim().isEmpty())
					prefix = searchEdit.getText().toString().trim().substring(0, 1);
				addresses = HomeFragment.sortByPrefix(prefix, addresses);
				// An empty result opens no dialog. -1 means no item is preselected, and
				// ListSelectListener with 1 writes the choice into searchEdit.
				if (!addresses.isEmpty())
					new SelectorDialog(owner.context,addresses,-1,true,new ListSelectListener(addresses,searchEdit,1));
			}				
				}
			}
			break;
			case 4: {
				HomeFragment owner = (HomeFragment) first;
				final ArrayList<String> loc = (ArrayList<String>) second;
				final EditText searchEdit = (EditText) third;
				// An empty list opens nothing and gives no haptic feedback.
				if (!loc.isEmpty()) {
					// start dialog
					view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
					new SelectorDialog(owner.context,loc,-1,true,new ListSelectListener(loc,searchEdit,0));
				}
			}
			break;
			case 5: {
				LabelsFragment owner = (LabelsFragment) first;
				final String label = (String) second;
				final Dialog d = (Dialog) third;
				owner.rootView.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
			// Removes one entry equal to label; if none matches, the list is unchanged but the
			// dialog still closes.
			owner.labels.remove(label);
			owner.adapter.notifyDataSetChanged();
			d.dismiss();
			}
			break;
			case 6: {
				LabelsFragment owner = (LabelsFragment) first;
				final EditText labelEdit = (EditText) second;
				final Dialog labelDialog = (Dialog) third;
				view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
		String labelEntered = labelEdit.getText().toString().trim();
		// Blank input keeps the dialog open and shows a toast. Otherwise the dialog closes before
		// the duplicate check, so a duplicate is reported after the dialog is gone.
		if (!labelEntered.isEmpty()) {
			labelDialog.dismiss();
			// Entries are stored as the name plus "\n3", so only the part before the first newline
			// is compared with the input.
			if (owner.labels.stream().anyMatch(l -> ((String) l).split("\n")[0].equals(labelEntered))) {
				Toast.makeText(owner.activity, owner.activity.getResources().getString(R.string.add_label_exists), Toast.LENGTH_SHORT).show();
			} else {
				// New labels get the "\n3" suffix, and sorting compares whole strings in natural
				// order. The header is hidden because the list now has at least one entry.
				owner.labels.add(labelEntered + "\n3");
				owner.labels.sort(Comparator.naturalOrder());
				owner.adapter.notifyDataSetChanged();
				owner.headerText.setVisibility(View.GONE);
			}
		} else {
			Toast.makeText(owner.activity, owner.activity.getResources().getString(R.string.add_label_name), Toast.LENGTH_SHORT).show();
		}
			}
			break;
			case 7: {
				LocationsFragment owner = (LocationsFragment) first;
				final String locationText = (String) second;
				final Dialog d = (Dialog) third;
				v.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
			// Removes one matching location, refreshes the list, and closes the dialog even when
			// nothing matched.
			owner.locations.remove(locationText);
			owner.adapter.notifyDataSetChanged();
			d.dismiss();
			}
			break;
			case 8: {
				LocationsFragment owner = (LocationsFragment) first;
				final EditText locEdit = (EditText) second;
				final Dialog editingDialog = (Dialog) third;
				view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
		String locationEntered = locEdit.getText().toString().trim();
		if (!locationEntered.isEmpty()) {
			editingDialog.dismiss();
			// Uses the same duplicate rule as labels, comparing only the first line of each entry,
			// but new locations are stored without a suffix.
			if (owner.locations.stream().anyMatch(l -> ((String) l).split("\n")[0].equals(locationEntered))) {
				Toast.makeText(owner.activity, owner.activity.getResources().getString(R.string.add_loc_exists), Toast.LENGTH_SHORT).show();
			} else {
				owner.locations.add(locationEntered);
				owner.locations.sort(Comparator.naturalOrder());
				owner.adapter.notifyDataSetChanged();
				owner.headerText.setVisibility(View.GONE);
			}
		} else {
			Toast.makeText(owner.activity, owner.activity.getResources().getString(R.string.add_loc_name), Toast.LENGTH_SHORT).show();
		}
			}
			break;
			case 9: {
				final String[] searchReference = (String[]) first;
				EditText entryField = (EditText) second;
				Dialog mapDialog = (Dialog) third;
				v.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
			// Writes the trimmed text into the caller's one-slot array, so the array's holder can
			// read it; an empty string is stored as it is.
			searchReference[0] = entryField.getText().toString().trim();
			mapDialog.dismiss();
			}
			break;
			case 10: {
				MemberFindAdapter adapter = (MemberFindAdapter) first;
				ImageView check = (ImageView) second;
				AppUser user = (AppUser) third;
				List<String> selectedMembers = adapter.selected;
				v.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
		// The check's tag must already hold an Integer 0 or 1, or this unboxing throws; 0 means
		// unchecked.
		if (((Integer) check.getTag()) == 0) {
			check.setImageResource( R.drawable.icon_checked);
			check.setTag(1);
			// A uid is added at most once to the adapter's shared selected list, and unchecking
			// removes one occurrence of it.
			if (!selectedMembers.contains(user.getUid()))
				selectedMembers.add(user.getUid());
		} else {
			check.setImageResource( R.drawable.icon_unchecked);
			check.setTag(0);
			selectedMembers.remove(user.getUid());
		}
			}
			break;
			case 11: {
				EditText phoneNumber = (EditText) first;
				ArrayList<String> phoneList = (ArrayList<String>) second;
				Dialog dialog = (Dialog) third;
				view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
			// Spaces are removed after trimming, and only strings longer than 8 characters are
			// kept. For example, "712 345 678" becomes nine characters and is added as
			// "tel:+40712345678", while shorter input is dropped without a message.
			String userPhone = phoneNumber.getText().toString().trim().replaceAll(" ","");
			if (userPhone.length() > 8)
				phoneList.add("tel:+40" + userPhone);
			// The dialog closes whether or not a number was added.
			dialog.dismiss();
			}
			break;
			case 12: {
				MessagesFragment owner = (MessagesFragment) first;
				final String labelToRemove = (String) second;
				final Dialog dialogHandle = (Dialog) third;
				v.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
			// Works like the label removal above, but on the messages screen's own list and
			// adapter.
			owner.labels.remove(labelToRemove);
			owner.adapter.notifyDataSetChanged();
			dialogHandle.dismiss();
			}
			break;
			case 13: {
				SettingsActivity owner = (SettingsActivity) first;
				final ViewGroup layout = (ConstraintLayout) second;
				final SwitchCompat switchButton = (SwitchCompat) third;
				v.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
			//sch_time schedule to send notification if inside time interval
			boolean snapActive = owner.prefs.getBoolean("sch_time", false);
			snapActive = !snapActive;
			owner.prefs.edit().putBoolean("sch_time", snapActive).apply();
			// Only direct children are changed; setEnabled does not pass down to their own
			// children.
			for (int i = 0; i < layout.getChildCount(); i++)
				layout.getChildAt(i).setEnabled(snapActive);
			// The switch is set from the new value so it shows the stored state.
			switchButton.setChecked(snapActive);
			}
			break;
			default: {
				// This branch is reached by kind 14 and above, or by any negative kind.
				StationItemAdapter adr = (StationItemAdapter) first;
				StationItem entry = (StationItem) second;
				Dialog dialog = (Dialog) third;
				Context uiCtx = adr.context;
				view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
			//delete button
			new PopupShower(uiCtx).showTextPopup(
					entry.isTeam()? uiCtx.getResources().getString(R.string.team_del) : uiCtx.getResources().getString(R.string.stat_del),
					entry.isTeam()? uiCtx.getResources().getString(R.string.team_del_1) : uiCtx.getResources().getString(R.string.stat_del_1),
					new StationDeleteHandler(adr,entry,dialog,0));
			}
			break;
		}
	}
}
