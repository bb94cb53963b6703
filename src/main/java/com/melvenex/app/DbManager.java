/*
 * Stores station and alert records as one JSON file per record in the app's private files
 * directory, converting them with a single shared Gson instance. Stations are kept in
 * "stationsFiles" and looked up by file name without ".txt". Alerts are kept in "alertFiles" and
 * named after their date value. The loaders return null when their folder is missing; otherwise
 * they return a sorted list that skips any file that could not be read or parsed. Read and write
 * errors are only logged and never thrown.
 */
package com.melvenex.app;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;


import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collections;

public class DbManager {

	public final Gson gson = new Gson();
	public final Context context;

	public DbManager(@NonNull Context context) {
		this.context = context;
	}

	// Teams are keyed by their parent station's id ("country") followed by their own id
	public static @NonNull String stationKey(@NonNull StationItem item) {
		// For example, a team with country "12" and station id "7" gives "12-7", while a non-team
		// station with id "7" gives just "7".
		return new StringBuilder(item.isTeam() ? item.getCountry() + "-" : "").append(item.getStationId()).toString();
	}

	/**
	 * Deletes the files directly inside the stations folder but keeps the folder itself, and does
	 * nothing when the folder is missing or is not a directory.
	 */
	public final void clearStations() {
		File folder = new File(context.getFilesDir(), "stationsFiles");
		if (!folder.exists() || !folder.isDirectory()) {
			return;
		}

		for (File f : folder.listFiles()) {
			f.delete();
		}
	}

	/**
	 * Turns each file name back into an id and hands it to loadStation, so both methods must agree
	 * on the "<id>.txt" naming. Callers get null when the folder does not exist and an empty list
	 * when it has no readable files.
	 */
	public final @Nullable ArrayList loadStations() {
		File folder = new File(context.getFilesDir(), "stationsFiles");
		if (!folder.exists() || !folder.isDirectory()) {
			return null;
		}

		ArrayList stations = new ArrayList<>();

		for (File f : folder.listFiles()) {
			// For example, a file named "42.txt" becomes the id "42", which loadStation maps back
			// to the same file.
			StationItem station = loadStation(f.getName().replace(".txt", ""));
			if (station != null) {
				stations.add(station);
			}
		}
		// Sorting uses the items' natural ordering, so StationItem must implement Comparable or
		// this throws ClassCastException.
		Collections.sort(stations);
		return stations;
	}

	/**
	 * Joins the file's lines without separators and parses the result as one JSON object. It
	 * returns null when the folder or file is missing, the read fails, or Gson rejects the
	 * content.
	 */
	public final @Nullable StationItem loadStation(String id) {
		StationItem station = null;
		File folder = new File(context.getFilesDir(), "stationsFiles");
		if (!folder.exists()) {
			return null;
		}
		File f = new File(folder, id + ".txt");

		try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(f)))) {
			StringBuilder builder = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				builder.append(line);
			}
			station = gson.fromJson(builder.toString(), StationItem.class);
		} catch (FileNotFoundException e) {
			// A missing file is logged without a stack trace, while any other failure, including a
			// Gson parse error, is logged with one.
			Log.e("qvkrimp", "DbManager file read failed, NOT FOUND 1");
		} catch (Exception e) {
			Log.e("qvkrimp", "DbManager file read failed 1", e);
		}
		return station;
	}

	/**
	 * Follows the same steps as loadStations, but parses each file inline as an AlertItem.
	 */
	public final @Nullable ArrayList loadAlerts() {
		File folder = new File(context.getFilesDir(), "alertFiles");
		if (!folder.exists() || !folder.isDirectory()) {
			return null;
		}

		ArrayList alerts = new ArrayList<>();

		for (File f : folder.listFiles()) {
			String name = f.getName();
			// The name without ".txt" is the alert's date, as written by saveAlert, and is used to
			// rebuild the same file path.
			String date = name.replace(".txt", "");
			AlertItem alert = null;
			File alertFolder = new File(context.getFilesDir(), "alertFiles");
			if (alertFolder.exists()) {
				File alertFile = new File(alertFolder, date + ".txt");

				try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(alertFile)))) {
					StringBuilder builder = new StringBuilder();
					String line;
					while ((line = reader.readLine()) != null) {
						builder.append(line);
					}
					alert = gson.fromJson(builder.toString(), AlertItem.class);
				} catch (FileNotFoundException e) {
					Log.e("qvkrimp", "DbManager file read failed, NOT FOUND 2");
				} catch (Exception e) {
					Log.e("qvkrimp", "DbManager file read failed 2", e);
				}
			}
			if (alert != null) {
				alerts.add(alert);
			}
		}
		Collections.sort(alerts);
		return alerts;
	}

	/**
	 * Writes the alert as JSON to "<date>.txt". For example, date 12345 goes to "12345.txt",
	 * replacing any earlier alert with the same date. An alert whose date is 0 is silently
	 * skipped.
	 */
	public final void saveAlert(@NonNull AlertItem alert) {
		if (alert.date == 0) {
			return;
		}

		File folder = new File(context.getFilesDir(), "alertFiles");
		if (!folder.exists()) {
			// A false result is only logged; if the folder really could not be created, the write
			// below fails and is logged instead.
			boolean created = folder.mkdirs();
			Log.d("qvkrimp", "Alerts folder created: " + created);
		}

		StringBuilder s = new StringBuilder();
		String name = s.append(alert.date).append(".txt").toString();
		File f = new File(folder, name);

		// FileOutputStream truncates an existing file. Like the readers, the writer uses the
		// platform default charset, so files written here read back the same way.
		try (OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(f))) {
			writer.write(gson.toJson(alert));
		} catch (Exception e) {
			Log.e("qvkrimp", "DbManager file write error 2", e);
		}
	}
}
