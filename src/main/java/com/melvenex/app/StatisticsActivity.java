package com.melvenex.app;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.icu.util.GregorianCalendar;
import android.icu.util.TimeZone;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.color.MaterialColors;

import chart.axis.AxisDefaults;
import chart.axis.ChartAxis;
import chart.formatter.DefaultValueFormatter;
import chart.utils.ChartUtils;

import java.text.Collator;
import java.time.Instant;
import java.time.ZoneId;
import java.time.zone.ZoneRules;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shows alert statistics for a chosen period: a line chart of alert counts per bucket and two pie
 * charts, one by label and one by location text before the first comma.
 */
public class StatisticsActivity extends BaseActivity {
	public static final int DEFAULT_PERIOD = 0;
	public static final int NO_RESULT = 0;
	public final DbManager dbManager = new DbManager(this);
	/**
	 * Together with yearIndex this selects the period in loadStatistics; being AtomicInteger, the
	 * same instance can be handed out and updated in place.
	 */
	public final AtomicInteger monthIndex = new AtomicInteger(0);
	public final AtomicInteger yearIndex = new AtomicInteger(0);
	public TextView periodText, countText;
	public Button filterButton;
	public LinearLayout dataLayout;
	public LineChart occurrenceChart;
	public PieChart typeChart, locationChart;
	public Flow typeLegend, locationLegend;
	/**
	 * Must be set before loadStatistics runs, which iterates it without a null check.
	 */
	public ArrayList<AlertItem> alerts;
	public Toolbar toolbar;
	public ScrollView mainCard;
	public LayoutInflater layoutInflater;
	/**
	 * Binds views and the toolbar; the remaining setup is posted to the decor view, so it runs on
	 * the UI thread after onCreate returns.
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_statistics);
		// Get display metrics
		var displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// Get references
		mainCard = findViewById(R.id.mainCard);
		toolbar = findViewById(R.id.toolbar);
		filterButton = findViewById(R.id.filterBut);
		periodText = findViewById(R.id.periodText);
		countText = findViewById(R.id.countText);
		dataLayout = findViewById(R.id.dataLayout);
		occurrenceChart = findViewById(R.id.occChart);
		typeChart = findViewById(R.id.typeChart);
		typeLegend = findViewById(R.id.typeLegend);
		locationChart = findViewById(R.id.locChart);
		locationLegend = findViewById(R.id.locLegend);
		// Set action bar
		setSupportActionBar(toolbar);
		// Apply window insets to background
		View background = findViewById(R.id.background);
		androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(background, new CallbackDispatcher(this, 5));
		// Get layout inflater
		layoutInflater = getLayoutInflater();
		// Post setup to the decor view
		window.getDecorView().post(new ViewSetupRunnable(this, 6));
	}
	public float spToPx(float sp) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
	}
	// Converts sp to dp
	public final float spToDp(float sp) {
		// Dividing out density leaves sp times the font scale: 12 sp at the default scale gives
		// 12.
		return spToPx(sp) / getResources().getDisplayMetrics().density;
	}
	// Loads data to charts
	public final void loadStatistics(long min, long max) {
		// Initialize string collator
		Collator collator = Collator.getInstance();
		// PRIMARY strength ignores case and accent differences, so "Fire" and "fire" share one
		// slice, keyed by whichever spelling came first.
		collator.setStrength(Collator.PRIMARY);
		// Get period: 0 = yearly, 1 = monthly, 2 = whole
		int period;
		// yearIndex 0 selects the whole range whatever the year; otherwise monthIndex 0 gives the
		// yearly view and any other pair the monthly view.
		if(yearIndex.get() == 0)
			period = 2;
		else if(monthIndex.get() == 0)
			period = 0;
		else
			period = 1;
		// Initialize data values
		var pointCount = 0;
		// Initialize data value arrays
		int[] dataEntries;
		// Sizes match the index ranges: DAY_OF_MONTH is 1..31 so slot 0 stays empty, MONTH is
		// 0..11, and the whole-range index is a fraction times 25, so 0..25.
		if(period == 1)
			dataEntries = new int[32];
		else if(period == 0)
			dataEntries = new int[12];
		else
			dataEntries = new int[26];
		var types = new HashMap<String, Integer>();
		// The empty key is the unlabeled bucket; seeding it lets the increment below skip a null
		// check, and it always yields a slice, even at count 0.
		types.put("", 0);
		// Remove old type legend views
		for(var viewId : typeLegend.getReferencedIds()) {
			// Legend views from the previous load are detached first, so reloading does not stack
			// duplicates.
			var view = findViewById(viewId);
			((ViewGroup)view.getParent()).removeView(view);
			typeLegend.removeView(view);
		}
		var locations = new HashMap<String, Integer>();
		// Seeded and cleaned up the same way as types.
		locations.put("", 0);
		// Remove old location legend views
		for(var viewId : locationLegend.getReferencedIds()) {
			var view = findViewById(viewId);
			((ViewGroup)view.getParent()).removeView(view);
			locationLegend.removeView(view);
		}
		// Get time zone rules
		ZoneRules rules = ZoneId.systemDefault().getRules();
		// Find minimum date for filtering
		if(min == 0)
			for(var alert : alerts)
				if(min == 0 || min > alert.getDate())
					min = alert.getDate();
		// Find maximum date for filtering
		if(max == 0)
			max = System.currentTimeMillis();
		if(max == 0)
			for(var alert : alerts)
				if(max == 0 || max < alert.getDate())
					max = alert.getDate();
		// Loop through alerts to find those with applicable dates for filtering
		for(var alert : alerts)
			if((min == 0 || alert.getDate() >= min) && (max == 0 || alert.getDate() < max)) {
				// Only alerts with min <= date < max count. A min of 0 has already become the
				// earliest alert date and a max of 0 the current time.
				pointCount++;
				// Time zone offset in seconds
				var offset = rules.getOffset(Instant.ofEpochMilli(alert.getDate())).getTotalSeconds();
				// Shift the date to local time
				var calendar = new GregorianCalendar();
				// Shifting by the zone offset at the alert's own instant and reading fields in GMT
				// yields the local day and month, DST included; an offset of 3600 s adds 3,600,000
				// ms.
				calendar.setTimeZone(TimeZone.GMT_ZONE);
				calendar.setTimeInMillis(alert.getDate() + (offset * 1000L));
				// Whole-range example: min 1000, max 2000, date 1500 gives 0.5 * 25 = 12.5,
				// truncated to bucket 12.
				var index = 0;
				if(period == 1)
					index = calendar.get(GregorianCalendar.DAY_OF_MONTH);
				else if(period == 0)
					index = calendar.get(GregorianCalendar.MONTH);
				else
					// Calculate index for the date relative between beginning and ending date
					index = (int)(((double)(alert.getDate() - min) / (double)(max - min)) * 25d);
				// Add entry
				dataEntries[index]++;
				// Add type to types map
				if(alert.getLabel() != null && !alert.getLabel().trim().isEmpty()) {
					// Matching scans every existing key with the collator, so cost grows with the
					// number of distinct labels.
					var found = false;
					for(var key : types.keySet()) {
						// Compare strings
						if(collator.compare(key.trim(), alert.getLabel().trim()) == 0) {
							found = true;
							// Add to entry
							types.put(key, types.get(key) + 1);
							break;
						}
					}
					// If entry was not already found, add new
					if(!found)
						types.put(alert.getLabel().trim(), 1);
				}
				else
					// Add to unlabeled entry
					types.put("", types.get("") + 1);
				// Add location to locations map
				var loc = alert.getLocation();
				// Keeps only the trimmed text before the first comma: "Town, Region" becomes
				// "Town"; a leading comma leaves an empty string, counted as unlabeled.
				if(loc != null && loc.contains(","))
					loc = loc.substring(0, loc.indexOf(",")).trim();
				if(loc != null && !loc.isEmpty()) {
					var found = false;
					for(var key : locations.keySet()) {
						// Compare strings
						if(collator.compare(key.trim(), loc) == 0) {
							found = true;
							// Add to entry
							locations.put(key, locations.get(key) + 1);
							break;
						}
					}
					// If entry was not already found, add new
					if(!found)
						locations.put(loc, 1);
				}
				else
					// Add to unlabeled entry
					locations.put("", locations.get("") + 1);
			}
		// Set point count
		var formatItemText = getString(R.string.stat_alert_count_x);
		// The resource string carries a literal _X_ placeholder for the count.
		countText.setText(formatItemText.replace("_X_", String.valueOf(pointCount)));
		// With no alerts in range the data section is hidden, though the charts below are still
		// filled.
		if(pointCount == 0)
			dataLayout.setVisibility(View.GONE);
		else
			dataLayout.setVisibility(View.VISIBLE);
		// Add points to charts
		var points = new ArrayList<b5.d_2>();
		// Every bucket, empty ones too, is passed with its index and count, so gaps plot as zero
		// instead of being skipped.
		for(var i = 0; i < dataEntries.length; i++)
			points.add(new b5.d_2(i, (float) dataEntries[i]));
		// Create data set
		var set = new b5.f_2(points);
		set.m = Color.rgb(255, 187, 115);
		set.n = true;
		set.o = true;
		set.p = 0.5f;
		set.p = ChartUtils.dpToPx(0.5f);
		var fillColor = Color.rgb(140, 234, 255);
		set.q = 2.5f;
		set.r = 1;
		set.s = null;
		set.t = -1;
		set.u = 8f;
		set.v = 4f;
		set.w = 0.2f;
		set.x = true;
		set.y = true;
		set.s = new ArrayList();
		set.s.clear();
		set.s.add(fillColor);
		// Set text color
		var textColor = MaterialColors.getColor(this, R.attr.textColorPrimary, -1);
		set.b.clear();
		set.b.add(textColor);
		var circleColor = MaterialColors.getColor(this, R.attr.textColorPrimary, -1);
		if(set.s == null)
			set.s = new ArrayList();
		set.s.clear();
		set.s.add(circleColor);
		set.t = MaterialColors.getColor(this, R.attr.textColorPrimary, -1);
		// Set text size
		set.f = ChartUtils.dpToPx(spToDp(12));
		// Set line color
		var lineColor = Color.argb(255, 251, 94, 4);
		if(set.a == null)
			set.a = new ArrayList();
		set.a.clear();
		set.a.add(lineColor);
		// Set line width
		set.q = ChartUtils.dpToPx(3f);
		// Set text formatter
		set.d = new DefaultValueFormatter(0);
		// Display the data
		occurrenceChart.setData(new b5.e_2(new b5.f_2[] {set}));
		// Apply style
		styleLineChart(occurrenceChart);
		// Initialize data set entries
		var dataSetEntries = new ArrayList<b5.i>();
		// Apply to data set
		for(var type : types.keySet())
			if(type.replaceAll("\\s", "").trim().isEmpty())
				dataSetEntries.add(new b5.i((float) types.get(type), getString(R.string.stat_unlabeled)));
			else
				dataSetEntries.add(new b5.i((float) types.get(type), type));
		var typeSet = createPieDataSet(dataSetEntries);
		// Get entries
		var entries = typeSet.h;
		var colors = new ArrayList<Integer>();
		// Add to layout
		var legendParentLayout = (ConstraintLayout) typeChart.getParent();
		// Loop through entries
		for(var i = 0; i < entries.size(); i++) {
			// Create color
			var hue = ((float) i / (float) entries.size()) * 360f;
			var color = Color.HSVToColor(new float[] {hue, 0.75f, 0.8f});
			// Hues are spaced evenly: four slices get 0, 90, 180 and 270 degrees. The legend takes
			// label i from dataSetEntries and colour i from this list, so both follow the same
			// order.
			colors.add(color);
			// Inflate legend item view
			@SuppressLint("InflateParams")
			var view = (LinearLayout)(layoutInflater.inflate(R.layout.item_chart_legend, null));
			// Set text
			var textView = (TextView) view.getChildAt(0);
			// The text view is lifted out of its inflated wrapper into the chart's
			// ConstraintLayout and given a generated id, since a Flow references views by id among
			// that layout's direct children.
			textView.setText(dataSetEntries.get(i).d);
			// Set tint
			textView.getCompoundDrawables()[0].setTint(color);
			// Generate id
			textView.setId(View.generateViewId());
			// Remove from layout
			view.removeView(textView);
			// Add to layout
			legendParentLayout.addView(textView);
			// Add to flow
			typeLegend.addView(textView);
		}
		// Set colors
		typeSet.a = colors;
		// Display the data
		typeChart.setData(new b5.g_2(typeSet));
		// Initialize data set entries
		dataSetEntries = new ArrayList<>();
		// Apply to data set
		for(var type : locations.keySet())
			if(type.replaceAll("\\s", "").trim().isEmpty())
				dataSetEntries.add(new b5.i((float) locations.get(type), getString(R.string.stat_unlabeled)));
			else
				dataSetEntries.add(new b5.i((float) locations.get(type), type));
		// Create data set
		var locationSet = createPieDataSet(dataSetEntries);
		// Get entries
		entries = locationSet.h;
		// A fresh list, so the type set keeps its own colours.
		colors = new ArrayList<>();
		// Add to layout
		legendParentLayout = (ConstraintLayout) locationChart.getParent();
		// Loop through entries
		for(var i = 0; i < entries.size(); i++) {
			// Create color
			var hue = ((float) i / (float) entries.size()) * 360f;
			var color = Color.HSVToColor(new float[] {hue, 0.75f, 0.8f});
			// Colours and legend are built the same way as for types.
			colors.add(color);
			// Inflate legend item view
			@SuppressLint("InflateParams")
			var view = (LinearLayout)(layoutInflater.inflate(R.layout.item_chart_legend, null));
			// Set text
			var textView = (TextView) view.getChildAt(0);
			textView.setText(dataSetEntries.get(i).d);
			// Set tint
			textView.getCompoundDrawables()[0].setTint(color);
			// Generate id
			textView.setId(View.generateViewId());
			// Remove from layout
			view.removeView(textView);
			// Add to layout
			legendParentLayout.addView(textView);
			// Add to flow
			locationLegend.addView(textView);
		}
		// Set colors
		locationSet.a = colors;
		// Display the data
		locationChart.setData(new b5.g_2(locationSet));
		// X axis settings depending on the period
		switch(period) {
			case 1: {
				// Month length is taken from min, read in GMT.
				var gregorianCalendar = new GregorianCalendar(TimeZone.GMT_ZONE);
				gregorianCalendar.setTimeInMillis(min);
				occurrenceChart.setScaleXEnabled(true);
				// Set maximum value and range
				ChartAxis xAxis = occurrenceChart.getXAxis();
				float maxDay = gregorianCalendar.getActualMaximum(GregorianCalendar.DAY_OF_MONTH);
				xAxis.customMaxSet = true;
				xAxis.maximum = maxDay;
				xAxis.range = Math.abs(maxDay - xAxis.minimum);
				occurrenceChart.getXAxis().setCustomMinimum(1f);
				ChartAxis labelAxis = occurrenceChart.getXAxis();
				// Clamped to 2..25: 31 days gives 15, 28 gives 14.
				labelAxis.labelCount = Math.max(Math.min(gregorianCalendar.getActualMaximum(GregorianCalendar.DAY_OF_MONTH) / 2, 25), 2);
				labelAxis.forceLabels = false;
				occurrenceChart.getXAxis().spacing = 0f;
				occurrenceChart.getXAxis().formatter = new c5.a_2(0);
				break;
			}
			case 0: {
				occurrenceChart.setScaleXEnabled(false);
				// Set maximum value and range
				ChartAxis xAxis = occurrenceChart.getXAxis();
				xAxis.customMaxSet = true;
				// 11 is the last MONTH index, matching the 12 yearly buckets.
				xAxis.maximum = 11f;
				xAxis.range = Math.abs(11f - xAxis.minimum);
				occurrenceChart.getXAxis().setCustomMinimum(0f);
				ChartAxis labelAxis = occurrenceChart.getXAxis();
				labelAxis.labelCount = 12;
				labelAxis.forceLabels = true;
				occurrenceChart.getXAxis().spacing = -90f;
				// Label the months with their short names
				ChartAxis formatterAxis = occurrenceChart.getXAxis();
				String[] monthNames = getResources().getStringArray(R.array.months_short);
				var monthFormatter = new c5.c_2();
				monthFormatter.a = new String[0];
				monthFormatter.b = 0;
				if(monthNames != null) {
					monthFormatter.a = monthNames;
					monthFormatter.b = monthNames.length;
				}
				formatterAxis.formatter = monthFormatter;
				break;
			}
			case 2: {
				occurrenceChart.setScaleXEnabled(false);
				// Set maximum value and range
				ChartAxis xAxis = occurrenceChart.getXAxis();
				xAxis.customMaxSet = true;
				// 25 is the highest whole-range bucket index.
				xAxis.maximum = 25f;
				xAxis.range = Math.abs(25f - xAxis.minimum);
				occurrenceChart.getXAxis().setCustomMinimum(0f);
				ChartAxis labelAxis = occurrenceChart.getXAxis();
				labelAxis.labelCount = 2;
				labelAxis.forceLabels = true;
				occurrenceChart.getXAxis().spacing = 0f;
				occurrenceChart.getXAxis().formatter = new c5.a_2(0);
				break;
			}
		}
	}

	/**
	 * loadStatistics calls this before its period switch, so the setScaleXEnabled calls there
	 * override the scaling disabled here.
	 */
	public final void styleLineChart(LineChart occurrenceChart) {
		occurrenceChart.getAxisLeft().granularityEnabled = true;
		// Set step for y axis
		ChartAxis axisLeft = occurrenceChart.getAxisLeft();
		axisLeft.granularity = 1f;
		axisLeft.granularityEnabled = true;
		occurrenceChart.getAxisLeft().fixedRange = true;
		// Set text color
		occurrenceChart.getAxisLeft().textColor = MaterialColors.getColor(this, R.attr.textColorPrimary, -1);
		// Set text size
		AxisDefaults axisLeftText = occurrenceChart.getAxisLeft();
		// spToDp(12) is clamped to 6..24: 12 at the default font scale, and a large font scale is
		// capped at 24.
		axisLeftText.textSize = ChartUtils.dpToPx(Math.max(Math.min(spToDp(12), 24f), 6f));
		occurrenceChart.getAxisLeft().setCustomMinimum(0f);
		occurrenceChart.getAxisRight().enabled = false;
		occurrenceChart.getXAxis().granularityEnabled = true;
		// Set step for x axis
		ChartAxis xAxis = occurrenceChart.getXAxis();
		xAxis.granularity = 1f;
		xAxis.granularityEnabled = true;
		// Set text color
		occurrenceChart.getXAxis().textColor = MaterialColors.getColor(this, R.attr.textColorPrimary, -1);
		// Set text size
		AxisDefaults xAxisText = occurrenceChart.getXAxis();
		xAxisText.textSize = ChartUtils.dpToPx(Math.max(Math.min(spToDp(12), 24f), 6f));
		occurrenceChart.getXAxis().alignment = 2;
		// Disable zooming
		occurrenceChart.setPinchZoom(false);
		occurrenceChart.setDoubleTapToZoomEnabled(false);
		occurrenceChart.setScaleEnabled(false);
		// Hide legend
		occurrenceChart.getLegend().enabled = false;
		// Hide description
		occurrenceChart.getDescription().enabled = false;
		// Set extra offsets
		var extraBottomOffset = spToDp(20);
		occurrenceChart.setExtraLeftOffset(0f);
		occurrenceChart.setExtraTopOffset(0f);
		occurrenceChart.setExtraRightOffset(0f);
		// The bottom offset follows the font scale, 20 at the default.
		occurrenceChart.setExtraBottomOffset(extraBottomOffset);
		occurrenceChart.a();
		// Animate chart
		occurrenceChart.animate();
	}
	/**
	 * Builds a pie set with the shared styling; colours are left to the caller, which assigns one
	 * per entry.
	 */
	public final b5.h createPieDataSet(ArrayList entries) {
		// Create data set
		var typeSet = new b5.h(entries);
		typeSet.m = 0f;
		typeSet.n = 18f;
		typeSet.o = 1;
		typeSet.p = 1;
		typeSet.q = Color.BLACK;
		typeSet.r = 1f;
		typeSet.s = 75f;
		typeSet.t = 0.3f;
		typeSet.u = 0.4f;
		typeSet.v = true;
		// Set text color
		typeSet.b.clear();
		typeSet.b.add(Color.WHITE);
		// Set text size
		typeSet.f = ChartUtils.dpToPx(spToDp(12));
		typeSet.m = ChartUtils.dpToPx(3f);
		// Set text formatter
		typeSet.d = new DefaultValueFormatter(0);
		return typeSet;
	}
	/**
	 * Static, so it reads no activity state and touches only the chart passed in.
	 */
	public static void stylePieChart(PieChart typeChart) {
		// Disable drawing slice entry labels
		typeChart.setDrawEntryLabels(false);
		// Set hole radius
		typeChart.setHoleRadius(65f);
		// Set hole color to transparent
		typeChart.setHoleColor(Color.TRANSPARENT);
		// Hide legend
		typeChart.getLegend().enabled = false;
		// Hide chart description view
		typeChart.getDescription().enabled = false;
		typeChart.a();
		// Animate chart
		typeChart.animate();
	}
}
