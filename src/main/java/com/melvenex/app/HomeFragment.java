/*
 * Home screen that lists the signed-in user's stations as selectable chips, with each team nested
 * under its parent station's chip holder. It also picks the SMS manager for the chosen SIM and
 * finds the most accurate last known location. bindViews runs once both the root view and the
 * activity exist, from whichever of onCreateView and onAttach comes second. updateViews rebuilds
 * the chips from the stations DbManager has stored, and restores each chip's checked state by
 * matching DbManager.stationKey against selectedKeys. chipIds links each station id to its holder
 * view so the team chips can find their parent's group, and alerts passed to alertListener are
 * saved through DbManager.
 */
package com.melvenex.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.telephony.SmsManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.functions.FirebaseFunctions;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeFragment extends Fragment {
	/**
	 * Scales from 0 to 1 around the view's centre; bindViews sets fill-after so the view keeps its
	 * final full size.
	 */
	public final ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
	/**
	 * Maps a station id to the generated view id of its chip holder, and is cleared each time the
	 * chip rows are removed.
	 */
	public final HashMap<String, Integer> chipIds = new HashMap<>();
	public final FirebaseFirestore firestore = FirebaseFirestore.getInstance();
	public final FirebaseAuth auth = FirebaseAuth.getInstance();
	public final FirebaseFunctions settings = FirebaseFunctions.getInstance();
	/**
	 * Holds keys in DbManager.stationKey form, so a team is "<parent id>-<team id>" and a station
	 * is its bare id.
	 */
	public final ArrayList<String> selectedKeys = new ArrayList<>();
	public boolean active = false;

	public final CheckedChangeListener checkListener = new CheckedChangeListener(this, 0);
	public final AlertRunnable layoutListener = new AlertRunnable(this, 0);

	public ImageButton alarmButton;
	public LinearLayout alarmStationsLayout;
	public TextView noStationsText;
	public DbManager dbManager;
	@Nullable
	public ArrayList stations;
	public ArrayList cachedList;
	public Vibrator vibrator;
	public SmsManager smsManager;
	public SubscriptionManager subscriptionManager;
	public SharedPreferences prefs;
	public Context context;
	public FragmentActivity activity;
	public LocationManager locationManager;
	@Nullable
	public FirebaseUser user;
	public SharedPreferences defaultPrefs;
	public View rootView;
	public LinearLayout alarmHighlight;
	public int insets = 0;
	public boolean updating;
	public ArrayList<String> alarms;
	/**
	 * Calls dbManager, which exists only after bindViews has run, so alerts must not arrive before
	 * the views are bound.
	 */
	public final AlertListener alertListener = item -> dbManager.saveAlert(item);

	public interface AlertListener { void onAlertSent(AlertItem item); }

	// Moves the entries starting with the given text to the front, keeping the rest in order
	public static ArrayList sortByPrefix(String text, ArrayList list) {
		// Blank text returns the same list instance, not a copy. The text itself is not trimmed,
		// so text with a leading space matches nothing, because entries are trimmed before
		// comparing.
		if (text.trim().isEmpty()) {
			return list;
		}

		ArrayList temp = new ArrayList(list);
		ArrayList result = new ArrayList<>();

		// The index advances only when nothing was removed, since a removal shifts the next entry
		// into slot i. For example, "ab" with ["x", " ab1", "ab2", "y"] gives [" ab1", "ab2", "x",
		// "y"]: entries keep their original spacing, and entries that are not Strings throw
		// ClassCastException.
		for (int i = 0; i < temp.size(); ) {
			if (((String) temp.get(i)).trim().startsWith(text)) {
				result.add((String) temp.get(i));
				temp.remove(i);
			} else {
				i++;
			}
		}

		result.addAll(temp);
		return result;
	}

	/**
	 * Returns null until onCreateView has inflated the root view.
	 */
	public View getSharedView() {
		if (rootView == null) {
			return null;
		}
		return rootView.findViewById(R.id.mainCard);
	}

	@Nullable
	public final Location findLastLocation() {
		locationManager = (LocationManager) this.context.getSystemService("location");
		List<String> providers = locationManager.getProviders(true);
		Location bestLocation = null;

		// Either the fine or the coarse location permission is enough to continue.
		if (ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
			return null;
		}

		for (String provider : providers) {
			Location l = locationManager.getLastKnownLocation(provider);
			if (l == null) {
				continue;
			}
			// A smaller accuracy value means a smaller error radius. For example, a 12 m fix beats
			// a 30 m fix, whatever the age of each.
			if (bestLocation == null || l.getAccuracy() < bestLocation.getAccuracy()) {
				bestLocation = l;
			}
		}
		return bestLocation;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Context context = requireContext();
		// Works together with postponeEnterTransition in onViewCreated.
		setSharedElementEnterTransition(androidx.transition.TransitionInflater.from(context).inflateTransition(R.transition.main_card_transition));
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_home, container, false);

		// Binds here only if onAttach has already set the activity; otherwise onAttach binds once
		// rootView exists.
		if (activity != null) {
			bindViews();
		}

		rootView.post(new AlertRunnable(this, 1));

		return rootView;
	}

	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);
		this.context = context;
		this.activity = this.getActivity();

		if (rootView != null) {
			bindViews();
		}
	}

	@Override
	public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		postponeEnterTransition();
	}

	/**
	 * Chooses the SIM stored in the "sim_num" preference among the active subscriptions. For
	 * example, two SIMs with sim_num 3 resets the value to 0 and uses the first SIM. If the list
	 * is unavailable (missing phone-state permission) or empty, it uses the default SMS
	 * subscription when the device supports messaging, and otherwise -1.
	 */
	public final void updateSmsManager() {
		int subscriptionId;
		List<SubscriptionInfo> subscriptionInfos = null;

		if (subscriptionManager != null && ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
			subscriptionInfos = subscriptionManager.getActiveSubscriptionInfoList();
		}

		if (subscriptionInfos == null || subscriptionInfos.isEmpty()) {
			if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY_MESSAGING)) {
				subscriptionId = SmsManager.getDefaultSmsSubscriptionId();
			} else {
				subscriptionId = -1;
			}
		} else {
			if (prefs.getInt("sim_num", 0) > (subscriptionInfos.size() - 1)) {
				prefs.edit().putInt("sim_num", 0).apply();
			}
			subscriptionId = subscriptionInfos.get(prefs.getInt("sim_num", 0)).getSubscriptionId();
		}

		// An id of -1 means no specific subscription, so the platform's default SmsManager is
		// used: obtained through getSystemService on Android S and later, and through getDefault
		// before that.
		if (subscriptionId != -1) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
				smsManager = context.getSystemService(SmsManager.class).createForSubscriptionId(subscriptionId);
			} else {
				smsManager = SmsManager.getSmsManagerForSubscriptionId(subscriptionId);
			}
		} else {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
				smsManager = context.getSystemService(SmsManager.class);
			} else {
				smsManager = SmsManager.getDefault();
			}
		}
	}

	/**
	 * Needs rootView and context set. It reapplies any insets stored before binding and creates a
	 * new DbManager and SubscriptionManager on each call.
	 */
	public final void bindViews() {
		alarmButton = rootView.findViewById(R.id.alarmButton);
		alarmHighlight = rootView.findViewById(R.id.alarm_highlight);
		alarmHighlight.setVisibility(View.GONE);
		alarmStationsLayout = rootView.findViewById(R.id.alarmStationsLayout);
		noStationsText = rootView.findViewById(R.id.noStationsText);
		View mainCard = rootView.findViewById(R.id.mainCard);
		mainCard.setPadding(0, 0, 0, insets);

		scaleAnimation.setFillAfter(true);

		dbManager = new DbManager(context);
		subscriptionManager = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);

		alarmButton.post(new AlertRunnable(this, 2));
	}

	/**
	 * If the view does not exist yet, the stored value is applied later by bindViews.
	 */
	public void setInsets(int insets) {
		this.insets = insets;
		if (rootView != null) {
			View mainCard = rootView.findViewById(R.id.mainCard);
			mainCard.setPadding(0, 0, 0, insets);
		}
	}

	public void updateViews() {
		stations = dbManager.loadStations();
		user = auth.getCurrentUser();

		if (user == null) {
			noStationsText.setVisibility(View.VISIBLE);
			noStationsText.setText(context.getResources().getString(R.string.station_login));

			// Keeps child 0 and removes every chip row after it, and chipIds is cleared with them
			// so no stale holder ids remain.
			alarmStationsLayout.removeViews(1, alarmStationsLayout.getChildCount() - 1);
			chipIds.clear();
			return;
		}

		if (stations == null || stations.isEmpty()) {
			noStationsText.setVisibility(View.VISIBLE);
			noStationsText.setText(context.getResources().getString(R.string.station_nostation));
			alarmStationsLayout.removeViews(1, alarmStationsLayout.getChildCount() - 1);
			chipIds.clear();
			return;
		}

		noStationsText.setVisibility(View.GONE);

		// The empty-state messages above are still shown when this fails; the chip building below
		// needs an attached fragment to use getLayoutInflater.
		if (!isAdded() || activity == null || rootView == null) {
			return;
		}

		alarmStationsLayout.removeViews(1, alarmStationsLayout.getChildCount() - 1);
		chipIds.clear();

		// Stations shared with other members get their own chip holder
		for (Object object : stations) {
			StationItem station = (StationItem) object;
			// Only non-team stations with more than one member get a holder; for example, a
			// station with one member is skipped. Teams are skipped here and handled in the second
			// loop.
			if (station.isTeam() || station.getMembers() == null || station.getMembers().size() <= 1) {
				continue;
			}
			View chipHolder = getLayoutInflater().inflate(R.layout.station_chip_layout, alarmStationsLayout, false);
			// Generated ids let the team loop find this holder again through chipIds.
			chipHolder.setId(View.generateViewId());
			Chip chip = chipHolder.findViewById(R.id.chip_stat_name);
			chip.setText(station.getName());
			chip.setId(View.generateViewId());
			chip.setTag(R.string.alert_chip_station, station.getStationId());
			chipIds.put(station.getStationId(), chipHolder.getId());

			// The checked state is set before the listener is attached, so restoring the selection
			// does not trigger checkListener.
			chip.setChecked(selectedKeys.contains(DbManager.stationKey(station)));
			chip.setOnCheckedChangeListener(checkListener);

			alarmStationsLayout.addView(chipHolder);
		}

		// Teams are added to the chip group of their parent station
		for (Object object : stations) {
			StationItem station = (StationItem) object;
			// This loop must run after the first one, because a team is shown only if its parent
			// (country) already has a holder. For example, a team whose parent station has a
			// single member is not shown.
			if (!station.isTeam() || station.getCountry() == null || station.getMembers() == null || station.getMembers().isEmpty() || !chipIds.containsKey(station.getCountry())) {
				continue;
			}
			int holderID = chipIds.get(station.getCountry());
			ChipGroup chipsTeam = alarmStationsLayout.findViewById(holderID).findViewById(R.id.chip_teams);

			// Inflating with a non-null root attaches the item to chipsTeam and returns the group
			// itself, so the lookup below searches the whole group. That lookup finds the new chip
			// only because each earlier chip's just_chip id was replaced by setId.
			View chipView = getLayoutInflater().inflate(R.layout.station_chip_item, chipsTeam);
			Chip chip = chipView.findViewById(R.id.just_chip);
			chip.setText(station.getName());
			chip.setId(View.generateViewId());
			// A team chip carries both its parent station id and its own team id as tags, while a
			// station chip carries only the station id.
			chip.setTag(R.string.alert_chip_station, station.getCountry());
			chip.setTag(R.string.alert_chip_team, station.getStationId());
			chip.setChecked(selectedKeys.contains(DbManager.stationKey(station)));
			chip.setOnCheckedChangeListener(checkListener);
		}
	}
}
