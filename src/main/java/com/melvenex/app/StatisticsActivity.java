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

import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.DefaultAxisValueFormatter;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.utils.Utils;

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
		var points = new ArrayList<Entry>();
		// Every bucket, empty ones too, is passed with its index and count, so gaps plot as zero
		// instead of being skipped.
		for(var i = 0; i < dataEntries.length; i++)
			points.add(new Entry(i, (float) dataEntries[i]));
		// Create data set
		var set = new LineDataSet(points);
		set.mHighLightColor = Color.rgb(255, 187, 115);
		set.mDrawVerticalHighlightIndicator = true;
		set.mDrawHorizontalHighlightIndicator = true;
		set.mHighlightLineWidth = 0.5f;
		set.mHighlightLineWidth = Utils.convertDpToPixel(0.5f);
		var fillColor = Color.rgb(140, 234, 255);
		set.mLineWidth = 2.5f;
		set.mMode = 1;
		set.mCircleColors = null;
		set.mCircleHoleColor = -1;
		set.mCircleRadius = 8f;
		set.mCircleHoleRadius = 4f;
		set.mCubicIntensity = 0.2f;
		set.mDrawCircles = true;
		set.mDrawCircleHole = true;
		set.mCircleColors = new ArrayList();
		set.mCircleColors.clear();
		set.mCircleColors.add(fillColor);
		// Set text color
		var textColor = MaterialColors.getColor(this, R.attr.textColorPrimary, -1);
		set.mValueColors.clear();
		set.mValueColors.add(textColor);
		var circleColor = MaterialColors.getColor(this, R.attr.textColorPrimary, -1);
		if(set.mCircleColors == null)
			set.mCircleColors = new ArrayList();
		set.mCircleColors.clear();
		set.mCircleColors.add(circleColor);
		set.mCircleHoleColor = MaterialColors.getColor(this, R.attr.textColorPrimary, -1);
		// Set text size
		set.mValueTextSize = Utils.convertDpToPixel(spToDp(12));
		// Set line color
		var lineColor = Color.argb(255, 251, 94, 4);
		if(set.mColors == null)
			set.mColors = new ArrayList();
		set.mColors.clear();
		set.mColors.add(lineColor);
		// Set line width
		set.mLineWidth = Utils.convertDpToPixel(3f);
		// Set text formatter
		set.mValueFormatter = new DefaultValueFormatter(0);
		// Display the data
		occurrenceChart.setData(new LineData(new LineDataSet[] {set}));
		// Apply style
		styleLineChart(occurrenceChart);
		// Initialize data set entries
		var dataSetEntries = new ArrayList<PieEntry>();
		// Apply to data set
		for(var type : types.keySet())
			if(type.replaceAll("\\s", "").trim().isEmpty())
				dataSetEntries.add(new PieEntry((float) types.get(type), getString(R.string.stat_unlabeled)));
			else
				dataSetEntries.add(new PieEntry((float) types.get(type), type));
		var typeSet = createPieDataSet(dataSetEntries);
		// Get entries
		var entries = typeSet.mEntries;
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
			textView.setText(dataSetEntries.get(i).label);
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
		typeSet.mColors = colors;
		// Display the data
		typeChart.setData(new PieData(typeSet));
		// Initialize data set entries
		dataSetEntries = new ArrayList<>();
		// Apply to data set
		for(var type : locations.keySet())
			if(type.replaceAll("\\s", "").trim().isEmpty())
				dataSetEntries.add(new PieEntry((float) locations.get(type), getString(R.string.stat_unlabeled)));
			else
				dataSetEntries.add(new PieEntry((float) locations.get(type), type));
		// Create data set
		var locationSet = createPieDataSet(dataSetEntries);
		// Get entries
		entries = locationSet.mEntries;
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
			textView.setText(dataSetEntries.get(i).label);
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
		locationSet.mColors = colors;
		// Display the data
		locationChart.setData(new PieData(locationSet));
		// X axis settings depending on the period
		switch(period) {
			case 1: {
				// Month length is taken from min, read in GMT.
				var gregorianCalendar = new GregorianCalendar(TimeZone.GMT_ZONE);
				gregorianCalendar.setTimeInMillis(min);
				occurrenceChart.setScaleXEnabled(true);
				// Set maximum value and range
				AxisBase xAxis = occurrenceChart.getXAxis();
				float maxDay = gregorianCalendar.getActualMaximum(GregorianCalendar.DAY_OF_MONTH);
				xAxis.mCustomAxisMax = true;
				xAxis.mAxisMaximum = maxDay;
				xAxis.mAxisRange = Math.abs(maxDay - xAxis.mAxisMinimum);
				occurrenceChart.getXAxis().setAxisMinimum(1f);
				AxisBase labelAxis = occurrenceChart.getXAxis();
				// Clamped to 2..25: 31 days gives 15, 28 gives 14.
				labelAxis.mLabelCount = Math.max(Math.min(gregorianCalendar.getActualMaximum(GregorianCalendar.DAY_OF_MONTH) / 2, 25), 2);
				labelAxis.mForceLabels = false;
				occurrenceChart.getXAxis().mLabelRotationAngle = 0f;
				occurrenceChart.getXAxis().mAxisValueFormatter = new DefaultAxisValueFormatter(0);
				break;
			}
			case 0: {
				occurrenceChart.setScaleXEnabled(false);
				// Set maximum value and range
				AxisBase xAxis = occurrenceChart.getXAxis();
				xAxis.mCustomAxisMax = true;
				// 11 is the last MONTH index, matching the 12 yearly buckets.
				xAxis.mAxisMaximum = 11f;
				xAxis.mAxisRange = Math.abs(11f - xAxis.mAxisMinimum);
				occurrenceChart.getXAxis().setAxisMinimum(0f);
				AxisBase labelAxis = occurrenceChart.getXAxis();
				labelAxis.mLabelCount = 12;
				labelAxis.mForceLabels = true;
				occurrenceChart.getXAxis().mLabelRotationAngle = -90f;
				// Label the months with their short names
				AxisBase formatterAxis = occurrenceChart.getXAxis();
				String[] monthNames = getResources().getStringArray(R.array.months_short);
				var monthFormatter = new IndexAxisValueFormatter();
				monthFormatter.mValues = new String[0];
				monthFormatter.mValueCount = 0;
				if(monthNames != null) {
					monthFormatter.mValues = monthNames;
					monthFormatter.mValueCount = monthNames.length;
				}
				formatterAxis.mAxisValueFormatter = monthFormatter;
				break;
			}
			case 2: {
				occurrenceChart.setScaleXEnabled(false);
				// Set maximum value and range
				AxisBase xAxis = occurrenceChart.getXAxis();
				xAxis.mCustomAxisMax = true;
				// 25 is the highest whole-range bucket index.
				xAxis.mAxisMaximum = 25f;
				xAxis.mAxisRange = Math.abs(25f - xAxis.mAxisMinimum);
				occurrenceChart.getXAxis().setAxisMinimum(0f);
				AxisBase labelAxis = occurrenceChart.getXAxis();
				labelAxis.mLabelCount = 2;
				labelAxis.mForceLabels = true;
				occurrenceChart.getXAxis().mLabelRotationAngle = 0f;
				occurrenceChart.getXAxis().mAxisValueFormatter = new DefaultAxisValueFormatter(0);
				break;
			}
		}
	}

	/**
	 * loadStatistics calls this before its period switch, so the setScaleXEnabled calls there
	 * override the scaling disabled here.
	 */
	public final void styleLineChart(LineChart occurrenceChart) {
		occurrenceChart.getAxisLeft().mGranularityEnabled = true;
		// Set step for y axis
		AxisBase axisLeft = occurrenceChart.getAxisLeft();
		axisLeft.mGranularity = 1f;
		axisLeft.mGranularityEnabled = true;
		occurrenceChart.getAxisLeft().fixedRange = true;
		// Set text color
		occurrenceChart.getAxisLeft().mTextColor = MaterialColors.getColor(this, R.attr.textColorPrimary, -1);
		// Set text size
		ComponentBase axisLeftText = occurrenceChart.getAxisLeft();
		// spToDp(12) is clamped to 6..24: 12 at the default font scale, and a large font scale is
		// capped at 24.
		axisLeftText.mTextSize = Utils.convertDpToPixel(Math.max(Math.min(spToDp(12), 24f), 6f));
		occurrenceChart.getAxisLeft().setAxisMinimum(0f);
		occurrenceChart.getAxisRight().mEnabled = false;
		occurrenceChart.getXAxis().mGranularityEnabled = true;
		// Set step for x axis
		AxisBase xAxis = occurrenceChart.getXAxis();
		xAxis.mGranularity = 1f;
		xAxis.mGranularityEnabled = true;
		// Set text color
		occurrenceChart.getXAxis().mTextColor = MaterialColors.getColor(this, R.attr.textColorPrimary, -1);
		// Set text size
		ComponentBase xAxisText = occurrenceChart.getXAxis();
		xAxisText.mTextSize = Utils.convertDpToPixel(Math.max(Math.min(spToDp(12), 24f), 6f));
		occurrenceChart.getXAxis().mPosition = 2;
		// Disable zooming
		occurrenceChart.setPinchZoom(false);
		occurrenceChart.setDoubleTapToZoomEnabled(false);
		occurrenceChart.setScaleEnabled(false);
		// Hide legend
		occurrenceChart.getLegend().mEnabled = false;
		// Hide description
		occurrenceChart.getDescription().mEnabled = false;
		// Set extra offsets
		var extraBottomOffset = spToDp(20);
		occurrenceChart.setExtraLeftOffset(0f);
		occurrenceChart.setExtraTopOffset(0f);
		occurrenceChart.setExtraRightOffset(0f);
		// The bottom offset follows the font scale, 20 at the default.
		occurrenceChart.setExtraBottomOffset(extraBottomOffset);
		occurrenceChart.notifyDataSetChanged();
		// Animate chart
		occurrenceChart.animate();
	}
	/**
	 * Builds a pie set with the shared styling; colours are left to the caller, which assigns one
	 * per entry.
	 */
	public final PieDataSet createPieDataSet(ArrayList entries) {
		// Create data set
		var typeSet = new PieDataSet(entries);
		typeSet.mSliceSpace = 0f;
		typeSet.mShift = 18f;
		typeSet.mXValuePosition = 1;
		typeSet.mYValuePosition = 1;
		typeSet.mValueLineColor = Color.BLACK;
		typeSet.mValueLineWidth = 1f;
		typeSet.mValueLinePart1OffsetPercentage = 75f;
		typeSet.mValueLinePart1Length = 0.3f;
		typeSet.mValueLinePart2Length = 0.4f;
		typeSet.mValueLineVariableLength = true;
		// Set text color
		typeSet.mValueColors.clear();
		typeSet.mValueColors.add(Color.WHITE);
		// Set text size
		typeSet.mValueTextSize = Utils.convertDpToPixel(spToDp(12));
		typeSet.mSliceSpace = Utils.convertDpToPixel(3f);
		// Set text formatter
		typeSet.mValueFormatter = new DefaultValueFormatter(0);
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
		typeChart.getLegend().mEnabled = false;
		// Hide chart description view
		typeChart.getDescription().mEnabled = false;
		typeChart.notifyDataSetChanged();
		// Animate chart
		typeChart.animate();
	}
}
